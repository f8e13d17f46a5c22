/*
 * Saves or overwrites the logged-in user's profile in the given SharedPreferences. saveSp copies
 * each UserModelInfo field under a fixed key and sets isLogin true. uNsaveSp writes one value to
 * the same keys and sets isLogin false. The isLogin and sUserId keys are the ones openWeb reads.
 */
package com.tordaza.aitu_user.tools;

import android.content.SharedPreferences;

import com.tordaza.aitu_user.mvp.model.UserModel;

/**
 * 类说明 轻量级存储
 */
public class FileUtil {

    /**
     * Each put uses its own edit and commit, so the writes are synchronous and happen one by one,
     * with isLogin written last.
     */
    public static void saveSp(SharedPreferences sp, UserModel.UserModelInfo response) {
        //保存个人信息
        sp.edit().putString("token", response.token).commit();
        sp.edit().putString("phone", response.phone).commit();
        sp.edit().putString("name", response.name).commit();
        sp.edit().putString("userType", response.userType).commit();
        // bid is stored as text through string concatenation, so a bid of 7 is saved as "7".
        sp.edit().putString("bid", ""+response.bid).commit();
        sp.edit().putString("headUrl", response.headUrl).commit();
        sp.edit().putString("sUserId", response.sUserId).commit();
        sp.edit().putBoolean("isLogin", true).commit();

    }

    /**
     * Overwrites the keys with the given value instead of removing them, then sets isLogin false.
     */
    public static void uNsaveSp(SharedPreferences sp, String value) {
        //清除个人信息
        sp.edit().putString("token", value).commit();
        sp.edit().putString("name", value).commit();
        sp.edit().putString("phone", value).commit();
        sp.edit().putString("userType", value).commit();
        sp.edit().putString("bid", value).commit();
        sp.edit().putString("headUrl", value).commit();
        sp.edit().putString("sUserId", value).commit();
        sp.edit().putBoolean("isLogin", false).commit();
    }
}
