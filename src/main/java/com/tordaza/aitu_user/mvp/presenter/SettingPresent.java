/*
 * Backs the settings screen: it logs out, loads the user profile into the view, and uploads or
 * saves the avatar URL. Requests send the stored "bid" as the user id, except logout, which sends
 * "sUserId". After a logout or a new avatar, the code posts plain string events on the default
 * EventBus so subscribers can refresh. http_datas also keeps the profile's country in a field,
 * which getCountry later returns.
 */
package com.tordaza.aitu_user.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.ISettingView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.UserModel;
import com.tordaza.aitu_user.mvp.ui.LoginActivity;
import com.tordaza.aitu_user.tools.FileUtil;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingPresent {
    private Context context;
    private ISettingView iView;
    private SharedPreferences mPref;
    private String country;

    public SettingPresent(ISettingView iView, Activity context, SharedPreferences mPref) {
        this.iView = iView;
        this.context = context;
        this.mPref = mPref;
    }

    public void start_outLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mPref.getString("sUserId", ""));

        // FileUtil.uNsaveSp is called on the preferences before the reply is parsed, so that step
        // runs even when the JSON below fails.
        X3Tools.getInstance().post(context, Request_http.getInstance().reQt_outLogin(), map, new X3Tools.XDownLoadCallBack() {

            public void onFinished() {

            }

            public void onResponse(String result) {
                try {
                    FileUtil.uNsaveSp(mPref, "");
                    JSONObject jo = new JSONObject(result);

                    UiUtils.showToast(jo.getString("data"));
                    // Opens the login screen and finishes this Activity; the casts require the
                    // context to be an Activity.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    ((Activity) context).finish();
                    // Three separate string events, so every subscriber listening for any one of
                    // them reacts to the logout.
                    EventBus.getDefault().post("Gengx_Msg");
                    EventBus.getDefault().post("LogOut");
                    EventBus.getDefault().post("gengx");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void http_datas() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mPref.getString("bid", ""));

        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_user_data(), map, new X3Tools.XDownLoadCallBack() {
            public void onFinished() {

            }

            // Fills the avatar, name, phone, email, telegram and potato fields from the parsed
            // UserModel, and stores the country for getCountry.
            public void onResponse(String result) {
                Gson gson = new Gson();

                UserModel us_datas = gson.fromJson(result, UserModel.class);
                Glide.with(context).load(us_datas.data.headUrl).into(iView.getiv_touxiang());
                iView.getTv_name().setText(us_datas.data.name);
                iView.getTv_zhangh().setText(us_datas.data.phone);
                iView.gettv_email().setText(us_datas.data.email);
                iView.gettv_tv_telegram().setText(us_datas.data.telegram);
                iView.gettv_tv_potato().setText(us_datas.data.potato);
                setCountry(us_datas.data.country);
                // An empty or null phone labels the button "bind"; otherwise it reads "change".
                if (TextUtils.isEmpty(us_datas.data.phone)) {
                    iView.gettv_isbangd().setText("绑定  ");
                } else {
                    iView.gettv_isbangd().setText("修改  ");
                }

            }
        });
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    private String imgname;


    /**
     * Only forwards to http_upImg with the same path.
     */
    public void http_gettoken(String filepash) {
        http_upImg(filepash);
    }


    /**
     * Uploads the file at the given path as the multipart field "file", together with the user's
     * bid. On reply it toasts the message, stores the URL found in data as "headUrl", and posts
     * "gengx" so views can reload the avatar.
     */
    public void http_upImg(String filepash) {
        Map<String, String> map = new HashMap<>();
        Map<String, File> mapfile = new HashMap<>();
        mapfile.put("file", new File(filepash));
        map.put("id", mPref.getString("bid", ""));
        X3Tools.getInstance().upLoadFile(context, Request_http.getInstance().reQt_savePortrait(), map, mapfile, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    UiUtils.showToast(object.optString("message"));
                    mPref.edit().putString("headUrl", object.optString("data")).commit();
                    EventBus.getDefault().post("gengx");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts an already known URL to the same endpoint the upload uses. Unlike http_upImg, it
     * stores the URL passed in rather than one from the reply, and it toasts data instead of
     * message.
     */
    public void http_savePortrait(final String url) {
        Map<String, String> map = new HashMap<>();
        map.put("headUrl", url);
        map.put("id", mPref.getString("bid", ""));
        X3Tools.getInstance().post(context, Request_http.getInstance().reQt_savePortrait(), map, new X3Tools.XCallBack() {
            public void onResponse(String result) {

                try {

                    JSONObject object = new JSONObject(result);
                    UiUtils.showToast(object.optString("data"));
                    mPref.edit().putString("headUrl", url).commit();
                    EventBus.getDefault().post("gengx");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
