/*
 * Shows search results as the city name followed by two spaces and the sh field. A tap posts an
 * EventMsg carrying both values with code 1123 on the default EventBus, then finishes the hosting
 * activity with the back transition.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.mvp.model.SearchCityModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class City_SearchAdapter extends BaseQuickAdapter<SearchCityModel.DataBean, BaseViewHolder> {


    public City_SearchAdapter() {
        super(R.layout.item_city_listview);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final SearchCityModel.DataBean item) {

        viewHolder.setText(R.id.tv_item_city_listview_name, item.getCity() + "  " + item.getSh());


        viewHolder.getView(R.id.tv_item_city_listview_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "关闭" text and code 1123 match what CitynameAdapter and Cityname2Adapter
                // post, so one subscriber handles a pick from any of the three lists. The casts
                // that follow need mContext to be an Activity, or the tap throws
                // ClassCastException.
                EventBus.getDefault().post(new EventMsg("关闭", item.getCity(), item.getSh(), 1123));
                ((Activity) mContext).finish();
                ((Activity) mContext).overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
            }
        });

    }
}
