/*
 * Shows two three-column grids filled from one home data request, with pull-to-refresh repeating
 * that request and a header link that opens a list screen. init sets both grid layouts, attaches
 * the refresh listener and sends the first request. Each response builds fresh adapters for both
 * grids.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.Zjdb_Adapter;
import com.tordaza.aitu_user.adapter.Zjdb_otherAdapter;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.ZjdbModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Zjdb_Activity extends BaseActivity {
    @ViewInject(R.id.recyclerView_daib)
    private RecyclerView recyclerView_daib;
    @ViewInject(R.id.recyclerView_other)
    private RecyclerView recyclerView_other;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;

    public Zjdb_Activity() {
        super(R.layout.activity_new_zhengj);
    }

    @Override
    protected void setupView() {
        initTitleBar("", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        // Each RecyclerView gets its own GridLayoutManager, because one layout manager instance
        // cannot be attached to two lists.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView_daib.setLayoutManager(layoutManager);
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);
        recyclerView_other.setLayoutManager(layoutManager2);
        view_Pull();
        http();
    }

    @Event(value = {R.id.tv_gengd,}, type = View.OnClickListener.class)
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gengd:
                // ListData_Activity receives a fixed label string as its name extra.
                Intent intent = new Intent(this, ListData_Activity.class);
                intent.putExtra("name", "签证代办");
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;

        }

    }

    public void http() {
        Map<String, String> map = new HashMap<>();
        // Sent with an empty parameter map.
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_getSy(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                // The response must hold at least two data groups: group 0 fills recyclerView_daib
                // and group 1 fills recyclerView_other. With fewer groups, get throws, because
                // nothing here catches it.
                ZjdbModel datas = gson.fromJson(result, ZjdbModel.class);
                // New adapters replace the old ones on every response, so a refresh rebuilds both
                // grids instead of updating them.
                Zjdb_Adapter zjdb_adapter = new Zjdb_Adapter();
                recyclerView_daib.setAdapter(zjdb_adapter);
                zjdb_adapter.replaceData(datas.getData().get(0).getList());
                Zjdb_otherAdapter zjdb_otherAdapter = new Zjdb_otherAdapter();
                recyclerView_other.setAdapter(zjdb_otherAdapter);
                zjdb_otherAdapter.replaceData(datas.getData().get(1).getList());

            }
        });
    }

    /**
     * 下拉刷新
     */
    private void view_Pull() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After a 1000 ms delay the request is sent and the refresh indicator is closed at
                // once, without waiting for the response, and the no-more-data state is reset.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        http();
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();
                    }
                }, 1000);
            }
        });
    }
}
