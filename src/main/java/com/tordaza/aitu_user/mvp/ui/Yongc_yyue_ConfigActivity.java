/*
 * Shows an order summary built from intent extras before a reservation is placed, fetches the fee
 * breakdown for the chosen line, and on confirm hands the order parameters to PayActivity. init
 * copies each extra into a field, fills the views, then calls start_Fymxhttp, whose response
 * supplies the price list, the displayed total and sumMony. startPay reads the same fields plus
 * the stored customer id, so the values shown and the values sent come from one place, except for
 * the departure city.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.JieGeMxAdapter;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.JiageMxModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Yongc_yyue_ConfigActivity extends BaseActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;
    @ViewInject(R.id.tv_cfcc)
    private TextView tv_cfcc;
    @ViewInject(R.id.tv_rensu)
    private TextView tv_rensu;
    @ViewInject(R.id.tv_tingl)
    private TextView tv_tingl;
    @ViewInject(R.id.tv_yctime)
    private TextView tv_yctime;
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;
    @ViewInject(R.id.tv_addrs)
    private TextView tv_addrs;
    @ViewInject(R.id.ll_tingl)
    private LinearLayout ll_tingl;
    /**
     * Each of these holds an intent extra copied once in init; the fields are reused for both the
     * price request and the order map.
     */
    private String depcit;
    private String link;
    private String linkPhone;
    private String total;
    private String useCarLineId;
    private String way;
    private String stayDay;
    private String departureDate;
    private String departureAddress;
    private String departureCity;
    private String orderType;
    private String city;
    /**
     * Amount passed to PayActivity as "money"; it is set only by the fee response, from item4 of
     * its sum.
     */
    private String sumMony;

    public Yongc_yyue_ConfigActivity() {
        super(R.layout.activity_yongc_comfig);
    }

    @Override
    protected void setupView() {
        initTitleBar("确认订单", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        Intent intent= getIntent();
        depcit = intent.getStringExtra("depcit");
        linkPhone = intent.getStringExtra("linkPhone");
        link = intent.getStringExtra("link");
        total = intent.getStringExtra("total");
        useCarLineId = intent.getStringExtra("useCarLineId");
        way = intent.getStringExtra("way");
        stayDay = intent.getStringExtra("stayDay");
        departureDate = intent.getStringExtra("departureDate");
        departureAddress = intent.getStringExtra("departureAddress");
        departureCity = intent.getStringExtra("departureCity");
        orderType = intent.getStringExtra("orderType");
        city = intent.getStringExtra("city");
        // TextUtils.isEmpty is true for both a missing extra and an empty string, so the stay-days
        // row is hidden in either case.
        if (TextUtils.isEmpty(stayDay)){
            ll_tingl.setVisibility(View.GONE);
        }
        tv_name.setText(link);
        tv_phone.setText(linkPhone);
        tv_beizhu.setText(depcit);
        tv_rensu.setText(total);
        tv_tingl.setText(stayDay);
        tv_yctime.setText(departureDate);
        tv_addrs.setText(departureAddress);
        tv_cfcc.setText(departureCity);
        start_Fymxhttp();
    }

    @Event(value = {R.id.bt_quer_commit}, type = View.OnClickListener.class)
    private void onmyClick(View v) {
        switch (v.getId()) {
            case R.id.bt_quer_commit:
                startPay();
                break;
        }
    }

    private void startPay() {
        Map<String, String> map = new HashMap<>();
        // The customer id comes from shared preferences under "bid" and defaults to an empty
        // string when nothing is stored.
        map.put("customerId",mPref.getString("bid",""));
        map.put("linkPhone",linkPhone);
        map.put("link",link);
        map.put("depict",depcit);
        map.put("teamTotal",total);
        map.put("useCarLineId",useCarLineId);
        map.put("way",way);
        map.put("stayDay",stayDay);
        // Appends ":00" to the date text it was given, so a value ending in "09:30" is sent ending
        // in "09:30:00".
        map.put("departureDate",departureDate+":00");
        map.put("departureAddress",departureAddress);
        // The sent city comes from the "city" extra, while the view in init shows the
        // "departureCity" extra.
        map.put("departureCity",city);
        map.put("orderType",orderType);

        Intent intent = new Intent(this, PayActivity.class);
        // HashMap implements Serializable, which makes this cast valid; the map is not posted here
        // but travels to PayActivity along with the reserveOrder_save URL and the amount.
        intent.putExtra("data", (Serializable) map);
        intent.putExtra("type","yuyue");
        intent.putExtra("money",sumMony);
        intent.putExtra("url", Request_http.getInstance().reserveOrder_save());
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }

    private void start_Fymxhttp() {
        Map<String, String> map = new HashMap<>();
        // Only line, way, stay days and order type go into the price request; the contact and date
        // fields do not affect it.
        map.put("useCarLineId",useCarLineId);
        map.put("way",way);
        map.put("stayDay",stayDay);
        map.put("orderType",orderType);
        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_reserveOrdergetAmountItem(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    JiageMxModel datas = gson.fromJson(result, JiageMxModel.class);
                    // The label is item1 followed directly by item3 of the sum; item4 is kept
                    // separately as the amount to pay.
                    tv_heji.setText(datas.getData().getSum().getItem1() + datas.getData().getSum().getItem3());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(Yongc_yyue_ConfigActivity.this);
                    sumMony = datas.getData().getSum().getItem4();
                    recyclerView.setLayoutManager(layoutManager);
                    JieGeMxAdapter adapter = new JieGeMxAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.replaceData(datas.getData().getAmountList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
