/*
 * Binds shop goods rows with a Glide-loaded logo, name and price, and shows one of two actions
 * according to isSpec. Goods with specs (isSpec 1) show a button that opens MyDialog_guigActivity
 * to choose a spec. Goods without specs (isSpec 0) show an add icon that posts a cart EventMsg
 * with code 1888 directly.
 */
package com.tordaza.aitu_user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.mvp.model.Shangc_gwModel;
import com.tordaza.aitu_user.mvp.model.Shangc_itemModel;
import com.tordaza.aitu_user.mvp.ui.MyDialog_guigActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class ShangcAdapter extends BaseQuickAdapter<Shangc_itemModel.DataBean.ListBean, BaseViewHolder>  {
    public ShangcAdapter() {
        super(R.layout.item_shangc);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final Shangc_itemModel.DataBean.ListBean item) {
        Glide.with(mContext).load(item.getLogo())
                .into((ImageView) viewHolder.getView(R.id.iv_car));
        viewHolder.setText(R.id.tv_name,item.getGoodsName());
        // The price is shown through its toString after a "$", for example "$12.50".
        viewHolder.setText(R.id.tv_money,"$"+item.getPrice().toString());
        // Each branch shows one control and hides the other, so a recycled row does not keep both
        // visible.
        if (item.getIsSpec() == 1){
            viewHolder.getView(R.id.bt_xgg).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.iv_zenj).setVisibility(View.GONE);
        }else if (item.getIsSpec() == 0){
            viewHolder.getView(R.id.iv_zenj).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.bt_xgg).setVisibility(View.GONE);
        }

        viewHolder.setOnClickListener(R.id.bt_xgg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // categoryId and filterCategoryId are passed as strings, the price as its string
                // form under "jcMonny", and goodsId as the bean's own id value.
                Intent intent = new Intent(mContext, MyDialog_guigActivity.class);
                intent.putExtra("categoryId",""+item.getCategoryId());
                intent.putExtra("name",item.getGoodsName());
                intent.putExtra("jcMonny",item.getPrice().toString());
                intent.putExtra("filterCategoryId",""+item.getFilterCategoryId());
                intent.putExtra("goodsId",item.getId());
                ((Activity) mContext).startActivity(intent);
            }
        });

        viewHolder.setOnClickListener(R.id.iv_zenj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart entry carries an empty spec, the price, id and name; this code sets no
                // quantity.
                Shangc_gwModel model = new Shangc_gwModel();
                model.setMoney(item.getPrice());
                model.setSpec("");
                model.setId(item.getId());
                model.setName(item.getGoodsName());
                EventBus.getDefault().post(new EventMsg("购物车",1888,model));
            }
        });
    }
}
