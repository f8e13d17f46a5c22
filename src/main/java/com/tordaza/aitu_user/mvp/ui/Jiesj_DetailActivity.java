/*
 * Shows one city airport transfer order, loads its detail from the server and lets the user pay
 * for it or cancel it. init registers with EventBus and calls start_http, whose callback fills
 * every view, uses the order status to decide whether the cancel and pay controls show, and stores
 * the total in sUmmoney. The pay control hands the "id" extra (kept by setOrderId) and the trimmed
 * total to PayActivity. The cancel button asks for confirmation, posts the cancel request and then
 * calls start_http again so the screen redraws. The activity finishes when an EventMsg of type
 * 1194 arrives, and it unregisters from the bus in onDestroy.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.JieGeMx3Adapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Jiesj_detailModel;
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

/**
 * 城市接送机，接格 详情
 */
public class Jiesj_DetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_oderStruts)
    private TextView tv_oderStruts;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_oderno)
    private TextView tv_oderno;
    @ViewInject(R.id.tv_jsj_hbnub)
    private TextView tv_jsj_hbnub;
    @ViewInject(R.id.tv_jsj_type2)
    private TextView tv_jsj_type2;
    @ViewInject(R.id.tv_pay)
    private TextView tv_pay;

    @ViewInject(R.id.tv_qztypename)
    private TextView tv_qztypename;
    @ViewInject(R.id.tv_qznub)
    private TextView tv_qznub;
    @ViewInject(R.id.tv_jsj_jvp)
    private TextView tv_jsj_jvp;

    @ViewInject(R.id.tv_car)
    private TextView tv_car;
    @ViewInject(R.id.tv_jsj_nu)
    private TextView tv_jsj_nu;
    @ViewInject(R.id.tv_xltole)
    private TextView tv_xltole;
    @ViewInject(R.id.tv_sjdown_didian)
    private TextView tv_sjdown_didian;
    @ViewInject(R.id.tv_time_jies)
    private TextView tv_time_jies;
    @ViewInject(R.id.tv_qishiaddrs)
    private TextView tv_qishiaddrs;
    @ViewInject(R.id.tv_xxdizhiaddrs)
    private TextView tv_xxdizhiaddrs;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;

    @ViewInject(R.id.ll_jvpai)
    private LinearLayout ll_jvpai;
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_destime)
    private TextView tv_destime;

    @ViewInject(R.id.ll_isque)
    private LinearLayout ll_isque;
    @ViewInject(R.id.ll_isqz)
    private LinearLayout ll_isqz;
    @ViewInject(R.id.tv_isqz)
    private TextView tv_isqz;
    @ViewInject(R.id.ll_isqznub)
    private LinearLayout ll_isqznub;
    @ViewInject(R.id.tv_isjinx)
    private TextView tv_isjinx;
    @ViewInject(R.id.bt_quer_cancle)
    private Button bt_quer_cancle;

    @ViewInject(R.id.ll_heji)
    private LinearLayout ll_heji;
    /**
     * Total text taken from item3 of the amount sum in the latest detail response; it stays null
     * until a response parses that far.
     */
    private String sUmmoney;


    public Jiesj_DetailActivity() {
        super(R.layout.activity_jiesj_detail);
    }

    @Override
    protected void setupView() {
        initTitleBar("订单详情", null, true);
        // Binds the @ViewInject fields and the @Event click handler, and runs before init so the
        // views are bound before any detail response is applied.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        // Registration here is paired with unregister in onDestroy; without that pairing the bus
        // would keep referencing the finished activity and keep delivering events to it.
        EventBus.getDefault().register(this);
        // The request reads the "productId" and "orderId" extras, while setOrderId below stores
        // the separate "id" extra, which is the value the pay control passes on.
        start_http();
        setOrderId(getIntent().getStringExtra("id"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        // Only type 1194 closes this screen; every other message type is ignored.
        if (message.getType() == 1194) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * xUtils binds this handler to both views through x.view().inject in setupView, so it has no
     * direct callers.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.tv_pay, R.id.bt_quer_cancle})
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay://付款
                Intent intent = new Intent(this, PayActivity.class);
                // Sends the value from the "id" extra, not the "orderId" extra that start_http
                // queries with.
                intent.putExtra("orderId", getOrderId());
                intent.putExtra("type", "jsj");
                intent.putExtra("isdetail", "yes");
                // Drops the first character of the total before passing it on, so "X120.00"
                // becomes "120.00". Pay is shown only once start_http's response has set
                // sUmmoney.
                intent.putExtra("money", sUmmoney.substring(1, sUmmoney.length()));
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            case R.id.bt_quer_cancle:
                showexitDilog();
                break;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String orderId;

    private void showexitDilog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Only the positive button sends the cancel request; the negative one does
                    // nothing beyond the dialog closing.
                    case DialogInterface.BUTTON_POSITIVE:  // "Yes"
                        start_ZjdbCancle();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:  // "Cancel"
                        break;
                }
            }
        };

        AlertDialog isExit = new AlertDialog.Builder(this).create();
        isExit.setTitle(" 提示 ");
        isExit.setMessage("确定要取消订单吗");
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "确定", listener);
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", listener);
        isExit.show();
    }

    //取消订单，成功后重新加载详情
    private void start_ZjdbCancle() {
        Map<String, String> map = new HashMap<>();
        // Uses the same parameters as the detail query, so the cancel targets the order that
        // start_http displays.
        map.put("productId", getIntent().getStringExtra("productId"));
        map.put("orderId", getIntent().getStringExtra("orderId"));

        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_oder_cancle(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    // The toast and reload run for any response that reaches onResponse; result
                    // itself is not read.
                    UiUtils.showToast("取消成功");
                    // The reload redraws the status text and re-decides the cancel and pay
                    // visibility for the order's new status.
                    start_http();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queries the order detail with the "productId" and "orderId" extras and applies the parsed
     * response to the views in the callback; it is called from init and again after each cancel.
     */
    private void start_http() {
        Map<String, String> map = new HashMap<>();
        map.put("productId", getIntent().getStringExtra("productId"));
        map.put("orderId", getIntent().getStringExtra("orderId"));
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_jpfindBOrderDetail(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    Jiesj_detailModel datas = gson.fromJson(result, Jiesj_detailModel.class);
                    // Status 0 or -1 shows the cancel button, and -1 also shows pay. For example,
                    // -1 shows both, 0 shows only cancel, and 2 hides both.
                    if (datas.getData().getStatus() == 0 | datas.getData().getStatus() == -1) {
                        bt_quer_cancle.setVisibility(View.VISIBLE);
                    } else {
                        bt_quer_cancle.setVisibility(View.GONE);
                    }
                    if (datas.getData().getStatus() == -1) {
                        tv_pay.setVisibility(View.VISIBLE);
                    } else {
                        tv_pay.setVisibility(View.GONE);
                    }
                    tv_oderStruts.setText(datas.getData().getStatusStr());
                    tv_isjinx.setText(datas.getData().getStatusStr());
                    tv_name.setText(datas.getData().getLink());
                    tv_phone.setText(datas.getData().getLinkPhone());
                    tv_oderno.setText(datas.getData().getOrderNo());
                    tv_jsj_hbnub.setText(datas.getData().getFlightNo());
                    tv_jsj_type2.setText(datas.getData().getType2());
                    tv_car.setText(datas.getData().getCarType());
                    // Appends "人" to the passenger count, so 3 becomes "3人".
                    tv_jsj_nu.setText(datas.getData().getTeamTotal() + "人");
                    tv_xltole.setText("" + datas.getData().getPackTotal());

                    //送机
                    if (datas.getData().getType().equals("送机")) {
                        // The "送机" type hides the pick-up block and both sign rows and labels the
                        // time as departure; a null type throws in equals and lands in the catch.
                        ll_jvpai.setVisibility(View.GONE);
                        tv_destime.setText("起飞时间：");
                        ll_isqz.setVisibility(View.GONE);
                        ll_isqznub.setVisibility(View.GONE);

                    } else {
                        // Every other type shows the pick-up block and labels the time as arrival;
                        // the sign values go through toString(), so a null field throws here and
                        // skips every later view.
                        ll_jvpai.setVisibility(View.VISIBLE);
                        tv_destime.setText("抵达时间：");
                        tv_qztypename.setText(datas.getData().getSignType().toString());
                        tv_qznub.setText(datas.getData().getSignTotal().toString());
                        tv_jsj_jvp.setText(datas.getData().getFlag().toString());
                    }
                    tv_xltole.setText("" + datas.getData().getPackTotal());
                    tv_sjdown_didian.setText(datas.getData().getFlightTime());
                    tv_time_jies.setText(datas.getData().getUsecarTime());
                    // Joins the two cities with "到", so begin "A" and end "B" display as "A到B".
                    tv_qishiaddrs.setText(datas.getData().getBeginCity() + "到" + datas.getData().getEndCity());
                    tv_xxdizhiaddrs.setText(datas.getData().getAddres());
                    tv_beizhu.setText(datas.getData().getDepcit());

                    //明细
                    LinearLayoutManager layoutManager = new LinearLayoutManager(Jiesj_DetailActivity.this);
                    // A new layout manager and adapter are built on each response, so a reload
                    // after cancelling replaces the cost list rather than adding to it.
                    recyclerView.setLayoutManager(layoutManager);
                    JieGeMx3Adapter adapter = new JieGeMx3Adapter();
                    recyclerView.setAdapter(adapter);
                    // The total line is item1 followed directly by item3 with no separator, so "X"
                    // and "120" show as "X120".
                    tv_heji.setText(datas.getData().getAmountDetail().getSum().getItem1() + datas.getData().getAmountDetail().getSum().getItem3());
                    sUmmoney = datas.getData().getAmountDetail().getSum().getItem3();
                    // The cost rows are set last, so an exception on any earlier line leaves the
                    // list from the previous response.
                    adapter.replaceData(datas.getData().getAmountDetail().getAmountList());
                } catch (Exception e) {
                    // Parse errors and nulls are only logged. Views keep whatever values they held
                    // before this response, except pay, which is hidden as the total may be unset.
                    tv_pay.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        });
    }
}
