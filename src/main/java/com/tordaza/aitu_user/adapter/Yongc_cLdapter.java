/*
 * Binds rows from Yongc_clModel entries: Glide loads the car image into iv_car, and the name, seat
 * and amount strings fill their text views unchanged.
 */
package com.tordaza.aitu_user.adapter;

import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Yongc_clModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Yongc_cLdapter extends BaseQuickAdapter<Yongc_clModel.DataBean, BaseViewHolder> {


    public Yongc_cLdapter() {
        super(R.layout.item_cheliang);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Yongc_clModel.DataBean item) {

        // Glide is tied to the adapter's context, so loads follow that context's lifecycle, and
        // targeting the row's ImageView lets a recycled row replace its earlier request.
        Glide.with(mContext).load(item.getCarImg()).into((ImageView) viewHolder.getView(R.id.iv_car));
        viewHolder.setText(R.id.tv_name, item.getCarName());
        viewHolder.setText(R.id.tv_zuow, item.getCarSeat());
        viewHolder.setText(R.id.tv_money, item.getAmount());

    }
}
