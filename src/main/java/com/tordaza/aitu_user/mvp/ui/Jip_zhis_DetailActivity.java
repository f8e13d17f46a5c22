/*
 * Shows an order's detail and lets the user cancel it while its status is 0. It calls the same
 * detail endpoint as the booking screen but parses the result into a different model. On open it
 * fetches by the productId and orderId intent extras and fills contact, route and date fields. The
 * order type then chooses the layout: "62" shows a price list and a total, and "63" hides the
 * total row and relabels the time fields to show a return date. Cancel asks for confirmation,
 * posts the cancel request and re-fetches the detail to refresh the screen.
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
import com.tordaza.aitu_user.adapter.JieGeMx2Adapter;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Jip_zhis_detail_Model;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Jip_zhis_DetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_isjinx)
    private TextView tv_isjinx;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_oderno)
    private TextView tv_oderno;
    @ViewInject(R.id.tv_jp_nu)
    private TextView tv_jp_nu;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;

    @ViewInject(R.id.tv_jptype)
    private TextView tv_jptype;
    @ViewInject(R.id.tv_chufa)
    private TextView tv_chufa;
    @ViewInject(R.id.tv_mudi)
    private TextView tv_mudi;
    @ViewInject(R.id.tv_time_jies)
    private TextView tv_time_jies;
    @ViewInject(R.id.tv_tilelong)
    private TextView tv_tilelong;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.bt_quer_cancle)
    private Button bt_quer_cancle;
    @ViewInject(R.id.tv_destype)
    private TextView tv_destype;
    @ViewInject(R.id.tv_timedes)
    private TextView tv_timedes;
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;
    @ViewInject(R.id.ll_heji)
    private LinearLayout ll_heji;

    public Jip_zhis_DetailActivity() {
        super(R.layout.activity_zhis_detail);
    }

    @Override
    protected void setupView() {
        initTitleBar("订单详情", null, true);
        // Injection must come before init(), because the response handler writes to the injected
        // views and the @Event click binding is set up here too.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }


    /**
     * No layout manager is set here; only the type "62" branch of the response gives recyclerView
     * one, together with its adapter.
     */
    private void init() {
        start_http();
    }


    @Event(type = View.OnClickListener.class, value = {R.id.bt_quer_cancle})
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.bt_quer_cancle:

                showexitDilog();


                break;
            default:
                break;
        }
    }


    /**
     * Only the positive button leads to the cancel request; the negative button shares the
     * listener, hits default and just dismisses.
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
     * The response body is not inspected. Whenever onResponse runs, it shows the success toast and
     * reloads the detail so the cancel button's visibility follows the new status.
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
     * Everything runs in one try/catch. A parse error, a null field or a null type stops filling
     * at that point, leaves the remaining views unchanged, and only prints a stack trace.
     */
    private void start_http() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", getIntent().getStringExtra("productId"));
        map.put("orderId", getIntent().getStringExtra("orderId"));
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_jpfindBOrderDetail(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {

                try {
                    Gson gson = new Gson();
                    final Jip_zhis_detail_Model datas = gson.fromJson(result, Jip_zhis_detail_Model.class);
                    tv_isjinx.setText(datas.getData().getStatusStr());
                    tv_name.setText(datas.getData().getLink());
                    tv_phone.setText(datas.getData().getLinkPhone());
                    tv_oderno.setText(datas.getData().getOrderNo());
                    // Concatenation makes the argument text, so setText does not treat a number as
                    // a resource id; a trailing space is appended.
                    tv_jp_nu.setText(datas.getData().getTeamTotal() + " ");
                    tv_jptype.setText(datas.getData().getTypeStr());
                    tv_chufa.setText(datas.getData().getBeginCity());
                    tv_mudi.setText(datas.getData().getEndCity());
                    tv_time_jies.setText(datas.getData().getBeginDate());
                    tv_tilelong.setText(datas.getData().getTravelTime() + "");
                    tv_beizhu.setText(datas.getData().getDepcit());
                    // Only status 0 offers cancel. GONE removes the button's space, unlike the
                    // INVISIBLE used on the booking screen.
                    if (datas.getData().getStatus() == 0) {

                        bt_quer_cancle.setVisibility(View.VISIBLE);

                    } else {
                        bt_quer_cancle.setVisibility(View.GONE);
                    }

                    // Types other than "62" and "63" keep the default labels, show no price list
                    // and leave the total row as laid out.
                    if (datas.getData().getType().equals("62")) {

                        // The total shown is built from item1 and item3 of the amount sum row.
                        tv_heji.setText(datas.getData().getAmountDetail().getSum().getItem1() + datas.getData().getAmountDetail().getSum().getItem3());
                        final LinearLayoutManager layoutManager = new LinearLayoutManager(Jip_zhis_DetailActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        JieGeMx2Adapter adapter = new JieGeMx2Adapter();
                        recyclerView.setAdapter(adapter);
                        // For "62" the price rows come from the amount list, with a layout manager
                        // and adapter created on each response.
                        adapter.replaceData(datas.getData().getAmountDetail().getAmountList());
                    } else if (datas.getData().getType().equals("63")) {

                        // For "63" the total row is hidden and the list gets no adapter.
                        // tv_tilelong, which above held the travel time, is overwritten with the
                        // end date under the return-time label.
                        ll_heji.setVisibility(View.GONE);
                        tv_destype.setText("乘机类型");
                        tv_timedes.setText("返程时间：");
                        tv_tilelong.setText(datas.getData().getEndDate().toString() + "");

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


    }
}
