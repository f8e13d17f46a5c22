/*
 * Binds rows with an image and a name using the item_zjdb_other layout. Tapping the image opens
 * ListData_Activity with a fixed name extra and the row's type and country code as extras,
 * followed by the tran_in and tran_out transition.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.ZjdbModel;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Zjdb_otherAdapter extends BaseQuickAdapter<ZjdbModel.DataBean.ListBean, BaseViewHolder> {


    public Zjdb_otherAdapter() {
        super(R.layout.item_zjdb_other);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final ZjdbModel.DataBean.ListBean item) {

        Glide.with(mContext).load(item.getImage()).into((ImageView) viewHolder.getView(R.id.iv_imageww));
        viewHolder.setText(R.id.tv_name, item.getName());

        // The listener is replaced on every bind and captures that bind's final item, so a
        // recycled row sends the data it currently displays.
        viewHolder.setOnClickListener(R.id.iv_imageww, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ListData_Activity.class);
                intent.putExtra("name", "代办列表");
                intent.putExtra("type", item.getType() );
                intent.putExtra("countryCode", item.getCountryCode());
                // The transition call that follows casts mContext to Activity, so this adapter
                // must be attached to an Activity context.
                mContext.startActivity(intent);

                ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }
        });

    }
}
