/*
 * Runs the home screen: two tabs, a home fragment and a "my" fragment, share one container and are
 * switched by hiding one and showing the other, while the bottom bar also opens the order list
 * (only when logged in) or a support-call dialog. setupView must inject views, register with
 * EventBus and build the tabs before the presenter is created and asked for red-message data (only
 * when logged in) and general data. A "Gengx_Msg" string event later refreshes the red-message
 * data or hides the dot. Dialing goes showCallPhone, then either callNub directly or a permission
 * request whose grant reaches callNub through onRequestPermissionsResult.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.IRedMegView;
import com.tordaza.aitu_user.mvp.presenter.RederMsgPresent;
import com.tordaza.aitu_user.mvp.ui.fragmet.MyUser_Fragment;
import com.tordaza.aitu_user.mvp.ui.fragmet.ShowY_Fragment;
import com.tordaza.aitu_user.tools.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ 首页
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements IRedMegView {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * both must use the same value or a granted permission never leads to a call.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 2;
    private FragmentManager fm;
    /**
     * Reassigned to a fresh transaction on every tab switch, since a committed transaction cannot
     * be committed again.
     */
    private FragmentTransaction bt;


    @ViewInject(R.id.ll_shouye)
    private LinearLayout ll_shouye;
    @ViewInject(R.id.icon_shouy)
    private ImageView icon_shouy;

    @ViewInject(R.id.icon_my_l)
    private ImageView icon_my;
    @ViewInject(R.id.msg_dot)
    private TextView msg_dot;

    private ShowY_Fragment showY_fragment;
    private MyUser_Fragment myUserFragment;

    /**
     * Set in init from the stored phone with a "+" prefix, then overwritten in showCallPhone
     * before the dialog appears; callNub dials whatever it holds.
     */
    private String fNube;
    @ViewInject(R.id.ll_my)
    private RelativeLayout ll_my;
    /**
     * Created once in setupView and reused by helloEventBus to refresh the red-message data.
     */
    private RederMsgPresent present;


    public MainActivity() {
        super(R.layout.activity_main);
    }

    @Override
    protected void setupView() {
        initTitleBar("", null, false);
        titleBar.setVisibility(View.GONE);
        // get_tvMsg hands out msg_dot, which stays null until this injection has run.
        x.view().inject(this);
        EventBus.getDefault().register(this);
        init();
        if (present == null) {
            present = new RederMsgPresent(this, MainActivity.this, mPref);
        }
        // The red-message request needs a logged-in user, so it is skipped otherwise; http_data
        // always runs.
        if (mPref.getBoolean("isLogin", false)) {
            present.http_RedMsg();
        }
        present.http_data();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        // Only this exact string acts; logged out, the dot is hidden because there is nothing to
        // show.
        if (message.equals("Gengx_Msg")) {
            if (mPref.getBoolean("isLogin", false)) {
                present.http_RedMsg();
            } else
                msg_dot
                        .setVisibility(View.GONE);
        }

    }

    /**
     * Starts at 0, so the first back press always exceeds the 1500 ms window and shows the toast.
     */
    private long exitTime = 0L;//退出时间

    private void init() {
        // With no stored phone this becomes just "+", not an empty string.
        fNube = "+" + mPref.getString("phonNb", "");
        fm = getSupportFragmentManager();
        // A recreated screen takes the fragments that the manager brought back, and adds none twice.
        showY_fragment = (ShowY_Fragment) fm.findFragmentByTag("showY");
        myUserFragment = (MyUser_Fragment) fm.findFragmentByTag("my");
        // One transaction adds whichever fragments were not found, then sets which one is visible.
        bt = fm.beginTransaction();
        if (showY_fragment == null) {
            showY_fragment = new ShowY_Fragment();
            bt.add(R.id.forum_layout, showY_fragment, "showY");
        }
        if (myUserFragment == null) {
            myUserFragment = new MyUser_Fragment();
            bt.add(R.id.forum_layout, myUserFragment, "my");
        }
        // the home tab is the one chosen at start
        bt.hide(myUserFragment);
        bt.show(showY_fragment);
        bt.commit();
    }

    //切换到首页碎片
    private void replaceSY() {
        // The active tab's layout is made unclickable so tapping the current tab does nothing, and
        // the other tab becomes clickable again.
        bt = fm.beginTransaction();
        bt.hide(myUserFragment);
        bt.show(showY_fragment);
        icon_shouy.setImageResource(R.drawable.icon_shouy);
        icon_my.setImageResource(R.drawable.icon_my_l);
        ll_shouye.setClickable(false);
        ll_my.setClickable(true);
        bt.commit();
    }


    //切换到我的碎片
    private void replaceMY() {
        // Mirror of replaceSY: swaps which fragment is shown and which icon is highlighted.
        bt = fm.beginTransaction();
        bt.hide(showY_fragment);
        bt.show(myUserFragment);
        icon_shouy.setImageResource(R.drawable.icon_shouy_l);
        icon_my.setImageResource(R.drawable.icon_my);
        ll_shouye.setClickable(true);
        ll_my.setClickable(false);
        bt.commit();
    }

    /**
     * xUtils binds this method as the click listener of all four bottom-bar views.
     */
    @Event(type = View.OnClickListener.class
            , value = {R.id.ll_shouye, R.id.ll_dingd, R.id.ll_kefu, R.id.ll_my})
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.ll_shouye:
                replaceSY();
                break;
            case R.id.ll_dingd:
                startOrder();
                break;
            case R.id.ll_kefu:
                showCallPhone();
                break;
            case R.id.ll_my:
                replaceMY();
                break;
        }
    }

    //登录验证
    private boolean startLongin() {
        // Returns true only when logged in; otherwise it opens LoginActivity and returns false, so
        // the caller does nothing for now.
        boolean biao = false;
        if (!mPref.getBoolean("isLogin", false)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else {
            biao = true;
        }
        return biao;
    }


    //订单
    private void startOrder() {
        if (startLongin()) {
            Intent intent = new Intent(this, OrderAllActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
    }


    /**
     * 连按两次返回键回到桌面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11200
            // (1200 apart) goes home; one at 12000 instead (2000 apart) shows the toast again.
            if (System.currentTimeMillis() - this.exitTime > 1500L) {
                UiUtils.showToast("再按一次返回桌面");
                this.exitTime = System.currentTimeMillis();
            } else {
                this.toHome();
            }

            handled = true;
        } else {
            // Non-back keys and other actions get the default handling.
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * Starts the launcher home screen instead of finishing, so this activity stays in its task.
     */
    private void toHome() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        this.startActivity(intent);
    }

    /**
     * 拨打电话
     */
    public void showCallPhone() {

        // One listener serves both buttons; only the positive button acts, and the negative one
        // just lets the dialog close.
        DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:// "确认"按钮拨打电话
                        // Without permission the request is made and dialing waits for
                        // onRequestPermissionsResult; with it, callNub runs at once.
                        if (ContextCompat
                                .checkSelfPermission(_context,
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat
                                    .requestPermissions(
                                            ((BaseActivity) _context),
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            MY_PERMISSIONS_REQUEST_CALL_PHONE);

                        } else {
                            callNub();
                        }
                        break;
                }
            }
        };

        AlertDialog isExit = new AlertDialog.Builder(this).create();
        // 设置对话框标题
        isExit.setTitle(" 提示 ");
        // Replaces the number built in init, so the dialog text and callNub both use this fixed
        // number.
        fNube = "+15555550100";
        // 设置对话框消息
        isExit.setMessage("客服电话：" + fNube);
        // 添加选择按钮并注册监听
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "拨打", ok);
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", ok);
        // 显示对话框
        isExit.show();
    }


    /**
     * Falls back to a fixed number when fNube is empty, checks the permission again and does
     * nothing if it is missing; any exception while building or starting the call shows a failure
     * toast.
     */
    public void callNub() {
        try {
            Intent intent;
            if (TextUtils.isEmpty(fNube)) {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+1 5555550101"));
            } else {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fNube));
            }
            // NEW_TASK lets the dialer start from _context even when it is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ActivityCompat.checkSelfPermission(_context,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                _context.startActivity(intent);
            }
        } catch (Exception ex) {
            Toast.makeText(_context, "拨号失败", Toast.LENGTH_SHORT).show();
        }
    }


    //权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial, an empty result array or a different request code does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            callNub();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in setupView so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * IRedMegView accessor that exposes the unread-message dot view.
     */
    @Override
    public TextView get_tvMsg() {
        return msg_dot;
    }
}
