/*
 * Shows a restaurant booking screen with an auto-scrolling banner pager on top and a tabbed pager
 * of order lists below. setupView injects the views and calls init, which links the tab strip to
 * the lower pager and starts the banner request. When the banner response arrives, initPager fills
 * the top pager, and only then is the tab request sent; its response builds one OrderFragment per
 * returned entry. The AutoTask made in init is shared by initPager, the banner adapter and the
 * touch listener, so it must exist before the banner response is handled.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.ViewPagerAdapter;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.AdvModel;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.mvp.ui.fragmet.OrderFragment;
import com.tordaza.aitu_user.mvp.uitools.AutoTask;
import com.tordaza.aitu_user.mvp.uitools.DepthPageTransformer;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 餐宴预定
 */
public class CanYActivity extends BaseActivity {
    @ViewInject(R.id.mvP)
    private ViewPager mViewPager;
    private AutoTask autoTask;

    @ViewInject(R.id.tabs)
    private TabLayout tabLayout;
    @ViewInject(R.id.vp_tal)
    private ViewPager vp_tal;
    /**
     * Replaced with a new instance each time setupViewPager runs.
     */
    private MyPagerAdapter adapter;

    public CanYActivity() {
        super(R.layout.activity_cany);
    }

    protected void setupView() {
        initTitleBar("餐厅预订", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();

    }
    private void init() {
        // Linking before any adapter is set still works because the TabLayout follows later
        // adapter changes on the pager, so tabs appear once setupViewPager assigns one.
        tabLayout.setupWithViewPager(vp_tal);
          // Must be created before http_vp_datas runs, since initPager hands it to the banner
          // adapter and then starts or stops it.
          autoTask = new AutoTask(mViewPager);
         http_vp_datas();
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i
     * gives both the page and its tab label.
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

    /**
     * Builds a fresh adapter from the response: entry i becomes page i, with its k value passed to
     * the fragment and its val shown as the tab title. Two entries give two tabs in that order.
     */
    private void setupViewPager(ViewPager viewPager, Zjdb_dataModel vp_datas) {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        for(int i=0;i<vp_datas.getData().size();i++){
            adapter.addFragment(newInstance(vp_datas.getData().get(i).getK()), vp_datas.getData().get(i).getVal());
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Arguments go in a Bundle rather than in fields, so the framework can restore them when it
     * recreates the fragment.
     */
    private OrderFragment newInstance(String DATA) {
        OrderFragment myFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", DATA);
        bundle.putString("type", "cany");
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * Called only from the banner response, so the tab list is requested after the banner data has
     * arrived.
     */
    public void http_cany(){
        Map<String, String> map = new HashMap<>();
        map.put("pid","28");
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson=new Gson();
                Zjdb_dataModel vp_datas=gson.fromJson(result,Zjdb_dataModel.class);
                setupViewPager(vp_tal,vp_datas);
            }
        });

    }
    public void http_vp_datas(){
        Map<String, String> map = new HashMap<>();
        map.put("type","2");
        // onFinished is left empty; all the work happens in onResponse.
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_vp_datas(), map, new X3Tools.XDownLoadCallBack() {
            @Override
            public void onFinished() {
            }
            @Override
            public void onResponse(String result) {
                Gson gson=new Gson();
                AdvModel vp_datas=gson.fromJson(result,AdvModel.class);
                initPager(vp_datas.data);
                // Chaining the call here fixes the order: banner first, then tabs.
                http_cany();
            }
        });
    }

    /**
     * With at least one item the timer runs and a touch pauses it; an empty list leaves the timer
     * stopped.
     */
    private void initPager(List<AdvModel.AdvModelInfo> datas) {
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(datas, this, autoTask);
        mViewPager.setAdapter(vpAdapter);
        mViewPager.setCurrentItem(3000);
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
        if (datas.size() > 0) {
            autoTask.start();
            mViewPager.setPageTransformer(true, new DepthPageTransformer());
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press stops auto-scroll so it does not fight the finger, and a lift or a
                    // cancelled gesture restarts it. Returning false leaves the event to the
                    // ViewPager, so swiping still works.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            autoTask.stop();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            autoTask.start();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        } else {
            autoTask.stop();
        }
    }
}
