// Stand-in for the Tencent X5 (TBS) WebViewClient (SDK not served): called by the stand-in WebView.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }
}
