/*
 * Hosts two swipeable tabs: applied jobs first, saved jobs second. onCreate sets the layout and
 * binds the back button, tab strip and ViewPager. It then builds a fragment list and hands it,
 * with the titles, to a TabPagerAdapter. The tab strip is styled and attached to the pager last.
 */
package com.welveza.app.me.personal;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.astuetz.PagerSlidingTabStrip;
import com.blankj.utilcode.utils.ConvertUtils;
import com.welveza.app.R;
import com.welveza.app.TabPagerAdapter;

import java.util.ArrayList;

public class JobManage extends FragmentActivity {
    private ImageButton ib_back;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewpager;
    /**
     * Titles follow the same order as the fragments added in initView: index 0 goes with JobApply
     * and index 1 with JobCollection.
     */
    private String[] tabTitles = {"应聘的职位", "收藏的职位"};
    private ArrayList<Fragment> mFragmentList;
    private TabPagerAdapter tabPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_manage);

        initBind();
        initView();
    }

    private void initBind() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void initView() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(new JobApply());
        mFragmentList.add(new JobCollection());
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragmentList, tabTitles);
        viewpager.setAdapter(tabPagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive, so swiping does not destroy
        // JobCollection's view and refetch its list.
        viewpager.setOffscreenPageLimit(tabTitles.length);

        // dp2px converts density-independent units to pixels for the current screen; for example,
        // 0.5f gives a half-dp underline.
        tabs.setTextSize(ConvertUtils.dp2px(18));
        tabs.setIndicatorColorResource(R.color.colorRed);
        tabs.setIndicatorHeight(ConvertUtils.dp2px(2));
        tabs.setUnderlineHeight(ConvertUtils.dp2px(0.5f));
        tabs.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        tabs.setShouldExpand(true);
        tabs.setTypeface(null, Typeface.NORMAL);
        tabs.setDividerColorResource(R.color.transparent);
        // setViewPager reads the pager's adapter, so it must come after setAdapter.
        tabs.setViewPager(viewpager);

    }
}
