// Stand-in for the Tencent X5 (TBS) WebChromeClient (SDK not served): called by the stand-in WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
