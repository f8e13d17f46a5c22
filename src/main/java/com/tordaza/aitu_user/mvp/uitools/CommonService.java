/*
 * Opens BaseWebViewActivity on the given address, passed as the "url" extra, with the
 * tran_in/tran_out transition. openWeb adds the stored sUserId as a sid parameter when the
 * "config" preferences mark the user as logged in, while openWebnoID passes the address unchanged.
 * Both cast the context to Activity, so callers must pass an Activity.
 */
package com.tordaza.aitu_user.mvp.uitools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.ui.BaseWebViewActivity;

public class CommonService {

    //添加自定义的地址的跳转
    public static void openWeb(Context _context, String _targetURI) {
        Intent intent = new Intent(_context, BaseWebViewActivity.class);
        //获取config存储文件
        SharedPreferences mPref = _context.getSharedPreferences("config", Context.MODE_PRIVATE);
        if (mPref.getBoolean("isLogin", false)) {
            // The "?sid=" part is always appended, so "page" with sUserId 42 becomes
            // "page?sid=42".
            _targetURI = _targetURI + "?sid="+mPref.getString("sUserId","");
        }
        Log.i("aaa",_targetURI);
        intent.putExtra("url", _targetURI);
        _context.startActivity(intent);
        ((Activity)_context).overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
    }

    public static void openWebnoID(Context _context, String _targetURI) {
        Log.i("aaa",_targetURI);
        Intent intent = new Intent(_context, BaseWebViewActivity.class);
        intent.putExtra("url", _targetURI);
        _context.startActivity(intent);
        ((Activity)_context).overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
    }
}
