/*
 * Adds a new passenger or edits an existing one, then saves it with a single POST. When the "id"
 * extra is non-empty, the form is prefilled from extras and that id goes into the save request;
 * otherwise no id is sent. JipPresent fills the country and document type spinners through the
 * IJpView getters and supplies the chosen values at save time. Two date pickers write the birthday
 * and validity dates. A confirmed submit calls http_qb, which on a parsed response shows the
 * server message, finishes the screen and posts EventMsg type 5678.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.CustomDatePicker;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.IJpView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.StringModel;
import com.tordaza.aitu_user.mvp.presenter.JipPresent;
import com.tordaza.aitu_user.mvp.uitools.AndroidBug5497Workaround;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新增，编辑乘机人
 */
public class Jip_BjActivity extends BaseActivity implements IJpView {
    @ViewInject(R.id.et_xname)
    private EditText et_xname;

    @ViewInject(R.id.et_mname)
    private EditText et_mname;

    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @ViewInject(R.id.rt_grp_sex)
    private RadioGroup rt_grp_sex;


    @ViewInject(R.id.rt_nan)
    private RadioButton rt_nan;
    @ViewInject(R.id.rt_nv)
    private RadioButton rt_nv;

    @ViewInject(R.id.sp_dbgj)
    private Spinner sp_dbgj;
    @ViewInject(R.id.sp_jiptype)
    private Spinner sp_jiptype;

    @ViewInject(R.id.et_nub)
    private EditText et_nub;

    @ViewInject(R.id.tv_uptime)
    private TextView tv_uptime;

    private JipPresent present;
    /**
     * Sex code sent with the save: "0" when rt_nan is checked and "1" for rt_nv. It is not read
     * from the intent, so an edit starts at "0" until a button is checked.
     */
    private String sex = "0";

    public Jip_BjActivity() {
        super(R.layout.activity_jip_add);
    }

    @Override
    protected void setupView() {
        initTitleBar("添加乘机人", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private String id;

    private void init() {
        AndroidBug5497Workaround.assistActivity(this);
        // The null check keeps a single presenter if init runs again.
        if (present == null) {
            present = new JipPresent(this, this, mPref);
        }
        // An empty or absent "id" means add; any other value means editing that passenger.
        id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            et_xname.setText(getIntent().getStringExtra("xname"));
            et_mname.setText(getIntent().getStringExtra("mname"));
            tv_time.setText(getIntent().getStringExtra("time"));
            et_nub.setText(getIntent().getStringExtra("nub"));
            tv_uptime.setText(getIntent().getStringExtra("validityday"));
        }
        rt_grp_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rt_nan.getId() == checkedId) {
                    sex = "0";
                }
                if (rt_nv.getId() == checkedId) {
                    sex = "1";
                }
            }
        });
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Current time, used as the upper bound of the birthday picker, the lower bound of the
        // validity picker and the validity picker's opening value.
        now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the first 10 characters, so "2001-05-03 00:00" becomes "2001-05-03";
                // http_qb later appends " 00:00:00".
                tv_time.setText(time.substring(0, 10));
            }
        }, "1910-01-01 00:00", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);

        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Uses the same 10-character trim as the birthday picker; this picker's range runs
                // from now to 2050-01-01.
                tv_uptime.setText(time.substring(0, 10));
            }
        }, now, "2050-01-01 00:00");
        customDatePicker2.showSpecificTime(false);
        customDatePicker2.setIsLoop(true);

        // Each adapter is created and attached to its spinner before the matching presenter
        // request starts, so the IJpView getters already return it when they are called.
        adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        sp_dbgj.setAdapter(adapter);
        present.http_jsdb_gj();


        adapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        sp_jiptype.setAdapter(adapter2);
        present.http_jiptype();

    }

    private String now;

    private ArrayAdapter<String> adapter, adapter2;

    private CustomDatePicker customDatePicker, customDatePicker2;

    @Event(type = View.OnClickListener.class, value = {R.id.fl_cstime, R.id.fl_time, R.id.bt_quer_yc})
    private void oNclick(View view) {
        switch (view.getId()) {
            case R.id.bt_quer_yc://提交
                showexitDilog();
                break;
            case R.id.fl_cstime:
                // The birthday picker opens at 1995-01-01 regardless of the date currently shown.
                customDatePicker.show("1995-01-01 00:00");
                break;
            case R.id.fl_time:
                customDatePicker2.show(now);
                break;
        }
    }

    private void showexitDilog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:  // "Yes"
                        http_qb();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:  // "Cancel"
                        break;
                }
            }
        };

        AlertDialog isExit = new AlertDialog.Builder(this).create();
        isExit.setTitle(" 提示 ");
        isExit.setMessage("确定要提交吗");
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "确定", listener);
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", listener);
        isExit.show();
    }


    /**
     * Exposes the country spinner to the presenter; the next three getters expose its adapter and
     * the document type spinner and adapter.
     */
    @Override
    public Spinner getMySpinner_zjgj() {
        return sp_dbgj;
    }

    @Override
    public ArrayAdapter getMyadapter_gj() {
        return adapter;
    }

    @Override
    public Spinner getMySpinner_jitype() {
        return sp_jiptype;
    }

    @Override
    public ArrayAdapter getMyadapter_type() {
        return adapter2;
    }

    //保存乘机人
    public void http_qb() {
        Map<String, String> map = new HashMap<>();
        // customerId is the "bid" preference, or an empty string when that preference is not
        // stored.
        map.put("customerId", mPref.getString("bid", ""));
        map.put("firstName", et_xname.getText().toString());
        map.put("senondName", et_mname.getText().toString());
        map.put("sex", sex);
        // The id key is added only when editing, so an add request carries no id.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        // Country and document type are read from the presenter, not directly from the spinners.
        map.put("country", present.getGjk());
        map.put("passportType", present.getJp_zj());
        map.put("cardNo", et_nub.getText().toString());
        // For example, a tv_time of "2001-05-03" is sent as "2001-05-03 00:00:00".
        map.put("birthday", tv_time.getText().toString() + " 00:00:00");
        map.put("validityday", tv_uptime.getText().toString() + " 00:00:00");
        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_savepassenger(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    // If parsing fails, the catch only logs, so the screen stays open and shows no
                    // message.
                    StringModel us_datas = gson.fromJson(result, StringModel.class);
                    UiUtils.showToast(us_datas.data);
                    overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    finish();
                    // After finishing, posts EventMsg "关闭" with type 5678 for other subscribers.
                    EventBus.getDefault().post(new EventMsg("关闭", 5678));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
