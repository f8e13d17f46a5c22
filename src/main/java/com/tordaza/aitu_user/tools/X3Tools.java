/*
 * Wraps xUtils x.http() with four request builders that all end in one ResultCallback. The
 * builders are a GET with query parameters, a form POST, a JSON POST serialized by Gson, and a
 * multipart upload. The callback passes each body through businessError before the caller's
 * onResponse, shows a toast on a network error and forwards onFinished to callbacks that implement
 * it.
 */
package com.tordaza.aitu_user.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * 类说明 xUtils3 网络请求封装
 * The server answers {success, httpstatus, error, data}. When success is false the error text is
 * shown as a toast and onResponse is not called; otherwise onResponse gets the raw JSON string.
 * XDownLoadCallBack.onFinished runs once the request ends, whatever the outcome.
 */
public class X3Tools {

    private static final String TAG = "X3Tools";
    private static final String NET_ERROR = "网络错误请检查网络";

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile X3Tools instance;

    private X3Tools() {
    }

    public static X3Tools getInstance() {
        // The first check, done without the lock, skips locking once the instance exists.
        if (instance == null) {
            synchronized (X3Tools.class) {
                if (instance == null) {
                    instance = new X3Tools();
                }
            }
        }
        return instance;
    }

    /** 请求结果回调 */
    public interface XCallBack {
        void onResponse(String result);
    }

    /** 带结束回调，请求结束时（成功或失败）都会调用 onFinished */
    public interface XDownLoadCallBack extends XCallBack {
        void onFinished();
    }

    /**
     * GET 请求，参数拼在地址后面；值为 null 的参数不发送
     */
    public void get(Context context, String url, Map<String, String> params, XCallBack callBack) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        x.http().get(requestParams, new ResultCallback(callBack));
    }

    /**
     * POST 表单请求；值为 null 的参数不发送
     */
    public void post(Context context, String url, Map<String, String> params, XCallBack callBack) {
        RequestParams requestParams = new RequestParams(url);
        addBody(requestParams, params);
        x.http().post(requestParams, new ResultCallback(callBack));
    }

    /**
     * POST 请求，对象用 Gson 转成 JSON 作为请求体
     */
    public void post(Context context, String url, Object body, XCallBack callBack) {
        RequestParams requestParams = new RequestParams(url);
        // The body is Gson's JSON for the object, and a null object becomes the text null.
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(new Gson().toJson(body));
        x.http().post(requestParams, new ResultCallback(callBack));
    }

    /**
     * 上传文件（multipart），普通参数和文件一起提交
     */
    public void upLoadFile(Context context, String url, Map<String, String> params,
                           Map<String, File> files, XCallBack callBack) {
        RequestParams requestParams = new RequestParams(url);
        // In multipart mode the text fields and the files are sent as separate parts of one form
        // body.
        requestParams.setMultipart(true);
        addBody(requestParams, params);
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    requestParams.addBodyParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        x.http().post(requestParams, new ResultCallback(callBack));
    }

    private void addBody(RequestParams requestParams, Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 统一处理返回结果
     */
    private static class ResultCallback implements Callback.CommonCallback<String> {
        private final XCallBack callBack;

        ResultCallback(XCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(String result) {
            String error = businessError(result);
            if (error != null) {
                UiUtils.showToast(error);
                return;
            }
            // A null callBack is allowed; the body is then simply dropped.
            if (callBack != null) {
                callBack.onResponse(result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // isOnCallback: the exception came from our own onResponse, not from the network
            if (isOnCallback) {
                Log.e(TAG, "callback error", ex);
            } else {
                Log.e(TAG, "request error", ex);
                UiUtils.showToast(NET_ERROR);
            }
        }

        /**
         * A cancelled request shows no toast and calls no onResponse.
         */
        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
            // Callers with a plain XCallBack get nothing here; only XDownLoadCallBack implementers
            // are told.
            if (callBack instanceof XDownLoadCallBack) {
                ((XDownLoadCallBack) callBack).onFinished();
            }
        }
    }

    /**
     * Returns the text to show when the envelope says success=false, or null when the body should
     * be handed to onResponse (success true or missing, or a body that is not a JSON object).
     */
    private static String businessError(String result) {
        if (result == null) {
            return null;
        }
        try {
            // A JSON array or plain text throws here, and the catch passes the body on unchanged.
            JSONObject jo = new JSONObject(result);
            Object success = jo.opt("success");
            // The flag counts as false when it is a JSON boolean or the string "false". Any other
            // value, including a missing key, counts as success.
            if (Boolean.FALSE.equals(success) || "false".equals(success)) {
                // {"success":false,"error":"x"} returns "x". A missing or JSON-null error falls
                // back to 请求失败.
                String error = jo.isNull("error") ? null : jo.optString("error");
                return TextUtils.isEmpty(error) ? "请求失败" : error;
            }
        } catch (Exception e) {
            // 不是 JSON 对象，原样交给调用者
        }
        return null;
    }
}
