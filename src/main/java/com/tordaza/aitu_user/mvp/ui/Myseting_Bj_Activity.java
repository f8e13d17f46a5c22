/*
 * Edits the profile: on commit it sends the name, email, telegram and potato fields, plus the
 * stored "bid" as id, to the update-customer request. When a response arrives, it saves the new
 * name to preferences, shows the returned data in a dialog and posts a type 1039 EventMsg so the
 * profile screen reloads. The nickname row is shown or hidden according to the stored "userType".
 */
package com.tordaza.aitu_user.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.StringModel;
import com.tordaza.aitu_user.tools.Instance_Tools;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Myseting_Bj_Activity extends BaseActivity {
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.rl_nic)
    private RelativeLayout rl_nic;
    @ViewInject(R.id.et_youx)
    private EditText et_youx;
    @ViewInject(R.id.et_telegram)
    private EditText et_telegram;
    @ViewInject(R.id.et_potato)
    private EditText et_potato;

    public Myseting_Bj_Activity() {
        super(R.layout.activity_mygerenzxin_bj);
    }

    @Override
    protected void setupView() {
        initTitleBar("编辑", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {

        // A "userType" of "0" hides the row and "1" shows it; any other value, including a missing
        // one (read as ""), leaves the layout's default visibility.
        if (mPref.getString("userType", "").equals("0")) {
            rl_nic.setVisibility(View.GONE);
        } else if (mPref.getString("userType", "").equals("1")) {
            rl_nic.setVisibility(View.VISIBLE);
        }


    }

    @Event(type = View.OnClickListener.class, value = {R.id.bt_commit})
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                http_commit();
                break;

        }
    }


    public void http_commit() {
        Map<String, String> map = new HashMap<>();
        map.put("name", et_name.getText().toString());
        // If no "bid" is stored, an empty id is sent.
        map.put("id", mPref.getString("bid", ""));
        map.put("email", et_youx.getText().toString());
        map.put("telegram", et_telegram.getText().toString());
        map.put("potato", et_potato.getText().toString());
        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_updateCustomer(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                StringModel datas = gson.fromJson(result, StringModel.class);
                // The saved name comes from the text field at response time, not from the server
                // reply, and commit() writes it synchronously.
                mPref.edit().putString("name",et_name.getText().toString()).commit();
                // This plain String event reaches only String subscribers; MysetingActivity
                // subscribes to EventMsg and reacts to the 1039 post below.
                EventBus.getDefault().post("gengx");
                Instance_Tools.getInstance().showZidialog1(Myseting_Bj_Activity.this, datas.data, "true", "false");
                EventBus.getDefault().post(new EventMsg("刷新", 1039));

            }
        });
    }
}
