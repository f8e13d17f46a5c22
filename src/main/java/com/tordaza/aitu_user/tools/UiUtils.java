/*
 * Static helpers shared across the app. Toasts and delayed runnables go through a main-thread
 * Handler; before BaseApplication supplies its own, a handler built on the main Looper is used.
 * The other helpers keep no state: package version lookup, phone and digit checks by regex, day
 * shifting of yyyy-MM-dd text, two-decimal multiplication, timestamp formatting and phone masking.
 */
package com.tordaza.aitu_user.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tordaza.aitu_user.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 类说明 常用的UI工具
 */
public class UiUtils {

    /**
     * An optional leading plus, then 6 to 15 digits; spaces and dashes fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^\\+?[0-9]{6,15}$");
    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");
    /**
     * Created lazily under the class lock, and used only while BaseApplication returns no handler.
     */
    private static Handler sMainHandler;

    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    /** 主线程 Handler；Application 还没初始化时退回到主线程 Looper */
    public static Handler getHandler() {
        Handler handler = BaseApplication.getHandler();
        if (handler != null) {
            return handler;
        }
        synchronized (UiUtils.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
            return sMainHandler;
        }
    }

    /** 是否运行在主线程 */
    private static boolean isRunInMainThread() {
        int mainTid = BaseApplication.getMainTid();
        // A zero id is read as not yet recorded, and the Looper comparison decides instead.
        if (mainTid == 0) {
            return Looper.myLooper() == Looper.getMainLooper();
        }
        return android.os.Process.myTid() == mainTid;
    }

    /**
     * 吐司，可在子线程调用
     */
    public static void showToast(final String msg) {
        // Toasts are created on the main thread, so calls from other threads are posted to the
        // main handler. msg is final so the Runnable can capture it.
        if (isRunInMainThread()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static View inflate(int layoutRes) {
        return View.inflate(getContext(), layoutRes, null);
    }

    /** 版本号 */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 here, and an empty name below, mean the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    /** 版本名 */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context context = getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 手机号：可带 "+"，6 到 15 位数字（国际号码）
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }

    /** 是否全为数字（空串为 false） */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * 前一天，格式 yyyy-MM-dd；无法解析时原样返回
     */
    public static String getSpecifiedDayBefore(String specifiedDay) {
        return addDays(specifiedDay, -1);
    }

    /**
     * 后一天，格式 yyyy-MM-dd；无法解析时原样返回
     */
    public static String getSpecifiedDayAfter(String specifiedDay) {
        return addDays(specifiedDay, 1);
    }

    private static String addDays(String day, int amount) {
        // SimpleDateFormat is not thread-safe, so a fresh one per call lets several threads call
        // this at the same time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date date = format.parse(day);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar rolls over months and years, so the first of a month minus one day gives
            // the last day of the previous month.
            c.add(Calendar.DAY_OF_MONTH, amount);
            return format.format(c.getTime());
        } catch (ParseException | NullPointerException e) {
            // A null day makes parse throw NullPointerException, and null is returned.
            e.printStackTrace();
            return day;
        }
    }

    /**
     * 两数相乘，保留两位小数；无法解析时返回 "0.00"
     */
    public static String multiply(String v1, String v2) {
        try {
            BigDecimal b1 = new BigDecimal(v1.trim());
            BigDecimal b2 = new BigDecimal(v2.trim());
            // Rounding is HALF_UP on the exact product. For example, 1.005 × 2 = 2.010 gives 2.01,
            // and 0.125 × 1 gives 0.13.
            return b1.multiply(b2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return "0.00";
        }
    }

    /**
     * 时间戳（毫秒）转 yyyy-MM-dd HH:mm
     */
    public static String stampToDate(String s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        long lt;
        try {
            lt = Long.parseLong(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            // Unparseable or null input formats the current time instead.
            lt = System.currentTimeMillis();
        }
        return format.format(new Date(lt));
    }

    /**
     * 手机号中间四位换成 ****，如 138****1234；不足 7 位原样返回
     */
    public static String toPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() < 7) {
            return phone;
        }
        // For lengths other than 11, the four stars sit in the middle. "12345678" gives start (8 -
        // 4) / 2 = 2 and the result "12****78".
        int start = (phone.length() - 4) / 2;
        if (phone.length() == 11) {
            start = 3;
        }
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // This uses the same handler as showToast, and cancel removes runnables from that handler.
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }
}
