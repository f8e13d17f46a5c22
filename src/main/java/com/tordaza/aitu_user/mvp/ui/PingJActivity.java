/*
 * Lets the user rate the driver of one order on eight scales and submit the rating. On start it
 * fetches the driver's name and car for the "orderId" extra and fills the header. The order time
 * and number are taken from the intent. Pressing confirm opens a dialog, and only "确定" sends the
 * ratings. When the save response is parsed, the screen shows the returned text, closes, and posts
 * EventMsg type 1003 so that a listening list can refresh.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.PingjModel;
import com.tordaza.aitu_user.mvp.model.StringModel;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PingJActivity extends BaseActivity {

    @ViewInject(R.id.ratingBar)
    private RatingBar ratingBar;
    @ViewInject(R.id.ratingBar2)
    private RatingBar ratingBar2;
    @ViewInject(R.id.ratingBar3)
    private RatingBar ratingBar3;
    @ViewInject(R.id.ratingBar4)
    private RatingBar ratingBar4;
    @ViewInject(R.id.ratingBar5)
    private RatingBar ratingBar5;
    @ViewInject(R.id.ratingBar6)
    private RatingBar ratingBar6;
    @ViewInject(R.id.ratingBar7)
    private RatingBar ratingBar7;
    @ViewInject(R.id.ratingBar8)
    private RatingBar ratingBar8;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_carno)
    private TextView tv_carno;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_oderno)
    private TextView tv_oderno;

    public PingJActivity() {
        super(R.layout.activity_pingjia);
    }

    @Override
    protected void setupView() {
        initTitleBar("用车评价", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        // The only start-up step is loading the driver header; the rating bars keep their layout
        // defaults until the user changes them.
        http();

    }

    @Event(R.id.bt_quer)
    private void oNclick(View view) {
        switch (view.getId()) {
            case R.id.bt_quer:
                showexitDilog();
                break;
            default:
                break;
        }
    }

    public void http() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", getIntent().getStringExtra("orderId"));
        // The callback runs on the X3Tools response, and all view updates happen inside it, so
        // nothing in the header is filled until a reply is parsed.
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_findDriverInfoByOrderId(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    PingjModel datas = gson.fromJson(result, PingjModel.class);
                    // A null data object makes this line throw. The catch below then swallows it,
                    // and the time and order-number labels after it stay unset too.
                    tv_name.setText(datas.getData().getDriverName());
                    tv_carno.setText("车辆：" + datas.getData().getCarName() + " " + datas.getData().getCarId());

                    tv_time.setText(getIntent().getStringExtra("time"));
                    // The intent key is spelled "oderno" and must match whatever the caller put.
                    tv_oderno.setText("订单号：" + getIntent().getStringExtra("oderno"));


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showexitDilog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE:// "是"
                        // Only the positive button submits; the negative and default branches just
                        // let the dialog close.
                        http_commit();
                        break;
                    case AlertDialog.BUTTON_NEGATIVE:// "否"

                        break;

                    default:
                        break;
                }
            }
        };
        AlertDialog isExit = new AlertDialog.Builder(this).create();
        // 对话框标题
        isExit.setTitle(" 提示 ");
        // 对话框消息
        isExit.setMessage("确定要这样提交吗");
        // 按下"是"按钮响应函数
        isExit.setButton(AlertDialog.BUTTON_POSITIVE, "确定", listener);
        // 按下"否"按钮响应函数
        isExit.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", listener);
        // 显示对话框
        isExit.show();
    }

    public void http_commit() {
        Map<String, String> map = new HashMap<>();
        // The content field is always sent empty and productId is always "1"; the customer id
        // comes from the "bid" preference, or "" if it was never stored.
        map.put("content", "");
        map.put("orderId", getIntent().getStringExtra("orderId"));
        map.put("customerId", mPref.getString("bid", ""));
        map.put("productId", "1");
        // Each rating is truncated to an int before it is sent, so a half-star bar at 3.5 is sent
        // as "3".
        map.put("bearing", (int) ratingBar.getRating() + "");
        map.put("polite", (int) ratingBar2.getRating() + "");
        map.put("driving", (int) ratingBar3.getRating() + "");
        map.put("tidy", (int) ratingBar4.getRating() + "");
        map.put("hygiene", (int) ratingBar5.getRating() + "");
        map.put("punctual", (int) ratingBar6.getRating() + "");
        map.put("activeService", (int) ratingBar7.getRating() + "");
        map.put("attitude", (int) ratingBar8.getRating() + "");
        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_evasave(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    StringModel datas = gson.fromJson(result, StringModel.class);
                    // The server's data text is shown as-is, whatever it says; any response Gson
                    // can parse leads to finish() and the refresh message.
                    UiUtils.showToast(datas.data);
                    finish();
                    EventBus.getDefault().post(new EventMsg("刷新", 1003));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
