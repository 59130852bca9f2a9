/*
 * Hosts a tabbed news screen. The fragment inflates its layout once. In onActivityCreated it
 * builds one NewsList page per entry of tabTitles, hands the pages to a TabPagerAdapter on the
 * ViewPager, styles the tab strip and then links the strip to the pager. The page list and the
 * title array run in parallel, so adding a tab means adding both a title and a fragment.
 */
package com.welveza.app.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.blankj.utilcode.utils.ConvertUtils;
import com.welveza.app.R;
import com.welveza.app.TabPagerAdapter;

import java.util.ArrayList;

public class News extends Fragment {

    private PagerSlidingTabStrip tabs;
    private ViewPager viewpager;
    private TabPagerAdapter tabPagerAdapter;
    private ArrayList<Fragment> mFragmentList;
    private View rootView;
    private String[] tabTitles = new String[]{"最新动态", "时事热点", "老有所为", "老有所乐", "政策法规", "视频资讯"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call, and later calls return the same view
        // object.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.news, null);
        }

        // A reused view may still sit in its previous container, and Android throws
        // IllegalStateException when a view that has a parent is added again, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);

        mFragmentList = new ArrayList<>();
        mFragmentList.add(new NewsList());
        mFragmentList.add(new NewsList());
        mFragmentList.add(new NewsList());
        mFragmentList.add(new NewsList());
        mFragmentList.add(new NewsList());
        mFragmentList.add(new NewsList());

        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), mFragmentList, tabTitles);
        viewpager.setAdapter(tabPagerAdapter);
        // A limit equal to the tab count (6) keeps every page alive once created instead of
        // rebuilding it on swipe.
        viewpager.setOffscreenPageLimit(tabTitles.length);

        // Sizes are given in dp and converted to pixels for the current screen, e.g. the 2dp
        // indicator becomes 4px at density 2.
        tabs.setTextSize(ConvertUtils.dp2px(16));
        tabs.setIndicatorColorResource(R.color.colorRed);
        tabs.setIndicatorHeight(ConvertUtils.dp2px(2));
        tabs.setUnderlineHeight(ConvertUtils.dp2px(0.5f));
        tabs.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        tabs.setTypeface(null, Typeface.NORMAL);
        tabs.setDividerColorResource(R.color.transparent);

        // This comes last because the strip builds its tabs from the pager's adapter, which must
        // already be set.
        tabs.setViewPager(viewpager);
    }
}
