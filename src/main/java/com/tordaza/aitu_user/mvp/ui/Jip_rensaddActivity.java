/*
 * Lets the user pick one or more saved passengers and hand them back over EventBus. init greys out
 * and disables the confirm button, registers for events and loads the list; an EventMsg of type
 * 5678 reloads it. Tapping a row flips its flag, adds it to or removes it from datas, and enables
 * the button only while datas is non-empty. Confirm posts an EventMsg of type 1015 carrying datas
 * and closes; the add row opens Jip_BjActivity.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.Jip_rensAdapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.RensAddModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Jip_rensaddActivity extends BaseActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.bt_quer_commit)
    private Button bt_quer_commit;
    private Jip_rensAdapter adapter;
    /**
     * Raw List of the rows currently flagged. It is replaced with a new ArrayList on each
     * successful load and is sent as the payload of the 1015 event.
     */
    private List datas;

    public Jip_rensaddActivity() {
        super(R.layout.activity_jp_renshuadd);
    }

    @Override
    protected void setupView() {
        initTitleBar("添加乘机人", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        EventBus.getDefault().register(this);
        // The button starts disabled because datas stays null until the first response, so confirm
        // must not be reachable before then.
        bt_quer_commit.setBackgroundResource(R.drawable.appbtn_bg_hui);
        bt_quer_commit.setClickable(false);
        http_qb();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)//回调处理方法
    public void helloEventBus(EventMsg message) {
        if (message.getType() == 5678) {
            http_qb();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Event(value = {R.id.bt_quer_commit,R.id.ll_add},type =View.OnClickListener.class)
    private void oNclick(View view) {
        switch (view.getId()) {
            case R.id.bt_quer_commit:
                // This is the same list the row clicks edit, so the event carries every row
                // flagged at the moment of the tap.
                EventBus.getDefault().post(new EventMsg(1015, datas));//调用post方法进行传值
                finish();
                break;
            case R.id.ll_add:
                startBj();
            break;
        }
    }


    private void startBj() {
        Intent intent = new Intent(Jip_rensaddActivity.this,Jip_BjActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }
    public void http_qb() {
        Map<String, String> map = new HashMap<>();
        // The customer id comes from the bid preference and defaults to an empty string when it
        // was never stored; the other parameters are fixed values.
        map.put("customerId", mPref.getString("bid", ""));
        map.put("isgj", "1");
        map.put("childCount", "0");
        map.put("babyCount", "0");
        map.put("startDate", "2018-06-27 00:00:00");
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_findPassengerList(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Any exception thrown while parsing or binding is caught and printed, so it does
                // not propagate out of the callback.
                try {
                    Gson gson = new Gson();
                    final RensAddModel us_datas = gson.fromJson(result, RensAddModel.class);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(Jip_rensaddActivity.this);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new Jip_rensAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.replaceData(us_datas.getData());
                    // Each loaded list starts a new selection, as it shows the flags of the fresh
                    // response: picks made before a 5678 reload go with the old rows.
                    datas = new ArrayList();
                    bt_quer_commit.setBackgroundResource(R.drawable.appbtn_bg_hui);
                    bt_quer_commit.setClickable(false);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Selection lives on each model's flag, and notifyDataSetChanged
                            // redraws all rows after it flips. remove finds the row because the
                            // identical object was added earlier.
                            boolean isflag = us_datas.getData().get(position).isFlag();
                            us_datas.getData().get(position).setFlag(!isflag);
                            adapter.notifyDataSetChanged();
                            if (us_datas.getData().get(position).isFlag()){
                                datas.add(us_datas.getData().get(position));
                            }else {
                                datas.remove(us_datas.getData().get(position));
                            }
                            // E.g. pick two rows, then unpick one: the size goes 1, 2, 1, so the
                            // button stays enabled. Unpicking the last row turns it grey and
                            // unclickable again.
                            if (datas.size()>0) {
                                bt_quer_commit.setBackgroundResource(R.drawable.appbtn_bg_);
                                bt_quer_commit.setClickable(true);
                            }else {
                                bt_quer_commit.setBackgroundResource(R.drawable.appbtn_bg_hui);
                                bt_quer_commit.setClickable(false);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
