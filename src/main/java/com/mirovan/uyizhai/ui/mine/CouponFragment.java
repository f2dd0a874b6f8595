/*
 * Shows the user's coupons for one tab, either unused or used, chosen by the int that newInstance
 * stores under "page". initData reads that type, sets up the adapter and empty view, then starts
 * the first fetch. loadData sends the type and the base class's currentPage to userCouponList, and
 * success hands the result list to finishLoading. setCellData styles every row by the same type:
 * unused rows get red amounts, a dark arrow and a clickable toUse button, while used rows are
 * greyed out and labelled. A tap on toUse opens the coupon detail screen with the coupon's cid.
 */
package com.mirovan.uyizhai.ui.mine;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshFragment;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Coupon;
import com.mirovan.uyizhai.ui.home.CouponDetailActivity;
import com.mirovan.uyizhai.util.EmptyViewUtil;

import java.util.List;

public class CouponFragment extends BaseRefreshFragment<Coupon,List<Coupon>>{
    /**
     * The page type is sent unchanged as the first argument of userCouponList, so it acts as the
     * server-side filter as well as the style switch.
     */
    public static final int PAGE_NOT_USE = 0;
    public static final int PAGE_USED = 1;
    /**
     * Set once in initData from the arguments. setCellData only compares it with PAGE_NOT_USE, so
     * any other value gets the used style.
     */
    private int currentPageType;

    /**
     * initData reads the "page" key from getArguments(), so a fragment built without this factory
     * has null arguments and initData throws a NullPointerException.
     */
    public static CouponFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("page", type);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.swipe_recycler;
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_coupon;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        currentPageType = getArguments().getInt("page");
        initAdapter(mRecyclerView, 8);
        mAdapter.setEmptyView(EmptyViewUtil.getEmptyMyCoupon(mContext));
        autoGetData();
    }

    @Override
    protected void loadData() {
        // currentPage comes from the base class; with setCanLoadMore returning false only the
        // first page is requested.
        ApiClient.getApi().userCouponList(currentPageType,currentPage).enqueue(myCallback);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        // Only unused rows register a click listener on toUse, so this branch fires only in the
        // PAGE_NOT_USE list.
        if (view.getId() == R.id.toUse) {
            Coupon item = (Coupon) mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("id",item.getCid());
            gotoActivity(CouponDetailActivity.class,bundle);
        }
    }

    @Override
    protected void setCellData(BaseViewHolder helper, Coupon item) {
        // 设置中横线
        CommonUtils.setCenterLine(helper.getView(R.id.price2));
        // currentPageType is fixed for the fragment, so every row in one list takes the same
        // branch.
        if (currentPageType == PAGE_NOT_USE) {
            Drawable nav_up = getResources().getDrawable(R.mipmap.icon_arrow_dark);
            // setCompoundDrawables draws with the drawable's own bounds; without this setBounds
            // call they would be empty and the arrow would not show.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            // Put it to the right of the text.
            TextView tvName = helper.getView(R.id.endLine);
            tvName.setCompoundDrawables(null, null,nav_up , null);
            // In this adapter setGone's boolean means "visible". Unused rows hide successTip and
            // lingqu and show layouted, and toUse gets the click listener that onItemChildClick
            // handles.
            helper.setTextColor(R.id.flag_money, ContextCompat.getColor(mContext,R.color.thisRed))
                    .setTextColor(R.id.money, ContextCompat.getColor(mContext,R.color.thisRed))
                    .setTextColor(R.id.type,ContextCompat.getColor(mContext,R.color.text_main))
                    .setTextColor(R.id.tip,ContextCompat.getColor(mContext,R.color.text_main))
                    .setTextColor(R.id.endLine, ContextCompat.getColor(mContext,R.color.text_main))
                    .setImageResource(R.id.logobg,R.mipmap.icon_logo_coupon)
                    .setGone(R.id.successTip,false)
                    .setGone(R.id.layouted,true)
                    .setGone(R.id.lingqu,false)
                    .setBackgroundRes(R.id.layoutRight,R.drawable.bg_coupon_right_theme3)
                    .setText(R.id.money, item.getMoney())
                    .setText(R.id.type, item.getName())
                    .setText(R.id.tip, item.getMs())
                    .setText(R.id.endLine, "有效期至："+item.getEnd_time())
                    .addOnClickListener(R.id.toUse);
        } else {
            Drawable nav_up = getResources().getDrawable(R.mipmap.icon_arrow_light);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            // Put it to the right of the text.
            TextView tvName = helper.getView(R.id.endLine);
            tvName.setCompoundDrawables(null, null,nav_up , null);
            // Used rows swap visibility the other way: layouted is hidden and lingqu is shown in
            // white with the "已使用" label. No toUse listener is added, so taps there do nothing.
            helper.setTextColor(R.id.flag_money,ContextCompat.getColor(mContext,R.color.text_hint))
                    .setTextColor(R.id.money,ContextCompat.getColor(mContext,R.color.text_hint))
                    .setTextColor(R.id.type,ContextCompat.getColor(mContext,R.color.text_hint))
                    .setTextColor(R.id.tip,ContextCompat.getColor(mContext,R.color.text_hint))
                    .setImageResource(R.id.logobg,R.mipmap.icon_logo_coupon2)
                    .setTextColor(R.id.endLine, ContextCompat.getColor(mContext,R.color.text_hint))
                    .setGone(R.id.layouted,false)
                    .setGone(R.id.lingqu,true)
                    .setText(R.id.lingqu, "已使用")
                    .setTextColor(R.id.lingqu,Color.WHITE)
                    .setBackgroundRes(R.id.layoutRight,R.drawable.bg_coupon_right_theme2)
                    .setText(R.id.money, item.getMoney())
                    .setText(R.id.type, item.getName())
                    .setText(R.id.tip, item.getMs())
                    .setText(R.id.endLine, "有效期至："+item.getEnd_time());
        }
    }

    @Override
    public boolean setCanLoadMore() {
        // Load-more is turned off, so each tab shows one single page of coupons.
        return false;
    }

    @Override
    public void success(List<Coupon> data, String message) {
        finishLoading(data);
    }

}
