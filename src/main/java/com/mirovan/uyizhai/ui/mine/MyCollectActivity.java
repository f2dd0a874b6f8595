/*
 * Shows the user's saved items in two swipeable tabs, goods and articles. initData builds the two
 * collect fragments, wraps them with the tab titles in a SimplePagerAdapter, sets that adapter on
 * the ViewPager, and then links the sliding tab bar to the pager.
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

public class MyCollectActivity extends BaseActivity {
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
        initTitle("我的收藏");
        // Fragments and titles pair up by index, so this add order must match the titles array:
        // goods first, then articles.
        mFragments.add(CollectGoodsFragment.newInstance());
        mFragments.add(CollectPapgerFragment.newInstance());
        mSimplePagerAdapter = new SimplePagerAdapter(getSupportFragmentManager(), mFragments, new String[]{"商品", "文章"});
        mViewpager.setAdapter(mSimplePagerAdapter);
        // Called after setAdapter so the tab bar can take its tabs from the pager's adapter.
        mSlidingTabLayout.setViewPager(mViewpager);
    }
}
