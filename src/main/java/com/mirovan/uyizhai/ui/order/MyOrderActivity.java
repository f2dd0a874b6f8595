/*
 * Shows the order list as five pages in a swipeable pager with a tab strip, and opens on the page
 * whose index the caller passed to start(). start() stores the index as the "index" extra.
 * initData() reads it back only after the adapter and tabs are in place.
 */
package com.mirovan.uyizhai.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralvavik.trump.widget.tablayout.SlidingTabLayout;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.ui.adapter.SimplePagerAdapter;

import java.util.ArrayList;

/**
 * 我的订单：index 0~4 依次为 全部/待付款/待成团/待发货/待收货，与Tab4Fragment的入口和角标顺序一致
 */
public class MyOrderActivity extends BaseActivity {

    /**
     * Callers choose the page by its position, not by a status constant, so 3 opens the 待发货 page.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_normal_slide_viewpager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("我的订单");
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(OrderFragment.newInstance(OrderFragment.PAGE_ALL));
        fragments.add(OrderFragment.newInstance(OrderFragment.PAGE_DAIFUKUANG));
        fragments.add(OrderFragment.newInstance(OrderFragment.PAGE_DAICHENGTUAN));
        fragments.add(OrderFragment.newInstance(OrderFragment.PAGE_DAIFAHUO));
        fragments.add(OrderFragment.newInstance(OrderFragment.PAGE_DAISHOUHUO));
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new SimplePagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"全部", "待付款", "待成团", "待发货", "待收货"}));
        ((SlidingTabLayout) findViewById(R.id.slidingTabLayout)).setViewPager(viewPager);
        // This runs last so the pager already has its pages. A missing extra gives 0, and
        // ViewPager clamps an out-of-range value such as 7 to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
