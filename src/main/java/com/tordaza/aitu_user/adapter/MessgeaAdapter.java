/*
 * Binds message rows to a title, content, creation date and an unread dot, and handles taps by the
 * item's action code. For action 1, an unread message is marked read locally and reported through
 * http_gxdata. Only after the response is its content shown in a dialog and "Gengx_Msg" posted on
 * the EventBus. A message already read shows the dialog at once. Action 2 opens the item's URL
 * through CommonService, and any other action does nothing.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.MessgeaModel;
import com.tordaza.aitu_user.mvp.uitools.CommonService;
import com.tordaza.aitu_user.tools.Instance_Tools;
import com.tordaza.aitu_user.tools.X3Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public  class MessgeaAdapter extends BaseQuickAdapter<MessgeaModel.DataBean.ListBean, BaseViewHolder> {
    public MessgeaAdapter() {
        super(R.layout.item_messgea);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MessgeaModel.DataBean.ListBean item) {
        viewHolder.setText(R.id.tv_title,item.getTitle());
        viewHolder.setText(R.id.tv_conten, item.getContent());
        viewHolder.setText(R.id.tv_time, item.getCreateDate() );
        // An isread of 0 means unread, and any other value hides the dot; both branches are set
        // because a recycled row keeps the dot visibility of the row it last showed.
        if (item.getIsread() == 0){
            viewHolder.setVisible(R.id.msg_dot,true);
        }else {
            viewHolder.setVisible(R.id.msg_dot,false);
        }
        viewHolder.setOnClickListener(R.id.al_msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getAction() == 1){
                    if (item.getIsread() == 0){
                        viewHolder.setVisible(R.id.msg_dot,false);
                        // Marking the bean itself keeps the dot hidden when this row is rebound,
                        // and sends the next tap down the already-read branch.
                        item.setIsread(1);
                        http_gxdata(item.getId()+"",viewHolder.getConvertView().getContext(),item.getContent());
                    }else {
                        Instance_Tools.getInstance().showZidialog1((Activity) viewHolder.getConvertView().getContext(),item.getContent(),"false","true");
                    }

                }else if (item.getAction() == 2){
                    CommonService.openWeb(viewHolder.getConvertView().getContext(),item.getUrl().toString());
                }

            }
        });
    }

    public void http_gxdata(String id, final Context context,final String msg) {
        Map<String,String> map =new HashMap<>();
        map.put("id",id);
        X3Tools.getInstance().post(context, Request_http.getInstance().reQt_as_findSMessagegx(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The dialog casts the context to Activity; an exception there is caught and also
                // skips posting the event.
                try {
                   Instance_Tools.getInstance().showZidialog1((Activity) context,msg,"false","true");
                    EventBus.getDefault().post("Gengx_Msg");
                }catch (Exception e){
                    e.printStackTrace();

                }

            }
        });
    }
}
