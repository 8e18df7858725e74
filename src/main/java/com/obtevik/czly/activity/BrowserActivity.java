/*
 * Shows a web page in a WebView under the shared title bar. initView runs from
 * BaseActivity.onCreate once the layout is set; it sets the title from the intent, turns on
 * JavaScript and DOM storage, then loads the url through initData. The title-bar back button and
 * the hardware back key both step back through the page history first, and close the screen only
 * when there is no page left to go back to.
 */
package com.obtevik.czly.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtevik.czly.R;

/**
 * Shows a web page (agreements, privacy policy, about): extras "url" and "title".
 */
public class BrowserActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int setLayoutId() {
        return R.layout.browser_activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();
        setTitleTv(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // BaseActivity never calls initData itself, so the page loads only because of this call,
        // which must come after webView is found.
        initData();
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // Without a url extra the WebView stays blank and nothing fails.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 返回：网页能后退时先后退
     */
    @Override
    public void back(View view) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.back(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
