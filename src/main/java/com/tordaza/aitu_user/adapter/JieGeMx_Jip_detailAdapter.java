/*
 * Binds the price rows of a flight detail model into the item_jiagemingxi layout, one row per
 * price item, with a description, a count and an amount column.
 */
package com.tordaza.aitu_user.adapter;

import android.graphics.Color;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Jip_ysDetailModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JieGeMx_Jip_detailAdapter extends BaseQuickAdapter<Jip_ysDetailModel.DataBean.PriceItemsBean, BaseViewHolder> {
    public JieGeMx_Jip_detailAdapter(){
        super(R.layout.item_jiagemingxi);
    }
    @Override
    protected void convert(BaseViewHolder helper, Jip_ysDetailModel.DataBean.PriceItemsBean item) {

        // The row at adapter position 0 is drawn in black and every later row in grey, so the
        // first row stands apart. Both branches set all three colors because a recycled view keeps
        // the colors of the row it showed before.
        if (helper.getAdapterPosition()==0){
            helper.setTextColor(R.id.tv_mxdec,Color.parseColor("#000000"));
            helper.setTextColor(R.id.tv_nub,Color.parseColor("#000000"));
            helper.setTextColor(R.id.tv_money,Color.parseColor("#000000"));
        }else {
            helper.setTextColor(R.id.tv_mxdec,Color.parseColor("#666666"));
            helper.setTextColor(R.id.tv_nub,Color.parseColor("#666666"));
            helper.setTextColor(R.id.tv_money,Color.parseColor("#666666"));
        }
        helper.setText(R.id.tv_mxdec,item.getItem1());

        helper.setText(R.id.tv_nub,item.getItem3());
        // Only the amount gets a "$" prefix; the count and description are shown as given.
        helper.setText(R.id.tv_money,"$"+item.getItem4());

    }
}
