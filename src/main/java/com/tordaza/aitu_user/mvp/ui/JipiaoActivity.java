/*
 * Hosts three booking fragments in a ViewPager whose tab labels come from the adapter's page
 * titles, and offers a confirm-then-dial flow through the public showCallPhone. setupView injects
 * the annotated views before init builds the pager, so tabLayout and vp_tal are set by the time
 * they are used. init registers the activity on the default EventBus, onDestroy unregisters it,
 * and an EventMsg of type 1194 finishes the screen. Dialing goes dialog, permission check or
 * request, then callNub; the number is kept in fNube so the permission callback can still dial it
 * after the user grants access.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.mvp.ui.fragmet.JiP_sirFragment;
import com.tordaza.aitu_user.mvp.ui.fragmet.JiP_zhisFragment;
import com.tordaza.aitu_user.mvp.ui.fragmet.JiPydFragment;
import com.tordaza.aitu_user.mvp.uitools.AndroidBug5497Workaround;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class JipiaoActivity extends BaseActivity {
    @ViewInject(R.id.tabs)
    private TabLayout tabLayout;
    @ViewInject(R.id.vp_tal)
    private ViewPager vp_tal;
    private MyPagerAdapter adapter;
    protected JiPydFragment jiPydFragment;
    protected JiP_zhisFragment jiPZhisFragment;
    protected JiP_sirFragment jiPSirFragment;

    public JipiaoActivity() {
        super(R.layout.activity_order_yc);
    }

    @Override
    protected void setupView() {
        initTitleBar("机票预订", null, true);
        // Must run before init, which reads the injected tabLayout and vp_tal fields.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        AndroidBug5497Workaround.assistActivity(this);
        setupViewPager(vp_tal);
        // Fixed mode gives each of the three tabs an equal share of the bar instead of letting
        // them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's getPageTitle values, which is why
        // setupViewPager has to attach the adapter first.
        tabLayout.setupWithViewPager(vp_tal);
        // Paired with the unregister in onDestroy; helloEventBus is the only subscriber method
        // here.
        EventBus.getDefault().register(JipiaoActivity.this);//注册订阅者
    }

    private void setupViewPager(ViewPager mViewPager) {
        // The order of the addFragment calls below is the tab order, and each title lines up with
        // its fragment by index.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(jiPydFragment = new JiPydFragment(), "机票预订");
        adapter.addFragment(jiPZhisFragment = new JiP_zhisFragment(), "直升机包机");
        adapter.addFragment(jiPSirFragment = new JiP_sirFragment(), "私人机包机");
        mViewPager.setAdapter(adapter);
    }

    /**
     * MAIN mode delivers the event on the UI thread, whatever thread posted it; only type 1194
     * closes the screen and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//订阅者的工作方式（线程）
    public void helloEventBus(EventMsg message)//参数为要接受的事件类型，消息一般为对象
    {
        if (message.getType() == 1194) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering to a destroyed activity.
        EventBus.getDefault().unregister(JipiaoActivity.this);
    }


    /**
     * Holds the number between showCallPhone and onRequestPermissionsResult, because the
     * permission answer arrives in a separate callback that has no access to the dialog's
     * arguments.
     */
    private String fNube;

    public void showCallPhone(final String fNube) {
        this.fNube = fNube;
        // One listener serves both buttons; only the positive button acts, and the negative button
        // matches no case, so the dialog just closes.
        DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //判断权限
                        if (ContextCompat.checkSelfPermission(JipiaoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // The request is asynchronous; the answer comes back to
                            // onRequestPermissionsResult under request code 2.
                            ActivityCompat.requestPermissions(JipiaoActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        } else {
                            // Permission is already held, so dial at once without a second prompt.
                            callNub(fNube);
                        }
                        break;
                }
            }
        };

        AlertDialog isExit = new AlertDialog.Builder(JipiaoActivity.this).create();
        isExit.setTitle(" 提示 ");
        isExit.setMessage("订单电话：" + fNube);
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "拨打", dialogOnclicListener);
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", dialogOnclicListener);
        isExit.show();
    }

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 2;

    /**
     * Builds a tel: URI from subNum, so "12345" becomes "tel:12345", and falls back to a fixed
     * number when subNum is null or empty. ACTION_CALL places the call directly and needs
     * CALL_PHONE, so the permission is checked again and nothing happens if it is missing. Any
     * exception, such as no activity able to handle the intent, shows a failure toast instead.
     */
    public void callNub(String subNum) {
        try {
            Intent intent;
            if (!TextUtils.isEmpty(subNum)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("tel:");
                stringBuilder.append(subNum);
                intent = new Intent(Intent.ACTION_CALL, Uri.parse(stringBuilder.toString()));
            } else {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+855 000000000"));//这边填写我们自己的号码
            }
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when _context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                _context.startActivity(intent);
            }

        } catch (Exception e) {
            Toast.makeText(_context, "拨号失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                //允许权限，有调用拨号功能
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callNub(fNube);
                }
                break;
            default:
                break;
        }
    }

    //适配器
    static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * mFragments and mFragmentTitles are parallel lists: addFragment always appends to both,
         * so a page's fragment and its title share the same index.
         */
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
