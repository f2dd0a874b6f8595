/*
 * Hosts two SeckillFragment pages in a ViewPager with sliding tabs, plus a share button in the
 * toolbar menu. initData builds the fragment list, pairs it with the tab titles in a
 * SimplePagerAdapter, sets that adapter on the pager and only then attaches the pager to the tab
 * layout. The share popup uses the parent view as its anchor.
 */
package com.mirovan.uyizhai.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.ralvavik.trump.widget.tablayout.SlidingTabLayout;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.ui.adapter.SimplePagerAdapter;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.seckill.SeckillFragment;

import java.util.ArrayList;

//首页秒杀
public class SeckillActivity extends BaseActivity {
    /**
     * mFragments is filled once in initData, and its order sets the page order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SimplePagerAdapter mSimplePagerAdapter;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_normal_slide_viewpager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("秒杀");
        //1:即将开始，2:进行中
        mFragments.add(SeckillFragment.newInstance(SeckillFragment.PAGE_ING));
        mFragments.add(SeckillFragment.newInstance(SeckillFragment.PAGE_TODO));
        // Titles pair with fragments by position: PAGE_ING is "进行中" and PAGE_TODO is "即将开始".
        // Reordering one list without the other mislabels the tabs.
        mSimplePagerAdapter = new SimplePagerAdapter(getSupportFragmentManager(),mFragments,new String[]{"进行中","即将开始"});
        mViewpager.setAdapter(mSimplePagerAdapter);
        mSlidingTabLayout.setViewPager(mViewpager);
    }

    /**
     * The single menu item becomes an icon-only share button because its title is cleared and the
     * share icon is set.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_menu, menu);
        MenuItem item = menu.findItem(R.id.text);
        item.setTitle("");
        item.setIcon(ContextCompat.getDrawable(mContext,R.mipmap.icon_share));
        return true;
    }

    /**
     * Any menu item click opens the same share popup anchored on the parent view.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        new PopShare(this, "https://shop.example/seckill",
                "云栖小筑生活精选","我正在【云栖小筑】参加精品秒杀活动，超低价，限时秒杀，快来看看吧！").show(findViewById(R.id.parent));
        return false;
    }
}
