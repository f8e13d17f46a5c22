/*
 * Shows an order summary built from the launching intent's values, fetches the fee breakdown for
 * it, and forwards the order to PayActivity on confirm. init copies the string extras into fields,
 * fills the labels, then requests the fee list. The fee response sets sumMony and fills the total
 * label and the list. startPay packs the same fields into a parameter map and passes it to
 * PayActivity with the amount and the save URL, so payment can start only after a fee response has
 * been parsed.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.JieGeMxAdapter;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.JiageMxModel;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 确认订单页
 */
public class Zjdb_ConfigActivity extends BaseActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_isfast)
    private TextView tv_isfast;
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.ll_bantype2)
    private LinearLayout ll_bantype2;
    @ViewInject(R.id.tv_sjdown_didian)
    private TextView tv_sjdown_didian;
    @ViewInject(R.id.tv_banztype)
    private TextView tv_banztype;
    @ViewInject(R.id.tv_guojia)
    private TextView tv_guojia;
    @ViewInject(R.id.tv_dzlx_type2)
    private TextView tv_dzlx_type2;
    @ViewInject(R.id.tv_zjdb_nu)
    private TextView tv_zjdb_nu;
    @ViewInject(R.id.tv_dzlx_type)
    private TextView tv_dzlx_type;
    @ViewInject(R.id.tv_zjdb_time)
    private TextView tv_zjdb_time;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;

    private ArrayAdapter<String> adapter;
    private ArrayAdapter<String> adapter2;
    /**
     * Order fields are read once in init from string extras and reused by both the fee request and
     * startPay; any absent extra stays null.
     */
    private String type, type2, typename, type2name;
    /**
     * Unlike the others, sumMony is not read from the intent and stays null until start_Fymxhttp
     * parses a response.
     */
    private String depcit, takeDocTime, takeDocAddress, linkPhone, link, countryCode, country, total, isfast, sumMony;

    public Zjdb_ConfigActivity() {
        super(R.layout.activity_zjdb_comfig);
    }

    @Override
    protected void setupView() {
        initTitleBar("确认订单", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        typename = intent.getStringExtra("typename");
        type2 = intent.getStringExtra("type2");
        type2name = intent.getStringExtra("type2name");
        isfast = intent.getStringExtra("isfast");
        // An empty or absent type2 hides the second type row; otherwise the row shows its display
        // name.
        if (TextUtils.isEmpty(type2)) {
            ll_bantype2.setVisibility(View.GONE);
        } else {
            ll_bantype2.setVisibility(View.VISIBLE);
            tv_dzlx_type2.setText(type2name);
        }
        depcit = intent.getStringExtra("depcit");
        takeDocTime = intent.getStringExtra("takeDocTime");
        takeDocAddress = intent.getStringExtra("takeDocAddress");
        linkPhone = intent.getStringExtra("linkPhone");
        link = intent.getStringExtra("link");
        countryCode = intent.getStringExtra("countryCode");
        country = intent.getStringExtra("country");
        total = intent.getStringExtra("total");
        tv_name.setText(link);
        tv_phone.setText(linkPhone);
        tv_dzlx_type.setText(typename);
        tv_guojia.setText(country);
        tv_zjdb_nu.setText(total);
        tv_zjdb_time.setText(takeDocTime);
        tv_sjdown_didian.setText(takeDocAddress);
        tv_beizhu.setText(depcit);
        // isfast must be present in the intent, since equals is called on it; a value other than
        // "0" or "1" leaves the label untouched.
        if (isfast.equals("0")) {
            tv_isfast.setText("否");
        } else if (isfast.equals("1")) {
            tv_isfast.setText("是");
        }
        // The fee request is sent last, after type2, isfast and total, the fields it uses, have
        // been set.
        start_Fymxhttp();
    }




    @Event(value = {R.id.bt_quer_commit}, type = View.OnClickListener.class)
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.bt_quer_commit:
                startPay();
                break;

        }

    }

    /**
     * 开始提交订单
     */
    private void startPay() {
        if (sumMony == null) return; // no fee answer yet: nothing to pay
        Map<String, String> map = new HashMap<>();
        // The customer id is read from preferences under "bid", with an empty string as the
        // default.
        map.put("customerId", mPref.getString("bid", ""));//用户的ID
        map.put("type", type);
        map.put("type2", type2);//商品id
        map.put("depict", depcit);//备注
        map.put("total", total);
        // Appends ":00" to the time string, so "14:30" becomes "14:30:00"; the label above shows
        // the value as received.
        map.put("takeDocTime", takeDocTime + ":00");
        map.put("takeDocAddress", takeDocAddress);
        map.put("linkPhone", linkPhone);//联系电话
        map.put("link", link);//联系人
        map.put("isfast", isfast);//是否为急单
        map.put("countryCode", countryCode);//国家代码
        Intent intent = new Intent(this, PayActivity.class);
        // HashMap is Serializable, so the whole parameter map travels as one extra. PayActivity
        // also gets the "zjdb" tag, the amount and the save URL to submit to.
        intent.putExtra("data", (Serializable) map);
        intent.putExtra("type", "zjdb");
        // sumMony is set only once the fee response is parsed; startPay waits for it.
        intent.putExtra("money", sumMony);
        intent.putExtra("url", Request_http.getInstance().reQt_save_zjdb());
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }

    /**
     * 加载费用列表
     */
    private void start_Fymxhttp() {
        Map<String, String> map = new HashMap<>();
        // The fee lookup is keyed by type2 (sent as skuId), isfast and total.
        map.put("skuId", type2);
        map.put("isfast", isfast);
        map.put("total", total);
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_getAmountItem(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    JiageMxModel datas = gson.fromJson(result, JiageMxModel.class);
                    // item4 of the sum becomes the amount passed to payment, while the label shows
                    // item1 and item3 joined by a full-width colon, so the shown text and the
                    // amount come from different fields.
                    sumMony = datas.getData().getSum().getItem4();
                    tv_heji.setText(datas.getData().getSum().getItem1() + "：" + datas.getData().getSum().getItem3());
                    // The layout manager and adapter are created inside the callback, so the list
                    // stays empty until a response parses.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(Zjdb_ConfigActivity.this);
                    recyclerView.setLayoutManager(layoutManager);
                    JieGeMxAdapter adapter = new JieGeMxAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.replaceData(datas.getData().getAmountList());
                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing fails before item4 is read, sumMony stays null and startPay keeps
                    // returning early.
                    UiUtils.showToast("数据解析错误");
                }
            }
        });
    }
}
