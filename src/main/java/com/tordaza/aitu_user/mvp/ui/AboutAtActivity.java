/*
 * Shows the installed version name and offers a web page, a feedback page, a share sheet and an
 * update check. Tapping the check row builds a SplashPresent from a fresh Message, mHandler and
 * the "config" preferences; mHandler then takes what 0 (newer version, show the update dialog) or
 * 4 (already current, show a toast). Confirming the dialog checks storage permissions, downloads
 * the file at mDownloadUrl to external storage and shows a progress dialog. On success the file is
 * installed only if its package name and signatures match the running app, and the process is then
 * killed.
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
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.interfaces.SPlashlView;
import com.tordaza.aitu_user.mvp.presenter.SplashPresent;
import com.tordaza.aitu_user.mvp.uitools.CommonService;
import com.tordaza.aitu_user.tools.UiUtils;
import com.zhy.base.fileprovider.FileProvider7;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关于爱途
 */
public class AboutAtActivity extends BaseActivity implements SPlashlView {
    /**
     * Injected in setupView; init() fills it with the installed version name.
     */
    @ViewInject(R.id.tv_banb_name)
    private TextView tv_banb_name;
    private Message msg;
    private SplashPresent present;
    private SharedPreferences mSp;
    @ViewInject(R.id.progress)
    private ProgressBar progress;
    /**
     * Set only by mHandler: flag is true after a newer version is reported, and flag_jianyan is
     * true once either answer has arrived.
     */
    private boolean flag = false, flag_jianyan = false;
    private static final int MAX_PROGRESS = 100;

    /**
     * A Handler built without a Looper uses the Looper of the thread that constructs the activity,
     * so handleMessage runs there. Only codes 0 and 4 are acted on; any other what value is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 有新版本，弹出升级对话框
                case 0:
                    showUpdateDailog();
                    flag = true;
                    flag_jianyan = true;
                    break;
                // 无需升级
                case 4:
                    UiUtils.showToast("该版本已经是最新版本");
                    flag = false;
                    flag_jianyan = true;
                    break;
            }
        }
    };

    /**
     * BaseActivity keeps this layout id and sets it as the content view in onCreate, before
     * setupView runs.
     */
    public AboutAtActivity() {
        super(R.layout.activity_aboutat);
    }

    @Override
    protected void setupView() {
        initTitleBar("关于牛牛实用客户端", null, true);
        // Injection must run before init(), which writes to tv_banb_name; calling init() first
        // would hit a null field.
        x.view().inject(this);
        init();

    }

    private void init() {
        tv_banb_name.setText(UiUtils.getVersionName());
        // This opens the same "config" file that BaseActivity already holds as mPref.
        mSp = getSharedPreferences("config", MODE_PRIVATE);
    }

    /**
     * xUtils binds the clicks on these four rows to this method, which is why the view injection
     * in setupView is required.
     */
    @Event(value = {R.id.rl_caoz, R.id.rl_fengx, R.id.rl_feedback, R.id.rl_check}, type = View.OnClickListener.class)
    private void oNclick(View view) {
        switch (view.getId()) {
            case R.id.rl_caoz:
                // Opens the root web address from Request_http in the in-app web viewer.
                CommonService.openWeb(_context, Request_http.getInstance().domai());

                break;
            case R.id.rl_fengx:
                showShare();
                break;
            case R.id.rl_feedback:
                CommonService.openWeb(_context, Request_http.getInstance().reQt_feedback());
                break;
            case R.id.rl_check:
                // A Message serves one check, so each check gets a new one. mSp is passed in; the
                // same "config" file later supplies mVersionName, mDesc and mDownloadUrl.
                msg = Message.obtain();
                present = new SplashPresent(AboutAtActivity.this, this, msg, mHandler, mSp);
                // The presenter receives mHandler, whose cases 0 and 4 are the answers this screen
                // handles.
                present.checkVerson();
                break;
        }

    }

    /**
     * 分享对话框
     */

    private void showShare() {
        // Builds the share card: a title with a link, text, an image, a comment and a site name
        // with its link, then opens the share UI.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("旅途在牛牛实用客户端");
        oks.setTitleUrl("http://www.app.example/");
        oks.setText("老铁！给您推荐一款旅游专用APP，简直不能再好用！推荐你也用用！");
        oks.setImageUrl("http://203.0.113.10:8080/asgj/aitu_logo.png");
        oks.setUrl("http://www.app.example/");
        oks.setComment("老铁！给您推荐一款旅游专用APP，简直不能再好用！推荐你也用用！");

        oks.setSite("爱 途");
        oks.setSiteUrl("http://www.app.example/");
// 启动分享界面
        oks.show(_context);
    }

    /**
     * 请确定更新弹窗
     */
    protected void showUpdateDailog() {
        // The title and message come from the mSp keys mVersionName and mDesc.
        AlertDialog.Builder builder = new AlertDialog.Builder(AboutAtActivity.this);
        // 设置对话框标题
        builder.setTitle("最新版本:" + mSp.getString("mVersionName", ""));
        // 设置对话框消息
        builder.setMessage(mSp.getString("mDesc", ""));

        // 添加选择按钮并注册监听
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This leads to a download either at once or, if permission has to be asked for,
                // from onRequestPermissionsResult.
                showcheckSelfPermission();
            }
        });
        // "Later" and cancelling do nothing, so the user can tap the check row again to see the
        // dialog again.
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        // 取消对话框时不做处理
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        builder.show();
    }

    /**
     * The request code that onRequestPermissionsResult matches before it starts the download.
     */
    private static final int BAIDU_READ_PHONE_STORAGE = 101;

    public void showcheckSelfPermission() {

        // Both write and read storage must already be granted to download directly. Otherwise both
        // are requested together, and the download waits for the result.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(AboutAtActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showDownload();
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    BAIDU_READ_PHONE_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides, which is write storage in the order requested. A denial
        // ends the flow with no download and no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == BAIDU_READ_PHONE_STORAGE) {
            //权限已经授予
            showDownload();
        }
    }

    /**
     * Shared by showDownload and the download callbacks, which update and dismiss it.
     */
    private ProgressDialog mProgressDialog = null;

    public void showDownload() {

        // download() runs first and its callbacks use mProgressDialog, which is assigned right
        // after in this same call. If storage is not mounted, download() only shows a toast and
        // this dialog still opens.
        download();
        mProgressDialog = new ProgressDialog(AboutAtActivity.this);
        mProgressDialog.setIcon(R.drawable.logo);
        // The dialog can't be dismissed by back or by touching outside it, so the cancel button is
        // the only way out while the download runs.
        mProgressDialog.setCancelable(false); // 设置能否被取消
        mProgressDialog.setTitle("正在更新");
        // 设置ProgressDialog 进度条进度
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The maximum of 100 matches the percentage that onLoading computes.
        mProgressDialog.setMax(MAX_PROGRESS);
        mProgressDialog.setButton2("取消更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // cancelable is null if no download has been started yet. Otherwise it aborts the
                // request before the dialog closes.
                if (cancelable != null){
                    cancelable.cancel();
                }
                mProgressDialog.dismiss();
                Toast.makeText(AboutAtActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
            }
        });
        mProgressDialog.show();
    }

    /**
     * The handle returned by x.http().get, which lets the progress dialog's button stop the
     * request.
     */
    private Callback.Cancelable cancelable;
    public void download() {
        // 判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // The file is saved to external storage, so nothing is started unless it is mounted.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            final RequestParams params = new RequestParams(mSp.getString("mDownloadUrl", ""));
            // The file goes in the "myapp" folder on external storage. With auto-rename, the file
            // name comes from the response headers, and any partial file is not resumed.
            params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/myapp/");
            params.setAutoResume(false);//是否在下载是自动断点续传
            params.setAutoRename(true);//是否根据头信息自动命名文件
            params.setCancelFast(true);//是否开启快速取消
            cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    mProgressDialog.dismiss();
                    // A file whose package or signatures don't match is deleted rather than
                    // offered to the installer.
                    if (!isSignedLikeThisApp(result)) {
                        result.delete();
                        Toast.makeText(AboutAtActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // FileProvider7 puts the file and the package-archive MIME type on the intent
                    // so the system installer can open it.
                    FileProvider7.setIntentDataAndType(AboutAtActivity.this,
                            intent, "application/vnd.android.package-archive", result, true);
                    startActivityForResult(intent, 0);
                    // The running app's process is ended right after the installer is launched.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(AboutAtActivity.this, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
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
                    // The multiplication is done in long before the cast; for example current 512
                    // of total 2048 gives 51200 / 2048 = 25 percent.
                    mProgressDialog.setProgress((int) ((current * 100) / total));
                }
            });


        } else {
            Toast.makeText(AboutAtActivity.this, "没有找到sdcard!", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Returns true only if the archive parses, has at least one signature, declares this app's
     * package name, and has a signature array equal to the installed one.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two Signature arrays element by element, so they must
            // match in both count and order.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the installed package can't be looked up, the file is treated as not matching.
            return false;
        }
    }

    /**
     * SPlashlView lets the presenter read the intent that launched this screen.
     */
    @Override
    public Intent getMyIntent() {
        return getIntent();
    }

    @Override
    public void showProgress() {
        // SPlashlView callbacks show and hide the injected ProgressBar.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void goneProgress() {
        progress.setVisibility(View.GONE);
    }
}
