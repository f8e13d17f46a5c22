/*
 * Shows one booked flight order and lets the user pay for it or cancel it. On open it fetches the
 * order detail using the productId and orderId intent extras. It fills the contact and order
 * fields, then builds a single RecyclerView: a passenger list as header, the price rows in the
 * middle, and one header-plus-detail block per flight segment as footers. Pay hands the order to
 * PayActivity with the total kept in money. Cancel asks first, posts the cancel request and then
 * re-fetches the detail so the screen reflects the new status. While alive the activity listens on
 * EventBus and closes itself when an event of type 1194 arrives.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.JieGeMx_Jip_detailAdapter;
import com.tordaza.aitu_user.adapter.Jip_liu_detaicAdapter;
import com.tordaza.aitu_user.adapter.Jip_rmxAdapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Jip_ysDetailModel;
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

public class Jip_ydDetailActivity extends BaseActivity {


    @ViewInject(R.id.tv_isjinx)
    private TextView tv_isjinx;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_oderno)
    private TextView tv_oderno;
    @ViewInject(R.id.tv_odertime)
    private TextView tv_odertime;
    @ViewInject(R.id.tv_cjinub)
    private TextView tv_cjinub;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.bt_quer_cancle)
    private Button bt_quer_cancle;
    @ViewInject(R.id.tv_pay)
    private TextView tv_pay;
    @ViewInject(R.id.tv_oderStruts)
    private TextView tv_oderStruts;

    /**
     * Read from the "id" extra and sent on to PayActivity, while the detail and cancel requests
     * read the "orderId" extra straight from the intent.
     */
    private String orderId;
    // The order's total (price row 0), handed on to PayActivity.
    private String money;

    public Jip_ydDetailActivity() {
        super(R.layout.activity_jip_yd_detail);
    }

    @Override
    protected void setupView() {
        initTitleBar("订单详情", null, true);
        // Injection must run before init(), because init touches recyclerView and the response
        // handler fills the other injected views; it also binds the @Event click handler.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        // Paired with the unregister in onDestroy, because the bus keeps a reference to each
        // registered subscriber until it is removed.
        EventBus.getDefault().register(this);
        init();
    }


    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The layout manager is set only once, here; each detail response swaps in a new adapter.
        recyclerView.setLayoutManager(layoutManager);
        orderId = getIntent().getStringExtra("id");
        start_http();
    }


    /**
     * Runs on the main thread so that finish() is called there, and every event type other than
     * 1194 is ignored.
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


    /**
     * Pay opens PayActivity with this order's id, type "jip_yd" and its total. Cancel first asks
     * for confirmation.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.tv_pay, R.id.bt_quer_cancle})

    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", "jip_yd");
                intent.putExtra("isdetail", "yes");
                intent.putExtra("money", money);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

                break;
            case R.id.bt_quer_cancle:

                showexitDilog();

                break;
            default:
                break;
        }
    }


    /**
     * Both buttons share one listener, but only the positive button reaches the cancel request;
     * the negative one falls into default, and the dialog simply dismisses.
     */
    private void showexitDilog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE:
                        start_ZjdbCancle();
                        break;
                    default:
                        break;
                }
            }
        };

        AlertDialog isExit = new AlertDialog.Builder(this).create();

        isExit.setTitle(" 提示 ");
        isExit.setMessage("确定要取消订单吗");
        isExit.setButton(AlertDialog.BUTTON_POSITIVE, "确定", listener);
        isExit.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", listener);

        isExit.show();

    }


    /**
     * Posts productId and orderId to the cancel endpoint without inspecting the response body.
     * Whenever onResponse runs, it shows the success toast and calls start_http, which reloads the
     * status and the button visibility.
     */
    private void start_ZjdbCancle() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", getIntent().getStringExtra("productId"));
        map.put("orderId", getIntent().getStringExtra("orderId"));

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


    /**
     * Each call creates a new adapter with freshly inflated header and footer views, so reloading
     * after a cancel replaces the passenger and segment blocks instead of stacking duplicates.
     */
    private void start_http() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", getIntent().getStringExtra("productId"));
        map.put("orderId", getIntent().getStringExtra("orderId"));
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_jpfindBOrderDetail(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {

                Gson gson = new Gson();
                // Parsed with no try/catch around it. The data node, at least one price item and
                // at least one flight segment must be present, or the callback throws.
                final Jip_ysDetailModel datas = gson.fromJson(result, Jip_ysDetailModel.class);
                tv_isjinx.setText(datas.getData().getFOrder().getStatusStr());
                // The same status text is written to both status views.
                tv_oderStruts.setText(datas.getData().getFOrder().getStatusStr());
                tv_name.setText(datas.getData().getFOrder().getLink());
                tv_phone.setText(datas.getData().getFOrder().getLinkPhone());
                tv_oderno.setText(datas.getData().getFOrder().getOrderNo());
                tv_odertime.setText(datas.getData().getFOrder().getCreateDate());
                // Concatenating with "" makes the argument a String, so setText shows it as text
                // rather than picking an overload such as setText(int), which reads a string
                // resource id.
                tv_cjinub.setText(datas.getData().getFOrder().getTeamTotal() + "");
                tv_beizhu.setText(datas.getData().getFOrder().getDepict());
//                价格明细列表
                JieGeMx_Jip_detailAdapter adapter = new JieGeMx_Jip_detailAdapter();
                recyclerView.setAdapter(adapter);
                adapter.replaceData(datas.getData().getPriceItems());
                // Stays null until the first detail response arrives; after a reload it holds the
                // newest row 0 value.
                money = datas.getData().getPriceItems().get(0).getItem4();

//                乘机人
                View mlist_main_bot = LayoutInflater.from(Jip_ydDetailActivity.this).inflate(R.layout.item_recyclerview, recyclerView, false);
                RecyclerView recyclerView2 = mlist_main_bot.findViewById(R.id.bot_recyclerView);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(Jip_ydDetailActivity.this);
                recyclerView2.setLayoutManager(layoutManager2);
                Jip_rmxAdapter jip_rmxAdapter = new Jip_rmxAdapter();
                recyclerView2.setAdapter(jip_rmxAdapter);
                jip_rmxAdapter.replaceData(datas.getData().getFPassengers());

//                去程
                View view_header = LayoutInflater.from(Jip_ydDetailActivity.this).inflate(R.layout.item_jip_head, recyclerView, false);
                ImageView iv_qifan = view_header.findViewById(R.id.iv_qifan);
                iv_qifan.setImageResource(R.drawable.icon_qic);
                TextView tv_time = view_header.findViewById(R.id.tv_time);
                // Segment 0 is the outbound leg, shown as its date, a space and its weekday.
                tv_time.setText(datas.getData().getFlightInfo().getSegments().get(0).getDate() + " " + datas.getData().getFlightInfo().getSegments().get(0).getWeek());
                TextView tv_addrs = view_header.findViewById(R.id.tv_addrs);
                tv_addrs.setText(datas.getData().getFlightInfo().getSegments().get(0).getCity());
                TextView tv_fxtime = view_header.findViewById(R.id.tv_fxtime);
                tv_fxtime.setText(datas.getData().getFlightInfo().getSegments().get(0).getTotalTimeStr());
                View mlist_liuc = LayoutInflater.from(Jip_ydDetailActivity.this).inflate(R.layout.item_recyclerview, recyclerView, false);
                RecyclerView recyclerView_liuc = mlist_liuc.findViewById(R.id.bot_recyclerView);
                LinearLayoutManager layoutManager_liuc1 = new LinearLayoutManager(Jip_ydDetailActivity.this);
                recyclerView_liuc.setLayoutManager(layoutManager_liuc1);
                Jip_liu_detaicAdapter jip_liucAdapter = new Jip_liu_detaicAdapter();
                recyclerView_liuc.setAdapter(jip_liucAdapter);
                // Each segment's flight details get their own nested RecyclerView with its own
                // LinearLayoutManager, inflated from the shared item_recyclerview layout.
                jip_liucAdapter.replaceData(datas.getData().getFlightInfo().getSegments().get(0).getFlightDetais());

                // The order of these calls fixes the screen order: passengers above the price
                // rows, then the outbound header and its detail list as the first two footers.
                adapter.addHeaderView(mlist_main_bot);
                adapter.addFooterView(view_header);
                adapter.addFooterView(mlist_liuc);

                // The return leg is drawn only when there are two or more segments. Only indexes 0
                // and 1 are ever read, so a third segment is never shown.
                if (datas.getData().getFlightInfo().getSegments().size() > 1) {


//                    返程
                    View view_header2 = LayoutInflater.from(Jip_ydDetailActivity.this).inflate(R.layout.item_jip_head, recyclerView, false);
                    ImageView iv_qifan2 = view_header2.findViewById(R.id.iv_qifan);
                    // The same head layout as the outbound leg, told apart only by the icon.
                    iv_qifan2.setImageResource(R.drawable.icon_fanc);
                    TextView tv_time2 = view_header2.findViewById(R.id.tv_time);
                    tv_time2.setText(datas.getData().getFlightInfo().getSegments().get(1).getDate() + " " + datas.getData().getFlightInfo().getSegments().get(1).getWeek());
                    TextView tv_addrs2 = view_header2.findViewById(R.id.tv_addrs);
                    tv_addrs2.setText(datas.getData().getFlightInfo().getSegments().get(1).getCity());
                    TextView tv_fxtime2 = view_header2.findViewById(R.id.tv_fxtime);
                    tv_fxtime2.setText(datas.getData().getFlightInfo().getSegments().get(1).getTotalTimeStr());
                    View mlist_liuc2 = LayoutInflater.from(Jip_ydDetailActivity.this).inflate(R.layout.item_recyclerview, recyclerView, false);
                    RecyclerView recyclerView_liuc2 = mlist_liuc2.findViewById(R.id.bot_recyclerView);
                    LinearLayoutManager layoutManager_liuc2 = new LinearLayoutManager(Jip_ydDetailActivity.this);
                    recyclerView_liuc2.setLayoutManager(layoutManager_liuc2);
                    Jip_liu_detaicAdapter jip_liucAdapter2 = new Jip_liu_detaicAdapter();
                    recyclerView_liuc2.setAdapter(jip_liucAdapter2);
                    jip_liucAdapter2.replaceData(datas.getData().getFlightInfo().getSegments().get(1).getFlightDetais());

                    // Appended after the outbound footers, so the return block always sits last.
                    adapter.addFooterView(view_header2);
                    adapter.addFooterView(mlist_liuc2);

                }

                // Status 0 shows only cancel, status -1 shows both cancel and pay, and status 1
                // shows neither. The single | evaluates both comparisons and gives the same result
                // as || here. INVISIBLE keeps the cancel button's space in the layout.
                if (datas.getData().getFOrder().getStatus() == 0 | datas.getData().getFOrder().getStatus() == -1) {

                    bt_quer_cancle.setVisibility(View.VISIBLE);

                } else {

                    bt_quer_cancle.setVisibility(View.INVISIBLE);
                }
                if (datas.getData().getFOrder().getStatus() == -1) {
                    tv_pay.setVisibility(View.VISIBLE);
                } else {
                    tv_pay.setVisibility(View.GONE);
                }
            }

        });


    }
}
