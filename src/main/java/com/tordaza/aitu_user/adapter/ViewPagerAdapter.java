/*
 * Supplies a ViewPager with one image page per AdvModelInfo, loading each entry's img1 through
 * xUtils while a progress bar shows. When an AutoTask is given, the pager reports an effectively
 * endless count and instantiateItem wraps positions back onto the list. Touching a page pauses
 * that task until the finger lifts.
 */
package com.tordaza.aitu_user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.AdvModel;
import com.tordaza.aitu_user.mvp.uitools.AutoTask;
import com.tordaza.aitu_user.tools.UiUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class ViewPagerAdapter extends PagerAdapter {

    private List<AdvModel.AdvModelInfo> datas;
    private Context context;
    /**
     * When null, the count equals the list size and pages get no touch listener.
     */
    private AutoTask autoTask;

    public ViewPagerAdapter(List<AdvModel.AdvModelInfo> views, Context context, AutoTask autoTask) {
        this.datas = views;
        this.context = context;
        this.autoTask = autoTask;
    }


    @Override
    public int getCount() {

        // Integer.MAX_VALUE lets the user scroll forward almost without end; positions are folded
        // back onto the data in instantiateItem.
        return autoTask == null ? datas.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check matches
        // them.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;

        // With no entries, no view is inflated or added and null is returned as the key.
        if (datas.size() == 0) {
            view = null;
        } else {
            // Maps the pager position onto the list; with 3 entries, position 7 gives 7 % 3 = 1,
            // the second entry.
            final int newpositon = position % datas.size();
            view = UiUtils.inflate(R.layout.item_image);
            final ImageView imageView = view.findViewById(R.id.iv_image);
            final ProgressBar progress_re = view.findViewById(R.id.progress_re);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // onSuccess, onError and onCancelled all hide the progress bar, so it does not keep
            // spinning after a failed or cancelled load.
            x.image().bind(imageView, datas.get(newpositon).img1, new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable result) {
                    imageView.setImageDrawable(result);
                    progress_re.setVisibility(View.GONE);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    progress_re.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    progress_re.setVisibility(View.GONE);
                }

                @Override
                public void onFinished() {

                }
            });

            if (this.autoTask != null) {
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A press stops the AutoTask and lifting the finger restarts it; returning
                        // false leaves the event unconsumed, so the pager still gets it for
                        // swiping.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                autoTask.stop();
                                break;
                            case MotionEvent.ACTION_UP:
                                autoTask.start();
                                break;
                        }
                        return false;
                    }
                });
            }
            container.addView(view);

        }


        return view;
    }
}
