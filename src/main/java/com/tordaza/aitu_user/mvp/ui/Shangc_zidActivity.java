/*
 * Lets the user order items typed as free text rather than picked from the catalogue. The button
 * shows a confirmation dialog. On confirm, start_Zjdbhttp posts the contact fields and the goods
 * text as a form map. A parsed reply opens Zjdb_finishActivity and closes this form. Fields are
 * sent exactly as typed, with no checks for empty input.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.ZjdbConfigModel;
import com.tordaza.aitu_user.mvp.uitools.AndroidBug5497Workaround;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 自定义物品
 */

public class Shangc_zidActivity extends BaseActivity {


    /**
     * These view fields are injected in setupView and read only when the order is submitted.
     */
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phonnub)
    private EditText et_phonnub;
    @ViewInject(R.id.et_addrss)
    private EditText et_addrss;
    @ViewInject(R.id.et_beizhu)
    private EditText et_beizhu;
    @ViewInject(R.id.et_shangp)
    private EditText et_shangp;

    public Shangc_zidActivity() {
        super(R.layout.activity_sc_ziding);
    }

    @Override
    protected void setupView() {
        initTitleBar("自定义物品", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        // Applied after injection, like the confirmation screen, which also has text inputs.
        AndroidBug5497Workaround.assistActivity(this);
        init();
    }

    private void init() {

    }

    @Event(value = {R.id.bt_quer_yc}, type = View.OnClickListener.class)
    private void oNclick(View view) {
        switch (view.getId()) {
            case R.id.bt_quer_yc:
                showexitDilog();
                break;
        }
    }

    /**
     * Both buttons share one listener; only the positive button starts the request.
     */
    private void showexitDilog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE:// 确定
                        start_Zjdbhttp();
                        break;
                }
            }
        };
        AlertDialog isExit = new AlertDialog.Builder(this).create();
        // 设置对话框标题
        isExit.setTitle(" " + "提示" + " ");
        // 设置对话框消息
        isExit.setMessage("确定要提交订单吗");
        // 添加选择按钮并注册监听
        isExit.setButton(AlertDialog.BUTTON_POSITIVE, "确定", listener);
        isExit.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", listener);
        // 显示对话框
        isExit.show();
    }

    private void start_Zjdbhttp() {
        // Every value is sent as a string, including the customer id taken from the "bid"
        // preference, which the catalogue order parses to a number.
        Map<String, String> map = new HashMap<>();
        map.put("customerId", mPref.getString("bid", ""));
        map.put("link", et_name.getText().toString());
        map.put("linkPhone", et_phonnub.getText().toString());
        map.put("address", et_addrss.getText().toString());
        map.put("depcit", et_beizhu.getText().toString());
        // The typed goods list goes under purchaseGoods as one string.
        map.put("purchaseGoods", et_shangp.getText().toString());
        // The reply is parsed inside a try, so a body without usable data lands in the catch
        // below.
        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_save1(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    ZjdbConfigModel datas = gson.fromJson(result, ZjdbConfigModel.class);
                    Intent intent = new Intent(Shangc_zidActivity.this, Zjdb_finishActivity.class);
                    intent.putExtra("orderId", "" + datas.getData().getOrderId());
                    // Marks this flow as "zidingyi"; the catalogue order passes "shangc".
                    intent.putExtra("typename", "zidingyi");
                    intent.putExtra("productId", "" + datas.getData().getProductId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    // Finishing removes the submitted form from the back stack.
                    finish();
                } catch (Exception e) {
                    // On any failure the error is logged and shown, and the user stays on the form.
                    e.printStackTrace();
                    UiUtils.showToast("数据解析错误");
                }
            }
        });
    }
}
