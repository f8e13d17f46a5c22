package com.tordaza.aitu_user.tools;

import android.content.SharedPreferences;

import com.tordaza.aitu_user.mvp.model.UserModel;

/**
 * 类说明 轻量级存储
 */
public class FileUtil {

    /**
     * Each key is written with its own synchronous commit, and isLogin is set last, after all the
     * profile fields.
     */
    public static void saveSp(SharedPreferences sp, UserModel.UserModelInfo response) {
        //保存个人信息
        sp.edit().putString("token", response.token).commit();
        sp.edit().putString("phone", response.phone).commit();
        sp.edit().putString("name", response.name).commit();
        sp.edit().putString("userType", response.userType).commit();
        // The concatenation stores bid as text, so it must be read back with getString.
        sp.edit().putString("bid", ""+response.bid).commit();
        sp.edit().putString("headUrl", response.headUrl).commit();
        sp.edit().putString("sUserId", response.sUserId).commit();
        sp.edit().putBoolean("isLogin", true).commit();

    }

    /**
     * Overwrites the keys with the given value instead of removing them, then sets isLogin false.
     */
    public static void uNsaveSp(SharedPreferences sp, String response) {
        //清除个人信息
        sp.edit().putString("token", response).commit();
        sp.edit().putString("name", response).commit();
        sp.edit().putString("phone", response).commit();
        sp.edit().putString("userType", response).commit();
        sp.edit().putString("bid", response).commit();
        sp.edit().putString("headUrl", response).commit();
        sp.edit().putString("sUserId", response).commit();
        sp.edit().putBoolean("isLogin", false).commit();
    }
}
