/*
 * Login screen that pre-fills the last saved username, checks that both fields are non-empty, and
 * posts the credentials through X3Tools. On a response it parses a UserModel, stores the username
 * and user data in mPref, posts the strings "gengx" and "Gengx_Msg" on EventBus, and closes
 * itself. Clicks on back, login, forgot-password and register reach onmyClick through the xUtils
 * @Event binding.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.UserModel;
import com.tordaza.aitu_user.tools.FileUtil;
import com.tordaza.aitu_user.tools.MD5Tools;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginActivity extends BaseActivity {
    public LoginActivity() {
        super(R.layout.activity_loginnew);
    }
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_pass)
    private EditText et_pass;

    @Override
    protected void setupView() {
        // Injection must come before et_name is filled below.
        x.view().inject(LoginActivity.this);
        initTitleBar("", null, true);
        titleBar.setVisibility(View.GONE);

        // Empty on first launch, because "" is the default when no username has been saved.
        et_name.setText(mPref.getString("username", ""));

    }

    //登录事件
    private void login() {
        Map<String, String> map = new HashMap<>();
        map.put("username", et_name.getText().toString().trim());
        // The password is trimmed and then hashed with MD5Tools.MD5; only the hash goes into the
        // request.
        map.put("password", MD5Tools.MD5(et_pass.getText().toString().trim()));
        map.put("userType", "1");
        //添加设备id
        map.put("devicetoken", JPushInterface.getRegistrationID(UiUtils.getContext()));
        X3Tools.getInstance().post(LoginActivity.this,
                Request_http.getInstance().reQt_Login(), map, new X3Tools.XDownLoadCallBack() {
                    @Override
                    public void onResponse(String result) {
                        Gson gson = new Gson();
                        UserModel user = gson.fromJson(result, UserModel.class);
                        //保存用户名，方便下次登录直接拿到
                        mPref.edit().putString("username", et_name.getText().toString()).commit();
                        FileUtil.saveSp(mPref, user.data);
                        EventBus.getDefault().post("gengx");//发送
                        EventBus.getDefault().post("Gengx_Msg");
                        // Closes only after both events are posted, so subscribers get them even
                        // though this screen is gone.
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onFinished() {
                    }

                });

    }

    /**
     * xUtils binds these four view ids to this private method by reflection, so no listeners are
     * set by hand.
     */
    @Event(value = {R.id.iv_back, R.id.bt_login, R.id.tv_wangji, R.id.tv_zhuce}, type = View.OnClickListener.class)
    private void onmyClick(View v) {


        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
                break;
            case R.id.bt_login:
                boolean u = !TextUtils.isEmpty(et_name.getText().toString());
                boolean p = !TextUtils.isEmpty(et_pass.getText().toString());
                // Both checks use the untrimmed text, so input made only of spaces passes here and
                // is trimmed to empty inside login().
                if (u & p) {
                    login();
                } else {
                    UiUtils.showToast("账号密码不能为空");
                }
                break;
            case R.id.tv_wangji:
                startActivity(new Intent(_context, PassWord_ggActivity.class));
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            case R.id.tv_zhuce:
                startActivity(new Intent(_context, RegisterNewActivity.class));
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;

        }

    }


}
