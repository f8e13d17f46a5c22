/*
 * Lists hotels with an image, a local-language name, a second name, the address and a star rating.
 * Tapping the row's icon opens the item's target through CommonService when a target is present.
 */
package com.tordaza.aitu_user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.JiudianModel;
import com.tordaza.aitu_user.mvp.uitools.CommonService;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JiudianAdapter extends BaseQuickAdapter<JiudianModel.DataBean.ListBean, BaseViewHolder> {
    public JiudianAdapter(){
        super(R.layout.item_jiudian);
    }
    @Override
    protected void convert(final BaseViewHolder helper, final JiudianModel.DataBean.ListBean item) {

        Glide.with(mContext).load(item.getPicUrl()).into((ImageView) helper.getView(R.id.iv_car));
        helper.setText(R.id.car_name,item.getNameCn());
        helper.setText(R.id.car_nameen,item.getName());
        helper.setText(R.id.tv_dizhi,item.getAddress());
        // The rating bar is filled straight from the item's star level.
        helper.setRating( R.id.ratingBar,item.getStarLevel());





        // The listener captures this row's item and is set on each bind. A null or empty target
        // makes the tap do nothing.
        helper.setOnClickListener(R.id.iv_maiboticon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(item.getTarget())) {
                    // The context comes from the row's own view, not from mContext.
                    CommonService.openWebnoID(helper.getConvertView().getContext(), item.getTarget());

                }

            }
        });
    }
}
