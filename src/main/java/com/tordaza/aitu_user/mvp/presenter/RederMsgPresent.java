/*
 * Loads two independent pieces of state for a screen. One is the message count, shown as a badge
 * on the view's message TextView. The other is a value from the init endpoint, saved to
 * preferences under "phonNb". The two requests may be called in either order, and both only log
 * errors.
 */
package com.tordaza.aitu_user.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tordaza.aitu_user.interfaces.IRedMegView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.StringNeiqModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RederMsgPresent {
    private Context context;
    private IRedMegView iView;
    private SharedPreferences mPref;

    public RederMsgPresent(IRedMegView iView, Activity context, SharedPreferences mPref) {
        this.iView = iView;
        this.context = context;
        this.mPref = mPref;
    }

    /**
     * Sends the stored "sUserId". A total above zero shows the badge with that number, for example
     * "3"; zero or less hides it.
     */
    public void http_RedMsg() {
        Map<String, String> map = new HashMap<>();
        map.put("sUserId", mPref.getString("sUserId", ""));
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_RedMsg(),
                map, new X3Tools.XCallBack() {
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();

                    StringNeiqModel datas = gson.fromJson(result, StringNeiqModel.class);
                    if (datas.getData().getTotal() > 0) {
                        iView.get_tvMsg().setVisibility(View.VISIBLE);
                        iView.get_tvMsg().setText("" + datas.getData().getTotal());
                    } else {
                        iView.get_tvMsg().setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void http_data() {
        Map<String, String> map = new HashMap<>();
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_as_init(), map, new X3Tools.XDownLoadCallBack() {
            public void onFinished() {

            }

            public void onResponse(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // commit() writes synchronously. If "data" is missing, getString throws and
                    // nothing is saved.
                    mPref.edit().putString("phonNb", jo.getString("data")).commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
