/*
 * Binds card rows with an image, a name, two optional labels, a dollar price and a probability
 * text. Each label view is shown or hidden on every bind according to whether its trimmed text is
 * empty. Tapping iv_maiboticon opens Zjdb_NewDetailActivity with the row's card id.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Zjdb_listModel;
import com.tordaza.aitu_user.mvp.ui.Zjdb_NewDetailActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Zjdb_listAdapter extends BaseQuickAdapter<Zjdb_listModel.DataBean, BaseViewHolder> {


    public Zjdb_listAdapter() {
        super(R.layout.item_zjdb_list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder,  final Zjdb_listModel.DataBean item) {

        Glide.with(mContext).load(item.getListUrl()).into((ImageView) viewHolder.getView(R.id.iv_zjdb));
        viewHolder.setText(R.id.tv_name, item.getName());

        // Recycled views may have been hidden by an earlier item, so restore visibility
        if (TextUtils.isEmpty(item.getLabel1().trim())) {
            // A label made only of spaces counts as empty after trim, so " " hides the view just
            // as "" does.
            viewHolder.getView(R.id.tv_b1).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.tv_b1).setVisibility(View.VISIBLE);
        }

        // Visibility of tv_b2 depends on label2 alone, so cycleFast, which is appended below, is
        // only seen when label2 has non-blank text.
        if (TextUtils.isEmpty(item.getLabel2().trim())) {
            viewHolder.getView(R.id.tv_b2).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.tv_b2).setVisibility(View.VISIBLE);
        }

        viewHolder.setText(R.id.tv_b1, item.getLabel1());
        // The label and cycle value are joined with one space; for example, label2 "Fast" with
        // cycleFast "3" displays as "Fast 3".
        viewHolder.setText(R.id.tv_b2, "" + item.getLabel2() + " "+ item.getCycleFast());
        // The price is shown after a dollar sign exactly as the model returns it, with no rounding
        // or formatting.
        viewHolder.setText(R.id.tv_money, "$" + item.getPrice());
        viewHolder.setText(R.id.tv_chuql, item.getProbability());

        // Only iv_maiboticon opens the detail screen, not the row image, and the cast below
        // requires mContext to be an Activity.
        viewHolder.setOnClickListener(R.id.iv_maiboticon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, Zjdb_NewDetailActivity.class);
                intent.putExtra("cardId", item.getCardId());
                mContext.startActivity(intent);

                ((Activity) mContext).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }
        });

    }
}
