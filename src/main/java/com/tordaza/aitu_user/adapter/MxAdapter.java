/*
 * Binds balance-history rows to a description, time, remaining balance and signed amount. Tapping
 * a row opens MxDetailActivity with the whole row bean as the "data" extra.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.MxModel;
import com.tordaza.aitu_user.mvp.ui.MxDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;

public class MxAdapter extends BaseQuickAdapter<MxModel.DataBean.ListBean, BaseViewHolder> {
    public MxAdapter() {
        super(R.layout.item_mingxi);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final MxModel.DataBean.ListBean item) {
        viewHolder.setText(R.id.tv_mxdec, item.getDescript());
        viewHolder.setText(R.id.tv_mxtime, item.getCreateTime());
        viewHolder.setText(R.id.tv_shenyuxzb, item.getBalance()+"");
        // compareTo ignores scale, so 0.00 counts as zero and gets no plus sign; 5 shows as "+5$",
        // and -3 as "-3$" because a negative BigDecimal already prints its minus.
        if( item.getAmount().compareTo(new BigDecimal(0)) > 0){
            viewHolder.setText(R.id.tv_huaf, "+" + item.getAmount() + "$");
        }else{
            viewHolder.setText(R.id.tv_huaf, item.getAmount() + "$");
        }
        viewHolder.setOnClickListener(R.id.rl_mxdetail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(viewHolder.getConvertView().getContext(), MxDetailActivity.class);
                // This putExtra overload only accepts a Serializable or Parcelable bean, so the
                // row type must stay one of those for this call to compile.
                intent.putExtra("data",item);
                ((Activity)viewHolder.getConvertView().getContext()).startActivity(intent);
                ((Activity)viewHolder.getConvertView().getContext()).overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
            }
        });
    }
}
