/*
 * Advances a ViewPager one page every 7000 ms. start() posts the first run through
 * UiUtils.postDelayed, each run moves to the next item and posts itself again, and stop() clears
 * flag and cancels any pending post.
 */
package com.tordaza.aitu_user.mvp.uitools;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.tordaza.aitu_user.tools.UiUtils;

/**
 * 类说明 viewpage自动轮播
 */
public class AutoTask implements Runnable {
    // ViewPager
    private ViewPager vp;
    //控制定时任务
    boolean flag;

    public AutoTask(ViewPager vp) {
        super();
        this.vp = vp;
    }

    @Override
    public void run() {
        // With a null pager only a toast appears and nothing is posted again, so the cycle ends
        // there.
        if(vp==null){
            Toast.makeText(UiUtils.getContext(), "dadhahdd", Toast.LENGTH_SHORT).show();
        }else if(flag){
            // 清除之前的回调
            UiUtils.cancel(this);
            // 要做的事情
            int cur = vp.getCurrentItem();
            cur++;
            vp.setCurrentItem(cur);
            // 滚动完一次后需要二次请求
            UiUtils.postDelayed(this, 7000);
        }
    }

    public void start(){
        if(!flag){
            UiUtils.postDelayed(this, 7000);
            // Because flag is already true after the first call, a second start() posts nothing
            // more.
            flag = true;
        }
    }

    public void stop(){
        if(flag){
            flag = false;
            UiUtils.cancel(this);
        }

    }

}
