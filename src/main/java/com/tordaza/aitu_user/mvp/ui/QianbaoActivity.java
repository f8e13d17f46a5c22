/*
 * Shows the user's wallet balance and opens the spending history. On start it queries the account
 * for the stored "bid" and shows the balance with a "$" prefix. It keeps the parsed account model
 * so that the history row can pass the account id on to ListData_Activity.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.MoneyModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class QianbaoActivity extends BaseActivity {
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    private MoneyModel us_datas;

    public QianbaoActivity() {
        super(R.layout.activity_qianbao);
    }

    @Override
    protected void setupView() {
        initTitleBar("我的钱包", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        http_qb();
    }

    @Event(R.id.ll_shouye)
    private void oNclick(View view) {
        switch (view.getId()) {
            case R.id.ll_shouye:
                // The row does nothing until http_qb has parsed a response into us_datas, because
                // the history screen needs the account id from it.
                if (us_datas != null)
                    startMoneyMingxi();
                break;
            default:
                break;
        }
    }

    private void startMoneyMingxi() {
        Intent intent = new Intent(this, ListData_Activity.class);
        intent.putExtra("name", "消费明细");
        // The numeric id is turned into a string by concatenation because intent extras here are
        // read back as strings.
        intent.putExtra("accountId", us_datas.getData().getId() + "");
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }

    public void http_qb() {
        Map<String, String> map = new HashMap<>();
        map.put("bid", mPref.getString("bid", ""));
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_queryAccount(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    // Assigned before the balance is shown, so the field is set even if the text
                    // update below throws.
                    us_datas = gson.fromJson(result, MoneyModel.class);
                    tv_money.setText("$" + us_datas.getData().getBalance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
