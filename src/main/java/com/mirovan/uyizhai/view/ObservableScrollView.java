/*
 * A plain ScrollView subclass that only forwards the inflation constructor and adds no behaviour.
 */
package com.mirovan.uyizhai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollViewListener回调里的ScrollView类型（没有调用方设置监听）
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
