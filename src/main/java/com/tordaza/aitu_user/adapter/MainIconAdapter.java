/*
 * Lists the home-page icons, each with a name label and an image loaded by Glide.
 */
package com.tordaza.aitu_user.adapter;

import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.MainiconInfo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MainIconAdapter extends BaseQuickAdapter<MainiconInfo, BaseViewHolder> {
    public MainIconAdapter(){
        super(R.layout.item_mainicon);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainiconInfo item) {
        helper.setText(R.id.tv_name,item.name);
        // The image is loaded from the item's img value into the icon view; Glide manages loading
        // it.
        Glide.with(mContext).load(item.img).into((ImageView) helper.getView(R.id.iv_maiicon));
    }
}
