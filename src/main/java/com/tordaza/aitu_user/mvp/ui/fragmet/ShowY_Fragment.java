/*
 * Hosts the home page list. onCreateView injects the views, reads the "config" preferences and
 * asks MainPresent to load the icon data. The presenter reaches the RecyclerView, the refresh
 * layout and the host activity's Intent through the MAiView getters. startLongin is offered to it
 * as a login gate.
 */
package com.tordaza.aitu_user.mvp.ui.fragmet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.MAiView;
import com.tordaza.aitu_user.mvp.presenter.MainPresent;
import com.tordaza.aitu_user.mvp.ui.LoginActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页: the service grid with its banner and picture rows, loaded by MainPresent.httpIcon.
 */
public class ShowY_Fragment extends Fragment implements MAiView {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    private SharedPreferences mPref;
    private MainPresent present;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_showy, null);
        x.view().inject(this, view);
        mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        // The presenter survives view recreation, so when the fragment returns the existing one is
        // reused with the newly injected views.
        if (present == null) {
            present = new MainPresent(this, getActivity(), mPref);
        }
        // The data is reloaded every time the view is created, not only the first time.
        present.httpIcon();
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                present.httpIcon();
                // The spinner is stopped as soon as httpIcon returns, whether or not the reload
                // has completed.
                refreshlayout.finishRefresh();
            }
        });
        return view;
    }

    //登录验证
    @Override
    public boolean startLongin() {
        // Returns true for a logged-in user. Otherwise it opens LoginActivity with the slide
        // animation and returns false, so the caller can stop its action. An unset isLogin counts
        // as logged out.
        if (mPref.getBoolean("isLogin", false)) {
            return true;
        }
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        return false;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public Intent getMyIntent() {
        return getActivity().getIntent();
    }

    @Override
    public RefreshLayout getSwipeRefreshLayout() {
        return mRefreshLayout;
    }
}
