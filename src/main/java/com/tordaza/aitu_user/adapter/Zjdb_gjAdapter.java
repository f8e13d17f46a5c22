/*
 * Binds rows with an image and a name in item_zjdb_gj. Tapping the ll_gj container, not just the
 * image, opens ListData_Activity with a fixed name extra and the row's type and country code,
 * using custom transition animations.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Zjdb_gjModel;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Zjdb_gjAdapter extends BaseQuickAdapter<Zjdb_gjModel.DataBean, BaseViewHolder> {


    public Zjdb_gjAdapter() {
        super(R.layout.item_zjdb_gj);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final Zjdb_gjModel.DataBean item) {

        Glide.with(mContext).load(item.getImage()).into((ImageView) viewHolder.getView(R.id.iv_imageww));
        viewHolder.setText(R.id.tv_name, item.getName());

        // The listener is replaced on every bind, so after recycling it carries the item currently
        // shown rather than the one first bound to this view.
        viewHolder.getView(R.id.ll_gj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ListData_Activity.class);
                intent.putExtra("name", "代办列表");
                intent.putExtra("type", item.getType() );
                intent.putExtra("countryCode", item.getCountryCode());
                // The transition cast that follows needs mContext to be an Activity, because
                // overridePendingTransition exists only on Activity.
                mContext.startActivity(intent);

                ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }
        });
    }
}
