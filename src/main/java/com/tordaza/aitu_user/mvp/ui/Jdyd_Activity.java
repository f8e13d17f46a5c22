/*
 * Collects a hotel booking form and forwards it to the confirmation screen. init registers for
 * EventBus, creates JdydPresent with this activity as its JDIView, asks it for room data using the
 * skuid extra, and gives the spinner an empty ArrayAdapter that getMyadapter exposes. The getter
 * methods let the presenter read the form text and reach the spinner, the adapter and the two room
 * text views. Submitting checks the required fields one by one and shows a message for the first
 * empty one; when none are empty it passes the values and present.getJdtype() data in an Intent.
 * An event of type 1194 closes the screen.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.CustomDatePicker;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.JDIView;
import com.tordaza.aitu_user.mvp.presenter.JdydPresent;
import com.tordaza.aitu_user.mvp.uitools.AndroidBug5497Workaround;
import com.tordaza.aitu_user.tools.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Jdyd_Activity extends BaseActivity implements JDIView {
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phonnub)
    private EditText et_phonnub;
    @ViewInject(R.id.et_ruzhu_nub)
    private EditText et_ruzhu_nub;
    @ViewInject(R.id.tv_uptime)
    private TextView tv_uptime;
    @ViewInject(R.id.spinner_type)
    private Spinner spinner_type;
    @ViewInject(R.id.et_jd_nub)
    private EditText et_jd_nub;
    @ViewInject(R.id.et_beizhu)
    private EditText et_beizhu;
    @ViewInject(R.id.tv_ftype)
    private TextView tv_ftype;
    @ViewInject(R.id.tv_fdec)
    private TextView tv_fdec;
    private CustomDatePicker customDatePicker;
    /**
     * Formatted once in init; the picker opens at this value on every tap of fl_time, not at the
     * last choice.
     */
    private String now;
    private ArrayAdapter<String> adapter;
    private JdydPresent present;

    public Jdyd_Activity() {
        super(R.layout.activity_jdyd);
    }

    protected void setupView() {
        initTitleBar("酒店预订", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
        AndroidBug5497Workaround.assistActivity(this);
    }

    private void init() {
        // Registered here and unregistered in onDestroy. The pair must stay matched, because
        // EventBus throws if the same object is registered twice.
        EventBus.getDefault().register(this);
        // The null check keeps a single presenter for the activity's life even if init runs again.
        if (present == null) {
            present = new JdydPresent(this, this, mPref);
        }
        present.http_getfj(getIntent().getStringExtra("skuid"));
        // Starts with no items; getMyadapter hands this instance to the presenter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spinner_type.setAdapter(adapter);

        // Locale.CHINA fixes the digits and format regardless of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picked time goes into tv_uptime, which start_ZjdbConfig requires and sends
                // as beginDate.
                tv_uptime.setText(time);
            }
        }, now, "2022-01-01 00:00");
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(true);
        et_ruzhu_nub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the exact text "0" is rejected, so "10" and "05" pass. Clearing the field
                // re-enters this listener with an empty string, which does not match, so there is
                // no loop.
                if(et_ruzhu_nub.getText().toString().equals("0")){
                    UiUtils.showToast("入住天数必须>0天");
                    et_ruzhu_nub.setText("");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_jd_nub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The room count follows the same rule as the stay-days field above.
                if(et_jd_nub.getText().toString().equals("0")){
                    UiUtils.showToast("房间数量必须>0间");
                    et_jd_nub.setText("");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        // ThreadMode.MAIN delivers on the main thread, so finish can be called directly; events of
        // any other type are ignored.
        if (message.getType() == 1194) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus keeps a reference to the destroyed activity and keeps
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Event(value = {R.id.fl_time, R.id.bt_quer_yc}, type = View.OnClickListener.class)
    private void onmyClick(View view) {
        // Both ids are bound to this method by the @Event annotation through x.view().inject in
        // setupView.
        switch (view.getId()) {
            case R.id.fl_time:
                customDatePicker.show(now);
                break;
            case R.id.bt_quer_yc:
                start_ZjdbConfig();
                break;
        }
    }

    //点击开始跳转
    private void start_ZjdbConfig() {
        // The else-if chain stops at the first empty field, so only one message shows per tap. The
        // remark field is optional and never checked.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            UiUtils.showToast("请输入联系人");
        } else if (TextUtils.isEmpty(et_phonnub.getText().toString())) {
            UiUtils.showToast("请输入联系电话");
        } else if (TextUtils.isEmpty(tv_uptime.getText().toString())) {
            UiUtils.showToast("请选择入住时间");
        } else if (TextUtils.isEmpty(get_lidtime())) {
            UiUtils.showToast("请选择离店时间");
        }  else if (TextUtils.isEmpty(et_jd_nub.getText().toString())) {
            UiUtils.showToast("请输入酒店数量");
        } else if (TextUtils.isEmpty(et_ruzhu_nub.getText().toString())) {
            UiUtils.showToast("请输入入住天数");
        } else {
            Intent intent = new Intent(this, Jdyd_ConfigActivity.class);
            intent.putExtra("linkPhone", et_phonnub.getText().toString());
            intent.putExtra("link", et_name.getText().toString());
            intent.putExtra("beginDate", get_ruzhutime());
            intent.putExtra("day", et_ruzhu_nub.getText().toString());
            intent.putExtra("depcit", et_beizhu.getText().toString());
            // Appending "" turns the id into a String extra; the room name comes from the same
            // getJdtype() result.
            intent.putExtra("roomSkuId", present.getJdtype().getId() + "");
            intent.putExtra("roomSkuName", present.getJdtype().getName());
            intent.putExtra("roomNum", get_fj_nub());
            // hotelId and skuid are read from this activity's own Intent and passed on unchanged.
            intent.putExtra("hotelId", getIntent().getStringExtra("id"));
            intent.putExtra("skuid", getIntent().getStringExtra("skuid"));
            startActivity(intent);
            overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
        }
    }

    //获取联系人
    @Override
    public String get_etname() {
        // Each getter reads the field when it is called, so the presenter sees whatever has been
        // typed at that moment.
        return et_name.getText().toString();
    }

    //获取联系电话
    @Override
    public String get_etphone() {
        return et_phonnub.getText().toString();
    }

    //获取入住时间
    @Override
    public String get_ruzhutime() {
        return tv_uptime.getText().toString();
    }

    //获取离店时间
    @Override
    public String get_lidtime() {
        return et_ruzhu_nub.getText().toString();
    }

    //获取房间类型
    @Override
    public Spinner get_Spinner_type() {
        // Returns the Spinner itself rather than its selection.
        return spinner_type;
    }

    //或取房间数量
    @Override
    public String get_fj_nub() {
        return et_jd_nub.getText().toString();
    }

    //获取备注
    @Override
    public String get_beizhu() {
        return et_beizhu.getText().toString();
    }

    @Override
    public TextView get_ftype() {
        // Returns the view itself, not its text.
        return tv_ftype;
    }

    @Override
    public TextView get_fdec() {
        return tv_fdec;
    }

    @Override
    public ArrayAdapter getMyadapter() {
        // The same instance that init set on the spinner, so changes made through it show in the
        // dropdown.
        return adapter;
    }


}
