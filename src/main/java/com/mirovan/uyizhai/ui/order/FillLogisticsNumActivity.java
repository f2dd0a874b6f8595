/*
 * Shows a screen titled for entering a return tracking number. It sets only the layout and the
 * title and has no input handling of its own.
 */
package com.mirovan.uyizhai.ui.order;

import android.os.Bundle;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;

/**
 * 填写退货物流（接口里没有提交退货物流的方法）
 */
public class FillLogisticsNumActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fill_logistics_num);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("填写物流单号");
    }
}
