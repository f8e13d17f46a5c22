/*
 * Displays one ride order's details and lets the user pay, cancel, urge the order or view the
 * driver's location. Every screen update flows through http_gengg, which fetches the order by the
 * productId and orderId intent extras. It fills the views, toggles buttons by status, and records
 * the status, driver id and a pickup/drop-off OrderInfo in fields. The click handlers then read
 * those fields, so the driver-location action depends on at least one refresh having finished.
 * Cancelling refreshes the screen itself, and EventBus events of type 1001 or 1009 trigger the
 * same refresh while the activity is registered between init and onDestroy.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.CountDownTimerUtils;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.entity.OrderInfo;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.OrderDetailModel;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderDetail_yongcActivity extends BaseActivity {


    public OrderDetail_yongcActivity() {
        super(R.layout.activity_orderdetail);
    }


    @ViewInject(R.id.tv_down_didian)
    private TextView tv_down_didian;


    @ViewInject(R.id.tv_krstucr)
    private TextView tv_krstucr;
    @ViewInject(R.id.tv_jiaotime)
    private TextView tv_jiaotime;
    @ViewInject(R.id.tv_updidian)
    private TextView tv_updidian;
    @ViewInject(R.id.tv_cuidan)
    private TextView tv_cuidan;
    @ViewInject(R.id.tv_orderno)
    private TextView tv_orderno;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    @ViewInject(R.id.tv_pepol)
    private TextView tv_pepol;
    @ViewInject(R.id.tv_isjinx)
    private TextView tv_isjinx;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;
    @ViewInject(R.id.tv_pay)
    private TextView tv_pay;

    @ViewInject(R.id.tv_dwon_time)
    private TextView tv_dwon_time;  //停止时间
    @ViewInject(R.id.tv_uptime)
    private TextView tv_uptime;  //出发时间
    @ViewInject(R.id.tv_sjup_didian)
    private TextView tv_sjup_didian;
    @ViewInject(R.id.tv_sjdown_didian)
    private TextView tv_sjdown_didian;
    /**
     * Last order status recorded by http_gengg. It is 0 by default, so before the first response
     * arrives the location action reports the order as not accepted.
     */
    private int status;
    @ViewInject(R.id.tv_oderStruts)
    private TextView tv_oderStruts;
    /**
     * Driver id as text, set only when a refresh sees status 1 and forwarded to the location
     * screen.
     */
    private String driverId;

    /**
     * Countdown bound to the urge view, created in init and started only after an urge response
     * parses.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @ViewInject(R.id.bt_quer_cancle)
    private Button bt_quer_cancle;
    /**
     * Pickup and drop-off locations for the location screen. They are built once, on the first
     * status-1 refresh, and later refreshes do not rebuild them.
     */
    private OrderInfo info;
    /**
     * Filled from the "id" extra and only passed to the pay screen; the network requests read the
     * "orderId" extra directly instead.
     */
    private String orderId;

    @Override
    protected void setupView() {
        initTitleBar("订单详情", null, true);
        // Injection must run before init, because init binds the countdown to tv_cuidan and the
        // refresh callback writes to the injected views.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();

    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Single xUtils click dispatcher for the four annotated views. Cancel and urge go through a
     * confirmation dialog instead of calling the server directly.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.tv_pay,R.id.bt_quer_cancle,R.id.tv_cuidan,R.id.tv_sijilocation})
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay: //支付
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("orderId", getOrderId());
                intent.putExtra("type", "yongche");
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

                break;

            case R.id.bt_quer_cancle: //取消订单
                showexitDilog("是否要取消订单？");

                break;
            case R.id.tv_cuidan: //催单
                showexitDilog("是否要催单？");

                break;
            case R.id.tv_sijilocation: //司机位置
                start_WiZHI();
                break;


            default:
                break;
        }
    }


    /**
     * The message text doubles as the action key. The positive button compares msg against the
     * exact prompt strings, so changing a prompt at a call site without changing it here makes
     * confirmation do nothing.
     */
    private void showexitDilog(final String msg) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE: //确定
                        if (msg.equals("是否要取消订单？")) {
                            http_cancle();
                        } else if (msg.equals("是否要催单？")) {
                            http_cuidan();
                        }

                        break;
                    // The negative button shares this listener and lands here, so it only closes
                    // the dialog.
                    default:

                        break;
                }
            }
        };

        AlertDialog isExit = new AlertDialog.Builder(this).create();
        isExit.setTitle(" 提示 ");
        isExit.setMessage(msg);
        isExit.setButton(AlertDialog.BUTTON_POSITIVE, "确定", listener);
        isExit.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", listener);
        isExit.show();

    }


    /**
     * Decides from the status saved by the last refresh. Status -1 matches no branch, so tapping
     * the location view on an unpaid order does nothing.
     */
    private void start_WiZHI() {
        if (getStatus() == 0) {
            UiUtils.showToast("未接单，无法查看");

        } else if (getStatus() == 1) {
            Intent intent_wz = new Intent(this, Siji_weizhiActivity.class);
            intent_wz.putExtra("orderinfo", info);
            intent_wz.putExtra("driverId", getDriverId());
            startActivity(intent_wz);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

        } else if (getStatus() == 2) {
            UiUtils.showToast("订单已完成，无法查看");

        } else if (getStatus() == 3) {
            UiUtils.showToast("订单已取消，无法查看");
        }


    }


    //催单
    public void http_cuidan() {
        Map<String, String> map = new HashMap<String, String>();
        // The order is sent under the key "id" here, while cancel and refresh send "orderId" plus
        // "productId".
        map.put("id", getIntent().getStringExtra("orderId"));
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_CuiDan(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    // Shows the server's "data" string. If the response is not JSON or lacks
                    // "data", the exception skips mCountDownTimerUtils.start(), so no countdown
                    // begins.
                    JSONObject jsonObject = new JSONObject(result);
                    UiUtils.showToast(jsonObject.getString("data"));
                    mCountDownTimerUtils.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //取消订单
    private void http_cancle() {

        // Sends productId and orderId from the launching intent, the same pair http_gengg uses.
        Map<String, String> map = new HashMap<String, String>();

        map.put("productId",getIntent().getStringExtra("productId"));
        map.put("orderId",getIntent().getStringExtra("orderId"));

        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_oder_cancle(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    // The result is not parsed: any response reaching this callback shows the
                    // success toast and then re-fetches the order, so the status and buttons
                    // update.
                    UiUtils.showToast("取消成功");
                    http_gengg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Delivered on the main thread. Types 1001 and 1009 both just re-fetch the order, and other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        if (message.getType() == 1001) {
            http_gengg();
        } else if (message.getType() == 1009) {
            http_gengg();
        }


    }


    private void init() {
        // Paired with the unregister in onDestroy; without this registration helloEventBus never
        // receives events.
        EventBus.getDefault().register(this);
        setOrderId(getIntent().getStringExtra("id"));
        http_gengg();
        // 120000 ms total with 1000 ms ticks, so the urge view counts down 120 one-second steps
        // after each urge whose response parses.
        mCountDownTimerUtils = new CountDownTimerUtils(tv_cuidan, 120000, 1000);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    //更新接口信息
    private void http_gengg() {
        // Fetches the current order and is the only place that updates status, driverId and info,
        // which is why cancel and the EventBus handler call it to redraw.
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", getIntent().getStringExtra("productId"));
        map.put("orderId", getIntent().getStringExtra("orderId"));

        X3Tools.getInstance().get(_context, Request_http.getInstance().reQt_jpfindBOrderDetail(), map, new X3Tools.XDownLoadCallBack() {

            @Override
            public void onFinished() {
            }

            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                OrderDetailModel datas = gson.fromJson(result, OrderDetailModel.class);

                // If data is null the whole response is ignored and the screen keeps its previous
                // content.
                if (datas.getData() != null) {
                    tv_oderStruts.setText(datas.getData().getStatusStr());
                    //状态  -1 未支付 0:待接单 1：已接单 2：已完成 3：已取消
                    if (datas.getData().getStatus() == 0 | datas.getData().getStatus() == -1) {
                        tv_isjinx.setText(datas.getData().getStatusStr());
                        bt_quer_cancle.setVisibility(View.VISIBLE);
                        if (datas.getData().getStatus() == 0) {
                            tv_cuidan.setVisibility(View.VISIBLE);
                        }
                    } else if (datas.getData().getStatus() == 1) {
                        tv_isjinx.setText("已接单");
                        tv_cuidan.setVisibility(View.GONE);
                        setDriverId(datas.getData().getDriverId() + "");

                        // The null check means loc1 and loc2 are copied only once, with lat and
                        // lon turned into strings for OrderInfo.
                        if (info == null) {
                            info = new OrderInfo();
                            OrderInfo.Loc1Bean loc1Bean = new OrderInfo.Loc1Bean();
                            loc1Bean.setAddress(datas.getData().getLoc1().getAddress());
                            loc1Bean.setLat(datas.getData().getLoc1().getLat() + "");
                            loc1Bean.setLon(datas.getData().getLoc1().getLon() + "");

                            OrderInfo.Loc2Bean loc2Bean = new OrderInfo.Loc2Bean();
                            loc2Bean.setAddress(datas.getData().getLoc2().getAddress());
                            loc2Bean.setLat(datas.getData().getLoc2().getLat() + "");
                            loc2Bean.setLon(datas.getData().getLoc2().getLon() + "");

                            info.setLoc1(loc1Bean);
                            info.setLoc2(loc2Bean);
                        }


                        bt_quer_cancle.setVisibility(View.GONE);
                    } else if (datas.getData().getStatus() == 2) {
                        tv_isjinx.setText("已完成");
                        tv_cuidan.setVisibility(View.GONE);
                        bt_quer_cancle.setVisibility(View.GONE);
                        tv_isjinx.setTextColor(Color.BLACK);
                    } else if (datas.getData().getStatus() == 3) {
                        tv_cuidan.setVisibility(View.GONE);
                        bt_quer_cancle.setVisibility(View.GONE);
                        tv_isjinx.setText("已取消");
                        tv_isjinx.setTextColor(Color.parseColor("#979797"));

                    }
                    // Saved after the views change, so start_WiZHI always sees the status of the
                    // latest refresh that returned data.
                    setStatus(datas.getData().getStatus());


                    tv_krstucr.setText(datas.getData().getStatusStr());
                    tv_name.setText(datas.getData().getCustomerName());
                    tv_phone.setText(datas.getData().getLinkPhone());
                    tv_pepol.setText(datas.getData().getPeople() + "人");
                    tv_orderno.setText(datas.getData().getOrderNo() + "");

                    // Each location block is optional: loc1 fills tv_jiaotime and tv_updidian,
                    // loc2 fills tv_down_didian, and loc3 and loc4 fill the time and address views
                    // marked as start and stop time. A missing block leaves its views unchanged.
                    if (datas.getData().getLoc1() != null) {
                        tv_jiaotime.setText(datas.getData().getLoc1().getCreateDate());
                        tv_updidian.setText(datas.getData().getLoc1().getAddress());
                    }

                    if (datas.getData().getLoc2() != null) {

                        tv_down_didian.setText(datas.getData().getLoc2().getAddress());
                    }


                    if (datas.getData().getLoc3() != null) {
                        tv_uptime.setText(datas.getData().getLoc3().getCreateDate());
                        tv_sjup_didian.setText(datas.getData().getLoc3().getAddress());
                    }

                    if (datas.getData().getLoc4() != null) {
                        tv_dwon_time.setText(datas.getData().getLoc4().getCreateDate());
                        tv_sjdown_didian.setText(datas.getData().getLoc4().getAddress());
                    }

                    tv_beizhu.setText(datas.getData().getDepict());

                    //判断是显示 立即支付
                    if (datas.getData().getStatus() == -1 ) {
                        tv_pay.setVisibility(View.VISIBLE);
                    } else {
                        tv_pay.setVisibility(View.GONE);
                    }


                }
            }
        });


    }


    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
