/*
 * Each R.layout.item_guojia row shows val as the name and val2 after a space and a plus sign, so a
 * val2 of 44 appears as " +44".
 */
package com.tordaza.aitu_user.adapter;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Guoj_Adapter extends BaseQuickAdapter<Zjdb_dataModel.DataBean, BaseViewHolder> {
    public Guoj_Adapter() {
        super(R.layout.item_guojia);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Zjdb_dataModel.DataBean item) {

        viewHolder.setText(R.id.tv_item_city_listview_name, item.getVal());
        viewHolder.setText(R.id.tv_qvhao, " +" + item.getVal2());
    }
}
