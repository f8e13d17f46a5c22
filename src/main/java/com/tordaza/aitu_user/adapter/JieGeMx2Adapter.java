/*
 * Fills each price breakdown row of R.layout.item_jiagemingxi from a Jip_zhis_detail_Model amount
 * entry, putting item1, item2 and item3 into tv_mxdec, tv_nub and tv_money.
 */
package com.tordaza.aitu_user.adapter;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Jip_zhis_detail_Model;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JieGeMx2Adapter extends BaseQuickAdapter<Jip_zhis_detail_Model.DataBean.AmountDetailBean.AmountListBean, BaseViewHolder> {


    public JieGeMx2Adapter() {
        super(R.layout.item_jiagemingxi);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Jip_zhis_detail_Model.DataBean.AmountDetailBean.AmountListBean item) {

        // JieGeMxAdapter, JieGeMx3Adapter and JieGeMx4Adapter use the same layout and the same
        // field order; only the item type differs.
        viewHolder.setText(R.id.tv_mxdec, item.getItem1());
        viewHolder.setText(R.id.tv_nub, item.getItem2());
        viewHolder.setText(R.id.tv_money, item.getItem3());

    }
}
