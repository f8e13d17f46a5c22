/*
 * ViewPager calls transformPage for each attached page with its offset from the current position,
 * where visible pages lie between -1 and 1. Alpha, translation and scale are set purely from that
 * offset, so the result does not depend on earlier calls.
 */
package com.tordaza.aitu_user.mvp.uitools;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 类说明 ViewPager 切换动画：左边的页面正常滑出，右边的页面淡入并由小变大
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // 看不见的页面
            page.setAlpha(0f);
        } else if (position <= 0) {
            // 当前页或向左滑出的页面：默认滑动
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // 右边的页面：淡出、缩小，并抵消默认滑动，看起来停在原处
            page.setAlpha(1f - position);
            page.setTranslationX(page.getWidth() * -position);
            // Scale falls linearly from 1 at offset 0 to MIN_SCALE at offset 1. At 0.5 it is 0.75
            // + 0.25 × 0.5 = 0.875.
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
