/*
 * Order detail screen for group buying; it supplies its layout through setContentView and leaves
 * initData without a body.
 */
package com.mirovan.uyizhai.ui.order;

import android.os.Bundle;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;

/**
 * 订单详情-拼团页面
 */
public class OrderDetailPinActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_detail_pin);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
