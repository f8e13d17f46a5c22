/*
 * Binds shopping-list rows showing a name, a count and a dollar-prefixed amount, with plus and
 * minus buttons that change the count. Each button edits the bound model object in place,
 * refreshes only that row's count text, and posts an EventMsg carrying the same model on the
 * default EventBus, so subscribers receive the already updated object.
 */
package com.tordaza.aitu_user.adapter;

import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.mvp.model.Shangc_gwModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class Shangc_gwc_Adapter extends BaseQuickAdapter<Shangc_gwModel, BaseViewHolder> {

    public Shangc_gwc_Adapter() {
        super(R.layout.item_gwc);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Shangc_gwModel item) {
        viewHolder.setText(R.id.tv_mxdec, item.getName());
        viewHolder.setText(R.id.tv_nub, "" + item.getNum());
        viewHolder.setText(R.id.tv_money, "$" + item.getMoney());

        // Listeners are set again on each bind, so a recycled row always acts on the item it
        // currently shows; an increase always succeeds and posts code 1888.
        viewHolder.getView(R.id.iv_zen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setNum(item.getNum() + 1);
                viewHolder.setText(R.id.tv_nub, ""+item.getNum());

                EventBus.getDefault().post(new EventMsg("购物车", 1888, item));
            }
        });

        viewHolder.getView(R.id.iv_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps the count from dropping below zero: at zero a press changes
                // nothing and posts nothing, otherwise code 1886 is posted.
                if (item.getNum() > 0) {
                    item.setNum(item.getNum() - 1);
                    viewHolder.setText(R.id.tv_nub, "" + item.getNum());

                    EventBus.getDefault().post(new EventMsg("购物车", 1886, item));
                }
            }
        });
    }
}
