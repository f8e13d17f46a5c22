/*
 * Handles user sign-up with phone, password, SMS code and country. The country starts as "214",
 * shown as " +86". Tapping the label opens ListData_Activity as a country picker, and the choice
 * comes back as an EventBus message of type 934. Code sending goes through SmSCheckPresenter. That
 * presenter is given this activity as its ISmSView, so it can read the phone and country and start
 * the resend countdown through setstartTime. Registration posts the form only after every field is
 * filled and the agreement box is ticked.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.ResendCountDownTimerUtils;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.ISmSView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.StringModel;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.mvp.presenter.SmSCheckPresenter;
import com.tordaza.aitu_user.mvp.uitools.CommonService;
import com.tordaza.aitu_user.tools.MD5Tools;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RegisterNewActivity extends BaseActivity implements ISmSView {

    @ViewInject(R.id.et_yzcode1)
    private EditText et_yanzcode;

    @ViewInject(R.id.btn_register_validCode)
    private TextView btn_validcode;

    @ViewInject(R.id.contact_check)
    private CheckBox contact_check;

    @ViewInject(R.id.editText_phone)
    private EditText editText_phone;

    @ViewInject(R.id.editText_password)
    private EditText editText_password;
    @ViewInject(R.id.tv_hq)
    private TextView tv_hq;


    private ResendCountDownTimerUtils mCountDownTimerUtils;
    private SmSCheckPresenter presenter;
    private String country;
    private ArrayAdapter<String> adapter;
    /**
     * Holds the last country entry picked; country and the prefix label are copied from it when
     * the message arrives.
     */
    Zjdb_dataModel.DataBean dataBean;

    public RegisterNewActivity() {
        super(R.layout.activity_register);
    }

    @Override
    protected void setupView() {
        x.view().inject(this);
        initTitleBar("", null, false);
        titleBar.setVisibility(View.GONE);
        init();
    }

    private void init() {
        EventBus.getDefault().register(this);
        // The timer is given the code button, 60000 and 1000; it is created here because
        // setstartTime and onDestroy both use it.
        mCountDownTimerUtils = new ResendCountDownTimerUtils(btn_validcode, 60000, 1000);
        presenter = new SmSCheckPresenter(RegisterNewActivity.this, this, mPref);
        // The default country code and the shown prefix are set separately, so changing one means
        // changing the other to match.
        country="214";
        tv_hq.setText(" +86");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled before the field is nulled, so it cannot go on updating the
        // button of a destroyed screen.
        mCountDownTimerUtils.cancel();
        mCountDownTimerUtils = null;
        EventBus.getDefault().unregister(this);
    }

    @Event(value = {R.id.tv_hq,R.id.iv_back, R.id.btn_register_validCode, R.id.user_contact, R.id.btn_zhuce})
    private void oNclick(View view) {
        switch (view.getId()) {
            case R.id.tv_hq:
                // No result is requested; the chosen country returns only through helloEventBus,
                // which needs the EventBus registration made in init.
                Intent intent = new Intent(this, ListData_Activity.class);
                intent.putExtra("name", "选择国家");
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
        /*返回*/
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
                break;
        /*获取验证码*/
            case R.id.btn_register_validCode:
                actionHuoqv();
                break;
        /*用户协议*/
            case R.id.user_contact:
                CommonService.openWeb(_context, Request_http.getInstance().reQt_agreenment());
                break;
        /*注册*/
            case R.id.btn_zhuce:
                actionZhec();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        if (message.getType() == 934) {
            dataBean = message.getData();
            // The value sent to the server comes from getK, while the label shows getVal2 after "
            // +".
            country=dataBean.getK();
            tv_hq.setText(" +"+dataBean.getVal2());
        }
    }

    private void actionZhec() {
        // All three fields must be non-empty before the agreement box is even checked, so an empty
        // field always shows the empty-input message first.
        if (!TextUtils.isEmpty(editText_phone.getText().toString()) && !TextUtils.isEmpty(editText_password.getText().toString()) && !TextUtils.isEmpty(et_yanzcode.getText().toString())) {
            if (contact_check.isChecked()) {
                //注册
                Map<String, String> map = new HashMap<>();
                map.put("phone", editText_phone.getText().toString());
                // The password value sent is MD5Tools.MD5 of the typed text, not the text itself.
                map.put("password", MD5Tools.MD5(editText_password.getText().toString()));
                map.put("code", et_yanzcode.getText().toString());
                map.put("country",country);
                X3Tools.getInstance().post(this, Request_http.getInstance().reQt_register(), map, new X3Tools.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            Gson gson = new Gson();
                            StringModel datas = gson.fromJson(result, StringModel.class);
                            // Any response Gson can parse shows its data text and closes the
                            // screen, whatever that text says; parse failures are only logged, and
                            // the screen stays open.
                            UiUtils.showToast(datas.data);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Toast.makeText(_context, "请先同意用户协议", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(RegisterNewActivity.this, "不能输入空的手机号或密码或验证码", Toast.LENGTH_SHORT).show();
        }

    }

    private void actionHuoqv() {
        // Only emptiness is checked here, not the number's format; the presenter reads the phone
        // itself through getPhone.
        if (!TextUtils.isEmpty(editText_phone.getText().toString()))//判断手机号是不是为空
            // 发送验证码请求
            presenter.sendSMS("2");
        else
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
    }


    @Override
    public String getPhone() {
        return editText_phone.getText().toString();
    }

    @Override
    public String getyanzCode() {
        return et_yanzcode.getText().toString();
    }

    @Override
    public String getcountry() {
        // Returns the code from the default or from the last country message, which is what both
        // the SMS request and registration use.
        return country;
    }

    @Override
    public void setstartTime() {
        // Starts the countdown on the code button; it is exposed through ISmSView for the
        // presenter to call.
        mCountDownTimerUtils.start();
    }

    @Override
    public Intent getMyIntent() {
        return getIntent();
    }

    @Override
    public void starNextNew() {

    }

    @Override
    public Activity getaActivity() {
        return RegisterNewActivity.this;
    }
}
