/*
 * Feeds a fixed list of fragments and their tab titles to a ViewPager. The page count comes from
 * the fragment list, and titles are read by the same position, so the titles array must be at
 * least as long as the list.
 */
package com.welveza.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Viewpage适配器
 */

public class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragmentList;
    private String[] titles;


    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList,String[] titles) {
        super(fm);
        this.mFragmentList = mFragmentList;
        this.titles=titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
            return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
            // A position past the end of the list falls back to the first fragment instead of
            // throwing.
            if (position < mFragmentList.size()) {
                return mFragmentList.get(position);
            } else {
                return mFragmentList.get(0);
            }
    }
}
