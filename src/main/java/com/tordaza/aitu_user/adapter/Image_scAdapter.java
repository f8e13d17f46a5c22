/*
 * Shows tiles whose images come from img_url, and a tap opens one of two screens chosen by the
 * item's id. Id 4 goes to Shangc_haiwActivity with the title and url; any other id goes to
 * ShangcData_Activity with the id as a string and the title. Both open with the forward slide
 * transition.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Shangc_botModel;
import com.tordaza.aitu_user.mvp.ui.ShangcData_Activity;
import com.tordaza.aitu_user.mvp.ui.Shangc_haiwActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Image_scAdapter extends BaseQuickAdapter<Shangc_botModel.DataBean, BaseViewHolder> {
    public Image_scAdapter() {
        super(R.layout.item_image_sc);
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, final Shangc_botModel.DataBean item) {

        Glide.with(mContext).load(item.getImg_url()).into((ImageView) viewHolder.getView(R.id.iv_imageww));

        viewHolder.setOnClickListener(R.id.iv_imageww, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The choice rests only on the numeric id, so an item with id 4 takes this branch
                // whatever its title.
                if (item.getId() == 4) {//海外所有接机页面
                    Intent i = new Intent(mContext, Shangc_haiwActivity.class);
                    i.putExtra("title", item.getTitle());
                    // toString() is called on the url, so an id 4 item with a null url throws
                    // NullPointerException on tap.
                    i.putExtra("img", item.getUrl().toString());
                    ((Activity) mContext).startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

                } else {
                    Intent i = new Intent(mContext, ShangcData_Activity.class);
                    // Adding "" turns the int id into a String, so 7 is sent as "7" and the extra
                    // must be read as a string.
                    i.putExtra("data2", item.getId() + "");

                    i.putExtra("name", item.getTitle());
                    ((Activity) mContext).startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                }

            }
        });

    }
}
