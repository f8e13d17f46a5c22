/*
 * Binds each DataBean's name into the tv_zweizhi text view of an item_cyong row; no other field,
 * image or click listener is set.
 */
package com.tordaza.aitu_user.adapter;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.XianluModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class XianLuAdapter extends BaseQuickAdapter<XianluModel.DataBean, BaseViewHolder> {


    public XianLuAdapter() {
        super(R.layout.item_cyong);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, XianluModel.DataBean item) {
        viewHolder.setText(R.id.tv_zweizhi, item.getName());

    }
}
