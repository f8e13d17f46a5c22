/*
 * A title bar built entirely in code: a left back button (a TextView with an optional left image),
 * a centered title with an optional subtitle line or a caller's own view in its place, and a
 * one-pixel divider along the bottom. The constructor creates and adds the children, the setters
 * change them, and onMeasure() and onLayout() place them by hand. Its height is the bar height
 * plus paddingTop, which setImmersive() sets to the status bar height. The center is kept
 * symmetric by reserving the left button's width on both sides.
 */
package com.tordaza.aitu_user.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 类说明 标题栏：左边返回（图片+文字），中间标题（"\n" 后为副标题）或自定义标题，底部分割线。
 * Height is 48dp plus the status bar height when immersive; an exact XML height replaces the 48dp.
 */
public class TitleBar extends ViewGroup {

    private static final int DEFAULT_BAR_HEIGHT_DP = 48;

    private TextView mLeftText;
    private LinearLayout mCenterLayout;
    private TextView mCenterText;
    private TextView mSubTitleText;
    private View mCustomCenterView;
    private View mDividerView;

    /**
     * Default bar height in pixels; onMeasure() uses it unless the parent gives an exact height.
     */
    private int mBarHeight;
    /**
     * Smallest side inset (8dp); also used as the left text's horizontal padding.
     */
    private int mOutPadding;
    private int mActionTextColor = Color.WHITE;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = dp(DEFAULT_BAR_HEIGHT_DP);
        mOutPadding = dp(8);

        // 左边：图片 + 文字
        mLeftText = new TextView(context);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftText.setSingleLine();
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(mOutPadding, 0, mOutPadding, 0);
        mLeftText.setCompoundDrawablePadding(dp(4));

        // 中间：标题 + 副标题
        mCenterText = new TextView(context);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mCenterText.setSingleLine();
        mCenterText.setEllipsize(TextUtils.TruncateAt.END);
        mCenterText.setGravity(Gravity.CENTER);
        mSubTitleText = new TextView(context);
        mSubTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubTitleText.setSingleLine();
        mSubTitleText.setGravity(Gravity.CENTER);
        mSubTitleText.setVisibility(GONE);
        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER);
        mCenterLayout.addView(mCenterText);
        mCenterLayout.addView(mSubTitleText);

        mDividerView = new View(context);
        mDividerView.setBackgroundColor(Color.TRANSPARENT);

        // The MATCH_PARENT height here has no effect on size, since onMeasure() always measures
        // the left text at exactly the bar height.
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mCenterLayout);
        // The height of 1 is in pixels, not dp, and onMeasure() also forces the divider to one
        // pixel.
        addView(mDividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /** 沉浸式：顶部留出状态栏高度（作为 paddingTop） */
    public void setImmersive(boolean immersive) {
        // Only the top padding changes; turning it off sets it to 0 even if the layout file gave a
        // top padding.
        setPadding(getPaddingLeft(), immersive ? getStatusBarHeight() : 0, getPaddingRight(), getPaddingBottom());
    }

    public void setLeftImageResource(int resId) {
        // Passing 0 removes the image.
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener l) {
        mLeftText.setOnClickListener(l);
    }

    public void setLeftVisible(boolean visible) {
        // When GONE, onMeasure() reserves only mOutPadding on each side, so the title can get
        // wider.
        mLeftText.setVisibility(visible ? VISIBLE : GONE);
    }

    /** 标题，含 "\n" 时第二行作为副标题 */
    public void setTitle(CharSequence title) {
        // Null shows an empty title; only the first newline splits, and everything after it
        // becomes the subtitle.
        String s = title == null ? "" : title.toString();
        int index = s.indexOf('\n');
        if (index >= 0) {
            mCenterText.setText(s.substring(0, index));
            mSubTitleText.setText(s.substring(index + 1));
            mSubTitleText.setVisibility(VISIBLE);
        } else {
            mCenterText.setText(s);
            mSubTitleText.setVisibility(GONE);
        }
    }

    public void setTitleColor(int color) {
        mCenterText.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        mSubTitleText.setTextColor(color);
    }

    /** 自定义标题，替换中间的标题；它占据中间区域（左右各让出左边按钮的宽度） */
    public void setCustomTitle(View titleView) {
        // The previous custom view is removed first, so at most one custom view is a child.
        if (mCustomCenterView != null) {
            removeView(mCustomCenterView);
        }
        mCustomCenterView = titleView;
        // Null brings back the built-in title with the text it already had.
        if (titleView == null) {
            mCenterLayout.setVisibility(VISIBLE);
            return;
        }
        mCenterLayout.setVisibility(GONE);
        // The WRAP_CONTENT width is not used: onMeasure() gives the custom view exactly the center
        // width.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDividerColor(int color) {
        mDividerView.setBackgroundColor(color);
    }

    /** 右侧按钮文字颜色（当前没有右侧按钮，仅保存） */
    public void setActionTextColor(int color) {
        mActionTextColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec's size whatever its mode, so the bar fills the width it
        // is offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An exact height from the parent replaces the default; the status bar padding is still
        // added on top.
        int barHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : mBarHeight;
        int height = barHeight + getPaddingTop();
        int exactBar = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        int atMostBar = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.AT_MOST);

        // The left button may take at most a third of the width.
        mLeftText.measure(MeasureSpec.makeMeasureSpec(width / 3, MeasureSpec.AT_MOST), exactBar);
        // 中间部分左右对称，避开左边按钮
        int side = mLeftText.getVisibility() == GONE ? mOutPadding : Math.max(mLeftText.getMeasuredWidth(), mOutPadding);
        // Example: width 1080 with a left button 200 wide gives side 200 and a center width of
        // 680; with the button GONE at density 3, side is 24 and the center gets 1032. Math.max
        // stops a negative width when the button is wider than half the bar.
        int centerWidth = Math.max(0, width - 2 * side);
        if (mCustomCenterView != null) {
            mCustomCenterView.measure(MeasureSpec.makeMeasureSpec(centerWidth, MeasureSpec.EXACTLY), atMostBar);
        }
        // The built-in title is measured even when hidden; AT_MOST lets a short title stay narrow
        // while onLayout() still centers it.
        mCenterLayout.measure(MeasureSpec.makeMeasureSpec(centerWidth, MeasureSpec.AT_MOST), atMostBar);
        mDividerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY));
        // The measured height includes paddingTop; bottom padding is not added.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int top = getPaddingTop();
        // Children are centered in the part below the top padding, so the bar height is worked out
        // again from the final height.
        int barHeight = height - top;

        // The left text starts at x 0, so left padding on the bar is not applied to it.
        mLeftText.layout(0, top, mLeftText.getMeasuredWidth(), top + mLeftText.getMeasuredHeight());
        View center = mCustomCenterView != null ? mCustomCenterView : mCenterLayout;
        int cw = center.getMeasuredWidth();
        int ch = center.getMeasuredHeight();
        // Centered in the full width, not between the button and the right edge; the symmetric
        // widths from onMeasure() keep it clear of the button. Example: width 1080 and a center
        // 400 wide gives a left edge of 340.
        int cl = (width - cw) / 2;
        int ct = top + (barHeight - ch) / 2;
        center.layout(cl, ct, cl + cw, ct + ch);
        // The divider takes the last pixel row of the view.
        mDividerView.layout(0, height - 1, width, height);
    }

    private int dp(int dp) {
        // 4dp at density 2.625 is 10.5, and adding 0.5 before the cast rounds it to 11 instead of
        // cutting it to 10.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 状态栏高度，取不到时为 0 */
    private int getStatusBarHeight() {
        Resources res = getResources();
        // Looks up the system's status bar dimension by name; an id of 0 means it was not found.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
