/*
 * Binds each flight leg of a flight-list model into the item_jip_detail layout, with the same
 * steps as the flight detail leg adapter. It shows times, places, airline and duration, and shows
 * transfer views only when the leg carries transfer info.
 */
package com.tordaza.aitu_user.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Jip_liucModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Jip_liucAdapter extends BaseQuickAdapter<Jip_liucModel.DataBean.SegmentsBean.FlightDetaisBean, BaseViewHolder> {
    public Jip_liucAdapter() {
        super(R.layout.item_jip_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, Jip_liucModel.DataBean.SegmentsBean.FlightDetaisBean item) {
        // Without an arrival date only the time is shown; the "" + makes the value a String.
        if (item.getArrivelDate() != null){
            helper.setText(R.id.tv_dadtime2, item.getArrivelDate()+" "+item.getArrivelTime());
        }else {
            helper.setText(R.id.tv_dadtime2,""+item.getArrivelTime());
        }
        if (item.getDepartDate()!=null) {
            helper.setText(R.id.tv_qifeitime, item.getDepartDate() + " " + item.getDepartTime());
        }else {
            helper.setText(R.id.tv_qifeitime,""+item.getDepartTime());
        }
        // The port name and terminal are joined with no separator, after the city and a dash.
        helper.setText(R.id.tv_qifeiaddrs,item.getDcityName()+"-"+item.getDportName()+item.getDterminal());
        helper.setText(R.id.tv_fxtime,"飞行"+item.getFlightTime());



        helper.setText(R.id.tv_hb,item.getAirlineName()+" "+item.getFlightNo());
        helper.setText(R.id.tv_daod_addrs,item.getAcityName()+"-"+item.getAportName()+item.getAterminal());
        // This text is overwritten with 转机 in the transfer branch and hidden in the other branch,
        // so the city shows only in the transfer case.
        helper.setText(R.id.tv_iszji,item.getAcityName());

        // A null or empty transfer text hides the marker, the divider and the text together;
        // otherwise all three are shown and filled.
        if (TextUtils.isEmpty(item.getTransferInfo())){

            helper.getView(R.id.tv_iszji).setVisibility(View.GONE);
            helper.getView(R.id.view_xian2).setVisibility(View.GONE);
            helper.getView(R.id.tv_tingl).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_iszji).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_xian2).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_tingl).setVisibility(View.VISIBLE);

            helper.setText(R.id.tv_tingl,item.getTransferInfo());
            helper.setText(R.id.tv_iszji,"转机");
        }


    }
}
