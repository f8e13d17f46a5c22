/*
 * Lists ticket offers with an image, a name, the city, a feature text and a "$"-prefixed price.
 * Tapping the row's icon opens the item's target link through CommonService.
 */
package com.tordaza.aitu_user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.LvY_MpModel;
import com.tordaza.aitu_user.mvp.uitools.CommonService;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Lvy_MpAdapter extends BaseQuickAdapter<LvY_MpModel.DataBean.ListBean, BaseViewHolder> {
    public Lvy_MpAdapter(){
        super(R.layout.item_menp);
    }
    @Override
    protected void convert(final BaseViewHolder helper, final LvY_MpModel.DataBean.ListBean item) {

        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_car));
        helper.setText(R.id.tv_name,item.getItem1());
        helper.setText(R.id.tv_dizhi,item.getCity());
        helper.setText(R.id.tv_tese,item.getItem4());
        // The price is shown with a "$" prefix and no space.
        helper.setText(R.id.tv_money,"$"+item.getPrice());

        // The tap is a no-op when the target is null or empty; otherwise the row view's context
        // opens it.
        helper.setOnClickListener(R.id.iv_maiboticon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(item.getTarget())) {
                    CommonService.openWebnoID(helper.getConvertView().getContext(), item.getTarget());

                }

            }
        });
    }
}
