/*
 * Runs a payment through PayStandIn and reports only success or failure, as a PayEvent on the
 * default EventBus, so any screen subscribed to PayEvent can react to the result.
 */
package com.mirovan.uyizhai.base;

import com.mirovan.uyizhai.model.bean.PayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import payment.PayStandIn;

/**
 * 支付基类：把服务器给的支付参数交给微信/支付宝支付，结果以PayEvent发到EventBus
 */
public abstract class BasePayActivity extends BaseActivity {

    /**
     * 支付宝：orderInfo是服务器签好名的订单串，resultStatus为"9000"表示支付成功
     */
    protected void pay_alipay(String orderInfo) {
        String resultStatus = PayStandIn.alipay(orderInfo);
        // Comparing from the constant side gives false, not an exception, when resultStatus is
        // null.
        EventBus.getDefault().post(new PayEvent("9000".equals(resultStatus)));
    }

    /**
     * 微信：map是服务器返回的支付参数，errCode为0表示支付成功
     */
    protected void pay_wx(Map<?, ?> map) {
        int errCode = PayStandIn.wxPay(map);
        EventBus.getDefault().post(new PayEvent(errCode == 0));
    }
}
