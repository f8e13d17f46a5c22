/*
 * Sets up a two-tab screen. A pager holds JiejiFragment and SongJiFragment in that order, and the
 * tab strip is bound to it so that tabs and pages move together.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.ui.fragmet.JiejiFragment;
import com.tordaza.aitu_user.mvp.ui.fragmet.SongJiFragment;
import com.tordaza.aitu_user.mvp.uitools.AndroidBug5497Workaround;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 接送机: the pick-up and drop-off booking tabs.
 */
public class JieSJActivity extends BaseActivity {
    @ViewInject(R.id.tabs)
    private TabLayout tabLayout;
    @ViewInject(R.id.vp_tal)
    private ViewPager vp_tal;

    public JieSJActivity() {
        super(R.layout.activity_order_yc);
    }

    @Override
    protected void setupView() {
        initTitleBar("接送机", null, true);
        // xUtils fills the @ViewInject fields here; tabLayout and vp_tal stay null until this
        // call, so it must come before any use of them.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        AndroidBug5497Workaround.assistActivity(this);
        // The adapter is the static nested class of JipiaoActivity, and both fragments are added
        // before setAdapter, so the pager starts with both pages.
        JipiaoActivity.MyPagerAdapter adapter = new JipiaoActivity.MyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new JiejiFragment(), "接机");
        adapter.addFragment(new SongJiFragment(), "送机");
        vp_tal.setAdapter(adapter);
        // Fixed mode gives the two tabs equal widths with no scrolling; setupWithViewPager then
        // builds the tabs from the adapter set just above.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(vp_tal);
    }
}
