/*
 * Loads, cancels and finishes the user's ride order through X3Tools requests, and shows the order
 * state on views taken from an IYongcheView. http_datas fetches the order for the user id stored
 * under "bid", keeps it through setstatus, saves its id under "dingdanId", and styles the button
 * and address labels by status and location fields. http_cancle and http_finish both post that
 * saved id. Cancel restores the empty booking screen and clears the stored order; finish clears
 * the id, opens JieSJActivity and closes the current Activity. http_datas should run first, since
 * the other two read the id it saves.
 */
package com.tordaza.aitu_user.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.IYongcheView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.StringModel;
import com.tordaza.aitu_user.mvp.model.YongcModel;
import com.tordaza.aitu_user.mvp.ui.JieSJActivity;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 用车页面的p层
 */

public class YongchePresent {

    private Context context;
    private IYongcheView iView;
    private SharedPreferences mPref;
    /**
     * Order last loaded by http_datas, or null when the server had none or the order was
     * cancelled; callers read it through getdata.
     */
    private YongcModel.DataBean dataBean;
    /**
     * The Activity is kept as a Context, and http_finish casts it back to Activity for the
     * transition and to close this one.
     */
    public YongchePresent(IYongcheView iView, Activity act, SharedPreferences pref) {
        this.iView = iView;
        this.context = act;
        this.mPref = pref;
    }

    /**
     * 获取服务器上订单的数据
     */
    public void http_datas(){
        Map<String,String> map = new HashMap<>();
        // The request is keyed by the user id saved under "bid"; if that entry is absent, an empty
        // string is sent.
        map.put("userId", mPref.getString("bid", ""));
        X3Tools.getInstance().get(context, iView.getHttpUrl(), map, new X3Tools.XDownLoadCallBack() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onResponse(String str) {
                // Any parse error or missing nested field lands in the catch below, which only
                // prints the trace and leaves the views as they were.
                try {

                    Gson gson = new Gson();
                    final YongcModel dataS = gson.fromJson(str, YongcModel.class);
                    if (dataS.getData() == null){
                        //没有订单
                        setstatus(null);
                    }else{
                        //有订单
                        setstatus(dataS.getData());
                        // While an order exists, the rl_shang and rl_xia rows stop responding to
                        // taps; only http_cancle turns them back on.
                        iView.getrl_shang().setClickable(false);
                        iView.getrl_xia().setClickable(false);
                        // The id becomes text by concatenation, so 42 becomes "42"; http_cancle
                        // and http_finish send this value as "id".
                        mPref.edit().putString("dingdanId", dataS.getData().getId() + "").commit();
                        // Status 0 takes this branch; the double negation is the same as a plain
                        // check for 0.
                        if (!(dataS.getData().getStatus() != 0)) {
                            //已预约
                            iView.getyongche_bt().setBackgroundColor(Color.RED);
                            iView.getyongche_bt().setText("取消订单");
                            iView.getTv_dd().setVisibility(View.VISIBLE);
                            iView.getTv_dd().setText("等待司机接单...");
                            iView.getTv_shangchedd().setText(dataS.getData().getLoc1().getAddress());
                            iView.getTv_xiachedd().setText(dataS.getData().getLoc2().getAddress());
                            return;
                        }

                        // Status 1 with no loc3 yet counts as accepted; the single & evaluates
                        // both tests.
                        if (!(dataS.getData().getStatus() != 1) & dataS.getData().getLoc3() == null) {
                            //接单
                            iView.getyongche_bt().setBackgroundColor(Color.parseColor("#1E80F4"));
                            iView.getyongche_bt().setText("联系客服");
                            iView.getTv_dd().setVisibility(View.VISIBLE);
                            // The arrival time is inserted as it comes, so 5 gives "已接单，预计5分钟后达到".
                            iView.getTv_dd().setText("已接单，预计" + dataS.getData().getArrivalTime() + "分钟后达到");
                            iView.getTv_shangchedd().setText(dataS.getData().getLoc1().getAddress());
                            iView.getTv_xiachedd().setText(dataS.getData().getLoc2().getAddress());
                            return;
                        }

                        // Status 1 with loc3 set and loc4 still null selects this last case. Any
                        // other combination, such as status 2 or loc4 set, matches none of the
                        // three branches, so the button keeps its earlier text and color and the
                        // rows stay locked.
                        if ((!(dataS.getData().getStatus() != 1) & (dataS.getData().getLoc3() != null)) & (dataS.getData().getLoc4() == null)) {
                            //已经上人
                            iView.getyongche_bt().setBackgroundColor(Color.parseColor("#f28721"));
                            iView.getyongche_bt().setText("完成订单");
                            iView.getTv_dd().setVisibility(View.INVISIBLE);
                            iView.getTv_shangchedd().setText(dataS.getData().getLoc1().getAddress());
                            iView.getTv_xiachedd().setText(dataS.getData().getLoc2().getAddress());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消订单
     */
    public void http_cancle(){
        Map<String,String> map = new HashMap<>();
        // Sends the id saved by http_datas; if none was saved, an empty string goes out.
        map.put("id", mPref.getString("dingdanId", ""));
        X3Tools.getInstance().post(context, Request_http.getInstance().reQt_Ddcancle(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String str) {
                try {
                    Gson gson = new Gson();
                    StringModel data_str = gson.fromJson(str, StringModel.class);
                    // The server's data text is shown as given, and the reset below runs whatever
                    // it says, as long as parsing succeeds.
                    UiUtils.showToast(data_str.data);
                    iView.getyongche_bt().setBackgroundColor(Color.parseColor("#f28721"));
                    iView.getyongche_bt().setText("确认用车");
                    iView.getTv_dd().setVisibility(View.INVISIBLE);
                    iView.getTv_xiachedd().setText("在哪下车 ?");
                    iView.getTv_shangchedd().setText("在哪上车 ?");
                    iView.getrl_xia().setClickable(true);
                    iView.getrl_shang().setClickable(true);
                    // Clearing the stored id and the held order together keeps getdata and later
                    // requests from pointing at the cancelled order.
                    mPref.edit().putString("dingdanId", "").commit();
                    setstatus(null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 完成订单
     */
    public void http_finish(){
        Map<String,String> map = new HashMap<>();
        map.put("id", mPref.getString("dingdanId", ""));
        X3Tools.getInstance().post(context, Request_http.getInstance().reQt_Ddfinish(), map, new X3Tools.XDownLoadCallBack() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onResponse(String str) {
                try {
                    Gson gson = new Gson();
                    StringModel finish_str = gson.fromJson(str, StringModel.class);
                    UiUtils.showToast(finish_str.data);
                    // The id is cleared before the screen changes, so a later cancel or finish
                    // sends an empty id until http_datas runs again.
                    mPref.edit().putString("dingdanId", "").commit();

                    Intent intent = new Intent(context, JieSJActivity.class);
                    // The transition override must follow startActivity to apply to it, and the
                    // cast holds because the constructor only accepts an Activity.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
                    ((Activity) context).finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called with null when there is no order and after a cancel; http_finish does not call it.
     */
    public void setstatus(YongcModel.DataBean dataBean){
        this.dataBean = dataBean;
    }

    public YongcModel.DataBean getdata(){
        return dataBean;
    }
}
