/*
 * Lists the goods lines of an order detail in the same price-detail layout as the cart list,
 * showing goods name, "X" plus quantity and "$" plus amount. Rows have no click handling.
 */
package com.tordaza.aitu_user.adapter;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.ShangcdetailModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShangcMxAdapter extends BaseQuickAdapter<ShangcdetailModel.DataBean.GOrderDetailListBean, BaseViewHolder> {
    public ShangcMxAdapter() {
        super(R.layout.item_jiagemingxi);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ShangcdetailModel.DataBean.GOrderDetailListBean item) {
        viewHolder.setText(R.id.tv_mxdec, item.getGoodsName());
        viewHolder.setText(R.id.tv_nub, "X" + item.getNum() );
        viewHolder.setText(R.id.tv_money, "$" + item.getAmount());

    }
}
