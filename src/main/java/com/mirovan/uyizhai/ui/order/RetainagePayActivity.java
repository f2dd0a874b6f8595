/*
 * Loads one order by id, shows its number, deposit and remaining balance, and sends the user to
 * the cashier to pay that balance. The pay button is wired before the request is sent. It does
 * nothing until onSuccess has stored the order, because the amount comes from that order.
 */
package com.mirovan.uyizhai.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Order;

/**
 * 支付尾款：预定订单（fkfs 2）付完定金（pay_status 1）且尾款已算出后进入。
 * 显示尾款金额，去收银台按尾款支付（PayActivity的尾款入口，支付成功页显示"尾款已支付完成"）。
 */
public class RetainagePayActivity extends BaseActivity {

    private int orderId;
    private Order mOrder;

    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, RetainagePayActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_retainage_pay);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("支付尾款");
        // A missing extra yields 0, which is still sent to the order-detail request.
        orderId = getIntent().getIntExtra("orderId", 0);
        findViewById(R.id.pay).setOnClickListener(v -> {
            // 订单没加载出来时不能支付
            if (mOrder == null) return;
            // 这里不选抵用金和优惠券，gold与couponId都传0
            PayActivity.start(mContext, true, orderId, Double.parseDouble(mOrder.getWk_order_amount()), 0, 0);
            // This page closes once the cashier opens, so backing out of the cashier skips it.
            finish();
        });
        showLoadingDialog();
        // The callback both fills the three labels and supplies the amount the pay button uses.
        ApiClient.getApiOrder().getOrderDetail(orderId).enqueue(new MyCallback<Order>() {
            @Override
            public void onSuccess(Order data, String msg) {
                dismissLoadingDialog();
                // Storing the order here is what enables the pay button.
                mOrder = data;
                ((TextView) findViewById(R.id.orderSn)).setText(data.getOrder_sn());
                ((TextView) findViewById(R.id.deposit)).setText("￥" + CommonUtils.formatDoule(data.getTotal_amount()));
                ((TextView) findViewById(R.id.balance)).setText("￥" + CommonUtils.formatDoule(data.getWk_order_amount()));
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }
}
