/*
 * Shows the splash screen, fades it in, and 2.5 seconds later asks SplashPresent to check the app
 * version; every outcome comes back as a message to mHandler, which either shows an update dialog
 * or opens MainActivity. The update path runs from the dialog to the storage permission check,
 * then an xUtils download into external storage with a progress dialog, then a signature check,
 * then the system installer. Version name, description and download URL are read from the "config"
 * preferences that are also handed to the presenter. The needAlarm flag decides whether leaving
 * the screen through onPause starts AlarmService.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.SPlashlView;
import com.tordaza.aitu_user.mvp.presenter.SplashPresent;
import com.tordaza.aitu_user.service.AlarmService;
import com.zhy.base.fileprovider.FileProvider7;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SplashActivity extends BaseActivity implements SPlashlView {
    /**
     * Delay in milliseconds before init posts CODE_ENTER_CHECK; the 400 ms fade-in runs inside
     * this wait.
     */
    private static final int time = 2500;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STORAGE = 101;

    /**
     * onLoading scales downloaded bytes onto 0..MAX_PROGRESS, so 512 of 2048 bytes shows as 25.
     */
    private static final int MAX_PROGRESS = 100; // 进度条最大的刻度

    // 网络无法连接
    public static final int CODE_NET_ERROR = 2;

    public static final int CODE_JSON_ERROR = 3;

    /**
     * Values of Message.what that mHandler switches on; this class itself sends only
     * CODE_ENTER_CHECK and CODE_ENTER_HOME, and the presenter receives mHandler for the others.
     */
    public static final int CODE_ENTER_HOME = 4;
    public static final int CODE_ENTER_CHECK = 5;
    public static final int CODE_UPDATE_DIALOG = 0;
    // URL错误
    public static final int CODE_URL_ERROR = 1;

    private View rot_layou;
    private boolean wt_updata;
    /**
     * A single Message obtained in init and handed to the presenter.
     */
    private Message msg;
    private SharedPreferences mSp;
    private SplashPresent present;
    /**
     * Handle of the running download, used by the 取消更新 button; it stays null if download never
     * started a request.
     */
    private Callback.Cancelable cancelable;

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, the
     * main thread, and its cases may touch dialogs and views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // Every outcome except the update dialog and the version check ends in startMain.
            switch (msg.what) {
                case CODE_UPDATE_DIALOG:
                    showUpdateDailog();
                    break;
                case CODE_URL_ERROR:
                    startMain();
                    break;
                case CODE_NET_ERROR: // 网络异常
                    startMain();
                    break;

                case CODE_JSON_ERROR:
                    Toast.makeText(SplashActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
                    startMain();

                    break;
                case CODE_ENTER_HOME: // 进入主页面

                    startMain();
                    break;

                case CODE_ENTER_CHECK: // 检查版本
                    present.checkVerson();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Stays true until the user presses back or home or the screen moves on to MainActivity; while
     * true, onPause raises the alarm.
     */
    private boolean needAlarm = true;

    @Override
    protected void setupView() {
        initTitleBar("", null, false);
        init();
    }

    public SplashActivity() {
        super(R.layout.activity_splash);
    }

    // 监听home或者返回事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first press counts, not key auto-repeat, and it clears needAlarm so the onPause
        // that follows does not start AlarmService.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

            if (event.getRepeatCount() == 0) {
                needAlarm = false;

            }
        }
        // The key still goes to the base class, so back keeps its normal behaviour.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        // Any other way of leaving the splash, such as another app covering it, shows the warning
        // and starts AlarmService.
        if (needAlarm) {
            Toast.makeText(getApplicationContext(), "请检查当前环境是否安全", Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent(SplashActivity.this,
                    AlarmService.class);
            startService(intent);
        }
        super.onPause();
    }

    private void init() {
        msg = Message.obtain();
        rot_layou = findViewById(R.id.rlt_layout);
        mSp = getSharedPreferences("config", MODE_PRIVATE);
        // The presenter gets this activity as both context and view, plus the shared message,
        // handler and preferences.
        present = new SplashPresent(this, this, msg, mHandler, mSp);
        // 添加动画
        AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);

        anim.setDuration(400);
        rot_layou.startAnimation(anim);
        // The version check is driven only by this delayed message, so it starts 2500 ms after
        // setup whatever the animation does.
        mHandler.sendEmptyMessageDelayed(CODE_ENTER_CHECK, time);

    }

    /**
     * 进入应用程序主界面
     */
    private void startMain() {
        // Cleared first so the onPause caused by this navigation does not start AlarmService.
        needAlarm = false;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        // Finishing removes the splash from the task, so back from MainActivity does not return
        // here.
        finish();
    }


    @Override
    public Intent getMyIntent() {
        return getIntent();
    }

    /**
     * Both progress callbacks do nothing; the splash shows no indicator while the version check
     * runs.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void goneProgress() {

    }

    /**
     * 显示弹窗，提示是否立即更新
     */
    protected void showUpdateDailog() {
        // 对话框是依赖于activity的
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        // Missing keys show as empty title suffix and message.
        builder.setTitle("最新版本:" + mSp.getString("mVersionName", ""));
        builder.setMessage(mSp.getString("mDesc", ""));// mDesc 将版本更新的描述拿到这里去

        // 当点确定按钮时从服务器上下载 新的apk 然后安装
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showcheckSelfPermission();
            }
        });
        // Every way out of the dialog (update, later, or cancel) leads either to the download or
        // to startMain, so the splash cannot be left waiting.
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startMain();
            }
        });
        // 取消事件监听
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 即使用户点取消了，也应该进入主界面
                startMain();
            }
        });
        builder.show();
    }

    /**
     * 请求现实数据更新读写权限
     */
    public void showcheckSelfPermission() {
        // Download starts at once only when both read and write are already granted; otherwise
        // both are asked for in one request and the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                ) {
            showDownload();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, BAIDU_READ_PHONE_STORAGE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which belongs to WRITE_EXTERNAL_STORAGE, the first
        // permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case BAIDU_READ_PHONE_STORAGE:
                    // After showDownload, control falls into the next case, whose value is
                    // PackageManager.PERMISSION_GRANTED (0), and only breaks there.
                    showDownload();
                case PackageManager.PERMISSION_GRANTED:
                    break;
            }

        } else if (requestCode == BAIDU_READ_PHONE_STORAGE) {
            // no storage for the package: no update, as with 以后再说
            startMain();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from an activity started for a result, whatever its result code, ends the
        // update flow and opens the main screen.
        wt_updata = true;
        startMain();
    }
    private ProgressDialog mProgressDialog = null;

    /**
     * The request is started before the progress dialog exists, and the download callbacks use
     * mProgressDialog, which is assigned right after download() returns.
     */
    public void showDownload() {
        // 下载apk，apk链接地址，downloadUrl
        download();

        // 进度条对话框
        mProgressDialog = new ProgressDialog(SplashActivity.this);
        mProgressDialog.setIcon(R.drawable.asgj_logo);
        // Back cannot dismiss it, so the 取消更新 button is the only way out before the download ends.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("正在更新");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(MAX_PROGRESS);
        mProgressDialog.setButton2("取消更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancels the request, if one exists, before leaving for the main screen.
                if (cancelable != null)
                    cancelable.cancel();
                mProgressDialog.dismiss();
                Toast.makeText(SplashActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                startMain();
            }
        });

        mProgressDialog.show();

    }


    public void download() {
        // sd卡是否存在

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            RequestParams params = new RequestParams(
                    mSp.getString("mDownloadUrl", ""));

            // 设置apk的保存路径
            params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/myapp/");
            // 是否创建断点下载
            params.setAutoResume(false);
            params.setAutoRename(true);
            // Lets cancel() stop the request at once instead of waiting for the current transfer
            // step.
            params.setCancelFast(true);
            cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    mProgressDialog.dismiss();

                    // The archive must pass isSignedAsThisApp before it reaches the installer; a
                    // rejected file is deleted and the flow continues to the main screen.
                    if (!isSignedAsThisApp(result)) {
                        result.delete();
                        Toast.makeText(SplashActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                        wt_updata = true;
                        // Goes through mHandler to startMain, like the error path below.
                        mHandler.sendEmptyMessage(CODE_ENTER_HOME);
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Puts the file and the APK MIME type on the ACTION_VIEW intent through
                    // FileProvider7.
                    FileProvider7.setIntentDataAndType(SplashActivity.this,
                            intent,
                            "application/vnd.android.package-archive",
                            result,
                            true);
                    startActivityForResult(intent, 0);
                    // The process is killed right after the installer is launched, leaving the
                    // installer to run on its own.
                    android.os.Process.killProcess(android.os.Process.myPid());// 结束掉当前程序
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(SplashActivity.this, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
                    wt_updata = true;
                    mHandler.sendEmptyMessage(CODE_ENTER_HOME);

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {

                    // The multiplication is done in long before the division, so large files do
                    // not overflow; 3,000,000 of 12,000,000 bytes gives 25.
                    mProgressDialog.setProgress((int) (current * MAX_PROGRESS / total));
                }
            });
        } else // sd卡必须安装
        {
            Toast.makeText(SplashActivity.this, "没有找到sdcard!", Toast.LENGTH_SHORT).show();
            startMain();// 即使不安装sdcard 也应该进入程序
        }
    }

    /**
     * Returns true only when the file exists, parses as an archive whose package name equals this
     * app's, and its set of signing certificates equals the installed app's set; HashSet makes the
     * comparison ignore order, and Signature compares by its bytes.
     */
    private boolean isSignedAsThisApp(File apk) {
        if (apk == null || !apk.isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            // Looking up this app's own package; if the lookup fails, the archive is rejected.
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
