/*
 * Shows one image per route item and opens the item's target through CommonService when that image
 * is tapped.
 */
package com.tordaza.aitu_user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.LyxlModel;
import com.tordaza.aitu_user.mvp.uitools.CommonService;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LvyouxianlAdapter extends BaseQuickAdapter<LyxlModel.DataBean.ListBean, BaseViewHolder> {
    public LvyouxianlAdapter(){
        super(R.layout.item_lvyou);
    }
    @Override
    protected void convert(final BaseViewHolder helper, final LyxlModel.DataBean.ListBean item) {
        // The same view both shows the image and takes the tap.
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_maiboticon));

        // The listener is set on each bind, so it always opens the target of the item now bound. A
        // null or empty target is ignored.
        helper.setOnClickListener(R.id.iv_maiboticon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(item.getTarget())) {
                    CommonService.openWebnoID(helper.getConvertView().getContext(), item.getTarget());

                }

            }
        });
    }
}
