/*
 * Fills item_jiagemingxi rows from AmountListBean entries, copying item1, item2 and item3 into
 * tv_mxdec, tv_nub and tv_money in that order.
 */
package com.tordaza.aitu_user.adapter;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Yongc_yueyuDetailModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class YongcYuyMxAdapter extends BaseQuickAdapter<Yongc_yueyuDetailModel.DataBean.AmountDetailBean.AmountListBean, BaseViewHolder> {


    public YongcYuyMxAdapter() {
        super(R.layout.item_jiagemingxi);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Yongc_yueyuDetailModel.DataBean.AmountDetailBean.AmountListBean item) {
        // No currency sign or number conversion is applied here, so the model must supply strings
        // that are ready to display.
        viewHolder.setText(R.id.tv_mxdec, item.getItem1());
        viewHolder.setText(R.id.tv_nub, item.getItem2());
        viewHolder.setText(R.id.tv_money, item.getItem3());

    }
}
