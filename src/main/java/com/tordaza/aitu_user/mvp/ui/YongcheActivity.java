/*
 * Runs the ride screen through YongchePresent, which reads and drives the views through the
 * IYongcheView getters. On setup it registers for EventBus messages and loads the current order.
 * Point pickers opened from the two rows post EventMsg results back, and these fill loc1 and loc2.
 * The main button's text decides what a tap does; only with both points set does a tap pass a new
 * OrderInfo to the confirmation screen. A type 2 message reloads the current order, and onDestroy
 * unregisters from the bus.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.entity.OrderInfo;
import com.tordaza.aitu_user.interfaces.IYongcheView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.presenter.YongchePresent;
import com.tordaza.aitu_user.tools.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用车: my current ride (YongchePresent) or a new instant ride from a pick-up to a drop-off point;
 * 预约用车 opens the reservations.
 */
public class YongcheActivity extends BaseActivity implements IYongcheView {
    @ViewInject(R.id.rl_shang)
    private RelativeLayout rl_shang;
    @ViewInject(R.id.rl_xia)
    private RelativeLayout rl_xia;
    @ViewInject(R.id.tv_shangchedd)
    private TextView tv_shangchedd;
    @ViewInject(R.id.tv_xiachedd)
    private TextView tv_xiachedd;
    @ViewInject(R.id.tv_dd)
    private TextView tv_dd;
    @ViewInject(R.id.yongche_bt)
    private Button yongche_bt;
    private YongchePresent present;
    private OrderInfo.Loc1Bean loc1;
    private OrderInfo.Loc2Bean loc2;

    public YongcheActivity() {
        super(R.layout.activity_yongche);
    }

    @Override
    protected void setupView() {
        initTitleBar("用车", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        // Registration must happen before a picker screen can post a point. It is paired with the
        // unregister call in onDestroy, so the bus stops delivering to this instance once the
        // screen is gone.
        EventBus.getDefault().register(this);
        present = new YongchePresent(this, this, mPref);
        // Loads the order from the address that getHttpUrl returns.
        present.http_datas();
    }

    /**
     * xUtils binds this private method as the click listener of these four views during inject.
     * The ids in the switch must therefore match the annotation list.
     */
    @Event(value = {R.id.rl_shang, R.id.rl_xia, R.id.yongche_bt, R.id.tv_yuyue}, type = View.OnClickListener.class)
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.rl_shang:
                Intent intent = new Intent(this, Yongche_selectDi_Activity.class);
                // The 111 extra matches the pick-up branch of helloEventBus, which stores the
                // returned point in loc1.
                intent.putExtra("type", 111);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            case R.id.rl_xia:
                startActivity(new Intent(this, Yongche_select_Activity.class));
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            case R.id.yongche_bt:
                // The button's visible text acts as its state, and it can be set through
                // getyongche_bt. Only the exact texts 取消订单, 完成订单 and 联系客服 choose cancel, finish or
                // dial. Any other text, including the layout default, starts a new order.
                String state = yongche_bt.getText().toString();
                if (state.equals("取消订单")) {
                    present.http_cancle();
                } else if (state.equals("完成订单")) {
                    present.http_finish();
                } else if (state.equals("联系客服")) {
                    // ACTION_DIAL only opens the dialer with the number filled in. The number is
                    // the phonNb preference with a plus in front, so an unset preference yields
                    // just "tel:+".
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + mPref.getString("phonNb", ""))));
                } else {
                    start_quer();
                }
                break;
            case R.id.tv_yuyue:
                startActivity(new Intent(this, Yongche_yuy_Activity.class));
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
        }
    }

    //确认用车
    private void start_quer() {
        // The points are checked in order, so with neither set only the pick-up prompt appears.
        if (loc1 == null) {
            UiUtils.showToast("请输入上车地址");
        } else if (loc2 == null) {
            UiUtils.showToast("请选择或输入终点");
        } else {
            OrderInfo info = new OrderInfo();
            info.setLoc1(loc1);
            info.setLoc2(loc2);
            Intent intent = new Intent(this, Yongche_quer_Activity.class);
            intent.putExtra("orderinfo", info);
            startActivity(intent);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
    }

    /**
     * 111 is the pick-up point; the drop-off comes as typed text (1) or as a point (222, or -999 when the
     * point list was opened from the drop-off screen); 2 means a ride was ordered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        // MAIN thread mode delivers on the UI thread, so setting text here is allowed even when a
        // worker thread posts the event.
        if (message.getType() == 111) {
            loc1 = new OrderInfo.Loc1Bean();
            loc1.setAddress(message.getMad().getDzName());
            loc1.setLat(message.getMad().getLat());
            loc1.setLon(message.getMad().getLon());
            tv_shangchedd.setText(loc1.getAddress());
        } else if (message.getType() == 1 || message.getType() == 222 || message.getType() == -999) {
            loc2 = new OrderInfo.Loc2Bean();
            // Typed text arrives without a point object. loc2 then has an address but no
            // coordinates, and start_quer still accepts it because it only checks for null.
            if (message.getMad() == null) {
                loc2.setAddress(message.getMsg());
            } else {
                loc2.setAddress(message.getMad().getDzName());
                loc2.setLat(message.getMad().getLat());
                loc2.setLon(message.getMad().getLon());
            }
            tv_xiachedd.setText(loc2.getAddress());
        } else if (message.getType() == 2) {
            // Reloads the current order so the button and rows show the newly placed ride.
            present.http_datas();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getHttpUrl() {
        return Request_http.getInstance().reQt_findCurrentOrder();
    }

    @Override
    public Intent getMyIntent() {
        return getIntent();
    }

    @Override
    public Button getyongche_bt() {
        return yongche_bt;
    }

    @Override
    public TextView getTv_xiachedd() {
        return tv_xiachedd;
    }

    @Override
    public RelativeLayout getrl_shang() {
        return rl_shang;
    }

    @Override
    public RelativeLayout getrl_xia() {
        return rl_xia;
    }

    @Override
    public TextView getTv_dd() {
        return tv_dd;
    }

    @Override
    public TextView getTv_shangchedd() {
        return tv_shangchedd;
    }
}
