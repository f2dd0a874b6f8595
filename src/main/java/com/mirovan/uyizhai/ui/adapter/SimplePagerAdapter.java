/*
 * Supplies a ViewPager with a fixed list of fragments and a parallel array of tab titles, matched
 * by position.
 */
package com.mirovan.uyizhai.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SimplePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;
    private String[] mTitles;

    /**
     * Both are kept by reference. titles needs at least as many entries as fragments, or
     * getPageTitle throws for the extra positions.
     */
    public SimplePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);

        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {

        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * The empty body skips FragmentPagerAdapter's own detach, so fragments that scroll out of
     * range stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
