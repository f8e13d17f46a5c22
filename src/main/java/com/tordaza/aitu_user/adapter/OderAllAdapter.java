/*
 * Binds order rows with a Glide-loaded image, status, product name, time, order number and total,
 * and wires three taps. The rate button opens PingJActivity. The delete button asks for
 * confirmation, then posts a delete request; on success it posts an EventMsg with code 109 and the
 * row's adapter position, and the row itself is not removed here. The row header opens a detail
 * screen chosen by productId. Every navigation casts mContext to Activity, so the adapter must be
 * attached with an Activity context.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.OrderAllModel;
import com.tordaza.aitu_user.mvp.ui.Jdyd_DetailActivity;
import com.tordaza.aitu_user.mvp.ui.Jip_ydDetailActivity;
import com.tordaza.aitu_user.mvp.ui.Jip_zhis_DetailActivity;
import com.tordaza.aitu_user.mvp.ui.LvY_DzDetailActivity;
import com.tordaza.aitu_user.mvp.ui.LvY_MpDetailActivity;
import com.tordaza.aitu_user.mvp.ui.OrderDetail_yongcActivity;
import com.tordaza.aitu_user.mvp.ui.PingJActivity;
import com.tordaza.aitu_user.mvp.ui.ShangcDetailActivity;
import com.tordaza.aitu_user.mvp.ui.Yongc_yuy_DetailActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_DetailActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_messgActivity;
import com.tordaza.aitu_user.tools.X3Tools;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OderAllAdapter extends BaseQuickAdapter<OrderAllModel.DataBean.ListBean, BaseViewHolder> {

    public OderAllAdapter() {
        super(R.layout.item_order_all);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, final OrderAllModel.DataBean.ListBean item) {
        // Loading into a recycled ImageView replaces any earlier Glide request on that view, so a
        // fast scroll does not leave another row's image behind.
        Glide.with(mContext).load(item.getImg())
                .into((ImageView) viewHolder.getView(R.id.iv_car));
        // The status text comes ready-made as statusStr, while the numeric status only decides
        // whether the rate button is shown.
        viewHolder.setText(R.id.tv_status, item.getStatusStr());
        viewHolder.setText(R.id.car_name, item.getProductName());
        viewHolder.setText(R.id.tv_time, item.getCreateTime());
        viewHolder.setText(R.id.tv_orderno, item.getOrderNo());
        // A null total clears the text instead of keeping a recycled row's total; otherwise the
        // value follows the "$" label.
        if (item.getSumAccount() != null) {
            viewHolder.setText(R.id.tv_heji, "合计：$" + item.getSumAccount());
        } else {
            viewHolder.setText(R.id.tv_heji, "");
        }

        // The rate button shows only when status is 2, isEva is 0 and productId is 1 all at once;
        // for example, status 2 with isEva 1 hides it.
        if (item.getStatus() == 2 & item.getIsEva() == 0 & item.getProductId() == 1) {
            viewHolder.getView(R.id.tv_pingj).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.tv_pingj).setVisibility(View.GONE);
        }

        // canDel is compared as a string: exactly "0" shows the delete button, and any other
        // string hides it.
        if (item.getCanDel().equals("0")) {
            viewHolder.getView(R.id.tv_delete_order).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.tv_delete_order).setVisibility(View.GONE);
        }
        // The rate screen receives orderId as a string, plus the creation time and order number.
        viewHolder.getView(R.id.tv_pingj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // overridePendingTransition runs right after startActivity, so the slide animation
                // applies to this launch.
                Intent intent = new Intent(mContext, PingJActivity.class);
                intent.putExtra("orderId", "" + item.getOrderId());
                intent.putExtra("time", item.getCreateTime());
                intent.putExtra("oderno", item.getOrderNo());
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }
        });
        // Deleting takes two steps: the dialog is shown first, and only its positive button sends
        // the request.
        viewHolder.getView(R.id.tv_delete_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("您是否要删除订单");
                //监听确认按钮
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both ids go as strings built by concatenation, so a productId of 7 is
                        // sent as "7".
                        Map<String, String> map = new HashMap<>();
                        map.put("productId", item.getProductId()+"");
                        map.put("orderId", item.getOrderId()+"");
                        // This callback type also requires onFinished, which has nothing to do
                        // after the request.
                        X3Tools.getInstance().post(mContext, Request_http.getInstance().reQt_delOrder(), map, new X3Tools.XDownLoadCallBack() {
                            @Override
                            public void onResponse(String result) {
                                // The position is read when the response arrives, not at tap time,
                                // so it reflects list changes made meanwhile; a holder no longer
                                // bound returns RecyclerView.NO_POSITION (-1).
                                EventBus.getDefault().post(new EventMsg("删除",109,viewHolder.getAdapterPosition()));
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
                    }
                });
                // The negative button and the cancel listener both do nothing, so any way of
                // closing the dialog other than the positive button sends no request.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //不做任何事情
                    }
                });
                //监听dialog取消的事件
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                // The builder was created with mContext, and showing the dialog needs that context
                // to be an Activity that can host a window.
                builder.show();

            }
        });


        // The header tap dispatches on productId: 1, 9, 10, 4, 7, 11, 12, 3, 14 and 13 each open
        // their own detail activity, and any other id does nothing.
        viewHolder.getView(R.id.rl_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch sends productId and orderId as strings, mostly with the row id as
                // well, and then applies the same slide transition.
                if (item.getProductId() == 1) {
                    // productId 1 is also the only product whose rows can show the rate button.
                    Intent intent = new Intent(mContext, OrderDetail_yongcActivity.class);
                    intent.putExtra("productId", "" + item.getProductId());
                    intent.putExtra("orderId", "" + item.getOrderId());
                    intent.putExtra("id", "" + item.getId());
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                } else if (item.getProductId() == 9) {
                    Intent intent = new Intent(mContext, Jip_zhis_DetailActivity.class);
                    intent.putExtra("productId", "" + item.getProductId());
                    intent.putExtra("orderId", "" + item.getOrderId());
                    intent.putExtra("id", "" + item.getId());
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                } else if (item.getProductId() == 10) {
                    Intent intent = new Intent(mContext, Zjdb_messgActivity.class);
                    intent.putExtra("productId", "" + item.getProductId());
                    intent.putExtra("orderId", "" + item.getOrderId());
                    intent.putExtra("id", "" + item.getId());
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                } else if (item.getProductId() == 4) {
                    Intent intent = new Intent(mContext, Jdyd_DetailActivity.class);
                    intent.putExtra("productId", "" + item.getProductId());
                    intent.putExtra("orderId", "" + item.getOrderId());
                    intent.putExtra("id", "" + item.getId());
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                } else if (item.getProductId() == 7) {
                    Intent intent = new Intent(mContext, Zjdb_DetailActivity.class);
                    intent.putExtra("productId", "" + item.getProductId());
                    intent.putExtra("orderId", "" + item.getOrderId());
                    intent.putExtra("id", "" + item.getId());
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                } else if (item.getProductId() == 11) {
                    // This branch sends no id extra, so LvY_DzDetailActivity receives only
                    // productId and orderId.
                    Intent intent = new Intent(mContext, LvY_DzDetailActivity.class);
                    intent.putExtra("productId", "" + item.getProductId());
                    intent.putExtra("orderId", "" + item.getOrderId());
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                } else if (item.getProductId() == 12) {
                    Intent intent = new Intent(mContext, LvY_MpDetailActivity.class);
                    intent.putExtra("productId", "" + item.getProductId());
                    intent.putExtra("orderId", "" + item.getOrderId());
                    intent.putExtra("id", "" + item.getId());
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                } else if (item.getProductId() == 3) {
                    Intent intent = new Intent(mContext, ShangcDetailActivity.class);
                    intent.putExtra("productId", "" + item.getProductId());
                    intent.putExtra("orderId", "" + item.getOrderId());
                    intent.putExtra("id", "" + item.getId());
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                } else if (item.getProductId() == 14) {
                    Intent intent = new Intent(mContext, Yongc_yuy_DetailActivity.class);
                    intent.putExtra("productId", "" + item.getProductId());
                    intent.putExtra("orderId", "" + item.getOrderId());
                    intent.putExtra("id", "" + item.getId());
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                } else if (item.getProductId() == 13) {
                    Intent intent = new Intent(mContext, Jip_ydDetailActivity.class);
                    intent.putExtra("productId", "" + item.getProductId());
                    intent.putExtra("orderId", "" + item.getOrderId());
                    intent.putExtra("id", "" + item.getId());
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                }
            }
        });
    }
}
