/*
 * Fills a ViewPager with a fixed list of views and builds one dot per view in dotsParent,
 * highlighting the dot of the current page. The adapter and the dots share the same list size. A
 * page-change listener calls selectDot(), so exactly one dot shows the selected resource.
 */
package com.mirovan.uyizhai.util;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvavik.trump.util.CommonUtils;

import java.util.List;

/**
 * 给ViewPager装上一组View，并在dotsParent里放同样数量的圆点指示当前页。
 * 不循环滑动：调用方的isLoop都是false。
 */
public class ViewPagerHelper {

    /**
     * One dot per view, in page order, so dot i tracks page i.
     */
    private final ImageView[] mDots;
    private final int mSelectedRes;
    private final int mNormalRes;

    public ViewPagerHelper(boolean isLoop, ViewPager viewPager, final List<View> views, LinearLayout dotsParent,
                           int selectedRes, int normalRes) {
        mSelectedRes = selectedRes;
        mNormalRes = normalRes;
        mDots = new ImageView[views.size()];
        // 4dp on each side gives 8dp between neighbouring dots. Each call appends dots without
        // removing existing children of dotsParent.
        int margin = CommonUtils.dp2px(dotsParent.getContext(), 4);
        for (int i = 0; i < views.size(); i++) {
            mDots[i] = new ImageView(dotsParent.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dotsParent.addView(mDots[i], params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the page view itself
                // as the key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are the caller's own view instances, and destroyItem removes each one so
                // it can be added again when the page returns.
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // onPageSelected is not fired for the initial page, so the first dot is set here. With an
        // empty list no dots exist and this does nothing.
        selectDot(0);
    }

    private void selectDot(int index) {
        for (int i = 0; i < mDots.length; i++) {
            mDots[i].setImageResource(i == index ? mSelectedRes : mNormalRes);
        }
    }
}
