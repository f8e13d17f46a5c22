/*
 * Shows Jip_mxModel items in the shared item_jiagemingxi row using item1, item3 and item4, with a
 * dollar sign before item4, so "12.5" shows as "$12.5"; item2 is not shown. The first row is drawn
 * in black and the rest in grey.
 */
package com.tordaza.aitu_user.adapter;

import android.graphics.Color;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Jip_mxModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JieGeMx_JiAdapter extends BaseQuickAdapter<Jip_mxModel.DataBean, BaseViewHolder> {
    public JieGeMx_JiAdapter() {
        super(R.layout.item_jiagemingxi);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Jip_mxModel.DataBean item) {

        // Colour is set in both branches because rows are recycled; a view that showed position 0
        // in black turns grey again when reused at position 3.
        if (viewHolder.getAdapterPosition() == 0) {
            viewHolder.setTextColor(R.id.tv_mxdec, Color.parseColor("#000000"));
            viewHolder.setTextColor(R.id.tv_nub, Color.parseColor("#000000"));
            viewHolder.setTextColor(R.id.tv_money, Color.parseColor("#000000"));
        } else {
            viewHolder.setTextColor(R.id.tv_mxdec, Color.parseColor("#666666"));
            viewHolder.setTextColor(R.id.tv_nub, Color.parseColor("#666666"));
            viewHolder.setTextColor(R.id.tv_money, Color.parseColor("#666666"));
        }

        viewHolder.setText(R.id.tv_mxdec, item.getItem1());
        viewHolder.setText(R.id.tv_nub, item.getItem3());
        viewHolder.setText(R.id.tv_money, "$" + item.getItem4());

    }
}
