/*
 * Shows a ticket order's detail with pay and cancel actions. Setup injects the views, registers
 * with EventBus and loads the detail. The response fills the text views and stores the amount,
 * prefixed with "$", in sUmmoney; the pay tap strips that prefix before passing the amount on. The
 * status decides the actions: cancel is shown at 0 or -1, pay only at -1. The detail and cancel
 * requests read the productId and orderId extras, while the orderId field sent to the payment
 * screen comes from the id extra.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Lvy_mpdetailModel;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LvY_MpDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_oderno)
    private TextView tv_oderno;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_shiytime)
    private TextView tv_shiytime;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_isjinx)
    private TextView tv_isjinx;
    @ViewInject(R.id.tv_lvynub)
    private TextView tv_lvynub;
    @ViewInject(R.id.tv_mp_jg)
    private TextView tv_mp_jg;
    @ViewInject(R.id.tv_mp_addrs)
    private TextView tv_mp_addrs;
    @ViewInject(R.id.tv_nub)
    private TextView tv_nub;
    @ViewInject(R.id.bt_quer_cancle)
    private Button bt_quer_cancle;
    @ViewInject(R.id.tv_pay)
    private TextView tv_pay;
    @ViewInject(R.id.tv_oderStruts)
    private TextView tv_oderStruts;

    /**
     * Holds the displayed total with its leading "$". It is null until the first detail response
     * arrives.
     */
    private String sUmmoney;
    private String orderId;

    public LvY_MpDetailActivity() {
        super(R.layout.activity_lvymp_detail);
    }

    @Override
    protected void setupView() {
        initTitleBar("订单详情", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        // Paired with the unregister in onDestroy. Without that pairing the bus would keep
        // referencing and delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        orderId = getIntent().getStringExtra("id");
        start_http();
    }

    /**
     * Runs on the main thread so finish() is called from the UI thread. Messages of any other type
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        if (message.getType() == 1194) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.bt_quer_cancle, R.id.tv_pay})
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                Intent intent = new Intent(LvY_MpDetailActivity.this, PayActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", "lvymp");
                intent.putExtra("isdetail", "yes");
                // Drops the first character, the "$" added when sUmmoney was set. For example,
                // "$120" becomes "120".
                intent.putExtra("money", sUmmoney.substring(1, sUmmoney.length()));
                startActivity(intent);
                // Swaps the default transition for the app's slide animations.
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            case R.id.bt_quer_cancle:
                showexitDilog();
                break;
        }
    }

    /**
     * 取消订单提示框
     */
    private void showexitDilog() {
        DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        start_ZjdbCancle();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                    default:
                        break;
                }
            }
        };
        android.support.v7.app.AlertDialog isExit = new android.support.v7.app.AlertDialog.Builder(this).create();
        //对话框标题
        isExit.setTitle(" 提示 ");
        //消息内容
        isExit.setMessage("确定要取消订单吗");
        //确定按钮
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dialogOnclicListener);
        //取消按钮
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", dialogOnclicListener);
        //显示对话框
        isExit.show();
    }

    private void start_ZjdbCancle() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", getIntent().getStringExtra("productId"));
        map.put("orderId", getIntent().getStringExtra("orderId"));
        // Same cancel flow as the dialog's positive button: any response toasts and reloads the
        // detail, which updates both action buttons.
        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_oder_cancle(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    UiUtils.showToast("取消成功");
                    start_http();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void start_http() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", getIntent().getStringExtra("productId"));
        map.put("orderId", getIntent().getStringExtra("orderId"));
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_jpfindBOrderDetail(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    Lvy_mpdetailModel datas = gson.fromJson(result, Lvy_mpdetailModel.class);
                    // The same status string goes to two views.
                    tv_oderStruts.setText(datas.getData().getStatusStr());
                    tv_isjinx.setText(datas.getData().getStatusStr());
                    tv_name.setText(datas.getData().getLink());
                    tv_phone.setText(datas.getData().getLinkPhone());
                    tv_oderno.setText(datas.getData().getOrderNo());
                    tv_shiytime.setText(datas.getData().getUseDate());
                    tv_mp_addrs.setText(datas.getData().getTicketName());
                    tv_mp_jg.setText(datas.getData().getSkuName());
                    // Appending "" makes the count text rather than a value passed bare to
                    // setText.
                    tv_nub.setText(datas.getData().getTotal() + "");
                    tv_lvynub.setText("$" + datas.getData().getSumAmount());
                    // Kept with the "$" prefix. The pay tap removes exactly one leading character,
                    // so the two must stay in step.
                    sUmmoney = "$" + datas.getData().getSumAmount();
                    // On booleans, | evaluates both sides and gives the same result as ||. Cancel
                    // is offered while the status is 0 or -1. INVISIBLE keeps the button's space
                    // in the layout, unlike the GONE used for pay.
                    if (datas.getData().getStatus() == 0 | datas.getData().getStatus() == -1) {
                        bt_quer_cancle.setVisibility(View.VISIBLE);
                    } else {
                        bt_quer_cancle.setVisibility(View.INVISIBLE);
                    }
                    // Pay is offered only at status -1, a subset of the statuses that allow
                    // cancelling.
                    if (datas.getData().getStatus() == -1) {//待付款
                        tv_pay.setVisibility(View.VISIBLE);
                    } else {
                        tv_pay.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
