/*
 * Lists the fare options of a flight, one row per option, showing its "$"-prefixed price and its
 * cabin-level text.
 */
package com.tordaza.aitu_user.adapter;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Jip_liucModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Jip_cweiAdapter extends BaseQuickAdapter<Jip_liucModel.DataBean.FlightSKusBean, BaseViewHolder> {
    public Jip_cweiAdapter(){
        super(R.layout.item_jip_cwei);
    }
    @Override
    protected void convert(BaseViewHolder helper, Jip_liucModel.DataBean.FlightSKusBean item) {
        helper.setText(R.id.tv_mxdec,"$"+item.getPrice());
        helper.setText(R.id.tv_shenyudes,item.getCabinLevelGoStr());
    }
}
