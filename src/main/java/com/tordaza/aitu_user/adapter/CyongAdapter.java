/*
 * Draggable list that shows each CyongInfo's address in R.layout.item_cyong; the constructor takes
 * the initial data as a raw List.
 */
package com.tordaza.aitu_user.adapter;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.CyongInfo;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CyongAdapter extends BaseItemDraggableAdapter<CyongInfo, BaseViewHolder> {

    public CyongAdapter(List data) {
        super(R.layout.item_cyong, data);
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, CyongInfo item) {

        viewHolder.setText(R.id.tv_zweizhi, item.getAddress());

    }
}
