/*
 * Resets the account password using an SMS code. Picking a country opens a list screen, and an
 * EventBus event of type 934 then replaces both the country value and the displayed dialling
 * prefix. SmSCheckPresenter reads the phone and country through the ISmSView methods and calls
 * setstartTime to start the resend countdown. On commit, the code, the phone and the MD5-hashed
 * password are posted, and the screen closes once the response parses.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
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

public class PassWord_ggActivity extends BaseActivity implements ISmSView{
@ViewInject(R.id.et_phone)
private EditText et_phone;
@ViewInject(R.id.et_yzm)
private EditText et_yzm;
@ViewInject(R.id.tv_hq)
private TextView tv_hq;
    @ViewInject(R.id.btn_register_validCode)
    private TextView btn_validcode;
    @ViewInject(R.id.editText_password)
    private EditText editText_password;
    @ViewInject(R.id.editText_password2)
    private EditText editText_password2;
    @ViewInject(R.id.spinner_cwtype)
    private Spinner spinner_cwtype;

    /**
     * Resend countdown on btn_validcode, 60000 ms in 1000 ms ticks, started through setstartTime
     * and cancelled in onDestroy.
     */
    private ResendCountDownTimerUtils mCountDownTimerUtils;
    private SmSCheckPresenter presenter;
    private String  country;
    Zjdb_dataModel.DataBean dataBean;

    public PassWord_ggActivity() {
        super(R.layout.activity_passgg);
    }
    @Override
    protected void setupView() {
        initTitleBar("找回密码", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        EventBus.getDefault().register(this);
        mCountDownTimerUtils = new ResendCountDownTimerUtils(btn_validcode, 60000, 1000);
        presenter=new SmSCheckPresenter(this,this,mPref);
        // The default country value and the shown prefix are set together here, and the 934 event
        // replaces both together, so they stay paired.
        country="214";

        tv_hq.setText(" +86");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountDownTimerUtils.cancel();
        mCountDownTimerUtils = null;
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        if(message.getType() ==934 ){  //选择国籍
            // getK becomes the value returned by getcountry, and getVal2 becomes the prefix shown
            // after "+".
            dataBean=  message.getData();
            country=dataBean.getK();  //国籍

            tv_hq.setText(" +"+dataBean.getVal2());
        }

    }

    @Event(type = View.OnClickListener.class,value ={R.id.tv_hq,R.id.bt_commit,R.id.btn_register_validCode})
    private void oNclick(View view){
        switch (view.getId()){
            case R.id.bt_commit:   //确定
                // The single | evaluates all three checks. The confirmation field is tested only
                // by the equality check: an empty confirmation with a filled password fails it,
                // and both empty is already rejected here.
                if(TextUtils.isEmpty(et_yzm.getText().toString()) | TextUtils.isEmpty(et_phone.getText().toString()) | TextUtils.isEmpty(editText_password.getText().toString())){
                    UiUtils.showToast("不能为空");
                }else if(!editText_password.getText().toString().equals(editText_password2.getText().toString())){
                    UiUtils.showToast("新密码和确认密码不一致");

                }else{

                    http();

                }

                break;
            case R.id.btn_register_validCode:
                actionHuoqv();
                break;
            case R.id.tv_hq:
                // No result is awaited from the list screen; helloEventBus handles the type-934
                // event instead.
                Intent intent= new Intent(this,ListData_Activity.class);
                intent.putExtra("name","选择国家");
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
        }


    }

    private void actionHuoqv(){
        // Only an empty phone is rejected here before the presenter takes over.
        if(!TextUtils.isEmpty(et_phone.getText().toString())){
            // 去判断 发短信  3  ---找回密码
            presenter.sendSMS("3");
        }else{
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
        }
    }



    public void http() {
        Map<String,String> map= new HashMap<>();
        map.put("code",et_yzm.getText().toString());
        map.put("phone",et_phone.getText().toString());
        // The map carries only the MD5 digest of the new password, not the typed text.
        map.put("password", MD5Tools.MD5(editText_password.getText().toString()));

        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_findPassword(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson =new Gson();
                    StringModel datas = gson.fromJson(result, StringModel.class);
                    // Any response that parses shows its data message and closes the screen. A
                    // parse failure is caught and leaves the user on the form.
                    UiUtils.showToast(datas.data);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public String getPhone() {
        return et_phone.getText().toString();
    }

    @Override
    public String getyanzCode() {
        return et_yzm.getText().toString();
    }

    @Override
    public String getcountry() {
        //判断 国际码
        return country;
    }

    @Override
    public void setstartTime() {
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
        return this;
    }
}
