/*
 * Shows one coupon above the list of goods it covers. initData reads the coupon id, shows a
 * loading dialog and calls loadData, which sends the request for that id through myCallback.
 * success closes the dialog, fills the header views from the coupon info, keeps the usage rule for
 * later and gives the goods to the adapter. Paging and pull-to-refresh are off, so the screen
 * loads its data once. Taps open a goods detail, go to the main screen or show the rule, and the
 * menu item shares a link built from the same id.
 */
package com.mirovan.uyizhai.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.CouponDetail;
import com.mirovan.uyizhai.ui.dialog.DialogNormalTip;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.main.MainActivity;

/**
 * 优惠券-专场
 */

public class CouponDetailActivity extends BaseRefreshActivity<CouponDetail.ListBean, CouponDetail> {

    @BindView(R.id.action)
    TextView mAction;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.flag_money)
    ImageView mFlagMoney;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.tip1)
    TextView mTip1;
    @BindView(R.id.tip2)
    TextView mTip2;


    /**
     * Read from the intent extra "id", or 0 if there is none. The request and the share link both
     * use it.
     */
    private int couponId;
    /**
     * Set only in success. Until the first response arrives it is null, and the right button does
     * nothing.
     */
    private String couponRule;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_coupon_one);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("优惠专场");
        couponId = getIntent().getIntExtra("id", 0);
        // The list no longer takes part in nested scrolling with its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        initAdapter(mRecyclerView, 6);
        // The dialog opens before the request is sent, and success closes it.
        showLoadingDialog();
        loadData();
    }


    @Override
    protected void loadData() {
        ApiClient.getApi().getHomeCouponDetail(couponId).enqueue(myCallback);
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_tab1_special;
    }

    @Override
    protected void setCellData(BaseViewHolder helper, CouponDetail.ListBean item) {
        ImageView img = helper.getView(R.id.img);
        ImageLoader.loadUrlBorder(img, item.getKb_pic(),6);
        // label1 and label2 are always hidden. When fkfs is 2 the cell shows the deposit: for
        // example dj_price 50 and price_ms 200 give price "￥50", a visible "预定金" label and tip1
        // "￥200". For any other fkfs the cell shows sale_price, hides the label and puts price in
        // tip1.
        helper.setText(R.id.title, item.getTitle())
                .setGone(R.id.label1, false)
                .setGone(R.id.label2, false)
                .setText(R.id.price, "￥" + (item.getFkfs() == 2 ? item.getDj_price() : item.getSale_price()))
                .setGone(R.id.labelPrice, item.getFkfs() == 2)
                .setText(R.id.labelPrice, item.getFkfs() == 2 ? "预定金" : "")
                .setText(R.id.tip1, "￥" + (item.getFkfs() == 2 ? item.getPrice_ms() : item.getPrice()))
                .setText(R.id.tip2, item.getBuy_number() + "人已买");
        // The strike line is set in both branches because cells are recycled. A cell last used for
        // a normal item would otherwise keep its line on a deposit item.
        if (item.getFkfs() == 2) {
            CommonUtils.clearCenterLine(helper.getView(R.id.tip1));
        } else {
            CommonUtils.setCenterLine(helper.getView(R.id.tip1));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The second argument is the id of the chosen goods, and the flag tells the detail screen
        // whether the item uses deposit payment (fkfs 2).
        CouponDetail.ListBean bean = mAdapter.getItem(position);
        DetailNormalActivity.start(mContext, bean.getId(), bean.getFkfs() == 2);
    }

    @Override
    public boolean setCanLoadMore() {
        return false;
    }

    @Override
    public boolean setCanRefresh() {
        return false;
    }

    @Override
    public void success(CouponDetail s, String msg) {
        dismissLoadingDialog();
        // All header fields and the rule come from coupon_info, and the list comes from the same
        // response.
        CouponDetail.CouponInfoBean info = s.getCoupon_info();
        couponRule = info.getRule();
        mMoney.setText(info.getMoney());
        mAction.setText(getStatus(info.getStatus()));
        mTip.setText(info.getMs());
        mTip2.setText(info.getName());
        // Status 2 (未领取) or 4 (未使用) gets bg_yellowlight2_99, and status 1 or 3 gets
        // bg_yellowlight99.
        mAction.setBackgroundResource(info.getStatus() == 2 || info.getStatus() == 4 ?
                R.drawable.bg_yellowlight2_99 : R.drawable.bg_yellowlight99);
        mAdapter.setNewData(s.getList());
    }

    /**
     * Turns the coupon status code into the label for the action button: 1 to 4 map to their
     * labels, and any other value gives an empty string.
     */
    public String getStatus(int type) {
        switch (type) {
            case 1:
                return "已领完";
            case 2:
                return "未领取";
            case 3:
                return "已使用";
            case 4:
                return "未使用";
        }
        return "";
    }

    /**
     * The action button has a listener but does nothing here. The rule dialog opens only after
     * success has stored a non-empty rule.
     */
    @OnClick({R.id.action, R.id.left, R.id.right})
    public void bindClick(View view) {
        switch (view.getId()) {
            case R.id.action:
                break;
            case R.id.left:
                MainActivity.start(mContext);
                break;
            case R.id.right:
                if (TextUtils.isEmpty(couponRule)) return;
                DialogNormalTip tip = new DialogNormalTip(mContext, "使用规则", couponRule);
                tip.show();
                break;
        }
    }

    /**
     * The single menu item from single_menu becomes a share icon with no title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_menu, menu);
        MenuItem item = menu.findItem(R.id.text);
        item.setTitle("");
        item.setIcon(ContextCompat.getDrawable(mContext, R.mipmap.icon_share));
        return true;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The coupon id is added to the link, so id 12 gives a link ending in "?id=12".
        String url = "https://m.shop.example/discount?id=" + couponId ;
        PopShare share = new PopShare(this, url,
                "示例商城生活精选", "我在【示例商城】抽到了一张立减神券，你也来试试手气吧！");
        share.show(findViewById(R.id.parent));
        // Returns false after the share popup has been shown over the parent view.
        return false;
    }
}
