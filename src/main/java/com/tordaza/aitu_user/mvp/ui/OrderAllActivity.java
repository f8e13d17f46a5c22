/*
 * Order screen whose tabs come from the server. It requests category data with pid "999999",
 * creates one OrderFragment per entry keyed by its k, uses the entry's val as the tab title, and
 * pages the fragments in a ViewPager linked to the TabLayout. The tab strip is linked before the
 * request, and its tabs are filled once the response callback sets the adapter.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.mvp.ui.fragmet.OrderFragment;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderAllActivity extends BaseActivity {
    @ViewInject(R.id.vp_tal)
    private ViewPager vp_tal;
    @ViewInject(R.id.tabs)
    private TabLayout tabLayout;
    private MyPagerAdapter adapter;

    public OrderAllActivity() {
        super(R.layout.activity_order_yc);
    }

    @Override
    protected void setupView() {
        initTitleBar("我的订单", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        // Linking happens while the pager has no adapter yet; TabLayout builds its tabs once
        // setupViewPager sets one.
        tabLayout.setupWithViewPager(vp_tal);
        http_data();
    }

    public void http_data() {
        Map<String, String> map = new HashMap<>();
        map.put("pid", "999999");
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                Zjdb_dataModel vp_datas = gson.fromJson(result, Zjdb_dataModel.class);
                // Each response builds a new adapter from the returned list.
                setupViewPager(vp_tal, vp_datas);
            }
        });
    }

    /**
     * Entries keep the server's order, so two entries {k:"1",val:"A"} and {k:"2",val:"B"} give
     * tabs A and B, with fragments whose DATA is "1" and "2". An empty list gives no pages.
     */
    private void setupViewPager(ViewPager mViewPager, Zjdb_dataModel vp_datas) {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < vp_datas.getData().size(); i++) {
            adapter.addFragment(newInstance(vp_datas.getData().get(i).getK()), vp_datas.getData().get(i).getVal());
        }
        mViewPager.setAdapter(adapter);
    }

    /**
     * Values go into the arguments Bundle, not fields, because Android restores arguments when it
     * recreates a fragment.
     */
    private OrderFragment newInstance(String s) {
        OrderFragment myFragment = new OrderFragment();

        Bundle bundle = new Bundle();
        bundle.putString("DATA", s);
        bundle.putString("type", "oder");
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment grows both together, so a
     * position indexes the same page in each.
     */
    static class MyPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its fragment manager has no fragment for
            // the position yet.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }
}
