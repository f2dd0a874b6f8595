/*
 * Shows the user's coupons in two tabs, unused and used. Each tab is a CouponFragment created with
 * its own page type. initData pairs these fragments with their titles in a SimplePagerAdapter,
 * sets that adapter on the ViewPager, then links the sliding tab bar to the pager.
 */
package com.mirovan.uyizhai.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ralvavik.trump.widget.tablayout.SlidingTabLayout;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.ui.adapter.SimplePagerAdapter;

import java.util.ArrayList;

public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private SimplePagerAdapter mSimplePagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_normal_slide_viewpager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("我的券包");
        // The order must match the titles "未使用" and "已使用".
        mFragments.add(CouponFragment.newInstance(CouponFragment.PAGE_NOT_USE));
        mFragments.add(CouponFragment.newInstance(CouponFragment.PAGE_USED));
        mSimplePagerAdapter = new SimplePagerAdapter(getSupportFragmentManager(), mFragments, new String[]{"未使用", "已使用"});
        mViewpager.setAdapter(mSimplePagerAdapter);
        // The tab bar is linked only after the pager has its adapter, so the two titles are
        // available when the tabs are built.
        mSlidingTabLayout.setViewPager(mViewpager);
    }
}
