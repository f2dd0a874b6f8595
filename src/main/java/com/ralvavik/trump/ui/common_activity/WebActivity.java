/*
 * Shows one web page in a WebView under a toolbar, with JavaScript and DOM storage enabled. The
 * back button and the toolbar's up arrow both step back through the page history before closing
 * the activity. onDestroy() releases the WebView.
 */
package com.ralvavik.trump.ui.common_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirovan.uyizhai.R;

/**
 * 通用网页：intent extra "url"为地址，"title"为标题
 */
public class WebActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    protected Context mContext;
    protected Toolbar mToolbar;
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.trump_activity_web);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // 放在setSupportActionBar之后，菜单点击才交给onMenuItemClick
        mToolbar.setOnMenuItemClickListener(this);
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves every menu item unhandled here.
        return false;
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy(), while the activity is still being
        // torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}
