/*
 * Shows history addresses as one-line rows. Tapping a row posts an address-selection EventMsg
 * carrying the address name and its latitude and longitude as strings.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.mvp.model.LiCyModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class Remname2Adapter extends BaseQuickAdapter<LiCyModel.DataBean.HistoryListBean, BaseViewHolder> {
    public Remname2Adapter() {
        super(R.layout.item_city_listview);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final LiCyModel.DataBean.HistoryListBean item) {
        viewHolder.setText(R.id.tv_item_city_listview_name, item.getAddress());
        viewHolder.getView(R.id.tv_item_city_listview_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event type is the hosting Activity's "type" intent extra, or -999 when the
                // screen was started without one, so the subscriber gets back whatever type the
                // screen was opened with.
                EventMsg etmsg = new EventMsg("地址选择",((Activity)mContext).getIntent().getIntExtra("type", -999));
                EventMsg.MapDiz mad = new EventMsg.MapDiz();
                mad.setDzName(item.getAddress());
                // Latitude and longitude are turned into strings by concatenation before they go
                // into the MapDiz.
                mad.setLat(item.getLat()+"");
                mad.setLon(item.getLon()+"");
                etmsg.setMad(mad);
                EventBus.getDefault().post(etmsg);

            }
        });
    }

}
