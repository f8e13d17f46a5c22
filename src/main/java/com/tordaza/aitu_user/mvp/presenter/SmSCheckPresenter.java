/*
 * Drives phone verification. sendSMS asks the server to text a code and starts the view's
 * countdown. sMS_yanz submits the typed code and moves the view to its next step. pHonebinding
 * binds a new phone using the typed code plus a safe code. All three read phone, code and country
 * from the view at call time, and show the reply's data text as a toast.
 */
package com.tordaza.aitu_user.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tordaza.aitu_user.interfaces.ISmSView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.StringModel;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SmSCheckPresenter {
    private Context context;
    private ISmSView iSmSView;
    private SharedPreferences mPref;

    public SmSCheckPresenter(ISmSView iSmSView, Activity context, SharedPreferences mPref) {
        this.iSmSView = iSmSView;
        this.context = context;
        this.mPref = mPref;
    }

    /**
     * Checks the typed code sent to the view's phone. Uses the same endpoint as sendSMS(), but with
     * the user's "bid" and no "type".
     */
    public void sMS_yanz() {
        Map<String, String> map = new HashMap<>();
        map.put("code", iSmSView.getyanzCode());
        map.put("phone", iSmSView.getPhone());
        map.put("id", mPref.getString("bid", ""));

        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_Send(), map, new X3Tools.XCallBack() {
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();

                    // The toast and the step below run whenever the reply parses into a
                    // StringModel; a parse error is caught and logged, and the view stays where it
                    // is.
                    StringModel datas = gson.fromJson(result, StringModel.class);
                    UiUtils.showToast(datas.data);
                    // The code is right: on to the next step.
                    iSmSView.starNextNew();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * action is sent as "type"; setstartTime starts the countdown only after the reply has parsed.
     */
    public void sendSMS(String action) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", iSmSView.getPhone());
        map.put("country", iSmSView.getcountry());
        map.put("type", action);

        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_Send(), map, new X3Tools.XCallBack() {
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();

                    StringModel datas = gson.fromJson(result, StringModel.class);
                    UiUtils.showToast(datas.data);
                    iSmSView.setstartTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * safeCode comes from the caller, while the new phone, code and country come from the view.
     * The reply is only shown as a toast, and the view is not advanced.
     */
    public void pHonebinding(String safeCode) {
        Map<String, String> map = new HashMap<>();
        map.put("newCode", iSmSView.getyanzCode());
        map.put("newPhone", iSmSView.getPhone());
        map.put("id", mPref.getString("bid", ""));
        map.put("safeCode", safeCode);
        map.put("country", iSmSView.getcountry());

        X3Tools.getInstance().post(context, Request_http.getInstance().reQt_bindPhone2(), map, new X3Tools.XCallBack() {
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();

                    StringModel datas = gson.fromJson(result, StringModel.class);
                    UiUtils.showToast(datas.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
