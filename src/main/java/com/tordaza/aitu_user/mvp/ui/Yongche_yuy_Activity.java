/*
 * Builds the reservation screen. Two fragments are added to the pager adapter defined in
 * JipiaoActivity, and a fixed tab strip is linked to the pager so there is one tab per fragment.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.ui.fragmet.ShineiFragment;
import com.tordaza.aitu_user.mvp.ui.fragmet.ShiWaiFragment;
import com.tordaza.aitu_user.mvp.uitools.AndroidBug5497Workaround;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 预约用车: the city and out-of-town car booking tabs.
 */
public class Yongche_yuy_Activity extends BaseActivity {
    @ViewInject(R.id.tabs)
    private TabLayout tabLayout;
    @ViewInject(R.id.vp_tal)
    private ViewPager vp_tal;

    public Yongche_yuy_Activity() {
        super(R.layout.activity_order_yc);
    }

    @Override
    protected void setupView() {
        initTitleBar("预约用车", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        // This is called after inject, once the content view exists, so the booking forms can
        // shrink above the soft keyboard.
        AndroidBug5497Workaround.assistActivity(this);
        JipiaoActivity.MyPagerAdapter adapter = new JipiaoActivity.MyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ShineiFragment(), "市内用车");
        adapter.addFragment(new ShiWaiFragment(), "市外用车");
        vp_tal.setAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager runs after setAdapter, so the tabs are created from the adapter's two
        // pages.
        tabLayout.setupWithViewPager(vp_tal);
    }
}
