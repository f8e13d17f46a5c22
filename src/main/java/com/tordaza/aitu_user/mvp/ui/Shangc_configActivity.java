/*
 * Shows the order confirmation screen for a store cart. init decodes the cart list and total text
 * passed in the launch intent and lists them. The submit button runs bianji, which checks the
 * contact fields and fills the shared order object. It then asks for confirmation, and
 * start_Zjdbhttp posts that order together with the same cart list. A parsed reply opens
 * Zjdb_finishActivity with the returned ids and closes this screen.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.ShangcMx2Adapter;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.ScitmeModel;
import com.tordaza.aitu_user.mvp.model.Shangc_gwModel;
import com.tordaza.aitu_user.mvp.model.ZjdbConfigModel;
import com.tordaza.aitu_user.mvp.uitools.AndroidBug5497Workaround;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商超订单
 */

public class Shangc_configActivity extends BaseActivity {

    /**
     * These view fields are filled by x.view().inject in setupView and stay null until then.
     */
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phonnub)
    private EditText et_phonnub;
    @ViewInject(R.id.et_addrss)
    private EditText et_addrss;
    @ViewInject(R.id.et_beizhu)
    private EditText et_beizhu;
    /**
     * Cart lines decoded in init from the "shujv" extra, which Shangc_smActivity writes with
     * gson.toJson; the same list is later sent as the order's goods.
     */
    List<Shangc_gwModel> datas;
    /**
     * Created on the first valid submit and reused afterwards, so each put overwrites the previous
     * attempt's value; start_Zjdbhttp reads it only after bianji has filled it.
     */
    private JSONObject order;//订单信息

    public Shangc_configActivity() {
        super(R.layout.activity_sc_comfig);
    }

    @Override
    protected void setupView() {
        initTitleBar("确认订单", null, true);
        // Injection has to run before init, because init writes to recyclerView and tv_heji.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        AndroidBug5497Workaround.assistActivity(this);
        init();
    }

    private void init() {
        Gson gson = new Gson();
        datas = gson.fromJson(getIntent().getStringExtra("shujv"), new TypeToken<List<Shangc_gwModel>>() {
        }.getType());
        // "heji" is the price label text from the store screen, so "$12.50" shows here as
        // "合计:$12.50".
        tv_heji.setText("合计:" + getIntent().getStringExtra("heji"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ShangcMx2Adapter adapter = new ShangcMx2Adapter();
        recyclerView.setAdapter(adapter);
        adapter.replaceData(datas);
    }

    @Event(value = {R.id.bt_quer_yc}, type = View.OnClickListener.class)
    private void oNclick(View view) {
        switch (view.getId()) {
            case R.id.bt_quer_yc:

                bianji();
                break;
        }
    }

    /**
     * Checks name, phone and address in that order, and the first empty one stops with a toast.
     * The remark may be empty. Only when all three are present does it fill the order and show the
     * dialog.
     */
    private void bianji() {
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            UiUtils.showToast("请输入联系人");
        } else if (TextUtils.isEmpty(et_phonnub.getText().toString())) {
            UiUtils.showToast("请输入联系电话");
        } else if (TextUtils.isEmpty(et_addrss.getText().toString())) {
            UiUtils.showToast("请输入联系地址");
        } else {
            try {
                if (order == null) {
                    order = new JSONObject();
                }
                // The customer id is kept as a string preference and parsed so the JSON carries a
                // number.
                order.put("customerId", Integer.parseInt(mPref.getString("bid", "")));
                order.put("link", et_name.getText().toString());
                order.put("linkPhone", et_phonnub.getText().toString());
                order.put("address", et_addrss.getText().toString());
                order.put("depict", et_beizhu.getText().toString());
                showexitDilog();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both buttons share one listener, but only the positive button triggers the request; the
     * negative button just closes the dialog.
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

    /**
     * Turns the JSONObject into ScitmeModel.OrderBean by printing it and parsing it back with
     * Gson. Its keys customerId, link, linkPhone, address and depict must therefore match the
     * bean's field names.
     */
    private void start_Zjdbhttp() {
        Gson gson = new Gson();
        ScitmeModel model = new ScitmeModel();
        model.setOrder(gson.fromJson(order.toString(), ScitmeModel.OrderBean.class));
        model.setGoods(datas);
        // The reply is handled inside a try, so a malformed body or a missing data object ends in
        // the toast and the user stays on this screen.
        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_gOrder(), model, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    ZjdbConfigModel datas = gson.fromJson(result, ZjdbConfigModel.class);
                    Intent intent = new Intent(Shangc_configActivity.this, Zjdb_finishActivity.class);
                    intent.putExtra("orderId", "" + datas.getData().getOrderId());
                    // Marks this flow as "shangc"; the custom-item form passes "zidingyi" instead.
                    intent.putExtra("typename", "shangc");
                    intent.putExtra("productId", "" + datas.getData().getProductId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    // Finishing removes the submitted form from the back stack.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showToast("数据解析错误");
                }
            }
        });
    }
}
