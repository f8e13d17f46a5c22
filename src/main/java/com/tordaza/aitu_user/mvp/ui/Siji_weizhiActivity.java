/*
 * Shows who drives an accepted ride and where it starts and ends. Everything is read once, when
 * the view is set up, from the launching Intent: the driver number comes from the "driverId" extra
 * and both addresses from the serialized "orderinfo" extra.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.OrderInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 司机位置 of an accepted ride: the driver and the ride's pick-up and drop-off points. No map library
 * is served here, so the points are shown as text.
 */
public class Siji_weizhiActivity extends BaseActivity {
    @ViewInject(R.id.tv_siji)
    private TextView tv_siji;
    @ViewInject(R.id.tv_shangchedd)
    private TextView tv_shangchedd;
    @ViewInject(R.id.tv_xiachedd)
    private TextView tv_xiachedd;

    public Siji_weizhiActivity() {
        super(R.layout.activity_siji_weizhi);
    }

    @Override
    protected void setupView() {
        initTitleBar("司机位置", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        OrderInfo info = (OrderInfo) getIntent().getSerializableExtra("orderinfo");
        tv_siji.setText("司机编号：" + getIntent().getStringExtra("driverId"));
        // Without an order, the address views keep their layout text. The driver line is still
        // set, and a missing driverId is printed as the text null by string concatenation.
        if (info != null) {
            tv_shangchedd.setText(info.getLoc1().getAddress());
            tv_xiachedd.setText(info.getLoc2().getAddress());
        }
    }
}
