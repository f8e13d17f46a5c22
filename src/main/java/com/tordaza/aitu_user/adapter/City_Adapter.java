/*
 * Builds the city index: each row shows a group code above a nested vertical list of that group's
 * cities, drawn by a fresh CitynameAdapter.
 */
package com.tordaza.aitu_user.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.CityModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class City_Adapter extends BaseQuickAdapter<CityModel.DataBean.CitysBeanX, BaseViewHolder> {


    public City_Adapter() {
        super(R.layout.item_citybot);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CityModel.DataBean.CitysBeanX item) {


        viewHolder.setText(R.id.tv_code, item.getCode());

        // A new layout manager and adapter are made on every bind, so a recycled row never keeps
        // the previous group's list; replaceData then puts in this group's cities.
        RecyclerView mRecyclerView = viewHolder.getView(R.id.bot_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        CitynameAdapter mAdapter = new CitynameAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.replaceData(item.getCitys());

    }
}
