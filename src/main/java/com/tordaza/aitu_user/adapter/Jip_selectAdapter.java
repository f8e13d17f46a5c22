/*
 * Binds each flight search result into the item_jipiao layout. It shows times, price, airports,
 * tax text, airline and total duration, and shows a transfer badge only for flights with at least
 * one transfer.
 */
package com.tordaza.aitu_user.adapter;

import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.JiP_selectModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Jip_selectAdapter extends BaseQuickAdapter<JiP_selectModel.DataBean.FlightVosBean, BaseViewHolder> {
    public Jip_selectAdapter(){
        super(R.layout.item_jipiao);
    }
    @Override
    protected void convert(BaseViewHolder helper, JiP_selectModel.DataBean.FlightVosBean item) {
        helper.setText(R.id.tv_qifeitime,item.getDepartTime());
        helper.setText(R.id.tv_daodtime,item.getArrivalTime());
        // The price is shown with a "$ " prefix, including the space.
        helper.setText(R.id.tv_money,"$ "+item.getAdultPrice());
        helper.setText(R.id.tv_chufa,item.getDportName());

        // Only the arrival side appends the terminal to the port name; the departure port is shown
        // alone.
        helper.setText(R.id.tv_daoda,item.getAportName()+item.getAterminal());
        helper.setText(R.id.tv_dec,item.getTaxOil());

        helper.setText(R.id.tv_hangk,item.getAirlineName());
        helper.setText(R.id.tv_time,item.getTotalTimeStr());
        // The transfer city text is set for every row, even when the transfer badge below is
        // hidden.
        helper.setText(R.id.tv_zjname,item.getTransferCity());

        // A transfer count of 0 hides the badge; any other count, for example 1 or 2, shows it.
        if (item.getTransferCount()==0){
            helper.getView(R.id.tv_iszhuanj).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_iszhuanj).setVisibility(View.VISIBLE);

        }

    }
}
