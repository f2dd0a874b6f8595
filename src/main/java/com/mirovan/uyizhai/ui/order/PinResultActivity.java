/*
 * Shows the outcome of a group-buy order. It reads the order keys and an origin flag from the
 * launching intent and requests the group's state once. It then fills the product card, member
 * avatars and status messages from the reply. The reply's info object is kept in mInfoBean and
 * shared by the click handler and the countdown handler, so both rely on the request having
 * succeeded first. The mx_status code picks which block of views becomes visible, and only status
 * 2 with a future end time starts the once-per-second countdown, which onDestroy cancels.
 */
package com.mirovan.uyizhai.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.google.gson.JsonObject;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.entity.BaseMode;
import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.goods.DetailPinActivity;
import com.mirovan.uyizhai.ui.home.GroupListActivity;

import java.util.ArrayList;
import java.util.List;

public class PinResultActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.title1)
    TextView mTitle1;
    @BindView(R.id.spec)
    TextView mSpec;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.num)
    TextView mNum;
    @BindView(R.id.tipSuccess)
    TextView mTipSuccess;
    @BindView(R.id.tipSuccess2)
    TextView mTipSuccess2;
    @BindView(R.id.recyclerViewH)
    RecyclerView mRecyclerViewH;
    @BindView(R.id.tipSuccess3)
    TextView mTipSuccess3;
    @BindView(R.id.tipSuccess4)
    TextView mTipSuccess4;
    @BindView(R.id.seeMorePin)
    RelativeLayout mSeeMorePin;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.textHH)
    TextView mTextHH;
    @BindView(R.id.textMM)
    TextView mTextMM;
    @BindView(R.id.textSS)
    TextView mTextSS;
    @BindView(R.id.timeDown)
    LinearLayout mTimeDown;
    @BindView(R.id.tipNew)
    TextView mTipNew;
    @BindView(R.id.btn1)
    TextView mBtn1;
    @BindView(R.id.btn2)
    TextView mBtn2;
    @BindView(R.id.btn3)
    TextView mBtn3;
    @BindView(R.id.seeOrderDetail)
    TextView mSeeOrderDetail;
    @BindView(R.id.tag1)
    TextView mTag1;
    @BindView(R.id.tag2)
    TextView mTag2;
    @BindView(R.id.tag3)
    TextView mTag3;
    @BindView(R.id.tag4)
    TextView mTag4;
    @BindView(R.id.tipFailure1)
    TextView mTipFailure1;

    private PinAdapter mPinAdapter;
    /**
     * Set from the reply's info object and null until the request succeeds, which is why the
     * product-detail clicks check it before use.
     */
    private BaseMode.InfoBean mInfoBean;
    /**
     * Key sent to the result request, read from the intent extra of the same name.
     */
    private String headerOrderId;
    /**
     * Defaults to 0 when the intent has no orderId. A 0 turns the share button into a no-op and is
     * passed unchanged to the order detail screen.
     */
    private int orderId;
    /**
     * True when this screen was opened from the order detail screen, so the detail button closes
     * this one instead of stacking another.
     */
    private boolean fromOrderDetail;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pin_result);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("青禾之家");

        orderId = getIntent().getIntExtra("orderId", 0);
        headerOrderId = getIntent().getStringExtra("headerOrderId");
        fromOrderDetail = getIntent().getBooleanExtra("fromOrderDetail", false);

        CommonUtils.setCenterLine(mSpec);

        // The avatar row scrolls horizontally. The adapter starts empty and is filled by
        // setNewData once the reply arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewH.setLayoutManager(layoutManager);
        mRecyclerViewH.setAdapter(mPinAdapter = new PinAdapter());

        // Runs last because the reply handler writes into the layout manager's list and the bound
        // views set up above.
        getData();
    }

    private void getData() {
        // The dialog is dismissed at the top of the success handler.
        showLoadingDialog();
        ApiClient.getApi().successPin(headerOrderId).enqueue(new MyCallback<JsonObject>() {
            @Override
            public void onSuccessAll(BaseMode baseMode) {
                try {
                    dismissLoadingDialog();
                    mInfoBean = baseMode.getInfo();

                    List<BaseMode.ListBean> list = baseMode.getList();
                    // size is captured before padding so the loop bound stays fixed while nulls
                    // are appended. For example, a 3-person group with 1 member gets 2 nulls,
                    // giving 3 slots, and PinAdapter draws the nulls as empty-seat icons.
                    int size = list.size();
                    //不足成团人数的位置用空位补齐
                    if (size < mInfoBean.getCollage_num_people()) {
                        for (int i = 0; i < mInfoBean.getCollage_num_people() - size; i++) {
                            list.add(null);
                        }
                    }
                    mPinAdapter.setNewData(list);
                    ImageLoader.loadUrlBorder(mImg, mInfoBean.getKb_pic(), 6);
                    mTitle1.setText(mInfoBean.getTitle());
                    mSpec.setText("￥" + CommonUtils.formatDoule(mInfoBean.getSale_price()));
                    mPrice.setText("￥" + CommonUtils.formatDoule(mInfoBean.getCollage_price()));
                    mNum.setText(mInfoBean.getCollage_num_people() + "人团");

                    //拼团标签fj_list
                    List<String> fj_list = mInfoBean.getFj_list();
                    // Only the first three labels are shown, in tag1 to tag3. A null or empty list
                    // leaves the tag views as the layout defines them.
                    if (fj_list != null && fj_list.size() > 0) {
                        mTag1.setText(fj_list.get(0));
                        mTag1.setVisibility(View.VISIBLE);
                        if (fj_list.size() > 1) {
                            mTag2.setText(fj_list.get(1));
                            mTag2.setVisibility(View.VISIBLE);
                        }
                        if (fj_list.size() > 2) {
                            mTag3.setText(fj_list.get(2));
                            mTag3.setVisibility(View.VISIBLE);
                        }
                    }

                    // The extra notice appears only for collage_type 1.
                    mTipNew.setVisibility(mInfoBean.getCollage_type() == 1 ? View.VISIBLE : View.GONE);
                    // Both commission texts are set for every status, but each stays hidden unless
                    // a branch below reveals it.
                    mTipSuccess2.setText("团长奖励：拼团成功后可获得" + mInfoBean.getHead_commission() + "元抵用金");
                    mTipSuccess4.setText("拼团成功，恭喜团长获得" + mInfoBean.getHead_commission() + "元抵用金！");

                    // Each status code reveals its own set of views. Codes other than 1 to 5
                    // change nothing beyond the common fields set above.
                    int mxStatus = mInfoBean.getMx_status();
                    if (1 == mxStatus) {
                        //我是团长+我是参团人都显示
                        mTipSuccess3.setVisibility(View.VISIBLE);
                        //有返利的人才显示
                        if (Double.parseDouble(mInfoBean.getHead_commission()) != 0) {
                            mTipSuccess4.setVisibility(View.VISIBLE);
                        }
                        mSeeMorePin.setVisibility(View.VISIBLE);
                    } else if (2 == mxStatus) {
                        // is_join 2 marks the group leader, who also sees the reward line when the
                        // commission parses to a non-zero number. is_join 1 marks a joiner. Any
                        // other value sets no title but still gets the remaining-count tip below.
                        if (mInfoBean.getIs_join() == 2) {
                            //我是团长
                            mTipSuccess.setText("开团成功");
                            mTipSuccess.setVisibility(View.VISIBLE);
                            //有返利的人才显示
                            if (Double.parseDouble(mInfoBean.getHead_commission()) != 0) {
                                mTipSuccess2.setVisibility(View.VISIBLE);
                            }
                            mSeeOrderDetail.setVisibility(View.VISIBLE);
                            mBtn3.setVisibility(View.VISIBLE);
                            mTip.setVisibility(View.VISIBLE);
                        } else if (mInfoBean.getIs_join() == 1) {
                            //我是参团人
                            mTipSuccess.setText("参团成功");
                            mTipSuccess.setVisibility(View.VISIBLE);
                            mSeeOrderDetail.setVisibility(View.VISIBLE);
                            mBtn3.setVisibility(View.VISIBLE);
                            mTip.setVisibility(View.VISIBLE);
                        }
                        // sy_num is the number of people still needed. The red span starts at
                        // index 2, right after the two-character prefix, and covers its digits;
                        // for example, sy_num 12 colours indices 2 and 3 (end index 4 is
                        // exclusive).
                        SpannableString sp = new SpannableString("还差" + mInfoBean.getSy_num() + "人即可成团，快快邀请小伙伴参团吧～");
                        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.thisRed)), 2, 2 + (mInfoBean.getSy_num() + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTip.setText(sp);
                        //时间没到
                        if (mInfoBean.getEnd_time() * 1000L > System.currentTimeMillis()) {
                            mTimeDown.setVisibility(View.VISIBLE);
                            mHandler.sendEmptyMessage(0);
                        }
                    } else if (3 == mxStatus) {
                        //拼团失败
                        mTipFailure1.setVisibility(View.VISIBLE);
                        //有返利的人才显示
                        if (Double.parseDouble(mInfoBean.getHead_commission()) != 0) {
                            mTipSuccess4.setVisibility(View.VISIBLE);
                        }
                        // Replaces the wording set before the status switch with a conditional
                        // form for the failed state.
                        mTipSuccess4.setText("若拼团成功，团长可获得" + mInfoBean.getHead_commission() + "元抵用金！");
                        mSeeMorePin.setVisibility(View.VISIBLE);
                    } else if (4 == mxStatus) {
                        //交易关闭
                        mTipSuccess3.setText("交易关闭");
                        // Removes any icon drawn beside the text, leaving only the closed label.
                        mTipSuccess3.setCompoundDrawables(null, null, null, null);
                        mSeeMorePin.setVisibility(View.VISIBLE);
                    } else if (5 == mxStatus) {
                        //活动结束
                        mTipSuccess3.setText("活动结束");
                        mTipSuccess3.setCompoundDrawables(null, null, null, null);
                        mSeeMorePin.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only reports the error. No fields are filled, so mInfoBean stays null and the
                // detail links stay inert.
                showRequestError(code, msg);
            }

            @Override
            public void onSuccess(JsonObject jsonObject, String msg) {
            }
        });
    }

    /**
     * Draws one avatar per slot in the horizontal row, including the null padding slots added in
     * getData.
     */
    class PinAdapter extends BaseQuickAdapter<BaseMode.ListBean, BaseViewHolder> {

        public PinAdapter() {
            super(R.layout.item_detail_pin_pic, new ArrayList<BaseMode.ListBean>());
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BaseMode.ListBean listBean) {
            // A null entry is a padding slot, so the leader flag is hidden and a placeholder icon
            // is shown instead of an avatar.
            if (listBean == null) {
                baseViewHolder.setGone(R.id.flag, false);
                baseViewHolder.setImageResource(R.id.pic, R.mipmap.icon_no_people_group);
            } else {
                // The flag shows only for the member whose is_head is 1.
                baseViewHolder.setGone(R.id.flag, listBean.getIs_head() == 1);
                ImageLoader.loadUrlRound((ImageView) baseViewHolder.getView(R.id.pic), listBean.getAvatarUrl());
            }
        }
    }

    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.seeMorePin, R.id.seeOrderDetail, R.id.toDetail1,
            R.id.toDetail2})
    public void bindClick(View view) {
        switch (view.getId()) {
            // Opens the group list and closes this screen so it is not left on the back stack.
            case R.id.btn2:
                gotoActivity(GroupListActivity.class);
                finish();
                break;
            case R.id.btn3:
                // Without an order id there is nothing to share, so the click does nothing.
                if (orderId == 0) {
                    return;
                }
                // The share link ends with orderId, and the popup is anchored to the view with id
                // parent.
                new PopShare(this, "https://m.shop.example/groupJoin/" + orderId, "青禾之家生活精选", "我正在【青禾之家】参加拼团活动，超级优惠，快来一起拼吧！").show(findViewById(R.id.parent));
                break;
            case R.id.seeOrderDetail: {
                if (fromOrderDetail) {
                    //从订单详情跳过来的
                    finish();
                } else {
                    // Passes orderId on, which may be 0 when the intent carried none.
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", orderId);
                    gotoActivity(OrderDetailActivity.class, bundle);
                }
            }
            break;
            case R.id.seeMorePin:
                gotoActivity(GroupListActivity.class);
                finish();
                break;
            case R.id.toDetail1:
            case R.id.toDetail2:
                // Ignored until the request has filled mInfoBean. cid selects the product page to
                // open.
                if (mInfoBean != null) {
                    DetailPinActivity.start(mContext, mInfoBean.getCid());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so handleMessage does not run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Ticks on the thread that created the activity and recomputes the remaining time from the
     * clock on every tick, so late ticks do not make the display drift.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For example, 3,725,000 ms left gives s = 3725, which is 1 hour with 125 seconds
            // over, or 2 minutes and 5 seconds, shown as 01:02:05.
            long msss = mInfoBean.getEnd_time() * 1000L - System.currentTimeMillis();
            long s = msss / 1000;
            int time_hour = (int) (s / 3600);
            int time_hour_left = (int) (s - time_hour * 3600);
            int time_minute = time_hour_left / 60;
            int time_seconds = time_hour_left - time_minute * 60;

            // Values below 10 get a leading zero. Hours are not capped, so a long wait can show
            // more than two digits.
            mTextHH.setText("" + (time_hour < 10 ? "0" : "") + time_hour);
            mTextMM.setText("" + (time_minute < 10 ? "0" : "") + time_minute);
            mTextSS.setText("" + (time_seconds < 10 ? "0" : "") + time_seconds);

            // Rescheduling stops once the end time passes, which ends the countdown.
            if (mInfoBean.getEnd_time() * 1000L > System.currentTimeMillis()) {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
}
