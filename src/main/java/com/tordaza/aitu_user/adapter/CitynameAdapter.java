/*
 * Lists the cities of one index group inside City_Adapter's rows; tapping a name posts an EventMsg
 * with the city, its sh value and code 1123 to EventBus, then finishes the current activity with
 * the back transition.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.mvp.model.CityModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class CitynameAdapter extends BaseQuickAdapter<CityModel.DataBean.CitysBeanX.CitysBean, BaseViewHolder> {

    public CitynameAdapter() {
        super(R.layout.item_city_listview);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final CityModel.DataBean.CitysBeanX.CitysBean item) {

        viewHolder.setText(R.id.tv_item_city_listview_name, item.getCity());

        viewHolder.getView(R.id.tv_item_city_listview_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The event goes out before finish(), and the casts that follow require mContext
                // to be an Activity, otherwise the tap throws ClassCastException.
                EventBus.getDefault().post(new EventMsg("关闭", item.getCity(), item.getSh(), 1123));
                ((Activity) mContext).finish();
                ((Activity) mContext).overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
            }
        });

    }
}
