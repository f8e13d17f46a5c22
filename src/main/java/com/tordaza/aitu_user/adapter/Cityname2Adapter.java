/*
 * Lists hot cities by name; a tap posts the same kind of EventMsg as the other city pickers, with
 * code 1123, the city and its sh value, and closes the activity with the back animation.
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

public class Cityname2Adapter extends BaseQuickAdapter<CityModel.DataBean.HotCitysBean, BaseViewHolder> {

    public Cityname2Adapter() {
        super(R.layout.item_cityname);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final CityModel.DataBean.HotCitysBean item) {

        viewHolder.setText(R.id.tv_name, item.getCity());

        viewHolder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two Activity casts after this post require mContext to be an Activity; any
                // other context makes the tap throw ClassCastException.
                EventBus.getDefault().post(new EventMsg("关闭", item.getCity(), item.getSh(), 1123));
                ((Activity) mContext).finish();
                ((Activity) mContext).overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
            }
        });
    }
}
