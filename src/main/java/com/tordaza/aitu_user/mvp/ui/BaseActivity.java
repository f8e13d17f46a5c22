/*
 * Base class for the app's screens. A subclass passes its layout id to the constructor. onCreate
 * then sets that layout, stores the context, opens the "config" preferences into mPref and only
 * then calls setupView, so subclasses can use both in setup. initTitleBar makes the status bar
 * translucent or transparent depending on the API level and styles the layout's TitleBar if there
 * is one. The back key and the title bar's left button close the screen with a reverse slide,
 * except that a BaseWebViewActivity steps back through its web history first.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.TitleBar;

public abstract class BaseActivity extends AppCompatActivity {

    public static boolean isForeground = false;
    private int _layoutId;
    protected Bundle _savedInstanceState;
    protected Context _context;
    protected SharedPreferences mPref;
    /**
     * Subclasses call this from their no-argument constructors with their own layout id.
     */
    public BaseActivity(int layoutId) {
        _layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this._savedInstanceState = savedInstanceState;
        setContentView(_layoutId);
        _context = this;
        // Opened before setupView so that subclass setup code can read and write it.
        mPref = getSharedPreferences("config", MODE_PRIVATE);
        setupView();
    }

    protected abstract void setupView();

    protected TitleBar titleBar;

    public void initTitleBar(String title, String subTitle, boolean back) {
        // Passed to the TitleBar so it can allow for the status bar drawn over the content.
        boolean isImmersive = false;
        // 4.4
        if (this.hasKitKat() && !this.hasLollipop()) {
            isImmersive = true;
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 5.0 and above
        else if (this.hasLollipop()) {
            // On API 21 and above the translucent flags are cleared, content is laid out under the
            // status bar, and color 0 makes the bar fully transparent.
            Window window = getWindow();
            // Transparent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            isImmersive = true;
        }

        titleBar = this.findViewById(R.id.title_bar);
        // Layouts without a title_bar view skip all title styling.
        if (titleBar != null) {
            titleBar.setImmersive(isImmersive);
            titleBar.setBackgroundColor(Color.parseColor("#1E80F4"));
            if (back) {
                titleBar.setLeftImageResource(R.drawable.icon_back);
            }
            titleBar.setLeftTextColor(Color.WHITE);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In a web screen, back first walks the web history and closes the screen only
                    // when there is no page to go back to.
                    if (_context instanceof BaseWebViewActivity) {
                        if (((BaseWebViewActivity) _context).webView.canGoBack()){
                            ((BaseWebViewActivity) _context).webView.goBack();
                        }else {
                            finish();
                            overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
                        }
                    } else {
                        finish();
                        overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
                    }
                }
            });
            // A subtitle is appended on a second line of the same title text.
            if (subTitle != null) {
                titleBar.setTitle(title + "\n" + subTitle);
            } else {
                titleBar.setTitle(title);
            }
            titleBar.setTitleColor(Color.WHITE);
            titleBar.setSubTitleColor(Color.WHITE);
            titleBar.setDividerColor(Color.GRAY);
            titleBar.setActionTextColor(Color.WHITE);
        }
    }

    public boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Sets or clears only the translucent status bit with OR or AND-NOT, and keeps every other
     * window flag.
     */
    public void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called. The back key closes the screen through exit(), and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return false;
    }

    /**
     * Protected so subclasses can change what back does. Here it finishes with the same reverse
     * slide as the title bar button.
     */
    protected void exit() {
        finish();
        overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
    }

}
