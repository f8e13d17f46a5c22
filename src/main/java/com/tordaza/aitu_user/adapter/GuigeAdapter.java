/*
 * Shows each spec group as its name above a three-column grid of options drawn by CanSAdapter.
 * Tapping an option makes it the only flagged one in its group, redraws the grid so CanSAdapter
 * highlights it, and posts an EventMsg with code 1895 and the tapped position.
 */
package com.tordaza.aitu_user.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.mvp.model.GuigeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

//外部
public class GuigeAdapter extends BaseQuickAdapter<GuigeModel.DataBean, BaseViewHolder> {

    public GuigeAdapter() {
        super(R.layout.item_guige);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final GuigeModel.DataBean item) {

        viewHolder.setText(R.id.tv_name, item.getSpecName());

        // The grid adapter and its click listener are rebuilt on every bind, so a recycled row
        // gets this group's options and handler.
        RecyclerView mRecyclerView = viewHolder.getView(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(viewHolder.getConvertView().getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        final CanSAdapter mAdapter = new CanSAdapter();
        mRecyclerView.setAdapter(mAdapter);


        mAdapter.replaceData(item.getGSpecInfoList());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag first keeps one selection per group; tapping position 2
                // after position 0 leaves only item 2 flagged.
                for (int i = 0; i < item.getGSpecInfoList().size(); i++) {
                    item.getGSpecInfoList().get(i).setFlag(false);
                }
                item.getGSpecInfoList().get(position).setFlag(true);

                mAdapter.notifyDataSetChanged();

                // Only the position inside this group is sent, not which group it belongs to.
                EventBus.getDefault().post(new EventMsg("规格", 1895, position));
            }
        });

    }
}
