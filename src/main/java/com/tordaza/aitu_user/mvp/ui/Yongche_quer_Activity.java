/*
 * Confirms a car request, showing the start and end addresses from an OrderInfo passed in the
 * intent along with the contact name and phone stored in preferences. The confirm button requires
 * a non-empty contact name and then a dialog; on approval http_gengg fills the OrderInfo with
 * customer id, note, phone and name and posts it. A successful response opens Zjdb_finishActivity
 * with the new order and product ids, closes this screen and posts an EventBus message.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.entity.OrderInfo;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.ZjdbConfigModel;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Yongche_quer_Activity extends BaseActivity {

    @ViewInject(R.id.tv_qidian)
    private TextView tv_qidian;
    @ViewInject(R.id.tv_zhongdian)
    private TextView tv_zhongdian;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.editText_dep)
    private EditText editText_dep;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    private String name;
    private String phone;
    /**
     * Read from the "orderinfo" extra; init dereferences it and both of its locations straight
     * away, so the caller must supply all three.
     */
    private OrderInfo info;

    public Yongche_quer_Activity() {
        super(R.layout.activity_yongche_quer);
    }

    @Override
    protected void setupView() {
        initTitleBar("确认用车", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        // Empty strings are the defaults when preferences hold no name or phone; the name is shown
        // in an editable field, the phone in a plain text view.
        name = mPref.getString("name", "");
        phone = mPref.getString("phone", "");
        info = (OrderInfo) getIntent().getSerializableExtra("orderinfo");
        et_name.setText(name);
        tv_phone.setText(phone);
        tv_qidian.setText(info.getLoc1().getAddress());
        tv_zhongdian.setText(info.getLoc2().getAddress());
    }

    @Event(value = {R.id.bt_quer}, type = View.OnClickListener.class)
    private void onmyClick(View v) {
        switch (v.getId()) {
            case R.id.bt_quer:
                // Only the contact name is checked; an empty note is allowed.
                if (TextUtils.isEmpty(et_name.getText().toString())){
                    UiUtils.showToast("联系人不能为空");
                    return;
                }
                showexitDilog();
                break;
        }
    }

    private void showexitDilog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Only the positive button submits the request; the negative one simply
                        // closes the dialog.
                        http_gengg();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        AlertDialog isExit = new AlertDialog.Builder(this).create();
        // 设置对话框标题
        isExit.setTitle(" 提示 ");
        // 设置对话框消息
        isExit.setMessage("确定用车吗");
        // 添加选择按钮并注册监听
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "确定", listener);
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", listener);
        // 显示对话框
        isExit.show();
    }

    private void http_gengg() {
        // The OrderInfo received in init is filled in and passed to the post call, so its location
        // fields go out unchanged.
        info.setCustomerId(mPref.getString("bid", ""));
        info.setDepict(editText_dep.getText().toString());
        // The phone is read back from the text view, which holds the value loaded from preferences
        // in init.
        info.setLinkPhone(tv_phone.getText().toString());
        info.setLink(et_name.getText().toString());
        X3Tools.getInstance().post(_context, Request_http.getInstance().reQt_Yongche(), info, new X3Tools.XDownLoadCallBack() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    ZjdbConfigModel datas = gson.fromJson(result, ZjdbConfigModel.class);
                    Intent intent = new Intent(Yongche_quer_Activity.this, Zjdb_finishActivity.class);
                    // Prefixing with "" turns the ids into strings for the extras, whatever their
                    // type in the model.
                    intent.putExtra("orderId", "" + datas.getData().getOrderId());
                    intent.putExtra("typename", "yongche");
                    intent.putExtra("productId", "" + datas.getData().getProductId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    // This screen closes after starting the finish screen, and the type 2 message
                    // with its text then goes to any EventBus subscribers.
                    finish();
                    EventBus.getDefault().post(new EventMsg("等待司机接单",2));
                } catch (Exception e) {
                    // A parse failure is only printed, so the user stays on this screen with no
                    // feedback.
                    e.printStackTrace();
                }
            }
        });
    }
}
