/*
 * Shows one order's detail screen: on each resume it fetches the order by the id from the
 * launching intent and fills the status header, address, goods rows, group member strip, price
 * breakdown, time lines and action buttons from that single response. getOrderDetail's success
 * callback writes mOrderData and isDoublePay, and bindClick reads both, ignoring taps until the
 * first load has finished. Each action button opens a confirmation dialog whose request reloads
 * the detail on success (delete closes the screen instead) and posts EventBus events. Logistics
 * come from a second request made only for shipped or completed orders, and two inner adapters
 * draw goods rows and member avatars.
 */
package com.mirovan.uyizhai.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.ralvavik.trump.util.RecycleViewDivider;
import com.ralvavik.trump.util.SystemUtil;
import com.ralvavik.trump.widget.commonview.MenuItem;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.EventBean;
import com.mirovan.uyizhai.model.bean.Logistics;
import com.mirovan.uyizhai.model.bean.Order;
import com.mirovan.uyizhai.ui.dialog.DialogNormal;
import com.mirovan.uyizhai.ui.home.GroupListActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Module Descriptions：订单详情
 **/
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.flagErrorImg)
    ImageView mFlagErrorImg;
    @BindView(R.id.errorTitle)
    TextView mErrorTitle;
    @BindView(R.id.errorContent)
    TextView mErrorContent;
    @BindView(R.id.addr)
    TextView mAddr;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerViewPin)
    RecyclerView mRecyclerViewPin;
    /**
     * Holds the goods price, but getOrderDetail may replace it with "尾款计算中", which bindClick reads
     * to block payment.
     */
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.bottomTexts1)
    TextView mBottomTexts1;
    @BindView(R.id.flagbottomTexts2)
    TextView mFlagbottomTexts2;
    @BindView(R.id.bottomTexts2)
    TextView mBottomTexts2;
    @BindView(R.id.flagbottomTexts3)
    TextView mFlagbottomTexts3;
    @BindView(R.id.bottomTexts3)
    TextView mBottomTexts3;
    @BindView(R.id.lianxikefu)
    TextView mLianxikefu;
    @BindView(R.id.lijizhifu)
    TextView mLijizhifu;
    @BindView(R.id.quxiaodingdan)
    TextView mQuxiaodingdan;
    @BindView(R.id.tixingfahuo)
    TextView mTixingfahuo;
    @BindView(R.id.querenshouhuo)
    TextView mQuerenshouhuo;
    @BindView(R.id.shenqingtuikuan)
    TextView mShenqingtuikuan;
    @BindView(R.id.yaorencantuan)
    TextView mYaorencantuan;
    @BindView(R.id.tuikuanjindu)
    TextView mTuikuanjindu;
    @BindView(R.id.shouhouxiangqing)
    TextView mShouHouXiangQiang;
    @BindView(R.id.shanchudingdan)
    TextView mShanchudingdan;
    @BindView(R.id.textFreight)
    TextView mTextFreight;
    @BindView(R.id.shenqingshouhou)
    TextView mShenqingshouhou;
    @BindView(R.id.layout_Coupon)
    LinearLayout mLayoutCoupon;
    @BindView(R.id.layout_yuding)
    LinearLayout mLayoutYuding;
    @BindView(R.id.textYuDingJin)
    TextView mTextYuDingJin;
    @BindView(R.id.textWeiKuang)
    TextView mTextWeiKuang;
    @BindView(R.id.scrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.layout_wuliu)
    RelativeLayout mLayoutWuliu;
    @BindView(R.id.wuliuTime)
    TextView mWuliuTime;
    @BindView(R.id.wuliuTip)
    TextView mWuliuTip;
    @BindView(R.id.menuKefu)
    MenuItem mMenuKefu;
    @BindView(R.id.layoutPin)
    RelativeLayout mLayoutPin;
    @BindView(R.id.layoutAllMoney)
    LinearLayout mLayoutAllMoney;
    @BindView(R.id.textPin)
    TextView mTextPin;
    @BindView(R.id.quxiaopintuan)
    TextView mQuxiaopintuan;
    @BindView(R.id.zaikaiyituan)
    TextView mZaikaiyituan;
    @BindView(R.id.layoutFreight)
    LinearLayout mLayoutFreight;

    /**
     * Order id from the launching intent's "orderId" extra, 0 when absent. Every request and most
     * navigation use it, while the pay button uses the id from the loaded order instead.
     */
    private int orderId;
    /**
     * True when the order is treated as a deposit-plus-balance preorder. Each successful load sets
     * it, and bindClick reads it to pick the payment screen and type.
     */
    private boolean isDoublePay;
    private QuickAdapter mAdapter;
    private PinAdapter mPinAdapter;
    /**
     * Latest order response. It stays null until the first load succeeds, which is why bindClick
     * returns early while it is null.
     */
    private Order mOrderData;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderId = getIntent().getIntExtra("orderId", 0);
        initTitle("订单详情");
        // getOrderDetail's callback writes into mAdapter and mPinAdapter, so they must be created
        // before any response arrives.
        initThisAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made on the payment, refund or logistics screens show
        // here. The loading dialog shown here is dismissed at the end of the success path.
        showLoadingDialog();
        getOrderDetail();
    }

    /**
     * Fetches the order and rebuilds the whole screen from it. It is called from onResume, after a
     * payment result and after each action that changes the order. Sections are written in this
     * order: header, logistics, address, members, goods, prices, times, buttons. Later steps
     * overwrite text set by earlier ones, so the order matters.
     */
    public void getOrderDetail() {
        ApiClient.getApiOrder().getOrderDetail(orderId).enqueue(new MyCallback<Order>() {
            @Override
            public void onSuccess(Order data, String msg) {
                // Stored first so that bindClick acts on the same response the screen shows.
                mOrderData = data;

                //判断是否是全预定订单
                boolean allDoublePay = true;
                // Example: item fkfs values [2,2] give true. [2,1] with an order fkfs of 2 gives
                // allDoublePay false but isDoublePay true, so the freight row stays visible while
                // the deposit rows show.
                for (Order.GoodsListBean datum : data.getGoods_list()) {
                    if (datum.getFkfs() != 2) {
                        allDoublePay = false;
                        break;
                    }
                }
                // Every goods item must have fkfs 2 for allDoublePay to stay true, and an empty
                // goods list also leaves it true. When allDoublePay is false, the order-level fkfs
                // decides instead, so a mixed order can still count as double pay.
                isDoublePay = allDoublePay ? allDoublePay : data.getFkfs() == 2;
                // The header takes one branch by order_status. Status 1 uses this branch only
                // while pay_status is 0 or 1. A status with no branch keeps whatever image and
                // text the views already had.
                if ((data.getPay_status() == 0 || data.getPay_status() == 1) && data.getOrder_status() == 1) {
                    mFlagErrorImg.setImageResource(R.mipmap.icon_order_detail_daifukuang);
                    mErrorTitle.setText("等待支付");
                    mErrorContent.setText("您的订单已提交，快快完成支付，把心水美物领回家~");

                } else if (data.getOrder_status() == 2) {
                    mFlagErrorImg.setImageResource(R.mipmap.icon_detail_daifahuo);
                    mErrorTitle.setText("买家已付款，等待发货");
                    mErrorContent.setText("您的美物已完成打包，即刻上路~");

                    // Group orders (is_seckill 2) replace the generic waiting-to-ship text with
                    // the group-success wording.
                    if (data.getIs_seckill() == 2) {
                        mErrorTitle.setText("拼团成功，等待发货");
                        mErrorContent.setText("恭喜拼团成功了，我们正在马不停蹄的为您准备发货！");
                    }

                } else if (data.getOrder_status() == 3) {
                    mFlagErrorImg.setImageResource(R.mipmap.icon_detail_daishouhuo);
                    mErrorTitle.setText("卖家已发货");
                    mErrorContent.setText("您的包裹正迎风狂奔中~");

                } else if (data.getOrder_status() == 4) {
                    mFlagErrorImg.setImageResource(R.mipmap.icon_detail_daifahuo);
                    mErrorTitle.setText("交易完成");
                    mErrorContent.setText("期待下次为您服务～");

                } else if (data.getOrder_status() == 5) {
                    mFlagErrorImg.setImageResource(R.mipmap.icon_order_detail_errortip);
                    mErrorTitle.setText("交易关闭");
                    mErrorContent.setText("交易关闭已完成，去逛逛其他家居美物吧，定有一款合你心意~");
                    // For group orders the member-count block below runs whenever is_seckill is 2,
                    // and it can replace this text again.
                    mTextPin.setText("交易关闭");
                } else if (data.getOrder_status() == 6) {
                    mFlagErrorImg.setImageResource(R.mipmap.icon_order_detail_errortip);
                    mErrorTitle.setText("退款中");
                    mErrorContent.setText("该交易正在退款，去逛逛其他家居美物吧，定有一款合你心意~");
                } else if (data.getOrder_status() == 7) {
                    mFlagErrorImg.setImageResource(R.mipmap.icon_order_detail_daichengtuan);
                    mErrorTitle.setText("拼团中");
                    mErrorContent.setText("还差几个人就成功了，赶紧发起邀请吧～");

                } else if (data.getOrder_status() == 8) {
                    mFlagErrorImg.setImageResource(R.mipmap.icon_order_detail_errortip);
                    mErrorTitle.setText("拼团失败");
                    mErrorContent.setText("就差一点就成功了，好东西不要做过，不如重新开一团吧～");
                    mTextPin.setText("拼团失败");
                }

                //物流信息
                if (data.getOrder_status() == 3 || data.getOrder_status() == 4) {
                    getLogisticsInfo();
                } else {
                    mLayoutWuliu.setVisibility(View.GONE);
                }
                mName.setText("收货人：" + data.getName() + " " + data.getPhone());
                mAddr.setText(data.getAddress());

                /***拼团信息*/
                mLayoutPin.setVisibility(data.getIs_seckill() == 2 && data.getPay_status() == 2 ? View.VISIBLE : View.GONE);

                if (data.getIs_seckill() == 2) {
                    List<Order.CollageUserListBean> ls = data.getCollage_user_list();
                    try {
                        // The target size comes from the first member's record, so an empty or
                        // null member list throws here. The catch then leaves the strip and the
                        // pin text unchanged.
                        int collage_num_people = data.getCollage_user_list().get(0).getCollage_num_people();
                        if (collage_num_people == ls.size()) {
                            mTextPin.setText("拼团成功");
                        } else {
                            mTextPin.setTextColor(ContextCompat.getColor(mContext, R.color.text_main));
                            // Example: a target of 3 with 1 member gives "还差2人即可成团…". The span
                            // starts at index 2 after "还差" and ends at 2 plus the digit count, so
                            // only "2" is red. A gap of 12 would color indexes 2 to 4.
                            String s = "还差" + (collage_num_people - ls.size()) + "人即可成团，快快邀请小伙伴参团吧～";
                            SpannableString spanText = new SpannableString(s);
                            spanText.setSpan(new ForegroundColorSpan(
                                            ContextCompat.getColor(mContext, R.color.thisRed)),
                                    2, (collage_num_people - ls.size() + "").length() + 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTextPin.setText(spanText);
                            // Pads the list with null entries up to the target size, so PinAdapter
                            // draws a placeholder avatar for each open seat. With 3 and 1, two
                            // nulls are added.
                            if (ls.size() < collage_num_people) {
                                int missing = collage_num_people - ls.size();
                                for (int i = 0; i < missing; i++) {
                                    ls.add(null);
                                }
                            }
                        }
                        mPinAdapter.setNewData(ls);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                List<Order.GoodsListBean> list = data.getGoods_list();
                // A null or empty goods list leaves the adapter's previous rows. isPin is set
                // before setNewData so the redraw uses it.
                if (data.getGoods_list() != null && list.size() > 0) {
                    mAdapter.setPin(data.getIs_seckill() == 2);
                    mAdapter.setNewData(list);
                }

                // Deposit total and balance for the preorder rows, which show only when
                // isDoublePay is true.
                mTextYuDingJin.setText("￥" + CommonUtils.formatDoule(data.getTotal_amount()));

                mTextWeiKuang.setText("￥" + CommonUtils.formatDoule(data.getWk_order_amount()));


                mText1.setText("￥" + CommonUtils.formatDoule(data.getPrice()));
                // The shipping price arrives as a string. A value that parses to 0.0, such as "0"
                // or "0.00", is shown as 包邮 instead of an amount.
                String freightStr = "￥" + CommonUtils.formatDoule(Double.parseDouble(data.getShipping_price()));
                if (0.0 == Double.parseDouble(data.getShipping_price())) {
                    freightStr = "包邮";
                }
                mTextFreight.setText(freightStr);
                mText2.setText("-￥" + CommonUtils.formatDoule(data.getCoupon_price()));


                try {
                    // The second gold discount is added to the first only when it is non-empty and
                    // nonzero. For example, "5" and "3" show the formatted sum 8.0 after -￥.
                    // Otherwise the first amount is shown alone. A string that does not parse
                    // leaves mText3 with its earlier text.
                    if (!TextUtils.isEmpty(data.getTwo_the_gold_price()) && Double.parseDouble(data.getTwo_the_gold_price()) != 0.0) {
                        mText3.setText("-￥" + CommonUtils.formatDoule(Double.parseDouble(data.getThe_gold_price()) + Double.parseDouble(data.getTwo_the_gold_price())));
                    } else {
                        mText3.setText("-￥" + CommonUtils.formatDoule(data.getThe_gold_price()));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mText4.setText("￥" + CommonUtils.formatDoule(data.getPay_price()));

                //bottom texts
                mBottomTexts1.setText(data.getOrder_sn());
                StringBuilder timeLabels = new StringBuilder();
                StringBuilder timeValues = new StringBuilder();
                timeLabels.append("创建时间：");
                timeValues.append(data.getAdd_time());
                // Each timestamp is appended only when it is present and does not start with
                // "1970", which this code treats as unset. The creation time is always the first
                // line.
                if (data.getPay_time() != null && !data.getPay_time().startsWith("1970")) {
//                    当类型为 预定商品时，显示 定金和尾款支付时间
                    if (isDoublePay) {
                        // When the balance time is missing or begins with 1970, only the deposit
                        // payment line is shown. Otherwise the label gets a trailing newline so its
                        // two lines sit beside the two value lines.
                        if (data.getTwo_pay_time() == null || data.getTwo_pay_time().startsWith("1970")) {
                            timeLabels.append("\n付款时间：");
                            timeValues.append("\n" + data.getPay_time() + "(预定金)");
                        } else {
                            timeLabels.append("\n付款时间：\n");
                            timeValues.append("\n" + data.getPay_time() + "(预定金)\n" + data.getTwo_pay_time() + "(尾款)");
                        }
                    } else {
                        timeLabels.append("\n付款时间：");
                        timeValues.append("\n" + data.getPay_time());
                    }
                }
                if (data.getShipping_time() != null && !data.getShipping_time().startsWith("1970")) {
                    timeLabels.append("\n发货时间：");
                    timeValues.append("\n" + data.getShipping_time());
                }
                if (data.getConfirm_time() != null && !data.getConfirm_time().startsWith("1970")) {
                    timeLabels.append("\n成交时间：");
                    timeValues.append("\n" + data.getConfirm_time());
                }

                // Labels and values sit in two parallel text views. Every line added to timeLabels
                // must be matched by exactly one line in timeValues, or the columns drift apart.
                mFlagbottomTexts2.setText(timeLabels.toString());
                mBottomTexts2.setText(timeValues.toString());
                mFlagbottomTexts2.setVisibility(View.VISIBLE);
                mBottomTexts2.setVisibility(View.VISIBLE);
                mFlagbottomTexts3.setVisibility(View.GONE);
                mBottomTexts3.setVisibility(View.GONE);

                //button status
                if (isDoublePay && data.getPay_status() == 1) {
                    mLijizhifu.setText("支付尾款");
                } else {
                    mLijizhifu.setText("立即支付");
                }
                // A zero balance amount replaces the price fields with "计算中" wording. bindClick
                // compares mText1 with exactly "尾款计算中", so the two strings must stay equal.
                if (isDoublePay && data.getPay_status() == 1 && 0.0 == Double.parseDouble(data.getWk_order_amount())) {
                    mText1.setText("尾款计算中");
                    mTextWeiKuang.setText("尾款计算中");
                    mText4.setText("计算中");
                } else
                    if (isDoublePay && data.getPay_status() == 1 && 0.0 != Double.parseDouble(data.getWk_order_amount())) {
                        mErrorContent.setText("您的尾款额度已计算完成，快快完成支付，吧心水美物领回家~");
                    }


                // Freight is hidden only when every item is preorder (allDoublePay). The
                // order-level fkfs fallback that feeds isDoublePay does not affect it.
                mLayoutFreight.setVisibility(allDoublePay ? View.GONE : View.VISIBLE);

                // Preorders swap the single total row for the deposit and balance rows.
                mLayoutYuding.setVisibility(isDoublePay ? View.VISIBLE : View.GONE);
                mLayoutAllMoney.setVisibility(isDoublePay ? View.GONE : View.VISIBLE);
                // The coupon row is hidden for is_seckill 1 or 2, and for all-preorder orders not
                // yet fully paid.
                if (data.getIs_seckill() == 1 ||
                        data.getIs_seckill() == 2 ||
                        (allDoublePay && data.getPay_status() != 2)) {
                    mLayoutCoupon.setVisibility(View.GONE);
                }

                // The pay button appears only for status 1 orders whose pay_status is not 2.
                mLijizhifu.setVisibility(
                        data.getOrder_status() == 1 &&
                                data.getPay_status() != 2 &&
                                data.getOrder_status() != 5 ?
                                View.VISIBLE : View.GONE);
                // Cancel-group and cancel-order split on is_seckill 2, so for an unpaid order at
                // most one of the two shows.
                mQuxiaopintuan.setVisibility(
                        data.getIs_seckill() == 2 &&
                                data.getPay_status() == 0 &&
                                data.getOrder_status() != 5 ? View.VISIBLE : View.GONE);
                mQuxiaodingdan.setVisibility(
                        data.getIs_seckill() != 2 &&
                                data.getPay_status() == 0 &&
                                data.getOrder_status() != 5 ? View.VISIBLE : View.GONE);
                mTixingfahuo.setVisibility(data.getOrder_status() == 2 && data.getOrder_status() != 5 ? View.VISIBLE : View.GONE);
                mQuerenshouhuo.setVisibility(data.getOrder_status() == 3 && data.getOrder_status() != 5 ? View.VISIBLE : View.GONE);
                // Start-another-group shows for failed groups (status 8) and for completed group
                // orders.
                mZaikaiyituan.setVisibility(data.getOrder_status() == 8 || (data.getIs_seckill() == 2 && data.getOrder_status() == 4) ? View.VISIBLE : View.GONE);
                mYaorencantuan.setVisibility(data.getOrder_status() == 7 ? View.VISIBLE : View.GONE);
                // Delete shows for completed (4), closed (5) and failed-group (8) orders.
                mShanchudingdan.setVisibility(
                        data.getOrder_status() == 4 ||
                                data.getOrder_status() == 5 ||
                                data.getOrder_status() == 8 ? View.VISIBLE : View.GONE);
                // Contact service is hidden for is_seckill 1 orders and for unpaid ones
                // (pay_status 0).
                mLianxikefu.setVisibility(
                        data.getIs_seckill() == 1 || data.getPay_status() == 0 ? View.GONE : View.VISIBLE);

                // These four buttons are hidden on every load; bindClick still routes their
                // clicks.
                mShenqingtuikuan.setVisibility(View.GONE);
                mShenqingshouhou.setVisibility(View.GONE);
                mTuikuanjindu.setVisibility(View.GONE);
                mShouHouXiangQiang.setVisibility(View.GONE);
                // The dialog is dismissed only here, after every view has been set.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int errCode, String failStr) {
                // The error goes to the base class handler, and the views keep their previous
                // content.
                showRequestError(errCode, failStr);
            }
        });
    }

    public void initThisAdapter() {
        // Disabled nested scrolling, together with a layout manager that refuses vertical scroll,
        // lays out every goods row inside the NestedScrollView so the list moves with the page.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Draws a 4dp white divider between goods rows.
        mRecyclerView.addItemDecoration(
                new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                        CommonUtils.dp2px(mContext, 4),
                        ContextCompat.getColor(mContext, R.color.white)));
        mRecyclerView.setAdapter(mAdapter = new QuickAdapter());
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // Member avatars run in a single horizontal row.
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPin.setLayoutManager(lm);
        mRecyclerViewPin.setAdapter(mPinAdapter = new PinAdapter());

        // This menu item and the lianxikefu button both call CommonUtils.contactKefu.
        mMenuKefu.setMenuClick(item ->
                CommonUtils.contactKefu(mContext));

    }

    @OnClick({R.id.layout_wuliu, R.id.lijizhifu, R.id.tuikuanjindu, R.id.shouhouxiangqing, R.id.tixingfahuo, R.id.yaorencantuan, R.id.zaikaiyituan, R.id.shanchudingdan, R.id.shenqingtuikuan, R.id.copyCode, R.id.lianxikefu, R.id.quxiaodingdan, R.id.quxiaopintuan, R.id.querenshouhuo, R.id.shenqingshouhou})
    public void bindClick(View view) {
        // Taps before the first successful load are ignored, because several cases read mOrderData
        // or state that getOrderDetail sets.
        if (mOrderData == null) return;
        switch (view.getId()) {
            case R.id.copyCode:
                SystemUtil.copy2Clipboard(mContext, mBottomTexts1.getText().toString());
                break;
            case R.id.tuikuanjindu:
            case R.id.shouhouxiangqing:
                // Refund progress and after-sale detail both open the same screen with this order
                // id.
                TuiDetailActivity.start(mContext, orderId);
                break;
            case R.id.shenqingshouhou:
            case R.id.shenqingtuikuan:
                gotoActivity(ApplyTuiActivity.class);
                break;
            case R.id.lianxikefu:
                CommonUtils.contactKefu(mContext);
                break;
            case R.id.tixingfahuo:
                // Only shows a toast; no request is sent.
                showToast("已提醒");
                break;
            case R.id.yaorencantuan:
                // The group result screen receives this order id, the head order id and a flag
                // saying it was opened from here.
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromOrderDetail", true);
                bundle.putInt("orderId", orderId);
                bundle.putString("headerOrderId", mOrderData.getHead_order_id());
                gotoActivity(PinResultActivity.class, bundle);

                break;
            case R.id.zaikaiyituan:
                gotoActivity(GroupListActivity.class);

                break;
            case R.id.lijizhifu:
                // Blocked while the balance is still being calculated, which is detected from the
                // text getOrderDetail put in mText1.
                if ("尾款计算中".equals(mText1.getText().toString())) {
                    showToast("尾款计算中");
                    return;
                }
                // A preorder with its balance due goes to RetainagePayActivity. Everything else
                // goes to PayActivity with type 1 for preorders and 0 otherwise, using request
                // code 300 so that onActivityResult can reload.
                if (isDoublePay && mOrderData.getPay_status() == 1) {
                    RetainagePayActivity.start(mContext, mOrderData.getOrder_id());
                } else {
                    Bundle bd = new Bundle();
                    bd.putInt("orderId", mOrderData.getOrder_id());
                    bd.putBoolean("isFromDetailPay", true);
                    bd.putInt("type", isDoublePay ? 1 : 0);
                    gotoActivityForResult(PayActivity.class, 300, bd);
                }
                break;
            case R.id.querenshouhuo:
                doOrderConfirm(orderId);
                break;
            case R.id.quxiaopintuan:
                doOrderCancelPin(orderId);
                break;
            case R.id.quxiaodingdan:
                doOrderCancel(orderId);
                break;
            case R.id.shanchudingdan:
                doOrderDel(orderId);
                break;
            case R.id.layout_wuliu:
                LogisticsActivity.start(mContext, orderId);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return under request code 300 reloads here; onResume also reloads when
        // the screen comes back.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            getOrderDetail();
        }
    }

    /**
     * Shows a confirmation dialog, and the request runs only if the user confirms. On success the
     * detail is reloaded, which dismisses the loading dialog, and EventBean 90 and 91 are posted
     * on the default bus.
     */
    private void doOrderCancel(int orderId) {
        new DialogNormal(mContext, "您确定要取消订单吗？", true, () -> {
            showLoadingDialog();
            ApiClient.getApiOrder().orderCancel(orderId).enqueue(new MyCallback<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    getOrderDetail();
                    EventBus.getDefault().post(new EventBean(90));
                    EventBus.getDefault().post(new EventBean(91));
                }

                @Override
                public void onFailure(int errCode, String failStr) {
                    showRequestError(errCode, failStr);
                }
            });
        }).show();
    }

    /**
     * Same flow as doOrderCancel, but it calls the group-cancel endpoint.
     */
    private void doOrderCancelPin(int orderId) {
        new DialogNormal(mContext, "您确定要取消拼团吗？", true, () -> {
            showLoadingDialog();
            ApiClient.getApiOrder().orderCancelPin(orderId).enqueue(new MyCallback<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    getOrderDetail();
                    EventBus.getDefault().post(new EventBean(90));
                    EventBus.getDefault().post(new EventBean(91));
                }

                @Override
                public void onFailure(int errCode, String failStr) {
                    showRequestError(errCode, failStr);
                }
            });
        }).show();
    }

    /**
     * On success it closes the screen instead of reloading, and posts only EventBean 90.
     */
    private void doOrderDel(int orderId) {
        new DialogNormal(mContext, "您确定要删除订单吗？", true, () -> {
            showLoadingDialog();
            ApiClient.getApiOrder().orderDel(orderId).enqueue(new MyCallback<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    finish();
                    EventBus.getDefault().post(new EventBean(90));
                }

                @Override
                public void onFailure(int errCode, String failStr) {
                    showRequestError(errCode, failStr);
                }
            });
        }).show();
    }

    /**
     * Follows the cancel flow, but posts EventBean 90 and 94 after reloading.
     */
    private void doOrderConfirm(int orderId) {
        new DialogNormal(mContext, "您确定要确认收货吗？", true, () -> {
            showLoadingDialog();
            ApiClient.getApiOrder().orderConfirm(orderId).enqueue(new MyCallback<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    getOrderDetail();
                    EventBus.getDefault().post(new EventBean(90));
                    EventBus.getDefault().post(new EventBean(94));
                }

                @Override
                public void onFailure(int errCode, String failStr) {
                    showRequestError(errCode, failStr);
                }
            });
        }).show();
    }

    /**
     * 获取物流信息
     */
    private void getLogisticsInfo() {
        // Only the newest entry, the first in the list, is displayed. A null or empty list leaves
        // the row as it was.
        ApiClient.getApiOrder().getLogisticInfo(orderId).enqueue(new MyCallback<Logistics>() {
            @Override
            public void onSuccess(Logistics data, String msg) {
                List<Logistics.ListBean> list = data.getList();
                if (list != null && list.size() > 0) {

                    Logistics.ListBean listBean = list.get(0);
                    mLayoutWuliu.setVisibility(View.VISIBLE);
                    // A status containing 已完成 or 已签收 is colored thisRed; any other status uses the
                    // literal #ADCA2A.
                    boolean isArrive = listBean.getStatus().contains("已完成") || listBean.getStatus().contains("已签收");
                    mWuliuTip.setText(listBean.getStatus());
                    mWuliuTip.setTextColor(isArrive ?
                            ContextCompat.getColor(mContext, R.color.thisRed) : Color.parseColor("#ADCA2A"));
                    mWuliuTime.setText(listBean.getTime());
                }
            }

            @Override
            public void onFailure(int errCode, String failStr) {
                // On failure the tracking row is hidden.
                mLayoutWuliu.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Goods row adapter. getOrderDetail sets isPin on each load before new data arrives, and it
     * shows the group badge on every row.
     */
    class QuickAdapter extends BaseQuickAdapter<Order.GoodsListBean, BaseViewHolder> {
        private boolean isPin;

        public void setPin(boolean pin) {
            isPin = pin;
        }

        public QuickAdapter() {
            super(R.layout.item_order_list_body2, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, Order.GoodsListBean item) {
            // Preorder items show the market price without a strike-through. Clearing is needed
            // because a recycled row may still carry the line from a non-preorder item.
            if (item.getFkfs() != 2) {
                CommonUtils.setCenterLine(helper.getView(R.id.price2));
            } else {
                CommonUtils.clearCenterLine(helper.getView(R.id.price2));
            }
            ImageLoader.loadUrlBorder(helper.getView(R.id.img), item.getKb_pic(), 6);
            // flagPin is visible when isPin is true. Specs are joined by list2str, or show 默认 when
            // null or empty. Preorder prices get the 预定金 prefix. The refund tip shows only when
            // is_refund is 1, and reads 退款成功 when is_send is 1 and 退款处理中 otherwise.
            helper.setGone(R.id.flagPin, isPin)
                    .setText(R.id.title, item.getGoods_name())
                    .setText(R.id.spec, "已选择：" + (
                            item.getSpec_key_arr() != null &&
                                    item.getSpec_key_arr().size() != 0 ?
                                    CommonUtils.list2str(item.getSpec_key_arr()) : "默认"
                    ))
                    .setText(R.id.num, "x" + item.getGoods_num())
                    .setText(R.id.price1, (
                            item.getFkfs() == 2 ?
                                    "预定金" : ""
                    ) + "￥" + item.getGoods_price())
                    .setText(R.id.price2, "￥" + item.getMarket_price())
                    .setGone(R.id.tip, item.getIs_refund() == 1)
                    .setText(R.id.tip, item.getIs_send() == 1 ? "退款成功" : "退款处理中");
        }
    }

    /**
     * One avatar per seat. Null entries come from the padding that getOrderDetail adds for open
     * seats.
     */
    class PinAdapter extends BaseQuickAdapter<Order.CollageUserListBean, BaseViewHolder> {
        PinAdapter() {
            super(R.layout.item_detail_pin_pic, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, Order.CollageUserListBean item) {
            if (item == null) {//空位，显示默认头像
                helper.setGone(R.id.flag, false);
                helper.setImageResource(R.id.pic, R.mipmap.icon_no_people_group);
            } else {
                // The head member (is_head 1) gets the flag badge, and the avatar loads rounded
                // from its URL.
                helper.setGone(R.id.flag, item.getIs_head() == 1);
                ImageLoader.loadUrlRound(helper.getView(R.id.pic), item.getAvatarUrl());
            }
        }
    }
}
