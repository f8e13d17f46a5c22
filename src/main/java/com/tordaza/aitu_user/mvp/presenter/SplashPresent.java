/*
 * Checks for an app update during the splash screen. It reports the outcome by setting what on a
 * Message supplied by the caller and sending it through the caller's Handler. When the reply's
 * data is "false", the app enters home; otherwise the version details are saved to preferences for
 * the update dialog. The progress indicator is shown before the request and hidden on success or
 * error.
 */
package com.tordaza.aitu_user.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.interfaces.SPlashlView;
import com.tordaza.aitu_user.mvp.ui.SplashActivity;
import com.tordaza.aitu_user.tools.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SplashPresent {
    private String mVersionName;

    private int mVersionCode;

    private String mDesc;

    private String mDownloadUrl;
    private Context context;
    /**
     * Supplied by the caller; every outcome sets what on this same instance before sending it.
     */
    private Message msg;
    private Handler mHandler;
    private SPlashlView iView;
    private SharedPreferences mSp;

    public SplashPresent(SPlashlView iView, Activity context, Message msg, Handler handler, SharedPreferences sp) {
        this.iView = iView;
        this.context = context;
        this.msg = msg;
        this.mHandler = handler;
        this.mSp = sp;

    }

    public void checkVerson() {

        iView.showProgress();
        // Uses a 2000 ms connect timeout, and sends the installed version code as the query
        // parameter versionCode.
        RequestParams params = new RequestParams(Request_http.getInstance().reQt_checkVerson());
        //超时
        params.setConnectTimeout(2000);
        //添加参数
        params.addQueryStringParameter("versionCode", "" + UiUtils.getVersionCode());
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                iView.goneProgress();
                try {
                    JSONObject jo = new JSONObject(result);

                    // msg.what: 0 有更新，2 网络错误，3 解析错误，4 无更新
                    if ("false".equals(jo.getString("data"))) {
                        msg.what = SplashActivity.CODE_ENTER_HOME;
                        // The return still runs the finally block, so CODE_ENTER_HOME is sent just
                        // like the other outcomes.
                        return;
                    } else {
                        // If data is neither "false" nor an object, getJSONObject throws and the
                        // catch sends CODE_JSON_ERROR instead.
                        JSONObject object = jo.getJSONObject("data");

                        mVersionName = object.getString("versionName");
                        mVersionCode = object.getInt("versionCode");
                        mDesc = object.getString("versionLog");
                        mDownloadUrl = object.getString("path");

                        msg.what = SplashActivity.CODE_UPDATE_DIALOG;
                        // Only the name, log and download URL are saved; mVersionCode stays in the
                        // field alone.
                        mSp.edit().putString("mDesc", mDesc).commit();
                        mSp.edit().putString("mDownloadUrl", mDownloadUrl).commit();
                        mSp.edit().putString("mVersionName", mVersionName).commit();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.what = SplashActivity.CODE_JSON_ERROR;
                } finally {
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network failure, shows a toast, sends CODE_NET_ERROR and hides the
                // progress; onSuccess does not run in that case.
                Toast.makeText(context, "网络错误请检查网络", Toast.LENGTH_LONG).show();
                msg.what = SplashActivity.CODE_NET_ERROR;
                mHandler.sendMessage(msg);
                iView.goneProgress();

            }

            @Override
            public void onCancelled(CancelledException cex) {


            }

            @Override
            public void onFinished() {


            }
        });


    }

}
