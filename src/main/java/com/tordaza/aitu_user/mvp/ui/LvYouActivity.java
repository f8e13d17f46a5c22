/*
 * Hosts three tabbed pages in a ViewPager: an OrderFragment built with arguments, a Lvy_dzFragment
 * and a Lvy_Mp_orderFragment. The TabLayout takes its labels from the adapter's titles. Pages are
 * added in tab order, and the adapter must be attached before the tabs are linked.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.ui.fragmet.Lvy_Mp_orderFragment;
import com.tordaza.aitu_user.mvp.ui.fragmet.Lvy_dzFragment;
import com.tordaza.aitu_user.mvp.ui.fragmet.OrderFragment;
import com.tordaza.aitu_user.mvp.uitools.AndroidBug5497Workaround;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LvYouActivity extends BaseActivity {
    @ViewInject(R.id.vp_tal)
    private ViewPager vp_tal;
    @ViewInject(R.id.tabs)
    private TabLayout tabLayout;
    private LvYouActivity.MyPagerAdapter adapter;

    public LvYouActivity() {
        super(R.layout.activity_order_yc);
    }

    @Override
    protected void setupView() {
        initTitleBar("旅游线路", null, true);
        x.view().inject(this);
        // Fixed mode spreads the three tabs evenly across the width instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        titleBar.setLeftVisible(true);
        init();
        AndroidBug5497Workaround.assistActivity(this);

    }

    private void init() {
        setupViewPager(vp_tal);
        // Reads page titles from the adapter already set on the pager, so setupViewPager must run
        // first.
        tabLayout.setupWithViewPager(vp_tal);
    }

    private void setupViewPager(ViewPager mViewPager) {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(newInstance("lvyouss"), "路线推荐");
        // The fragment is created inline and also kept in a field, so the activity holds a
        // reference to the page it added.
        adapter.addFragment(lvy_dzFragment = new Lvy_dzFragment(), "定制路线");
        adapter.addFragment(lvyMpOrderFragment = new Lvy_Mp_orderFragment(), "门   票");
        mViewPager.setAdapter(adapter);
    }

    /**
     * Passes msg under "DATA" plus a fixed type of "lvyou" through the argument Bundle. Fragment
     * arguments are kept when the fragment is recreated.
     */
    private OrderFragment newInstance(String msg) {
        OrderFragment myFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", msg);
        bundle.putString("type", "lvyou");
        myFragment.setArguments(bundle);
        return myFragment;
    }

    protected Lvy_dzFragment lvy_dzFragment;
    protected Lvy_Mp_orderFragment lvyMpOrderFragment;

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so a position
     * gives the matching page and label. All pages must be added before the adapter is set on the
     * pager.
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
}
