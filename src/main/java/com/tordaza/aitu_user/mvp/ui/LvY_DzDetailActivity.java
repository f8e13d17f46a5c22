/*
 * Shows the detail of one order and lets the user cancel it. On setup it injects the views, then
 * requests the detail using the productId and orderId extras from the launching Intent, and fills
 * the text views from the parsed response. The cancel button shows only while the returned status
 * is 0. Tapping it opens a confirmation dialog. Confirming posts a cancel request with the same
 * two ids, and any response toasts and reloads the detail, so the status text and the button's
 * visibility follow the new state.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.LvY_dzModel;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LvY_DzDetailActivity extends BaseActivity {
    @ViewInject(R.id.bt_quer_cancle)
    private Button bt_quer_cancle;
    @ViewInject(R.id.tv_oderno)
    private TextView tv_oderno;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_lidian)
    private TextView tv_lidian;
    @ViewInject(R.id.tv_ruzhutime)
    private TextView tv_ruzhutime;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_isjinx)
    private TextView tv_isjinx;
    @ViewInject(R.id.tv_jd_type)
    private TextView tv_jd_type;
    @ViewInject(R.id.tv_lvynub)
    private TextView tv_lvynub;


    /**
     * Hands the layout to BaseActivity, which inflates it; setupView then works on that layout.
     */
    public LvY_DzDetailActivity() {
        super(R.layout.activity_lvydz_detail);
    }

    @Override
    protected void setupView() {
        initTitleBar("订单详情", null, true);
        // The annotated view fields stay null until this injection runs. It must come before
        // init(), whose request callback writes into them.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        start_http();
    }

    /**
     * xUtils binds this method to clicks on the listed id, so the private method still receives
     * the tap.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.bt_quer_cancle})
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.bt_quer_cancle:
                showexitDilog();
                break;
        }
    }

    /**
     * 取消订单提示框
     */
    private void showexitDilog() {
        // One listener serves both dialog buttons, and only the positive one sends a request. The
        // negative and any other button do nothing, and the dialog closes on its own.
        DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        start_ZjdbCancle();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                    default:
                        break;
                }
            }
        };
        android.support.v7.app.AlertDialog isExit = new android.support.v7.app.AlertDialog.Builder(this).create();
        //对话框标题
        isExit.setTitle(" 提示 ");
        //消息内容
        isExit.setMessage("确定要取消订单吗");
        //确定按钮
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dialogOnclicListener);
        //取消按钮
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", dialogOnclicListener);
        //显示对话框
        isExit.show();
    }

    private void start_ZjdbCancle() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", getIntent().getStringExtra("productId"));
        map.put("orderId", getIntent().getStringExtra("orderId"));
        // The body is not inspected: any result that reaches onResponse shows the success toast.
        // It then calls start_http() to refetch the order, which hides the cancel button once the
        // status is no longer 0.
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
     * Fetches the order detail and writes it into the views; it is called on first load and again
     * after each cancel.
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
                    // If the body does not parse or getData() is null, the exception is caught
                    // below and the views keep whatever text they had.
                    LvY_dzModel datas = gson.fromJson(result, LvY_dzModel.class);
                    tv_isjinx.setText(datas.getData().getStatusStr());
                    tv_name.setText(datas.getData().getLink());
                    tv_phone.setText(datas.getData().getLinkPhone());
                    tv_oderno.setText(datas.getData().getOrderNo());
                    tv_beizhu.setText(datas.getData().getDepcit());
                    tv_ruzhutime.setText(datas.getData().getStartDate());
                    tv_lidian.setText(datas.getData().getReDate());
                    tv_jd_type.setText(datas.getData().getType());
                    // Appending "" turns the team count into a String so it is shown as text.
                    tv_lvynub.setText(datas.getData().getTeamTotal() + "");
                    // Cancellation is offered only at status 0. GONE removes the button from the
                    // layout entirely, so for any other status it takes no space.
                    if (datas.getData().getStatus() == 0) {
                        bt_quer_cancle.setVisibility(View.VISIBLE);
                    } else {
                        bt_quer_cancle.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
