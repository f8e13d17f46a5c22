/*
 * Binds each section of a home-page block into the item_boticon layout, with an optional title and
 * a nested image grid. The grid is laid out on a single row, one column per page in the section.
 */
package com.tordaza.aitu_user.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Main_botModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MainBotAdapter extends BaseQuickAdapter<Main_botModel.DataBean, BaseViewHolder> {
    public MainBotAdapter(){
        super(R.layout.item_boticon);
    }
    @Override
    protected void convert(BaseViewHolder helper, Main_botModel.DataBean item) {
        if (!TextUtils.isEmpty(item.getTitle())){
            helper.setText(R.id.tv_jdname,item.getTitle());
            // In this holder, setGone(id, true) makes the view visible and setGone(id, false) sets
            // it to GONE, so the title shows only when it is non-empty.
            helper.setGone(R.id.tv_jdname,true);

        }else {
            helper.setGone(R.id.tv_jdname,false);

        }
        RecyclerView view = helper.getView(R.id.recyclerView);
        // The span count equals the number of pages, so every page sits on one row. For example, 4
        // pages give 4 equal columns. An empty list gives a span count of 0, which
        // GridLayoutManager does not accept.
        GridLayoutManager manager = new GridLayoutManager(helper.getConvertView().getContext(),item.getBDivPages().size());
        view.setLayoutManager(manager);
        // A new layout manager and a new ImageAdapter are made on every bind, so a recycled row
        // never shows the previous section's images.
        ImageAdapter mAdapter = new ImageAdapter();
        view.setAdapter(mAdapter);
        mAdapter.replaceData(item.getBDivPages());
    }
}
