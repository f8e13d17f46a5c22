/*
 * Shows one row per JiageMxModel amount entry, which sits directly under DataBean, filling
 * tv_mxdec, tv_nub and tv_money from item1, item2 and item3 in the shared
 * R.layout.item_jiagemingxi row.
 */
package com.tordaza.aitu_user.adapter;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.JiageMxModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JieGeMxAdapter extends BaseQuickAdapter<JiageMxModel.DataBean.AmountListBean, BaseViewHolder> {


    public JieGeMxAdapter() {
        super(R.layout.item_jiagemingxi);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, JiageMxModel.DataBean.AmountListBean item) {


        viewHolder.setText(R.id.tv_mxdec, item.getItem1());
        viewHolder.setText(R.id.tv_nub, item.getItem2());
        viewHolder.setText(R.id.tv_money, item.getItem3());
    }
}
