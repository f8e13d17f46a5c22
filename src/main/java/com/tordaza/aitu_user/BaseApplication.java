/*
 * Application subclass that starts the JPush, MobSDK, screen-scaling and xUtils libraries in
 * onCreate, then stores itself, the creating thread's id and a Handler in static fields. The
 * static getters hand these out, so they return null or 0 until onCreate has run.
 */
package com.tordaza.aitu_user;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.mob.MobSDK;
import com.zhy.autolayout.config.AutoLayoutConifg;

import org.xutils.x;

public class BaseApplication extends Application {

    private static Handler handler;
    private static int myTid;
    private static BaseApplication appliction;

    @Override
    public void onCreate() {
        super.onCreate();

        //激光推送功能开启
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        MobSDK.init(this);

        AutoLayoutConifg.getInstance().useDeviceSize();//屏幕适配

        x.Ext.init(this);//网络框架初始化
        appliction = this;
        myTid = android.os.Process.myTid();
        // Built with no Looper argument, so it is bound to the thread running onCreate and its
        // posts run there.
        handler = new Handler();
    }


    public static Handler getHandler() {
        return handler;
    }

    public static int getMainTid() {
        return myTid;
    }

    public static Context getApplication() {
        return appliction;
    }
}
