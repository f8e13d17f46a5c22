/*
 * A Dialog that shows a caller's layout with the given theme, sized to the caller's pixel width
 * and height and centered on screen. The sizing goes through the window attributes and is skipped
 * when the dialog has no window.
 */
package com.tordaza.aitu_user.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 类说明 自定义对话框，宽高由调用者指定（像素，Instance_Tools 传的是屏幕宽高）
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}
