/*
 * A WebView with JavaScript enabled that tracks two hosts, so getPageToken() gives the stored
 * access token only to a page on the host this view itself loaded. loadUrl() records the loaded
 * host. onPageStarted() records the host of every page that begins loading, including navigations
 * started inside the page. onScrollChanged() reports the vertical offset to the listener.
 */
package com.mirovan.uyizhai.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.ralvavik.trump.app.TApp;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 开启了JavaScript的WebView（H5页面通过JS接口"app"取token等），并把竖直滚动距离报给OnScrollListener
 */
public class X5WebView extends WebView {

    private OnScrollListener mOnScrollListener;
    /** 应用自己加载的页面的主机，和正在显示的页面的主机（JS接口在它自己的线程上读） */
    private volatile String mOwnHost, mPageHost;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPageHost = Uri.parse(url).getHost();
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        mOwnHost = Uri.parse(url).getHost();
        super.loadUrl(url);
    }

    /**
     * JS接口交给页面的token：只给应用加载的主机上的页面，别的页面拿到空串
     */
    public String getPageToken() {
        // Example: after loadUrl on host A, a link to host B sets the page host to B, the hosts
        // differ and "" is returned. A null page host, before any page has started, also gives "".
        boolean ownPage = mPageHost != null && mPageHost.equals(mOwnHost);
        return ownPage ? TApp.getPref().getString("access_token", "") : "";
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.scrollHeight(t);
        }
    }

    public interface OnScrollListener {
        /**
         * @param height 竖直滚动距离（px）
         */
        void scrollHeight(int height);
    }
}
