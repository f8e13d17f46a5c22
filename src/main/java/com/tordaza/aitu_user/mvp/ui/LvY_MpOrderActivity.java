/*
 * Collects a ticket booking. It loads the price options for the skuid extra into a spinner, lets
 * the user pick a date and a count, and keeps a running total. On submit it hands a request map,
 * the total and a target URL to PayActivity instead of posting itself. State is shared through
 * fields: dataBean is set only by the spinner listener once options have loaded, sumMony only by
 * the count watcher, and mtime only by the date picker callback. Submission checks the fields
 * first.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.CustomDatePicker;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.LvY_JgModel;
import com.tordaza.aitu_user.mvp.uitools.AndroidBug5497Workaround;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LvY_MpOrderActivity extends BaseActivity {
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phonnub)
    private EditText et_phonnub;
    @ViewInject(R.id.et_nub)
    private EditText et_nub;
    @ViewInject(R.id.sp_pj)
    private Spinner sp_pj;
    /**
     * Starts empty and is filled only by the ticket-options response, in list order.
     */
    private ArrayAdapter<String> adapter = null;

    @ViewInject(R.id.tv_uptime)
    private TextView tv_uptime;
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;

    private String skuid;
    private CustomDatePicker customDatePicker;
    /**
     * The current time, formatted once in init. The date-picker button reopens the picker at this
     * value.
     */
    private String now;
    /**
     * The full string returned by the picker; the date label shows only part of it.
     */
    private String mtime;

    public LvY_MpOrderActivity() {
        super(R.layout.activity_order_bj);
    }

    @Override
    protected void setupView() {
        initTitleBar(getIntent().getStringExtra("name"), null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        AndroidBug5497Workaround.assistActivity(this);
        init();
    }

    private void init() {
        skuid = getIntent().getStringExtra("skuid");
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        // Dropdown rows use a single-choice layout, so the open list marks the current option.
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        sp_pj.setAdapter(adapter);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                mtime = time;
                // Keeps the first ten characters, the yyyy-MM-dd part, because the picker is set
                // to hide hours and minutes.
                tv_uptime.setText(time.substring(0, 10));
            }
        }, now, "2022-01-01 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        start_http(skuid);
        // Recomputes the total on each change of the count. Nothing happens until an option is
        // selected. Empty text shows the label without an amount; otherwise the price is
        // multiplied by the count with BigDecimal, so a price of 12.50 and a count of 3 give 37.50
        // with no rounding drift.
        et_nub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getDataBean() != null) {
                    if (TextUtils.isEmpty(et_nub.getText().toString())) {
                        tv_heji.setText("合计：");
                    } else {
                        BigDecimal nub = new BigDecimal(et_nub.getText().toString());
                        sumMony = getDataBean().getPrice().multiply(nub) + "";
                        tv_heji.setText("合计：$" + sumMony);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Rejects a count of exactly "0" by clearing the field. The first watcher, registered
        // earlier, has already computed a 0 total. The clear then fires both watchers again with
        // empty text, so the label resets to show no amount.
        et_nub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_nub.getText().toString().equals("0")) {
                    UiUtils.showToast("入住天数必须>0天");
                    et_nub.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.bt_quer_yc, R.id.fl_time})
    private void onmyClick(View view) {
        switch (view.getId()) {
            // Opens the picker positioned at the time captured in init.
            case R.id.fl_time:
                customDatePicker.show(now);
                break;
            case R.id.bt_quer_yc:
                // Any empty field, or no price option yet, blocks submission. An empty date label
                // also means mtime was never set.
                if (TextUtils.isEmpty(et_name.getText().toString()) | TextUtils.isEmpty(et_phonnub.getText().toString())
                        | TextUtils.isEmpty(tv_uptime.getText().toString()) | TextUtils.isEmpty(et_nub.getText().toString())
                        | getDataBean() == null) {
                    UiUtils.showToast("请补充完信息，再提交订单");
                    return;
                }
                startPay();
                break;
        }
    }

    /**
     * Null until the spinner reports a selection. The total watcher and submit check both treat
     * null as "no option chosen".
     */
    LvY_JgModel.DataBean dataBean = null;

    public LvY_JgModel.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(LvY_JgModel.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * Loads the price options for one ticket and fills the spinner. Each entry reads
     * "$price/item". The selection listener is attached only after the list exists, so a selection
     * can always be resolved against it.
     */
    public void start_http(String skuid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ticketId", skuid);
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_getTicketSku(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                LvY_JgModel datas = gson.fromJson(result, LvY_JgModel.class);
                for (int i = 0; i < datas.getData().size(); i++) {
                    adapter.add("$" + datas.getData().get(i).getPrice() + "/" + datas.getData().get(i).getItem());
                }
                adapter.notifyDataSetChanged();
                sp_pj.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Entries were added in list order to an empty adapter, so the spinner
                        // position is also the index into the response list.
                        setDataBean(datas.getData().get(position));
                        // Setting the same text still fires onTextChanged, so the total watcher
                        // reprices the current count at the newly selected price.
                        et_nub.setText(et_nub.getText().toString()); // the total for this option
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }

    /**
     * Written only by the total watcher when the count is non-empty. An emptied count leaves the
     * last value in place, but submit requires a count, so a fresh value is computed first.
     */
    private String sumMony;

    private void startPay() {
        Map<String, String> map = new HashMap<String, String>();
        // The customer id comes from preferences under "bid", with an empty string when absent.
        map.put("customerId", mPref.getString("bid", ""));
        map.put("link", et_name.getText().toString());
        map.put("linkPhone", et_phonnub.getText().toString());
        map.put("total", et_nub.getText().toString());
        map.put("ticketSkuId", getDataBean().getId() + "");
        // Appends a seconds field to the picked time.
        map.put("useDate", mtime + ":00");
        Intent intent = new Intent(this, PayActivity.class);
        // The HashMap is passed as Serializable. PayActivity receives the map, the total and the
        // URL to submit to.
        intent.putExtra("data", (Serializable) map);
        intent.putExtra("type", "lvymp");
        intent.putExtra("money", sumMony);
        intent.putExtra("url", Request_http.getInstance().reQt_bOrderViewTicket());
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }
}
