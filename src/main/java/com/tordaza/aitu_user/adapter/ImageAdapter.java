/*
 * Shows a list of images loaded with Glide from each item's imgurl; tapping an image opens its
 * target through CommonService.openWebnoID.
 */
package com.tordaza.aitu_user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Main_botModel;
import com.tordaza.aitu_user.mvp.uitools.CommonService;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ImageAdapter extends BaseQuickAdapter<Main_botModel.DataBean.BDivPagesBean, BaseViewHolder> {
    public ImageAdapter() {
        super(R.layout.item_image_all);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final Main_botModel.DataBean.BDivPagesBean item) {

        // The Glide request uses the row view's context, while the click handler below uses the
        // adapter's mContext.
        Glide.with(viewHolder.getConvertView().getContext()).load(item.getImgurl()).into((ImageView) viewHolder.getView(R.id.iv_imageww));

        viewHolder.setOnClickListener(R.id.iv_imageww, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for both null and "", so an image without a target
                // does nothing when tapped.
                if (!TextUtils.isEmpty(item.getTarget())) {
                    CommonService.openWebnoID(mContext, item.getTarget());
                }
            }
        });
    }
}
