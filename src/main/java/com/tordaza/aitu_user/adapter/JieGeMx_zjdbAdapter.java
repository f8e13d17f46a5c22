/*
 * Fills the item_jiagemingxi price layout from the amount list of a detail model, copying three
 * text fields into the three columns.
 */
package com.tordaza.aitu_user.adapter;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Zjdb_detailModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JieGeMx_zjdbAdapter extends BaseQuickAdapter<Zjdb_detailModel.DataBean.AmountDetailBean.AmountListBean, BaseViewHolder> {
    public JieGeMx_zjdbAdapter(){
        super(R.layout.item_jiagemingxi);
    }
    @Override
    protected void convert(BaseViewHolder helper, Zjdb_detailModel.DataBean.AmountDetailBean.AmountListBean item) {

        helper.setText(R.id.tv_mxdec,item.getItem1());

        helper.setText(R.id.tv_nub,item.getItem2());
        // The amount is shown as given, with no currency prefix and no per-position coloring.
        helper.setText(R.id.tv_money,item.getItem3());

    }
}
