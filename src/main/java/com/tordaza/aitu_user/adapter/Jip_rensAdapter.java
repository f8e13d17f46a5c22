/*
 * Lists saved passengers for selection, showing name, document type and card number, with a check
 * mark for the selected ones. Each row's edit icon opens the passenger edit screen with that
 * passenger's fields passed as intent extras.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.RensAddModel;
import com.tordaza.aitu_user.mvp.ui.Jip_BjActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Jip_rensAdapter extends BaseQuickAdapter<RensAddModel.DataBean, BaseViewHolder> {
    public Jip_rensAdapter(){
        super(R.layout.item_jp_renselect);
    }
    @Override
    protected void convert(BaseViewHolder helper, final RensAddModel.DataBean item) {

        helper.setText(R.id.tv_name,item.getFirstName()+" "+item.getSenondName());
        helper.setText(R.id.tv_huzdec,item.getPassportTypeStr());
        helper.setText(R.id.tv_huz,item.getCardNo());

        // The selection state comes from the item's flag, and both branches set a background so
        // recycled rows show the right state.
        if (item.isFlag()){
            helper.setBackgroundRes(R.id.iv_select,R.drawable.icon_select);
        }else {
            helper.setBackgroundRes(R.id.iv_select,R.drawable.view_shape_zc);

        }

        // The listener is set on every bind and captures this row's item, so a recycled view edits
        // the passenger now shown.
        helper.getView(R.id.iv_bj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Jip_BjActivity.class);
                // Every extra is passed as a String; the "" + turns numeric or non-string values
                // into text, and a null value becomes "null".
                intent.putExtra("id",""+item.getId());
                intent.putExtra("xname" ,item.getFirstName());
                intent.putExtra("mname" ,item.getSenondName());
                intent.putExtra("time" ,""+item.getBirthday());
                intent.putExtra("nub" ,""+item.getCardNo());
                intent.putExtra("validityday" ,""+item.getValidityday());
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }
        });
    }
}
