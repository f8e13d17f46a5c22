/*
 * Starts a payment for an order and sends the server's reply down one of three routes chosen by
 * payType: 0 finishes at once, 1 hands the returned "payinfo" string to the Alipay SDK, and 2
 * builds a WeChat PayReq from the returned "payinfo" object. The three http_*_pay methods differ
 * only in how the request goes out: an object or a map posted to the view's URL, or a GET for an
 * existing order. Each first stores the reply's order and product values in fields before
 * dispatching. Alipay runs on a worker thread and reports back through mHandler, which calls
 * pay_OK on success. pay_OK signals completion by posting an EventMsg on the default EventBus.
 * http_qb separately loads the exchange rate and balance into the view.
 */
package com.tordaza.aitu_user.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Consts;
import com.tordaza.aitu_user.interfaces.IPayView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.MoneyModel;
import com.tordaza.aitu_user.mvp.model.ZjdbConfigModel;
import com.tordaza.aitu_user.tools.PayResult;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPresent {
    /**
     * WeChat API handle, created and registered with Consts.APP_ID in the constructor; wchatpay
     * sends its pay request through it.
     */
    private IWXAPI api;

    /**
     * Filled from each pay reply's data block; the "" + concatenation turns a null into the text
     * "null" and a number into its digits.
     */
    private String orderId;
    private String id;
    private String productId;
    private Context context;
    private SharedPreferences mPref;
    private IPayView iView;

    public PayPresent(IPayView iView, Activity context, SharedPreferences mPref) {
        this.iView = iView;
        this.context = context;
        this.mPref = mPref;
        // The context must really be an Activity, because payOnline casts it back to Activity to
        // build the PayTask.
        api = WXAPIFactory.createWXAPI(context, Consts.APP_ID, true);
        api.registerApp(Consts.APP_ID);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Message.what tag that ties the result from the Alipay worker thread to the matching case in
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    //执行支付通道  0 直接完成，1 支付宝，2 微信
    public void http_obj_pay(int payType, Object model){
        // Posts the model to the view's current URL; payType is captured from the argument, and
        // the callback uses it to pick the route.
        X3Tools.getInstance().post(context, iView.geturl(), model, new X3Tools.XDownLoadCallBack() {
            @Override
            public void onFinished() {

            }
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();

                    // A parse error or a missing data block throws inside the try, so no route
                    // runs and only the failure toast appears.
                    ZjdbConfigModel datas = gson.fromJson(result, ZjdbConfigModel.class);
                    setOrderId("" + datas.getData().getOrderId());
                    setProductId("" + datas.getData().getProductId());
                    setId("" + datas.getData().getId());

                    if (payType == 0) {
                        pay_OK();//支付完成
                    } else if (payType == 1) {
                        // Alipay needs only the order string at data.payinfo; optString yields an
                        // empty string if it is absent.
                        JSONObject object = new JSONObject(result);
                        JSONObject object1 = object.optJSONObject("data");
                        payOnline(object1.optString("payinfo"));
                    } else if (payType == 2) {
                        // The whole reply is passed on, because wchatpay reads data.payinfo as a
                        // nested object rather than a string.
                        wchatpay(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    public void http_map_pay(int payType, Map<String, String> map){
        // payType is written into the caller's own map, so the server sees the same route the
        // callback will take; the caller's map is changed by this call.
        map.put("payType",""+payType);
        X3Tools.getInstance().post(context, iView.geturl(), map, new X3Tools.XDownLoadCallBack() {
            @Override
            public void onFinished() {

            }
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();

                    ZjdbConfigModel datas = gson.fromJson(result, ZjdbConfigModel.class);
                    setOrderId("" + datas.getData().getOrderId());
                    setProductId("" + datas.getData().getProductId());
                    setId("" + datas.getData().getId());

                    if (payType == 0) {
                        pay_OK();//支付完成
                    } else if (payType == 1) {
                        JSONObject object = new JSONObject(result);
                        JSONObject object1 = object.optJSONObject("data");
                        payOnline(object1.optString("payinfo"));
                    } else if (payType == 2) {
                        wchatpay(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Asks again, by GET, for the payment info of an existing order id. Unlike the other two
     * methods, its reply updates orderId and productId but leaves the id field as it was.
     */
    public void http_tow_pay(int payType, String id){
        Map<String, String> map = new HashMap<>();
        map.put("payType", "" + payType);
        map.put("orderId", id);
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_getPayInfo(), map, new X3Tools.XDownLoadCallBack() {
            @Override
            public void onFinished() {

            }
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();

                    ZjdbConfigModel datas = gson.fromJson(result, ZjdbConfigModel.class);
                    setOrderId("" + datas.getData().getOrderId());
                    setProductId("" + datas.getData().getProductId());

                    if (payType == 0) {
                        pay_OK();//支付完成
                    } else if (payType == 1) {
                        JSONObject object = new JSONObject(result);
                        JSONObject object1 = object.optJSONObject("data");
                        payOnline(object1.optString("payinfo"));
                    } else if (payType == 2) {
                        wchatpay(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Reads data.payinfo as a JSON object and copies its seven fields into a PayReq. If any field
     * is missing, getString throws, the JSONException is only logged and nothing is sent. If
     * WeChat is not installed, a toast asks the user to install or update it instead.
     */
    private void wchatpay(String transaction_id) {
        try {
            JSONObject object = new JSONObject(transaction_id);
            JSONObject dataobj = object.optJSONObject("data");
            JSONObject obj_payinfo = dataobj.optJSONObject("payinfo");
            //开始微信支付
            if (api != null) {
                if (api.isWXAppInstalled()) {
                    PayReq req = new PayReq();
                    req.appId = obj_payinfo.getString("appid");
                    req.partnerId = obj_payinfo.getString("partnerid");
                    req.prepayId = obj_payinfo.getString("prepayid");
                    req.nonceStr = obj_payinfo.getString("noncestr");
                    req.timeStamp = obj_payinfo.getString("timestamp");
                    req.packageValue = obj_payinfo.getString("package");
                    req.sign = obj_payinfo.getString("sign");
                    api.sendReq(req);
                } else {
                    Toast.makeText(context, "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw result
     * string is then handed to mHandler, which updates the UI on the looper of the thread that
     * built this presenter.
     */
    private void payOnline(String transaction_id) {
        final String orderInfo = transaction_id;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);

                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Handles the Alipay result back on that looper; any what other than SDK_PAY_FLAG is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    // PayResult parses the SDK's result string, and only resultStatus decides the
                    // outcome. "9000" calls pay_OK and shows the success toast. "8000" only shows
                    // the "result being confirmed" toast, without calling pay_OK. Any other value
                    // shows the failure toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        // "9000"为成功
                        pay_OK();//支付完成
                        Toast.makeText(UiUtils.getContext(), "支付成功", Toast.LENGTH_LONG).show();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(UiUtils.getContext(), "支付结果确认中", Toast.LENGTH_LONG).show();
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败

                            Toast.makeText(UiUtils.getContext(), "支付失败", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Called by the direct route (payType 0) and by the Alipay success case; the WeChat route does
     * not reach it from this class. The presenter keeps no completion state of its own;
     * subscribers to the EventMsg react.
     */
    private void pay_OK() {
        EventMsg eventMsg = new EventMsg("关闭", 1239);
        EventBus.getDefault().post(eventMsg);
    }

    /**
     * Queries the account with the stored "bid", which is an empty string if none is saved. It
     * passes the usd2cny rate and the balance to the view; any failure is only logged.
     */
    public void http_qb() {
        Map<String, String> map = new HashMap<>();
        map.put("bid", mPref.getString("bid", ""));

        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_queryAccount(), map, new X3Tools.XCallBack() {
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();

                    MoneyModel us_datas = gson.fromJson(result, MoneyModel.class);
                    iView.setrmb(us_datas.getData().getUsd2cny());
                    iView.seterdu(""+us_datas.getData().getBalance());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
