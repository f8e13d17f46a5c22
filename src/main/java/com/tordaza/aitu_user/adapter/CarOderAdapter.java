/*
 * Binds car order list items: car number and call date, both blank when null, pickup and drop-off
 * addresses, and a status label whose text and colour are chosen from status and isComplete.
 */
package com.tordaza.aitu_user.adapter;

import android.graphics.Color;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.CarOrderInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CarOderAdapter extends BaseQuickAdapter<CarOrderInfo.ListBean, BaseViewHolder> {
    public CarOderAdapter() {
        super(R.layout.item_caroder);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CarOrderInfo.ListBean item) {

        // Null is replaced with an empty string rather than skipped so a recycled row does not
        // keep a previous order's car number.
        if (item.getCarNo() != null) {
            viewHolder.setText(R.id.tv_cao_no, item.getCarNo());
        } else {
            viewHolder.setText(R.id.tv_cao_no, "");
        }

        if (item.getCallDate() != null) {
            viewHolder.setText(R.id.tv_time, item.getCallDate());
        } else {
            viewHolder.setText(R.id.tv_time, "");
        }

        viewHolder.setText(R.id.tv_qidian, item.getUpAddress());
        viewHolder.setText(R.id.tv_zhongd, item.getDownAddress());

        // Status 1 counts as in progress only while isComplete is not 1; status 1 with isComplete
        // 1 falls to the completed branch, as do status 2 and 4. A status outside 1 to 4 matches
        // no branch and leaves the label's text and colour as they were.
        if (item.getStatus() == 1 && item.getIsComplete() != 1) {
            viewHolder.setText(R.id.tv_zhungt, "进行中");
            viewHolder.setTextColor(R.id.tv_zhungt, Color.parseColor("#00EB0F"));
        } else if (item.getStatus() == 2 | item.getStatus() == 4 | (item.getStatus() == 1 && item.getIsComplete() == 1)) {
            viewHolder.setText(R.id.tv_zhungt, "已完成");
            viewHolder.setTextColor(R.id.tv_zhungt, Color.BLACK);

        } else if (item.getStatus() == 3) {
            viewHolder.setText(R.id.tv_zhungt, "已取消");
            viewHolder.setTextColor(R.id.tv_zhungt, Color.parseColor("#979797"));
        }


    }
}
