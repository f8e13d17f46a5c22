/*
 * Binds a phone number to the account using an SMS code. A text watcher enables the next button
 * and sets isPhone only when the number is longer than 8 characters and passes UiUtils.isMobileNO.
 * Tapping tv_des asks the presenter to send an SMS, and setstartTime starts a 90-second countdown
 * on that same view. The country key starts as "214", shown as +86. A country picked in
 * ListData_Activity comes back as an EventBus event of type 934, which replaces the key and the
 * shown prefix. The presenter reads the phone, code and country through the ISmSView getters.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.ResendCountDownTimerUtils;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.ISmSView;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.mvp.presenter.SmSCheckPresenter;
import com.tordaza.aitu_user.tools.ToastUtil;
import com.tordaza.aitu_user.tools.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 绑定
 */
public class BangDActivity extends BaseActivity implements ISmSView {
    @ViewInject(R.id.et_phont)
    private EditText et_phont;
    @ViewInject(R.id.tv_hq)
    private TextView tv_hq;
    @ViewInject(R.id.iv_duan)
    private ImageView iv_duan;
    @ViewInject(R.id.tv_des)
    private TextView tv_des;
    @ViewInject(R.id.et_phont_yan)
    private EditText et_phont_yan;
    @ViewInject(R.id.bt_next)
    private Button bt_next;
    @ViewInject(R.id.tv_ges)
    private TextView tv_ges;
    // 定义倒计时类的对象mCountDownTimerUtils
    private ResendCountDownTimerUtils mCountDownTimerUtils;
    /**
     * Always set together with bt_next's enabled state in the text watcher.
     */
    private boolean isPhone = false;
    private SmSCheckPresenter presenter;
    /**
     * The last country chosen through the EventBus event.
     */
    Zjdb_dataModel.DataBean dataBean;
    /**
     * Returned by getcountry. It starts as "214", paired with the " +86" label set in setupView.
     */
    private String country;

    public BangDActivity() {
        super(R.layout.activity_bangd_dx);
    }

    @Override
    protected void setupView() {
        initTitleBar("绑定手机", null, true);
        // Registered before any country can be picked. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        x.view().inject(this);
        // 90000 ms in total with 1000 ms ticks, so 90 ticks on tv_des, which is also the send-code
        // button.
        mCountDownTimerUtils = new ResendCountDownTimerUtils(tv_des, 90000, 1000);
        init();
        country = "214";
        tv_hq.setText(" +86");
    }

    private void init() {
        if(presenter == null) {
            // Created only once. mPref is already set, because BaseActivity opens it in onCreate
            // before calling setupView.
            presenter = new SmSCheckPresenter(this, this, mPref);
        }
        et_phont.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon iv_duan is shown only while there is text to clear.
                if (et_phont.getText().length() > 0) {
                    iv_duan.setVisibility(View.VISIBLE);
                } else {
                    iv_duan.setVisibility(View.GONE);
                }
                // Numbers of 8 characters or fewer are rejected without calling isMobileNO; for
                // example, 9 characters or more go on to the check.
                if (et_phont.getText().length() > 8) {
                    if (UiUtils.isMobileNO(et_phont.getText().toString())) {
                        bt_next.setEnabled(true);
                        bt_next.setBackgroundResource(R.drawable.shape_selector);
                        isPhone = true;
                    } else {
                        isPhone = false;
                        bt_next.setEnabled(false);
                        bt_next.setBackgroundResource(R.drawable.view_shape4);
                    }
                } else {
                    isPhone = false;
                    bt_next.setEnabled(false);
                    bt_next.setBackgroundResource(R.drawable.view_shape4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Tapping the code field hides the earlier format error in tv_ges.
     */
    @Event(value = {R.id.tv_des, R.id.et_phont_yan, R.id.tv_hq, R.id.iv_duan, R.id.bt_next}, type = View.OnClickListener.class)
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hq:
                Intent intent = new Intent(this, ListData_Activity.class);
                intent.putExtra("name", "选择国家");
                startActivity(intent);
                // Opens the country list with slide animations. The choice comes back through
                // helloEventBus, not through a result.
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            case R.id.iv_duan:
                et_phont.setText("");
                break;
            case R.id.et_phont_yan:
                tv_ges.setVisibility(View.GONE);
                break;
            case R.id.tv_des:
                actionHuoqv();
                break;
            case R.id.bt_next:
                statNext();
                break;
        }
    }

    /**
     * 验证手机
     */
    private void actionHuoqv() {
        // Both checks must pass before an SMS is requested, and the presenter gets "4".
        if (isPhone && UiUtils.isNumeric(et_phont.getText().toString())) {
            presenter.sendSMS("4");
        } else {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
        }
    }

    /**
     * 绑定的后续处理
     */
    private void statNext() {
        // The code must be non-empty after trimming and must pass isNumeric on its raw text.
        // Otherwise an inline error is shown and nothing is sent.
        if (!et_phont_yan.getText().toString().trim().equals("") && UiUtils.isNumeric(et_phont_yan.getText().toString())) {
            // The presenter reads the code itself through getyanzCode.
            presenter.pHonebinding("");

        } else {
            tv_ges.setVisibility(View.VISIBLE);
            tv_ges.setText("验证码输入的格式有误");
        }
    }

    @Override
    public String getPhone() {
        return et_phont.getText().toString();
    }

    @Override
    public void setstartTime() {
        mCountDownTimerUtils.start();
    }

    /**
     * ISmSView requires this method, but this screen does nothing in it.
     */
    @Override
    public void starNextNew() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before its reference is dropped, so it stops ticking on tv_des
        // after the screen is gone.
        mCountDownTimerUtils.cancel();
        mCountDownTimerUtils = null;
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread because it changes tv_hq. Only events of type 934 are used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        if (message.getType() == 934) {
            dataBean = message.getData();
            // getK becomes the country key sent to the presenter, and getVal2 is shown after "+"
            // as the prefix.
            country = dataBean.getK();
            tv_hq.setText(" +" + dataBean.getVal2());


        }
    }

    @Override
    public Intent getMyIntent() {
        return getIntent();
    }

    @Override
    public String getyanzCode() {
        // Trimmed here, unlike the raw text that statNext checks with isNumeric.
        return et_phont_yan.getText().toString().trim();
    }

    @Override
    public String getcountry() {
        return country;
    }

    @Override
    public Activity getaActivity() {
        return BangDActivity.this;
    }
}
