/*
 * Lists the passengers of a flight detail, showing each one's full name, a fixed document label
 * and the card number.
 */
package com.tordaza.aitu_user.adapter;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Jip_ysDetailModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Jip_rmxAdapter extends BaseQuickAdapter<Jip_ysDetailModel.DataBean.FPassengersBean, BaseViewHolder> {
    public Jip_rmxAdapter(){
        super(R.layout.item_jp_rmx);
    }
    @Override
    protected void convert(BaseViewHolder helper, Jip_ysDetailModel.DataBean.FPassengersBean item) {
        helper.setText(R.id.tv_name,item.getFirstName()+" "+item.getSenondName());
        // The document type label is always the literal 护照, not a value taken from the passenger
        // item.
        helper.setText(R.id.tv_huzdec,"护照");
        helper.setText(R.id.tv_huz,item.getCardNo());
    }
}
