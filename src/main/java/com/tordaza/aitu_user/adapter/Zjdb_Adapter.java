/*
 * Binds rows with an image and a name in item_zjdb. Tapping the image opens ListData_Activity with
 * a fixed name extra and the row's type and country code. The transition then uses the tran_in and
 * tran_out animations.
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

public class Zjdb_Adapter extends BaseQuickAdapter<ZjdbModel.DataBean.ListBean, BaseViewHolder> {


    public Zjdb_Adapter() {
        super(R.layout.item_zjdb);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final ZjdbModel.DataBean.ListBean item) {

        Glide.with(mContext).load(item.getImage()).into((ImageView) viewHolder.getView(R.id.iv_imageww));
        viewHolder.setText(R.id.tv_name, item.getName());

        // The listener captures this bind's final item, and each rebind replaces the listener, so
        // a tap always sends the row's current type and country code.
        viewHolder.setOnClickListener(R.id.iv_imageww, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ListData_Activity.class);
                intent.putExtra("name", "代办列表");
                intent.putExtra("type", item.getType() );
                intent.putExtra("countryCode", item.getCountryCode());
                // The cast that follows requires mContext to be an Activity; if it is not, a
                // ClassCastException is thrown after the activity has already been started.
                mContext.startActivity(intent);

                ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }
        });
    }
}
