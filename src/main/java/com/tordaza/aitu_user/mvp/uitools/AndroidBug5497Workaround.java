/*
 * assistActivity attaches a global-layout listener to the first child of the activity's content
 * frame. That listener is the only thing that keeps the instance alive. On each layout pass it
 * compares the bottom of the visible frame with the last value seen. When the value changed, it
 * sets the child's height to that bottom, or back to MATCH_PARENT, and requests a new layout.
 */
package com.tordaza.aitu_user.mvp.uitools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 类说明 全屏（沉浸式）页面中 adjustResize 不起作用的修复（Android issue 5497）
 * Watches the visible area of the content view and sets the height of its child to the part not
 * covered by the soft keyboard.
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mChildParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // Call this after setContentView. With an empty content frame nothing is hooked and the
        // instance does nothing.
        if (mChildOfContent == null) {
            mChildParams = null;
            return;
        }
        mChildParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass always applies. Skipping unchanged
        // values keeps the resize from reacting again to its own requestLayout.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int totalHeight = mChildOfContent.getRootView().getHeight();
        int heightDifference = totalHeight - usableHeightNow;
        // Example: a root height of 1920 and a visible bottom of 1100 give a difference of 820,
        // which is over 480, so the height becomes 1100. A bottom of 1900 gives 20, under a
        // quarter, so the height goes back to MATCH_PARENT.
        if (heightDifference > totalHeight / 4) {
            // 键盘弹出
            mChildParams.height = totalHeight - heightDifference;
        } else {
            // 键盘收起
            mChildParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    /** 内容可见区域的高度（全屏时包含状态栏） */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
