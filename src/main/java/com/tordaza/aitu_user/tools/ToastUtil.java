/*
 * showShortToast shows a short toast through the application context. With a null context it
 * passes the text to UiUtils.showToast instead.
 */
package com.tordaza.aitu_user.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * 类说明 吐司
 */
public class ToastUtil {

    public static void showShortToast(Context context, String msg) {
        if (context == null) {
            UiUtils.showToast(msg);
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
