/*
 * Lists cart entries as price-detail rows showing name, quantity after "X" and money after "$";
 * for example, num 2 shows as "X2". Rows have no click handling.
 */
package com.tordaza.aitu_user.adapter;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Shangc_gwModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShangcMx2Adapter extends BaseQuickAdapter<Shangc_gwModel, BaseViewHolder> {
    public ShangcMx2Adapter() {
        super(R.layout.item_jiagemingxi);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Shangc_gwModel item) {
        viewHolder.setText(R.id.tv_mxdec, item.getName());
        viewHolder.setText(R.id.tv_nub, "X" + item.getNum() );
        viewHolder.setText(R.id.tv_money, "$" + item.getMoney());

    }
}
