/*
 * Profile screen that hands loading, avatar upload and logout to SettingPresent, which reaches the
 * views through the ISettingView getters at the end of the class. setupView injects the views,
 * registers with EventBus, and builds the presenter with the "config" preferences before asking it
 * for profile data. To change the avatar, the user picks an image through the system content
 * picker; onActivityResult copies it to a cache file and posts the path as a type 1024 event,
 * which helloEventBus then displays and passes to the presenter. The edit, password and bind rows
 * open other screens, and logout runs only after a confirm dialog.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.ISettingView;
import com.tordaza.aitu_user.mvp.presenter.SettingPresent;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MysetingActivity extends BaseActivity implements ISettingView {

    @ViewInject(R.id.iv_touxiang)
    private ImageView iv_touxiang;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_zhangh)
    private TextView tv_zhangh;
    @ViewInject(R.id.tv_email)
    private TextView tv_email;
    @ViewInject(R.id.tv_telegram)
    private TextView tv_telegram;
    @ViewInject(R.id.tv_potato)
    private TextView tv_potato;
    @ViewInject(R.id.tv_isbangdd)
    private TextView tv_isbangdd;
    /**
     * Created once in init and then shared by the event handler, the bind row and the logout
     * dialog.
     */
    private SettingPresent present;
    private SharedPreferences mPref;

    public MysetingActivity() {
        super(R.layout.activity_mygerenzxin);
    }

    @Override
    protected void setupView() {
        initTitleBar("个人中心", null, true);
        x.view().inject(this);
        EventBus.getDefault().register(this);//订阅
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        mPref = getSharedPreferences("config", Context.MODE_PRIVATE);
        // The null check keeps a single presenter even if init runs again.
        if (present == null) {
            present = new SettingPresent(this, this, mPref);
        }
        present.http_datas();


    }

    /**
     * Type 1024 carries the picked image's file (onActivityResult), which is shown in the avatar and
     * passed to http_gettoken. Type 1039 reloads the profile; Myseting_Bj_Activity posts it after an edit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        if (message.getType() == 1024) {
            // For type 1024 the message is a local file path, so Glide loads the image from disk.
            Glide.with(this).load(message.getMsg()).into(iv_touxiang);
            present.http_gettoken(message.getMsg());
        } else if (message.getType() == 1039) {
            present.http_datas();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.bt_bianji, R.id.rl_toux, R.id.rl_updatapass, R.id.rl_bangd, R.id.bt_outlogin})
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.bt_bianji:
                updata_Bj();
                break;
            case R.id.rl_toux:
                updata_Tx();
                break;
            case R.id.rl_updatapass:
                start_upmima();
                break;
            case R.id.rl_bangd:
                // The target screen depends on the exact label text, including its two trailing
                // spaces; any other text makes the tap do nothing.
                if (tv_isbangdd.getText().toString().equals("绑定  ")) {
                    bangdi();
                } else if (tv_isbangdd.getText().toString().equals("修改  ")) {
                    unbangdi();
                }
                break;
            case R.id.bt_outlogin:
                showexitDilog();
                break;
        }
    }


    private void updata_Tx() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The same 1024 code is checked in onActivityResult to tell this pick apart from other
        // results.
        startActivityForResult(intent, 1024);
    }

    /**
     * 选好的图片复制到缓存文件，交给 1024 显示并上传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request returns here without touching the avatar.
        if (requestCode != 1024 || resultCode != RESULT_OK) {
            return;
        }
        // The cache file has a fixed name, so each new pick overwrites the previous copy.
        File file = new File(getCacheDir(), "touxiang");
        // try-with-resources closes both streams even if the copy fails partway.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // The image is copied in 8 KB chunks and the loop stops once read returns no more
            // bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If the copy fails, the method returns before the event is posted, so neither display
            // nor upload happens.
            return;
        }
        // Posting the event instead of calling the presenter directly sends the path through
        // helloEventBus on the main thread.
        EventBus.getDefault().post(new EventMsg(file.getPath(), 1024));
    }

    private void bangdi() {
        Intent intent = new Intent(this, BangDActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

    }

    private void unbangdi() {
        Intent intent = new Intent(this, UnBangDActivity.class);
        // UnBangDActivity gets the account number currently shown on screen and the country the
        // presenter holds.
        intent.putExtra("phone", tv_zhangh.getText().toString());
        intent.putExtra("country", present.getCountry());
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

    }

    private void updata_Bj() {
        Intent intent = new Intent(this, Myseting_Bj_Activity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on here, and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return false;
    }

    private void showexitDilog() {
        // Both dialog buttons share this listener, but only the positive button starts logout.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        present.start_outLogin();
                        break;
                    default:
                        break;
                }
            }

        };
        AlertDialog isExit = new AlertDialog.Builder(this).create();
        isExit.setTitle(" 提示 ");
        isExit.setMessage("确定要退出登录吗");
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "确定", listener);
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", listener);
        isExit.show();
    }

    private void start_upmima() {
        Intent intent = new Intent(this, Updatamima_Activity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }

    /**
     * The getters below give the presenter access to this activity's intent and views through
     * ISettingView.
     */
    @Override
    public Intent getMyIntent() {
        return getIntent();
    }

    @Override
    public ImageView getiv_touxiang() {
        return iv_touxiang;
    }

    @Override
    public TextView getTv_name() {
        return tv_name;
    }

    @Override
    public TextView getTv_zhangh() {
        return tv_zhangh;
    }

    @Override
    public TextView gettv_email() {
        return tv_email;
    }

    @Override
    public TextView gettv_tv_telegram() {
        return tv_telegram;
    }

    @Override
    public TextView gettv_tv_potato() {
        return tv_potato;
    }

    @Override
    public TextView gettv_isbangd() {
        return tv_isbangdd;
    }
}
