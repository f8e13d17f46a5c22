/*
 * Lists flights for one search, taking every query value from the launching Intent except the day,
 * which is kept in riqi. setupView injects the views, fills the header, sends the first request,
 * wires pull-to-refresh and registers for EventBus; onDestroy unregisters. Each response replaces
 * the list with a new adapter. A row click either reopens this same screen for a second pick, when
 * isfanc is "1", or opens ListData_Activity with the chosen flight IDs in dataqi and datafan. Two
 * buttons move riqi one day back or forward and reload.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.Jip_selectAdapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.JiP_selectModel;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Jip_SelectActivity extends BaseActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_riqi)
    private TextView tv_riqi;
    @ViewInject(R.id.tv_adultCount)
    private TextView tv_adultCount;
    @ViewInject(R.id.tv_childCount)
    private TextView tv_childCount;
    @ViewInject(R.id.tv_babyCount)
    private TextView tv_babyCount;
    @ViewInject(R.id.tv_carno)
    private TextView tv_carno;
    @ViewInject(R.id.tv_qianyitian)
    private TextView tv_qianyitian;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    /**
     * Day currently queried. It is seeded from the startDate extra and later moved only by the day
     * buttons, so a pull-to-refresh keeps the shifted day rather than the Intent's.
     */
    private String riqi;



    public Jip_SelectActivity() {
        super(R.layout.activity_jp_select);
    }

    @Override
    protected void setupView() {
        initTitleBar(getIntent().getStringExtra("departname") +" - " +getIntent().getStringExtra("arrivename"), null, true);
        // Injection must run before init(), which writes to the @ViewInject fields and would find
        // them still null otherwise.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
        // Registered last, so an EventMsg of type 1194 can finish this screen; onDestroy balances
        // it with unregister.
        EventBus.getDefault().register(this);
    }

    private void init() {
        tv_riqi.setText(getIntent().getStringExtra("startDate"));
        // The label and riqi start from the same extra. From here on riqi holds the day, and the
        // label is rewritten whenever riqi changes.
        riqi = getIntent().getStringExtra("startDate");
        tv_adultCount.setText(getIntent().getStringExtra("adultCount"));
        tv_childCount.setText(getIntent().getStringExtra("childCount"));
        tv_babyCount.setText(getIntent().getStringExtra("babyCount"));
        // The first request is sent before the refresh listener is attached; both paths end in
        // http().
        http();
        view_Pull();
    }

    @Event(value = {R.id.tv_qianyitian,R.id.tv_houtian},type =View.OnClickListener.class)
    private void oNclick(View view){
        // Each button replaces riqi with the day before or after it via UiUtils, updates the label
        // and requests again. Repeated taps walk one day per tap, e.g. two taps on tv_houtian
        // query two days past the starting day.
        switch (view.getId()){
            case R.id.tv_qianyitian:
                riqi = UiUtils.getSpecifiedDayBefore(riqi);
                tv_riqi.setText(riqi);
                http();
                break;
            case R.id.tv_houtian:
                riqi = UiUtils.getSpecifiedDayAfter(riqi);
                tv_riqi.setText(riqi);
                http();
                break;
        }
    }

    private void view_Pull(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload starts after a fixed 1000 ms delay. finishRefresh and resetNoMoreData
                // run as soon as http() returns, without waiting for its callback.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        http();
                        refreshlayout.finishRefresh();//传入false表示刷新失败
                        refreshlayout.resetNoMoreData();//恢复上拉状态
                    }
                }, 1000);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//回调处理方法
    public void helloEventBus(EventMsg message) {
        // Any other event type is ignored here.
        if (message.getType() == 1194) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the query from the Intent extras plus riqi and sends it through X3Tools. backDate is
     * added only when non-empty, while the other keys are always put, even when their extra is
     * null.
     */
    public void http(){
                Map<String, String> map = new HashMap<>();
                map.put("departCode",getIntent().getStringExtra("departCode"));
                map.put("arriveCode",getIntent().getStringExtra("arriveCode"));
                map.put("startDate",riqi);
                map.put("cabinLevel",getIntent().getStringExtra("cabinLevel"));
                if (!TextUtils.isEmpty(getIntent().getStringExtra("backDate"))){
                    map.put("backDate",getIntent().getStringExtra("backDate"));
                }
                map.put("isbak",getIntent().getStringExtra("isbak"));
                map.put("childCount",getIntent().getStringExtra("childCount"));
                map.put("babyCount",getIntent().getStringExtra("babyCount"));
                map.put("isgj",getIntent().getStringExtra("isgj"));
                map.put("adultCount",getIntent().getStringExtra("adultCount"));
                X3Tools.getInstance().get(this, Request_http.getInstance().reQt_findFlight(), map, new X3Tools.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        // Every response builds a new layout manager and adapter and replaces the
                        // whole list, so earlier rows and their click listener are dropped. The
                        // click handler below reads from the datas parsed for this response.
                        Gson gson = new Gson();
                        final JiP_selectModel datas = gson.fromJson(result,JiP_selectModel.class);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(Jip_SelectActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        Jip_selectAdapter adapter = new Jip_selectAdapter();
                        recyclerView.setAdapter(adapter);
                        adapter.replaceData(datas.getData().getFlightVos());
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // When isfanc is "1", the picked flight's ID is carried forward in
                                // dataqi and this activity is reopened with the two city names
                                // swapped in the title extras.
                                if (getIntent().getStringExtra("isfanc").equals("1")){
                                    Intent intent = new Intent(Jip_SelectActivity.this,Jip_SelectActivity.class);
                                    intent.putExtra("departname","返程： " + getIntent().getStringExtra("arrivename"));
                                    intent.putExtra("arrivename",getIntent().getStringExtra("departname"));
                                    intent.putExtra("departCode",getIntent().getStringExtra("departCode"));
                                    intent.putExtra("arriveCode",getIntent().getStringExtra("arriveCode"));
                                    // The return-leg screen starts from the return date chosen
                                    // in the search.
                                    intent.putExtra("startDate",getIntent().getStringExtra("backDate"));
                                    intent.putExtra("backDate",getIntent().getStringExtra("backDate"));
                                    intent.putExtra("cabinLevel",getIntent().getStringExtra("cabinLevel"));
                                    intent.putExtra("isgj",getIntent().getStringExtra("isgj"));
                                    intent.putExtra("adultCount",getIntent().getStringExtra("adultCount"));
                                    intent.putExtra("childCount",getIntent().getStringExtra("childCount"));
                                    intent.putExtra("babyCount",getIntent().getStringExtra("babyCount"));
                                    // isbak "1" goes into the next screen's query, and isfanc "0"
                                    // sends its row clicks to the else branch, so the chain stops
                                    // after two screens.
                                    intent.putExtra("isbak","1");
                                    intent.putExtra("isfanc","0");
                                    intent.putExtra("dataqi",  datas.getData().getFlightVos().get(position).getFlightID());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                                }else {

                                    Intent intent = new Intent(Jip_SelectActivity.this, ListData_Activity.class);
                                    intent.putExtra("name","选择舱位");
                                    // Without a dataqi extra the chosen flight goes in dataqi and
                                    // datafan is empty. When dataqi came from the previous screen,
                                    // it is passed through unchanged and the chosen flight goes in
                                    // datafan.
                                    if (TextUtils.isEmpty(getIntent().getStringExtra("dataqi"))){
                                        intent.putExtra("dataqi",datas.getData().getFlightVos().get(position).getFlightID());
                                        intent.putExtra("datafan","");
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

                                    }else {
                                        intent.putExtra("dataqi",getIntent().getStringExtra("dataqi"));
                                        intent.putExtra("datafan",datas.getData().getFlightVos().get(position).getFlightID());
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                                    }
                                }
                            }
                        });

                    }
                });
    }
}
