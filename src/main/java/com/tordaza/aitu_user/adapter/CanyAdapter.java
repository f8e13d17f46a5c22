/*
 * Fills each R.layout.item_cany row with an image loaded by Glide, a name and an address, and
 * makes the iv_maiboticon view open the item's target through CommonService.openWebnoID.
 */
package com.tordaza.aitu_user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.CanyModel;
import com.tordaza.aitu_user.mvp.uitools.CommonService;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CanyAdapter extends BaseQuickAdapter<CanyModel.DataBean.ListBean, BaseViewHolder> {
    public CanyAdapter() {
        super(R.layout.item_cany);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, final CanyModel.DataBean.ListBean item) {

        // Glide loads the image asynchronously into the row's ImageView, so the picture can appear
        // after the text is already set.
        Glide.with(mContext).load(item.getImg()).into((ImageView) viewHolder.getView(R.id.iv_car));
        viewHolder.setText(R.id.tv_name, item.getName());
        viewHolder.setText(R.id.tv_dizhi, item.getAddress());


        viewHolder.setOnClickListener(R.id.iv_maiboticon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for both null and "", so a row without a target
                // ignores taps on the icon.
                if (!TextUtils.isEmpty(item.getTarget())) {
                    // The context is taken from the row's own view at tap time.
                    CommonService.openWebnoID(viewHolder.getConvertView().getContext(), item.getTarget());
                }
            }
        });

    }
}
