/*
 * Shows point addresses as one-line rows. A tap posts the same address-selection EventMsg as the
 * history list, filled from a PointListBean instead.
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

public class RemnameAdapter extends BaseQuickAdapter<LiCyModel.DataBean.PointListBean, BaseViewHolder> {
    public RemnameAdapter() {
        super(R.layout.item_city_listview);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final LiCyModel.DataBean.PointListBean item) {
        viewHolder.setText(R.id.tv_item_city_listview_name, item.getAddress());
        viewHolder.getView(R.id.tv_item_city_listview_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read from the hosting Activity's intent on every tap and defaults to
                // -999 when the "type" extra is missing.
                EventMsg etmsg = new EventMsg("地址选择",((Activity)mContext).getIntent().getIntExtra("type", -999));
                EventMsg.MapDiz mad = new EventMsg.MapDiz();
                mad.setDzName(item.getAddress());
                // Coordinates are stored as strings built by concatenation, matching the form the
                // history list posts.
                mad.setLat(item.getLat()+"");
                mad.setLon(item.getLon()+"");
                etmsg.setMad(mad);
                EventBus.getDefault().post(etmsg);

            }
        });
    }
}
