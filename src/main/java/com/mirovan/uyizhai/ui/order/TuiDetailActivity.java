/*
 * Shows a refund detail screen that can be put into one of five display states: waiting for
 * review, waiting for the returned goods to be shipped, waiting for customer service to receive
 * them, refunded, or closed. Each state method sets the header texts and shows or hides the bottom
 * bar, the address/remark block and the success block. initData always starts in the
 * waiting-for-review state. The state methods do not reset every view, so the screen depends on
 * which states ran before. For example, mTipTitleTime is made INVISIBLE by waitForKefuAction and
 * no method makes it visible again, and mLineBetween and mSetNum are shown only by
 * waitForLogosticsNum and hidden by none. Taps on the cancel and logistics-number views arrive
 * through bindClick.
 */
package com.mirovan.uyizhai.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvavik.trump.util.CommonUtils;
import com.ralvavik.trump.widget.commonview.MenuItem;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.ui.dialog.DialogNormal;

/**
 * Every field below is assigned by TuiDetailActivity_ViewBinding and set to null by its unbind, so
 * the fields must only be used while the binding is alive.
 */
public class TuiDetailActivity extends BaseActivity {
    @BindView(R.id.tipTitle)
    TextView mTipTitle;
    @BindView(R.id.tipTitleTime)
    TextView mTipTitleTime;
    @BindView(R.id.tipsContent)
    TextView mTipsContent;
    @BindView(R.id.layoutBottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.spec)
    TextView mSpec;
    @BindView(R.id.priceCenterLine)
    TextView mPriceCenterLine;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.num)
    TextView mNum;
    @BindView(R.id.tipsContent2)
    TextView mTipsContent2;
    @BindView(R.id.tipTitleContent)
    TextView mTipTitleContent;
    @BindView(R.id.menuKefu)
    MenuItem mMenuKefu;
    @BindView(R.id.tipsContent2Flag)
    TextView mTipContent2Flag;
    @BindView(R.id.addrTitle)
    TextView mAddrTitle;
    @BindView(R.id.addrTitleXiang)
    TextView mAddrTitleXiang;
    @BindView(R.id.remark)
    TextView mRemark;
    @BindView(R.id.layoutAddrAndRemark)
    RelativeLayout mLayoutAddrAndRemark;
    @BindView(R.id.lineBetween)
    View mLineBetween;
    @BindView(R.id.undo)
    LinearLayout mUndo;
    @BindView(R.id.successMoney)
    TextView mSuccessMoney;
    @BindView(R.id.successTip)
    TextView mSuccessTip;
    @BindView(R.id.layoutTuiSuccess)
    RelativeLayout mLayoutTuiSuccess;
    @BindView(R.id.setNum)
    LinearLayout mSetNum;

    /**
     * Opens this screen with an explicit intent that carries the order id as an int extra under
     * the key "id".
     */
    public static void start(Context context, int orderId) {
        Intent intent = new Intent();
        intent.setClass(context, TuiDetailActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_tui_detail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Wires the customer-service menu item to contact support, then shows the first state.
        initTitle("退款详情");
        mMenuKefu.setMenuClick(item -> CommonUtils.contactKefu(mContext));
        postSuccessWaitForPass();
    }

    /**
     * 提交成功，等待客服处理
     */
    public void postSuccessWaitForPass() {
        mTipTitle.setText("提交成功！等待客服处理");
        // The header line is read as one sentence: mTipTitleTime is followed by mTipTitleContent,
        // giving "03:50" plus "auto-refund if not handled after".
        mTipTitleTime.setText("03:50");
        mTipTitleContent.setText("后未处理，将自动退款");
        mLayoutBottom.setVisibility(View.VISIBLE);
        mTipsContent.setVisibility(View.VISIBLE);
        // This state shows only the tips and the bottom bar, so the address block and the success
        // block from other states are hidden.
        mLayoutAddrAndRemark.setVisibility(View.GONE);
        mLayoutTuiSuccess.setVisibility(View.GONE);
        // The labels are newline-separated, one per row, and mTipsContent2 is cleared so that it
        // can hold the matching values row by row.
        mTipContent2Flag.setText("申请时间：\n退款原因：\n退款金额：");
        mTipsContent.setText("");
        mTipsContent2.setText("");
    }

    /**
     * 已同意退款，等待寄出退货商品
     */
    public void waitForLogosticsNum() {
        mTipTitle.setText("已同意退款，等待寄出退货商品");
        mTipTitleTime.setText("7");
        mTipTitleContent.setText("天内未寄出将关闭退款");
        mLayoutBottom.setVisibility(View.VISIBLE);
        mLineBetween.setVisibility(View.VISIBLE);
        // Shows the entry that leads to the logistics-number form through bindClick.
        mSetNum.setVisibility(View.VISIBLE);
        mLayoutAddrAndRemark.setVisibility(View.VISIBLE);
        mLayoutTuiSuccess.setVisibility(View.GONE);
        // mTipsContent is hidden here, but its text is left as it was; the states that show it set
        // their own text.
        mTipsContent.setVisibility(View.GONE);
        mTipContent2Flag.setText("申请时间：\n退款原因：\n退款金额：\n退款说明：");
        mTipsContent2.setText("");
    }

    /**
     * 客服处理中，等待客服收货
     */
    public void waitForKefuAction() {
        mTipTitle.setText("等待客服收货");
        // INVISIBLE keeps the view's space in the layout, so the header row does not shift.
        mTipTitleTime.setVisibility(View.INVISIBLE);
        mTipTitleTime.setText("");
        mTipTitleContent.setText("请耐心等待，客服收到商品后会第一时间进行退款");
        mLayoutBottom.setVisibility(View.GONE);
        mLayoutTuiSuccess.setVisibility(View.GONE);
        mLayoutAddrAndRemark.setVisibility(View.GONE);
        mTipsContent.setVisibility(View.GONE);
        // A fourth label row for the tracking number is added, so mTipsContent2 needs four value
        // lines to stay aligned.
        mTipContent2Flag.setText("申请时间：\n退款原因：\n退款金额：\n物流单号：");
        mTipsContent2.setText("");
    }

    /**
     * 退款成功
     */
    public void tuiSuccess() {
        mTipTitle.setText("退款成功");
        mTipTitleTime.setText("2018-03-23");
        mTipTitleContent.setText("");
        mLayoutBottom.setVisibility(View.GONE);
        mLayoutAddrAndRemark.setVisibility(View.GONE);
        mTipsContent.setVisibility(View.GONE);
        // This is the only state that shows the success block holding mSuccessMoney and
        // mSuccessTip.
        mLayoutTuiSuccess.setVisibility(View.VISIBLE);
        mTipContent2Flag.setText("申请时间：\n退款原因：\n退款金额：");
        mTipsContent2.setText("");
    }

    /**
     * 退款关闭
     */
    public void tuiClosed() {
        mTipTitle.setText("退款关闭");
        mTipTitleTime.setText("2018-03-23");
        mTipTitleContent.setText("");
        mLayoutBottom.setVisibility(View.GONE);
        mLayoutTuiSuccess.setVisibility(View.GONE);
        mLayoutAddrAndRemark.setVisibility(View.GONE);
        mTipsContent.setVisibility(View.VISIBLE);
        // The numbered notes are put into mTipsContent, which this state shows again after earlier
        // states hid it.
        mTipsContent.setText("1.如有异议，请联系客服，或前往订单详情中重新发起退款申请\n2.关闭类型：客服关闭退款 ");
        mTipContent2Flag.setText("申请时间：\n退款原因：\n退款金额：");
        mTipsContent2.setText("");
    }

    @OnClick({R.id.undo, R.id.setNum})
    public void bindClick(View v) {
        // Only the two ids listed in @OnClick are wired to this method by the binding class, so no
        // other view reaches this switch.
        switch (v.getId()) {
            case R.id.undo:

                // Asks the user to confirm cancelling the refund. The lambda passed to the dialog
                // has an empty body, so this method itself runs no code after confirmation.
                DialogNormal dialogNormal = new DialogNormal(mContext, "是否确定撤销退款？", true, () -> {
                });
                dialogNormal.show();
                break;
            case R.id.setNum:
                // Opens the logistics-number form through BaseActivity's gotoActivity, passing
                // only the target class.
                gotoActivity(FillLogisticsNumActivity.class);
                break;
        }
    }
}
