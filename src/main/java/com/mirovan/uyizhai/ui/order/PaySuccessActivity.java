/*
 * Shows the payment-complete screen. initData posts two EventBus events, reads the order id,
 * source flag, amount and payment type from the intent, and shows the amount. It then calls
 * getPayInfo, which requests the paid order and fills the tip text from the reply. The left and
 * right buttons route the same way as on the failure screen.
 */
package com.mirovan.uyizhai.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.EventBean;
import com.mirovan.uyizhai.model.bean.Order;
import com.mirovan.uyizhai.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.payMoney)
    TextView mPayMoney;
    @BindView(R.id.payTip)
    TextView mPayTip;

    private int orderId;
    private boolean isFromDetailPay;
    private int type;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("支付完成");
        // Both events are posted before any intent data is read, so subscribers receive them every
        // time initData runs.
        EventBus.getDefault().post(new EventBean(90));
        EventBus.getDefault().post(new EventBean(91));

        orderId = getIntent().getIntExtra("orderId", 0);
        isFromDetailPay = getIntent().getBooleanExtra("isFromDetailPay", false);
        String money = getIntent().getStringExtra("money");
        // In getPayInfo, 1 and 2 choose the two specific tip messages; any other value, including
        // the default 0, gets the generic message.
        type = getIntent().getIntExtra("type", 0);
        mPayMoney.setText("￥" + money);
        getPayInfo();
    }

    //获取支付信息
    private void getPayInfo() {
        showLoadingDialog();
        // The callback reads type, so type must be set before this request starts. For type 2 and
        // the generic case, the tip includes the order's gold amount formatted by CommonUtils; for
        // type 1 it does not.
        ApiClient.getApiOrder().getPayOrderInfo(orderId).enqueue(new MyCallback<Order>() {
            @Override
            public void onSuccess(Order data, String message) {
                dismissLoadingDialog();
                if (type == 1) {
                    mPayTip.setText("恭喜您预定金已支付完成");
                } else if (type == 2) {
                    mPayTip.setText("恭喜您尾款已支付完成,本次消费可得" + CommonUtils.formatDoule(data.getThe_gold()) + "元抵用金，可用于下次消费。");
                } else {
                    mPayTip.setText("本次消费可得" + CommonUtils.formatDoule(data.getThe_gold()) + "元抵用金，可用于下次消费。");
                }

            }

            @Override
            public void onFailure(int status, String message) {
                showRequestError(status, message);
            }
        });
    }

    @OnClick({R.id.left, R.id.right})
    public void bindClick(View view) {
        if (view.getId() == R.id.left) {
            // Same routing as the failure screen: finish to return to the detail screen, or open a
            // new detail screen for orderId and close this one.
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
