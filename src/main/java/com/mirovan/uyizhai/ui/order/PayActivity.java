/*
 * Checkout screen that fetches an order's payment info and lets the user pick one of two payment
 * methods by checkbox. It then requests payment parameters for that method and hands them to the
 * inherited pay_alipay or pay_wx. Two starters feed it: a plain one with an order id and type, and
 * a balance one that also carries a precomputed price, gold and coupon id and sets isWeikuang. A
 * PayEvent on the default EventBus routes to a result screen and finishes this activity.
 * Registration happens in initData and is undone in onDestroy.
 */
package com.mirovan.uyizhai.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.ralvavik.trump.entity.BaseMode;
import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BasePayActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Order;
import com.mirovan.uyizhai.model.bean.PayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class PayActivity extends BasePayActivity {

    @BindView(R.id.payMoney)
    TextView mPayMoney;
    @BindView(R.id.moneyPay)
    TextView mMoneyPay;
    @BindView(R.id.checkbox_wechat)
    CheckBox mCheckboxWechat;
    @BindView(R.id.checkbox_alipay)
    CheckBox mCheckboxAlipay;
    @BindView(R.id.ordernum)
    TextView mOrdernum;

    /**
     * Filled only when getPayInfo succeeds; the pay button and the PayEvent handler both read it.
     */
    private int orderId;
    private Order mCurrentOrder;

    /**
     * Used only on the balance path, where it is both displayed and passed on as the paid amount.
     */
    private double pricePay;
    private boolean isWeikuang;
    private boolean isFromDetailPay;
    private int theGold;
    private int couponId;
    private int type;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay);
    }

    /**
     * Plain entry point; OrderFragment passes type 1 for fkfs 2 orders and 0 otherwise.
     */
    public static void start(Context context, int orderId,int type) {
        Intent starter = new Intent();
        starter.setClass(context, PayActivity.class);
        starter.putExtra("orderId", orderId);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }
    /**
     * Balance entry point: type is always 2 here. Neither starter sets isFromDetailPay, so it
     * reads false unless a caller adds that extra.
     */
    public static void start(Context context, boolean isWeikuang,int orderId,double payPrice,int gold,int couponId) {
        Intent starter = new Intent();
        starter.setClass(context, PayActivity.class);
        starter.putExtra("isWeikuang", isWeikuang);
        starter.putExtra("orderId", orderId);
        starter.putExtra("payPrice", payPrice);
        starter.putExtra("gold", gold);
        starter.putExtra("couponId", couponId);
        starter.putExtra("type", 2);
        context.startActivity(starter);
    }
    @Override
    protected void initData(Bundle bundle) {
        EventBus.getDefault().register(this);
        initTitle("收银台");
        type = getIntent().getIntExtra("type",0);
        orderId = getIntent().getIntExtra("orderId", 0);
        isFromDetailPay = getIntent().getBooleanExtra("isFromDetailPay",false);
        isWeikuang = getIntent().getBooleanExtra("isWeikuang",false);
        // On the balance path the amount is known up front, so both price views are filled before
        // the request, and getPayInfo leaves them alone.
        if (isWeikuang){
            theGold = getIntent().getIntExtra("gold",0);
            couponId = getIntent().getIntExtra("couponId",0);
            pricePay = getIntent().getDoubleExtra("payPrice",0);
            mMoneyPay.setText("￥"+ CommonUtils.formatDoule(pricePay));
            mPayMoney.setText("￥"+ CommonUtils.formatDoule(pricePay));
        }
        // Without an order id no request is made, so mCurrentOrder stays null and the pay button
        // does nothing.
        if (orderId == 0){
            showToast("参数错误");
            return;
        }
        getPayInfo();
    }

    private void getPayInfo(){
        showLoadingDialog();
        ApiClient.getApiOrder().getPayOrderInfo(orderId).enqueue(new MyCallback<Order>() {
            @Override
            public void onSuccess(Order object, String msg) {
                dismissLoadingDialog();
                mCurrentOrder = object;
                mOrdernum.setText(object.getOrder_sn());
                if (!isWeikuang){
                    // Off the balance path, the shown amount comes from the server's order_amount.
                    mMoneyPay.setText("￥" + CommonUtils.formatDoule(object.getOrder_amount()));
                    mPayMoney.setText("￥" +CommonUtils.formatDoule(object.getOrder_amount()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        if (event.isStatus()){
            // mCurrentOrder is set only by a successful getPayInfo, which paying waits for. Promo
            // type 2 goes to PinResultActivity with the head order id.
            if (mCurrentOrder.getOrder_prom_type() ==2){
                Bundle bundle = new Bundle();
                bundle.putInt("orderId" ,orderId);
                bundle.putString("headerOrderId" ,mCurrentOrder.getHead_order_id());
                gotoActivity(PinResultActivity.class,bundle);
            }else{
                Bundle bundle = new Bundle();
                // The success screen gets the amount as text: the balance price as a plain double
                // string (12.5 becomes "12.5"), otherwise the server's order_amount string.
                bundle.putString("money",isWeikuang ?(""+pricePay): mCurrentOrder.getOrder_amount());
                bundle.putBoolean("isFromDetailPay" ,isFromDetailPay);
                bundle.putInt("orderId" ,orderId);
                bundle.putInt("type" ,type);
                gotoActivity(PaySuccessActivity.class,bundle);
            }
        }else{
            // A failed payment goes to the fail screen with the same order id and detail flag.
            Bundle bundle = new Bundle();
            bundle.putInt("orderId" ,orderId);
            bundle.putBoolean("isFromDetailPay" ,isFromDetailPay);
            gotoActivity(PayFailActivity.class,bundle);
        }
        // Every outcome finishes this screen, so going back does not return to the checkout.
        finish();

    }

    @OnClick({R.id.layoutWechat, R.id.layoutAlipay, R.id.pay})
    public void bindClick(View view){
        // The two layout taps keep the checkboxes mutually exclusive by setting both by hand.
        switch (view.getId()){
            case R.id.layoutWechat:
                mCheckboxWechat.setChecked(true);
                mCheckboxAlipay.setChecked(false);
                break;
            case R.id.layoutAlipay:
                mCheckboxWechat.setChecked(false);
                mCheckboxAlipay.setChecked(true);
                break;
            case R.id.pay:
                // The outcome is handled with the order info, so paying waits for it.
                if (mCurrentOrder == null) return;
                //联网请求支付
                showLoadingDialog();
                String paymentCode;
                // Alipay is used only when its box is checked; any other state, including neither
                // box checked, uses h5_pay.
                if (mCheckboxAlipay.isChecked()) {
                    paymentCode = "ali_pay";
                } else {
                    paymentCode = "h5_pay";
                }
                Call<BaseMode<Object>> o;
                // The balance path sends the gold and coupon id chosen earlier through the
                // four-argument overload.
                if (!isWeikuang){
                    o = ApiClient.getApiOrder().payOrder(orderId,paymentCode);
                }else{
                    o = ApiClient.getApiOrder().payOrder(orderId,paymentCode,theGold,couponId);
                }
                o.enqueue(new MyCallback<Object>() {
                    @Override
                    public void onSuccess(Object object, String msg) {
                        dismissLoadingDialog();
                        // The payload type follows the method: a String for ali_pay, and for the
                        // other a Gson LinkedTreeMap, which is how a JSON object is parsed into
                        // Object. A payload of the other shape makes the cast throw.
                        if (mCheckboxAlipay.isChecked()){
                            String result = (String) object;
                            pay_alipay(result);
                        }else{
                            LinkedTreeMap result = (LinkedTreeMap) object;
                            pay_wx(result);
                        }

                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        showRequestError(code, msg);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so PayEvents posted after destruction no
        // longer reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
