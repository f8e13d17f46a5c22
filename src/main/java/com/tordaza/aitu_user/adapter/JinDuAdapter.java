/*
 * Shows a list of progress steps, each with a status icon, a date, a status text and a connector
 * line to the next step. A step that carries an order id also shows a button that opens the order
 * detail screen.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.JinduModel;
import com.tordaza.aitu_user.mvp.ui.OrderDetail_yongcActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JinDuAdapter extends BaseQuickAdapter<JinduModel.DataBean, BaseViewHolder> {
    public JinDuAdapter(){
        super(R.layout.item_jindu);
    }
    @Override
    protected void convert(BaseViewHolder helper, final JinduModel.DataBean item) {

        // Status 1 loads the bright icon and status 0 the dark one. Any other status loads
        // nothing, so a recycled row keeps the image of the row it showed before.
        if (item.getStatus()==1){
            Glide.with(mContext).load(R.drawable.icon_liangjindu).into((ImageView) helper.getView(R.id.iv_jindu));

        }else if (item.getStatus()==0){
            Glide.with(mContext).load(R.drawable.icon_anjindu).into((ImageView) helper.getView(R.id.iv_jindu));
        }
        helper.setText(R.id.tv_time,item.getDate());
        helper.setText(R.id.tv_name,item.getStatusStr());
        // The connector line is hidden only for the step whose text equals 已完成 exactly. INVISIBLE
        // rather than GONE keeps its space in the layout, so rows stay aligned.
        if (item.getStatusStr().equals("已完成")){
            helper.getView(R.id.view_xian).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.view_xian).setVisibility(View.VISIBLE);
        }


        // The ride button and its click handler are shown only when the item carries an order id.
        if (item.getOrderId() !=null){
            helper.setVisible(R.id.tv_yongche,true);
            helper.setOnClickListener(R.id.tv_yongche, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, OrderDetail_yongcActivity.class);
                    // The step's order is a car ride (productId 1), loaded by productId and orderId.
                    intent.putExtra("productId", "1");
                    // The same order id is sent under both "orderId" and "id", as strings.
                    intent.putExtra("orderId", item.getOrderId().toString());
                    intent.putExtra("id",item.getOrderId().toString());
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                }
            });
        }else {
            // GONE removes the button's space from the row.
            helper.getView(R.id.tv_yongche).setVisibility(View.GONE);
        }

    }
}
