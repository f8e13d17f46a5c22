/*
 * Displays one order's details fetched from the server and lets the user cancel the order or go on
 * to pay for it. Setup registers with EventBus and then loads the detail through http_detail. The
 * server response fills every text view and the price list, sets which action buttons show
 * according to the order status, and stores the amount that the pay button later passes on. A
 * confirmed cancellation posts the cancel request and then calls http_detail again, so the screen
 * is rebuilt from the new status. An EventBus message of type 1194 closes the screen.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.JieGeMx_zjdbAdapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Zjdb_detailModel;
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

public class Zjdb_DetailActivity extends BaseActivity {


    @ViewInject(R.id.tv_oderno)
    private TextView tv_oderno;

    @ViewInject(R.id.tv_oderStruts)
    private TextView tv_oderStruts;
    @ViewInject(R.id.tv_isjinx)
    private TextView tv_isjinx;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    @ViewInject(R.id.tv_zjdb_nub)
    private TextView tv_zjdb_nub;


    @ViewInject(R.id.tv_dzlx_type)
    private TextView tv_dzlx_type;

    @ViewInject(R.id.tv_banztype)
    private TextView tv_banztype;

    @ViewInject(R.id.tv_guojia)
    private TextView tv_guojia;

    @ViewInject(R.id.tv_zjdb_nu)
    private TextView tv_zjdb_nu;

    @ViewInject(R.id.tv_zjdb_time)
    private TextView tv_zjdb_time;

    @ViewInject(R.id.tv_sjdown_didian)
    private TextView tv_sjdown_didian;

    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;

    @ViewInject(R.id.bt_quer_cancle)
    private Button bt_quer_cancle;

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;
    @ViewInject(R.id.tv_pay)
    private TextView tv_pay;


    /**
     * Read from the "id" extra and used only for the pay intent; both server requests send the
     * separate "orderId" extra instead.
     */
    private String orderId;

    /**
     * Set only inside the detail response, so it stays null until the first response has been
     * handled.
     */
    private String sUmmoney;

    public Zjdb_DetailActivity() {
        super(R.layout.activity_zjdb_detail);
    }

    @Override
    protected void setupView() {
        initTitleBar("订单详情", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        // Registration here is paired with the unregister in onDestroy; without that pairing
        // EventBus would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        orderId = getIntent().getStringExtra("id");
        http_detail();
    }


    /**
     * Runs on the main thread, and only type 1194 is handled, by closing this screen; every other
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        switch (message.getType()) {
            case 1194:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void http_detail() {
        Map<String, String> map = new HashMap<>();
        // The same productId and orderId extras are sent by the cancel request, so both calls
        // refer to the same order.
        map.put("productId", getIntent().getStringExtra("productId"));
        map.put("orderId", getIntent().getStringExtra("orderId"));
        X3Tools.getInstance().get(Zjdb_DetailActivity.this, Request_http.getInstance().reQt_zjdb_detail(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                // Every field is read through getData(), so the response must carry a data object
                // for these lines to fill the views.
                Zjdb_detailModel data = gson.fromJson(result, Zjdb_detailModel.class);
                tv_oderno.setText(data.getData().getOrderNo());
                tv_oderStruts.setText(data.getData().getStatusStr());
                tv_isjinx.setText(data.getData().getStatusStr());
                tv_name.setText(data.getData().getLink());
                tv_phone.setText(data.getData().getLinkPhone());
                tv_zjdb_nub.setText(data.getData().getOrderNo());
                tv_dzlx_type.setText(data.getData().getType());
                tv_banztype.setText(data.getData().getType2());
                tv_guojia.setText(data.getData().getCountryCode());
                tv_zjdb_nu.setText(data.getData().getTotal() + "");
                tv_zjdb_time.setText(data.getData().getTakeDocTime());
                tv_sjdown_didian.setText(data.getData().getTakeDocAddress());
                tv_beizhu.setText(data.getData().getDepcit());

                // Status 0 or -1 shows the cancel button, and any other status only makes it
                // INVISIBLE, so it keeps its space in the layout; the pay view shows only for -1
                // and is otherwise GONE.
                if (data.getData().getStatus() == 0 | data.getData().getStatus() == -1) {
                    bt_quer_cancle.setVisibility(View.VISIBLE);
                } else {
                    bt_quer_cancle.setVisibility(View.INVISIBLE);
                }
                if (data.getData().getStatus() == -1) {
                    tv_pay.setVisibility(View.VISIBLE);
                } else {
                    tv_pay.setVisibility(View.GONE);
                }

                // A new layout manager and adapter are created on every response, so a reload
                // after cancelling replaces the list instead of adding to it.
                LinearLayoutManager layoutManager = new LinearLayoutManager(Zjdb_DetailActivity.this);
                recyclerView.setLayoutManager(layoutManager);
                JieGeMx_zjdbAdapter adapter = new JieGeMx_zjdbAdapter();
                recyclerView.setAdapter(adapter);
                // The total label joins item1 and item3 of the sum entry, while only item3 is kept
                // as the amount that the pay button sends.
                tv_heji.setText(data.getData().getAmountDetail().getSum().getItem1()
                        + data.getData().getAmountDetail().getSum().getItem3());
                sUmmoney = data.getData().getAmountDetail().getSum().getItem3();
                adapter.replaceData(data.getData().getAmountDetail().getAmountList());
            }
        });
    }

    /**
     * xUtils binds this one handler to both views through the annotation during injection in
     * setupView.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.bt_quer_cancle, R.id.tv_pay})
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.bt_quer_cancle:
                showexitDilog();
                break;
            case R.id.tv_pay:
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", "zjdb");
                intent.putExtra("isdetail", "yes");
                // Drops the first character of the stored amount, so a stored "$45" would be sent
                // as "45"; this needs the detail response to have already set sUmmoney.
                intent.putExtra("money", sUmmoney.substring(1, sUmmoney.length()));
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
        }
    }

    private void showexitDilog() {

        // Both dialog buttons share this listener, and only the positive button acts; the negative
        // one just closes the dialog.
        DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        start_ZjdbCancle();
                        break;
                    default:
                        break;
                }

            }
        };
        AlertDialog isExit = new AlertDialog.Builder(Zjdb_DetailActivity.this).create();
        // 设置对话框标题
        isExit.setTitle(" 提示 ");
        // 设置对话框消息
        isExit.setMessage("确定要取消订单吗");
        // 添加选择按钮并注册监听
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dialogOnclicListener);
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", dialogOnclicListener);
        // 显示对话框
        isExit.show();
    }

    private void start_ZjdbCancle() {

        Map<String, String> map = new HashMap<>();
        map.put("productId", getIntent().getStringExtra("productId"));
        map.put("orderId", getIntent().getStringExtra("orderId"));
        X3Tools.getInstance().post(Zjdb_DetailActivity.this, Request_http.getInstance().reQt_oder_cancle(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {

                try {

                    UiUtils.showToast("取消成功");
                    // Reloading the detail recomputes the button visibility from the new status,
                    // and the pay view is hidden at once so it cannot be tapped before that reload
                    // arrives.
                    http_detail();
                    tv_pay.setVisibility(View.GONE);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
