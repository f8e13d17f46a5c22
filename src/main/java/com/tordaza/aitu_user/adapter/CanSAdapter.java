/*
 * Binds a list of spec option names into R.layout.item_canshu and styles each by its flag: a
 * flagged option gets orange text on the view_shape_zc_ces background, any other gets grey text on
 * view_shape_zc.
 */
package com.tordaza.aitu_user.adapter;

import android.graphics.Color;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.GuigeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

//内部
public class CanSAdapter extends BaseQuickAdapter<GuigeModel.DataBean.GSpecInfoListBean, BaseViewHolder> {

    public CanSAdapter() {
        super(R.layout.item_canshu);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuigeModel.DataBean.GSpecInfoListBean item) {

        helper.setText(R.id.tv_name, item.getSpecInfoName());

        // GuigeAdapter's click handler clears every flag in the group, sets the tapped one and
        // redraws this list, which is what moves the highlight.
        if (item.isFlag()) {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#f7931e"));
            helper.setBackgroundRes(R.id.tv_name, R.drawable.view_shape_zc_ces);
        } else {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#666666"));
            helper.setBackgroundRes(R.id.tv_name, R.drawable.view_shape_zc);
        }
    }
}
