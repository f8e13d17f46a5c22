/**
 * Stand-in for SmartRefreshLayout's SmartRefreshLayout (1.0.x naming; not served by any registry
 * here). Written from this app's screens: a ViewGroup (usable in XML) that lays its content view
 * out to fill it and turns a vertical drag into a refresh or a load-more: pulled down past a
 * threshold while the content is at its top, it calls the OnRefreshListener; pulled up past the
 * threshold while the content is at its bottom, it calls the OnLoadmoreListener. autoRefresh() and
 * autoLoadmore() do the same without a gesture. A refresh or load-more stays in progress until
 * finishRefresh()/finishLoadmore(); after finishLoadmoreWithNoMoreData() no load-more starts until
 * resetNoMoreData().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Distance (dp) the finger must travel for a pull to start a refresh or a load-more. */
    private static final float TRIGGER_DISTANCE_DP = 60f;
    /** The content follows the finger at this fraction of the distance while pulled. */
    private static final float DRAG_RATE = 0.5f;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private int dragMode = DRAG_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TRIGGER_DISTANCE_DP,
                context.getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Only the flag is cleared here, at once, and there is no header to hide;
        // SmartRefreshLayout animates its header back before it returns to idle.
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        loading = false;
        // Here this only blocks further load-mores; SmartRefreshLayout's footer also switches to a
        // no-more-data state.
        noMoreData = true;
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!canRefresh()) {
            return false;
        }
        refreshing = true;
        // The listener runs synchronously inside this call, and on release inside the touch
        // handler; SmartRefreshLayout first animates its header open and calls onRefresh
        // afterwards.
        refreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (!canLoadmore()) {
            return false;
        }
        loading = true;
        // The listener is called at once here, while SmartRefreshLayout first animates its footer
        // into view.
        loadmoreListener.onLoadmore(this);
        return true;
    }

    private boolean canRefresh() {
        return enableRefresh && !refreshing && refreshListener != null;
    }

    private boolean canLoadmore() {
        return enableLoadmore && !noMoreData && !loading && loadmoreListener != null;
    }

    // ---------------------------------------------------------------- layout

    /** The view this layout holds (its first child that is not GONE). */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            // No size to fill in some direction: take the children's own size there.
            int maxWidth = 0;
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                width = maxWidth + horizontalPadding;
            }
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                height = maxHeight + verticalPadding;
            }
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(width, height);

        // Every child fills the space inside the padding (and its margins).
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = Math.max(0, width - horizontalPadding - lp.leftMargin - lp.rightMargin);
            int childHeight = Math.max(0, height - verticalPadding - lp.topMargin - lp.bottomMargin);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    // ---------------------------------------------------------------- drag gesture

    /** Pull-down is possible: refresh allowed and the content shows its top. */
    private boolean canPullDown() {
        View content = content();
        return canRefresh() && (content == null || !content.canScrollVertically(-1));
    }

    /** Pull-up is possible: load-more allowed and the content shows its bottom. */
    private boolean canPullUp() {
        View content = content();
        return canLoadmore() && (content == null || !content.canScrollVertically(1));
    }

    /**
     * Watches every touch before the content gets it (so a list that asks its parents not to
     * intercept still cannot hide a pull); once a pull starts, the content gets a cancel and the
     * rest of the gesture moves the content and decides on release.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downY = ev.getY();
                setDragMode(DRAG_NONE);
                boolean handled = super.dispatchTouchEvent(ev);
                // Keep receiving the gesture even when no child takes it, if a pull could start.
                return handled || canPullDown() || canPullUp();
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragMode == DRAG_NONE) {
                    if (dy > touchSlop && canPullDown()) {
                        startDrag(ev, DRAG_DOWN);
                    } else if (dy < -touchSlop && canPullUp()) {
                        startDrag(ev, DRAG_UP);
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                }
                View content = content();
                if (content != null) {
                    float offset = dragMode == DRAG_DOWN ? Math.max(0f, dy) : Math.min(0f, dy);
                    // Only the content moves here, at half the finger's travel, and this stub
                    // draws no header or footer in the gap, unlike SmartRefreshLayout, which shows
                    // them there.
                    content.setTranslationY(offset * DRAG_RATE);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (dragMode == DRAG_NONE) {
                    return super.dispatchTouchEvent(ev);
                }
                float dy = ev.getY() - downY;
                int mode = dragMode;
                setDragMode(DRAG_NONE);
                // A release short of the threshold snaps back, because setDragMode resets the
                // translation instantly; SmartRefreshLayout animates the rebound.
                if (mode == DRAG_DOWN && dy >= triggerDistance) {
                    autoRefresh();
                } else if (mode == DRAG_UP && -dy >= triggerDistance) {
                    autoLoadmore();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                boolean dragging = dragMode != DRAG_NONE;
                setDragMode(DRAG_NONE);
                return dragging || super.dispatchTouchEvent(ev);
            }
            default:
                return dragMode != DRAG_NONE || super.dispatchTouchEvent(ev);
        }
    }

    private void startDrag(MotionEvent ev, int mode) {
        setDragMode(mode);
        // The pull is measured from where it started (the content may have scrolled to its end
        // earlier in the same gesture).
        downY = ev.getY() + (mode == DRAG_DOWN ? -touchSlop : touchSlop);
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void setDragMode(int mode) {
        dragMode = mode;
        if (mode == DRAG_NONE) {
            View content = content();
            if (content != null) {
                content.setTranslationY(0f);
            }
        }
    }
}
