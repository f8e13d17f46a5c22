/*
 * Lists the chosen passengers. Tapping a row's icon posts an EventBus message that asks for that
 * row to be removed, rather than changing the list inside the adapter.
 */
package com.tordaza.aitu_user.adapter;

import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.mvp.model.RensAddModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class Jip_renstowAdapter extends BaseQuickAdapter<RensAddModel.DataBean, BaseViewHolder> {
    public Jip_renstowAdapter(){
        super(R.layout.item_jp_rens);
    }
    @Override
    protected void convert(final BaseViewHolder helper, RensAddModel.DataBean item) {

        helper.setText(R.id.tv_name,item.getFirstName()+" "+item.getSenondName());
        helper.setText(R.id.tv_huzdec,item.getPassportTypeStr());
        helper.setText(R.id.tv_huz,item.getCardNo());

        helper.getView(R.id.iv_bj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message carries the text 移除, the code 1384 and the row position. The
                // position is read at click time rather than bind time, so it stays current after
                // earlier rows move.
                EventBus.getDefault().post(new EventMsg("移除",1384,helper.getAdapterPosition()));
            }
        });
    }
}
