/*
 * Shows the online mall's entries, which MainPresent loads through httpIcon_sc into the
 * RecyclerView and refresh layout that this activity exposes through MAiView. Pull-to-refresh
 * repeats that request after a one-second delay, and load-more is switched off. startLongin checks
 * the saved login flag and opens the login screen when it is not set.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.MAiView;
import com.tordaza.aitu_user.mvp.presenter.MainPresent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 在线商城
 */
public class Shangc_Activity extends BaseActivity implements MAiView {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    private MainPresent present;

    public Shangc_Activity() {
        super(R.layout.activity_shangc);
    }
    @Override
    protected void setupView() {
        initTitleBar("在线商城",null,true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        // The presenter is created once and reused by the refresh listener.
        if(present == null){
            present = new MainPresent(this,this,mPref);
        }
        present.httpIcon_sc();
        // The mall has one page, so load-more is disabled, and view_Loadmore only closes the
        // indicator if it is ever triggered.
        mRefreshLayout.setEnableLoadmore(false);
        view_Pull();
        view_Loadmore();

    }

    private void view_Pull(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 1000 ms before asking again; finishRefresh runs right after the request is
                // issued, not when its data arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        present.httpIcon_sc();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public boolean startLongin() {
        boolean islogin = false;
        if(mPref.getBoolean("isLogin",false)){
             islogin = true;
        }else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
        return islogin;
    }

    private void view_Loadmore(){
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                    // Nothing more to load, so the indicator is closed at once.
                    refreshlayout.finishLoadmore();
            }
        });
    }

    @Override
    public Intent getMyIntent() {
        return getIntent();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public RefreshLayout getSwipeRefreshLayout() {
        return mRefreshLayout;
    }
}
