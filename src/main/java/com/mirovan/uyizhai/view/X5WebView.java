package com.mirovan.uyizhai.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 开启了JavaScript的WebView（H5页面通过JS接口"app"取token等），并把竖直滚动距离报给OnScrollListener
 */
public class X5WebView extends WebView {

    private OnScrollListener mOnScrollListener;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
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
