/*
 * Shows the details of one reservation order, loaded from the server using the productId and
 * orderId intent extras, and lets the user pay for it or cancel it. start_http fills the text
 * views and a cost breakdown list from the parsed response, then picks which of the cancel and pay
 * controls appear based on the order status. Cancelling goes through a confirmation dialog to
 * start_ZjdbCancle, which posts the cancel request and then calls start_http again so the screen
 * shows the new status. The activity registers with EventBus in setupView, unregisters in
 * onDestroy, and closes itself when an event of type 1194 arrives.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.YongcYuyMxAdapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.PuTongModel;
import com.tordaza.aitu_user.mvp.model.Yongc_yueyuDetailModel;
import com.tordaza.aitu_user.tools.Instance_Tools;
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

public class Yongc_yuy_DetailActivity extends BaseActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_isjinx)
    private TextView tv_isjinx;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_oderno)
    private TextView tv_oderno;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;
    @ViewInject(R.id.tv_yctype)
    private TextView tv_yctype;
    @ViewInject(R.id.tv_cfcc)
    private TextView tv_cfcc;
    @ViewInject(R.id.tv_rensu)
    private TextView tv_rensu;
    @ViewInject(R.id.tv_yctime)
    private TextView tv_yctime;
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;
    @ViewInject(R.id.tv_oderStruts)
    private TextView tv_oderStruts;
    @ViewInject(R.id.tv_addrs)
    private TextView tv_addrs;
    @ViewInject(R.id.tv_pay)
    private TextView tv_pay;
    @ViewInject(R.id.tv_cancle)
    private TextView tv_cancle;
    @ViewInject(R.id.bt_quer_cancle)
    private Button bt_quer_cancle;
    /**
     * Taken from the "id" intent extra in init and forwarded to PayActivity as "orderId"; the
     * detail and cancel requests read their ids straight from the intent instead.
     */
    private String orderId;
    /**
     * Total prefixed with "$", set on every detail response; the pay click strips that first
     * character before passing the amount on.
     */
    private String sUmmoney;

    public Yongc_yuy_DetailActivity() {
        super(R.layout.activity_yongc_yuy_detail);
    }

    @Override
    protected void setupView() {
        initTitleBar("订单详情", null, true);
        // Injection must run before init, because the detail callback writes into the injected
        // views and the click handler is bound through the @Event annotation.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        // Registered here and unregistered in onDestroy, so helloEventBus receives events only
        // while this activity exists.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        // Starts the detail request asynchronously; the views are filled later, inside the
        // callback in start_http.
        start_http();
        setOrderId(getIntent().getStringExtra("id"));
    }

    //接收事件方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        // ThreadMode.MAIN delivers this on the main thread, so finish can be called directly; any
        // other event type is ignored.
        if (message.getType() == 1194) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setupView; without it EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Event(value = {R.id.tv_pay, R.id.bt_quer_cancle,R.id.tv_cancle}, type = View.OnClickListener.class)
    private void onmyClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("orderId",orderId);
                intent.putExtra("type","yuyue");
                intent.putExtra("isdetail","yes");
                // Removes the leading "$" that start_http put on sUmmoney, so "$120" becomes
                // "120"; sUmmoney is set only once a detail response has arrived.
                intent.putExtra("money",sUmmoney.substring(1,sUmmoney.length()));
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            case R.id.bt_quer_cancle:
                // Cancelling the order asks for confirmation first; tv_cancle below does not
                // cancel anything and only fetches and shows a text.
                showexitDilog();
                break;
            case R.id.tv_cancle:
                start_Canclemx();
                break;
        }
    }

    private void showexitDilog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Only the positive button sends the cancel request; the negative one just
                    // lets the dialog close.
                    case DialogInterface.BUTTON_POSITIVE:
                        start_ZjdbCancle();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        AlertDialog isExit = new AlertDialog.Builder(this).create();
        // 设置对话框标题
        isExit.setTitle(" 提示 ");
        // 设置对话框消息
        isExit.setMessage("确定要取消订单吗");
        // 添加选择按钮并注册监听
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "确定", listener);
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", listener);
        // 显示对话框
        isExit.show();
    }

    private void start_Canclemx() {
        Map<String, String> map = new HashMap<>();
        // The id is fixed, so every tap requests the same record, whichever order is on screen.
        map.put("id","10001");
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_cany_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    PuTongModel datas_mc = gson.fromJson(result, PuTongModel.class);
                    // The record's depict text is shown through the shared dialog helper; a parse
                    // failure is caught below and only printed, so nothing is shown in that case.
                    Instance_Tools.getInstance().showZidialog1(Yongc_yuy_DetailActivity.this,datas_mc.getData().getDepict(),"false","true");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void start_ZjdbCancle() {
        Map<String, String> map = new HashMap<>();
        // Uses the same productId and orderId extras as start_http, so the cancel targets the
        // order this screen loaded.
        map.put("productId",getIntent().getStringExtra("productId"));
        map.put("orderId",getIntent().getStringExtra("orderId"));
        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_oder_cancle(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    // The response body is not parsed; any reply shows the toast and reloads the
                    // details so the status label and the buttons update.
                    UiUtils.showToast("取消成功");
                    start_http();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    private void start_http() {
        Map<String, String> map = new HashMap<>();
        map.put("productId",getIntent().getStringExtra("productId"));
        map.put("orderId",getIntent().getStringExtra("orderId"));
        // Each response builds a new layout manager and adapter, so a reload after cancelling
        // replaces the previous list instead of adding to it.
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_jpfindBOrderDetail(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                Log.i("aaa",result);
                Yongc_yueyuDetailModel datas = gson.fromJson(result, Yongc_yueyuDetailModel.class);
                tv_isjinx.setText(datas.getData().getStatusStr());
                tv_name.setText(datas.getData().getLink());
                tv_phone.setText(datas.getData().getLinkPhone());
                tv_oderno.setText(datas.getData().getOrderNo());
                tv_time.setText(datas.getData().getCreateDate());
                tv_beizhu.setText(datas.getData().getDepict());
                tv_yctype.setText(datas.getData().getOrderTypeStr());
                tv_cfcc.setText(datas.getData().getDepartureCityStr());
                tv_addrs.setText(datas.getData().getDepartureAddress());
                // Concatenating with an empty string turns the team total into text for setText.
                tv_rensu.setText(""+datas.getData().getTeamTotal());
                tv_yctime.setText(datas.getData().getDepartureDate());
                tv_oderStruts.setText(datas.getData().getStatusStr());
                // The total is used twice: as the displayed "合计: $" label here and as sUmmoney for
                // the pay button.
                tv_heji.setText("合计: $" + datas.getData().getSumAmount());
                sUmmoney = "$" + datas.getData().getSumAmount();
                LinearLayoutManager layoutManager = new LinearLayoutManager(Yongc_yuy_DetailActivity.this);
                recyclerView.setLayoutManager(layoutManager);
                YongcYuyMxAdapter adapter = new YongcYuyMxAdapter();
                recyclerView.setAdapter(adapter);
                adapter.replaceData(datas.getData().getAmountDetail().getAmountList());
                // Status 0 or -1 shows the cancel button; any other status makes it INVISIBLE,
                // which, unlike GONE, keeps its layout space.
                if (datas.getData().getStatus()==0|datas.getData().getStatus()==-1){
                    bt_quer_cancle.setVisibility(View.VISIBLE);
                }else{
                    bt_quer_cancle.setVisibility(View.INVISIBLE);
                }
                // Only status -1 shows the pay link, so status 0 shows cancel alone, -1 shows
                // both, and any other status shows neither.
                if (datas.getData().getStatus()==-1){
                    tv_pay.setVisibility(View.VISIBLE);

                }else {
                    tv_pay.setVisibility(View.GONE);
                }
            }
        });
    }
}
