/*
 * Shows one order's details, fetched with the productId and orderId extras, and lets the user
 * cancel the order while its status is 0. setupView runs start_http, whose callback parses the
 * JSON into ShangcdetailModel and fills the views. The cancel button opens a confirmation dialog;
 * its OK button posts a cancel request with the same two ids and then calls start_http again, so
 * the screen shows the new status.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.ShangcMxAdapter;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.ShangcdetailModel;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商城详情
 */
public class ShangcDetailActivity extends BaseActivity {


    @ViewInject(R.id.tv_isjinx)
    private TextView tv_isjinx;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_oderno)
    private TextView tv_oderno;
    @ViewInject(R.id.ll_sp)
    private LinearLayout ll_sp;
    @ViewInject(R.id.ll_spmx)
    private LinearLayout ll_spmx;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_sp)
    private TextView tv_sp;
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;
    @ViewInject(R.id.tv_addrs)
    private TextView tv_addrs;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.bt_quer_cancle)
    private Button bt_quer_cancle;

    public ShangcDetailActivity(){
        super(R.layout.activity_shangc_detail);
    }
    @Override
    protected void setupView() {
        initTitleBar("订单详情",null,true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    /**
     * The order ids come from the launching Intent, so loading needs no other setup.
     */
    private void init(){
        start_http();
    }

    @Event(type = View.OnClickListener.class,value = {R.id.bt_quer_cancle})
    private void onmyClick(View view){
        switch (view.getId()){
            case R.id.bt_quer_cancle:
                showexitDilog();
                break;
        }
    }

    private void showexitDilog() {
        // One listener serves both buttons and acts only on the positive one; the negative button
        // simply lets the dialog close.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Click button
                    case DialogInterface.BUTTON_POSITIVE:// "OK"button
                        start_ZjdbCancle();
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

    /**
     * Uses the same productId and orderId pair as the detail request.
     */
    private void start_ZjdbCancle(){
        Map<String, String> map = new HashMap<>();
        map.put("productId",getIntent().getStringExtra("productId"));
        map.put("orderId",getIntent().getStringExtra("orderId"));
        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_oder_cancle(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The response body is not read here: once onResponse runs, it shows the toast and
                // reloads the details, and the reload hides the cancel button when the status is
                // no longer 0.
                try {
                    UiUtils.showToast("取消成功");
                    start_http();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void start_http(){

        Map<String, String> map = new HashMap<>();
        map.put("productId",getIntent().getStringExtra("productId"));
        map.put("orderId",getIntent().getStringExtra("orderId"));
        // Reads the response as JSON through Gson; every field shown comes from its data object.
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_jpfindBOrderDetail(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                ShangcdetailModel datas = gson.fromJson(result,  ShangcdetailModel.class);

                tv_isjinx.setText(datas.getData().getStatusStr());
                tv_name.setText(datas.getData().getLink());
                tv_phone.setText(datas.getData().getLinkPhone());
                tv_oderno.setText(datas.getData().getOrderNo());
                // Without a detail list, only the purchaseGoods text is shown in the single-line
                // section; with one, that section is hidden and the list appears under a "$" sum.
                if(datas.getData().getGOrderDetailList()==null){
                    tv_sp.setText(datas.getData().getPurchaseGoods());
                    ll_spmx.setVisibility(View.GONE);
                }else {
                    ll_spmx.setVisibility(View.VISIBLE);

                    ll_sp.setVisibility(View.GONE);
                    tv_heji.setText("合计: $"+datas.getData().getSumAmount());
                    // A new layout manager and adapter are set on each load, so a reload after
                    // cancelling replaces the old rows.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ShangcDetailActivity.this);
                    recyclerView.setLayoutManager(layoutManager);
                    ShangcMxAdapter adapter = new ShangcMxAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.replaceData(datas.getData().getGOrderDetailList());
                }
                tv_addrs.setText(datas.getData().getAddress());
                tv_beizhu.setText(datas.getData().getDepcit());
                tv_time.setText(datas.getData().getCreateDate());

                // Cancelling is offered only while the status is 0; any other status hides the
                // button.
                if(datas.getData().getStatus() == 0){
                    bt_quer_cancle.setVisibility(View.VISIBLE);
                }else {
                    bt_quer_cancle.setVisibility(View.GONE);
                }

            }
        });
    }
}
