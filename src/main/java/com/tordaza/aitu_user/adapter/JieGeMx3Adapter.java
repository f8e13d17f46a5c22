/*
 * Shows one row per amount-list entry of a Jiesj_detailModel, putting item1, item2 and item3 in
 * that order into tv_mxdec, tv_nub and tv_money of the R.layout.item_jiagemingxi row that the
 * other JieGeMx adapters also use.
 */
package com.tordaza.aitu_user.adapter;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Jiesj_detailModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JieGeMx3Adapter extends BaseQuickAdapter<Jiesj_detailModel.DataBean.AmountDetailBean.AmountListBean, BaseViewHolder> {

    public JieGeMx3Adapter() {
        super(R.layout.item_jiagemingxi);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Jiesj_detailModel.DataBean.AmountDetailBean.AmountListBean item) {


        viewHolder.setText(R.id.tv_mxdec, item.getItem1());
        viewHolder.setText(R.id.tv_nub, item.getItem2());
        viewHolder.setText(R.id.tv_money, item.getItem3());

    }
}
