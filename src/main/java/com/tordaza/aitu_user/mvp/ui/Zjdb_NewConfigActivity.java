/*
 * Builds a new order from a form: a quantity, an optional express service with its own copy count,
 * contact details, a pickup time and a note. The price and express fee per copy come from intent
 * extras. A text watcher on the quantity, the express checkbox and the plus and minus buttons all
 * update three shared values: the express copy count zj_nub, the express subtotal zjsum_fastPrice
 * and the order total sumMony. These must keep zjsum_fastPrice equal to fastPrice times zj_nub,
 * with zj_nub between 1 and the quantity. Confirming the order packs the form into a map and hands
 * it, with the total and the save endpoint, to PayActivity.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.CustomDatePicker;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.uitools.AndroidBug5497Workaround;
import com.tordaza.aitu_user.tools.UiUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Zjdb_NewConfigActivity extends BaseActivity  {

    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @ViewInject(R.id.contact_check)
    private CheckBox contact_check;

    @ViewInject(R.id.tv_money)
    private TextView tv_money;

    @ViewInject(R.id.tv_jiajtime)
    private TextView tv_jiajtime;

    @ViewInject(R.id.tv_moneyjj)
    private TextView tv_moneyjj;


    @ViewInject(R.id.et_name)
    private EditText et_name;

    @ViewInject(R.id.ll_isyy)
    private LinearLayout ll_isyy;

    @ViewInject(R.id.ll_isyy1)
    private LinearLayout ll_isyy1;

    @ViewInject(R.id.ll_isyy2)
    private LinearLayout ll_isyy2;

    @ViewInject(R.id.ll_isyy3)
    private LinearLayout ll_isyy3;

    @ViewInject(R.id.et_phone)
    private EditText et_phone;

    @ViewInject(R.id.et_address)
    private EditText et_address;


    @ViewInject(R.id.et_nub)
    private EditText et_nub;


    @ViewInject(R.id.editText_dep)
    private EditText editText_dep;

    @ViewInject(R.id.tv_nub)
    private TextView tv_nub;


    /**
     * Number of copies that get express handling; it starts at 1 and is kept no higher than the
     * quantity.
     */
    private int zj_nub;
    private int zj_input;
    /**
     * sumMony is the shown total, fastPrice the fee per express copy, and zjsum_fastPrice the fee
     * for all zj_nub express copies.
     */
    private BigDecimal sumMony, fastPrice, zjsum_fastPrice;

    /**
     * isfast is "1" while express is ticked and "0" otherwise, and it is sent as the isfast
     * parameter.
     */
    private String price, isfast;
    private String now;


    public Zjdb_NewConfigActivity() {
        super(R.layout.activity_zjdb_newcofimg);
    }

    private CustomDatePicker customDatePicker;

    @Override
    protected void setupView() {
        initTitleBar("确认订单", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        AndroidBug5497Workaround.assistActivity(this);
        init();
    }


    private void init() {
        zj_nub = 1;
        isfast = "0";
        price = getIntent().getStringExtra("price");
        // A product without express comes without the "fastPrice" extra: its fee is 0.
        String fast = getIntent().hasExtra("fastPrice") ? getIntent().getStringExtra("fastPrice") : "0";
        fastPrice = new BigDecimal(fast);
        // Starts equal to the fee for one copy, matching zj_nub = 1.
        zjsum_fastPrice = new BigDecimal(fast);

        long nub = System.currentTimeMillis();
        // Adds one day in milliseconds, so the earliest pickup time the picker offers is 24 hours
        // from now.
        nub = nub + (1000 * 60 * 60 * 24);
        now = UiUtils.stampToDate(nub + "");
        // The picker runs from that time up to the fixed end value and writes the chosen time into
        // tv_time.
        customDatePicker = new CustomDatePicker(Zjdb_NewConfigActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_time.setText(time);
            }
        }, now, "2022-01-01 00:00"); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        tv_moneyjj.setText("$" + fastPrice + "/份");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("jjtime"))) {
            tv_jiajtime.setText("提示：证件办理加急仅需" + getIntent().getStringExtra("jjtime"));

        } else {
            // Without a "jjtime" extra, all four express rows are hidden, so express cannot be
            // ticked.
            ll_isyy1.setVisibility(View.GONE);
            ll_isyy2.setVisibility(View.GONE);
            ll_isyy3.setVisibility(View.GONE);
            ll_isyy.setVisibility(View.GONE);
        }
        et_nub.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_nub.getText().toString().equals("0")) {
                    UiUtils.showToast("办证数量必须>0");
                    // Clearing the field calls this watcher again with empty text, which blanks
                    // the total.
                    et_nub.setText("");
                } else {
                    if (!TextUtils.isEmpty(et_nub.getText().toString())) {
                        BigDecimal nub = new BigDecimal(et_nub.getText().toString());
                        BigDecimal price_b = new BigDecimal(price);
                        // Express copies never exceed the quantity.
                        if (zj_nub > nub.intValue()) {
                            zj_nub = nub.intValue();
                            tv_nub.setText(zj_nub + "");
                            // With fee 10, three express copies and the quantity lowered to 2,
                            // zj_nub becomes 2 and the express subtotal becomes 20.
                            zjsum_fastPrice = fastPrice.multiply(nub);
                        }
                        // With price "30" and quantity 3, the total is 90, plus the express fee
                        // while express is ticked.
                        sumMony = price_b.multiply(nub);
                        if (contact_check.isChecked()) sumMony = sumMony.add(zjsum_fastPrice);
                        tv_money.setText("合计：$" + String.valueOf(sumMony));
                    } else {
                        tv_money.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        contact_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A quantity is required before express can be toggled; without one express ends
                // unticked.
                if (TextUtils.isEmpty(et_nub.getText().toString())) {
                    UiUtils.showToast("请输入办证数量");
                    isfast = "0";
                    // Unticking here calls the listener again; with the quantity still empty it
                    // takes this same branch, and since the box is already unticked it stops
                    // there.
                    contact_check.setChecked(false);
                } else {
                    if (isChecked) {
                        isfast = "1";
                        // Relies on sumMony already holding the base total, which the quantity
                        // watcher computes whenever the field is not empty.
                        sumMony = sumMony.add(zjsum_fastPrice);
                        tv_money.setText("合计：$" + String.valueOf(sumMony));
                    } else {
                        isfast = "0";
                        sumMony = sumMony.subtract(zjsum_fastPrice);
                        tv_money.setText("合计：$" + String.valueOf(sumMony));
                    }
                }
            }
        });


    }


    @Event(type = View.OnClickListener.class, value = {R.id.bt_quer_commit, R.id.tv_time,
            R.id.iv_zen, R.id.iv_jian})
    private void onmyClick(View view) {

        switch (view.getId()) {
            // Plus adds one express copy, but only while express is ticked and zj_nub is below the
            // quantity; the fee is added to both the subtotal and the total.
            case R.id.iv_zen:
                if (TextUtils.isEmpty(et_nub.getText().toString())) {
                    UiUtils.showToast("请输入办证数量");
                    return;
                } else {
                    zj_input = Integer.parseInt(et_nub.getText().toString());
                }
                if (contact_check.isChecked()) {

                    // With quantity 3, zj_nub 1 and fee 10, one tap gives zj_nub 2, a subtotal of
                    // 20, and a total 10 higher.
                    if (zj_input > zj_nub) {
                        zj_nub++;
                        tv_nub.setText(zj_nub + "");
                        zjsum_fastPrice = zjsum_fastPrice.add(fastPrice);
                        sumMony = sumMony.add(fastPrice);
                        tv_money.setText("合计：$" + sumMony);
                    }

                } else {
                    UiUtils.showToast("请勾选加急服务");
                }
                break;
            case R.id.iv_jian:
                if (TextUtils.isEmpty(et_nub.getText().toString())) {
                    UiUtils.showToast("请输入办证数量");
                    return;
                } else {
                    zj_input = Integer.parseInt(et_nub.getText().toString());
                }
                if (contact_check.isChecked()) {
                    // Minus never takes zj_nub below 1, and it takes one fee off both the subtotal
                    // and the total.
                    if (zj_nub > 1) {
                        zj_nub = zj_nub - 1;
                        tv_nub.setText(zj_nub + "");
                        zjsum_fastPrice = zjsum_fastPrice.subtract(fastPrice);
                        sumMony = sumMony.subtract(fastPrice);
                        tv_money.setText("合计：$" + sumMony);
                    }
                } else {
                    UiUtils.showToast("请勾选加急服务");
                }
                break;
            case R.id.tv_time:

                // Opens the picker at the earliest allowed time, not at the time already chosen.
                customDatePicker.show(now);

                break;

            case R.id.bt_quer_commit:
                // Only the quantity is checked before continuing; the other fields are sent as
                // they are, even when empty.
                if (TextUtils.isEmpty(et_nub.getText().toString())) {
                    UiUtils.showToast("请输入办证数量");
                    return;
                }
                startPay();

                break;
        }
    }

    /**
     * Sends nothing to the server itself; the form values, the total and the save endpoint all go
     * to PayActivity.
     */
    private void startPay() {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", mPref.getString("bid", ""));
        map.put("type", getIntent().getStringExtra("type"));
        map.put("type2", getIntent().getStringExtra("type2"));
        map.put("countryCode", getIntent().getStringExtra("countryCode"));
        map.put("depict", editText_dep.getText().toString());
        map.put("total", et_nub.getText().toString());
        // The picker gives minutes, so ":00" adds the seconds to the pickup time.
        map.put("takeDocTime", tv_time.getText().toString() + ":00");
        map.put("takeDocAddress", et_address.getText().toString());
        map.put("linkPhone", et_phone.getText().toString());
        map.put("link", et_name.getText().toString());
        map.put("isfast", isfast);
        // fastNum is sent only with express ticked, and it carries the express copy count rather
        // than the quantity.
        if ("1".equals(isfast)) {
            map.put("fastNum", zj_nub + "");
        }

        Intent intent = new Intent(this, PayActivity.class);
        // Cast so the HashMap goes into the intent as a Serializable extra.
        intent.putExtra("data", (Serializable) map);
        intent.putExtra("type", "zjdb");
        intent.putExtra("money", sumMony + "");
        intent.putExtra("url", Request_http.getInstance().reQt_save_zjdb());
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);


    }
}
