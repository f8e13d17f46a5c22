/*
 * Binds each flight leg of a flight detail model into the item_jip_detail layout. It shows
 * departure and arrival times and places, the airline and flight number, and the flight duration.
 * When the leg carries transfer info, it also shows a transfer marker and the transfer text.
 */
package com.tordaza.aitu_user.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Jip_ysDetailModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Jip_liu_detaicAdapter extends BaseQuickAdapter<Jip_ysDetailModel.DataBean.FlightInfoBean.SegmentsBean.FlightDetaisBean, BaseViewHolder> {
    public Jip_liu_detaicAdapter() {
        super(R.layout.item_jip_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, Jip_ysDetailModel.DataBean.FlightInfoBean.SegmentsBean.FlightDetaisBean item) {
        // With a date, the label is date plus space plus time. Without one it shows the time
        // alone, and the "" + turns the value into a String for setText.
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
        // The terminal is appended straight after the port name with no separator.
        helper.setText(R.id.tv_qifeiaddrs,item.getDcityName()+"-"+item.getDportName()+item.getDterminal());
        helper.setText(R.id.tv_fxtime,"飞行"+item.getFlightTime());



        helper.setText(R.id.tv_hb,item.getAirlineName()+" "+item.getFlightNo());
        helper.setText(R.id.tv_daod_addrs,item.getAcityName()+"-"+item.getAportName()+item.getAterminal());
        // This arrival-city text is only a default. It is hidden when there is no transfer info
        // and replaced by 转机 when there is.
        helper.setText(R.id.tv_iszji,item.getAcityName());

        // TextUtils.isEmpty is true for both null and "", so either one hides all three transfer
        // views together.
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
