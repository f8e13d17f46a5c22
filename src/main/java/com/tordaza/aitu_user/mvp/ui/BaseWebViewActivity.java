/*
 * Shows a web page in an in-app WebView. setupView enables JavaScript and DOM storage and
 * registers the H5JavaIntefase bridge, and only then loads the page, so the bridge already exists
 * when the first page runs.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.H5JavaIntefase;

/**
 * Web page screen: loads the "url" extra; its pages call the app through H5JavaIntefase as "android".
 */
public class BaseWebViewActivity extends BaseActivity {
    WebView webView;

    public BaseWebViewActivity() {
        super(R.layout.activity_webview);
    }

    @Override
    protected void setupView() {
        initTitleBar("", null, true);
        titleBar.setLeftVisible(true);
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // With JavaScript off, the page could not call the object registered just below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new H5JavaIntefase(this, mPref), "android");
        // Without a WebViewClient, a tapped link would be handed to an external browser app; an
        // empty client keeps navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
