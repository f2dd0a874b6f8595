/*
 * Shows the payment-failed screen. initData reads the order id and the isFromDetailPay flag from
 * the launching intent, and bindClick uses them to choose where the left and right buttons lead.
 */
package com.mirovan.uyizhai.ui.order;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.ui.main.MainActivity;

public class PayFailActivity extends BaseActivity {


    private int orderId;
    private boolean isFromDetailPay;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_fail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("支付失败");
        // A missing extra gives 0, which is forwarded unchanged to the detail screen.
        orderId = getIntent().getIntExtra("orderId", 0);
        isFromDetailPay = getIntent().getBooleanExtra("isFromDetailPay", false);
    }

    @OnClick({R.id.left, R.id.right})
    public void bindClick(View view) {
        if (view.getId() == R.id.left) {
            // If the detail screen's pay flow opened this screen, finishing returns there;
            // otherwise a fresh detail screen for orderId is opened first.
            if (isFromDetailPay) {
                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", orderId);
                gotoActivity(OrderDetailActivity.class, bundle);
                finish();
            }
        } else if (view.getId() == R.id.right) {
            //回首页
            MainActivity.start(mContext);
        }
    }
}
