/*
 * Hosts a two-tab pager for a job posting. RecruimentDetail and CompanyProfile fragments are
 * paired by index with tabTitles and handed to TabPagerAdapter, and a PagerSlidingTabStrip shows
 * the titles and follows the ViewPager. RecruimentDetail reads jpid and jcid from this activity's
 * intent, so the caller must supply them when starting it.
 */
package com.welveza.app.enterprise;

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

public class RecruimentDetailContainer extends FragmentActivity{
    private PagerSlidingTabStrip tabs;
    private ViewPager viewpager;

    private ArrayList<Fragment> mFragmentList;
    /**
     * Order must match mFragmentList: index 0 titles RecruimentDetail and index 1 titles
     * CompanyProfile.
     */
    private String[] tabTitles = {"招聘职位", "企业简介"};
    private TabPagerAdapter tabPagerAdapter;

    private ImageButton ib_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruiment_detail_container);

        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabs = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
        viewpager = (ViewPager) this.findViewById(R.id.viewpager);

        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(new RecruimentDetail());
        mFragmentList.add(new CompanyProfile());

        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragmentList, tabTitles);
        viewpager.setAdapter(tabPagerAdapter);

        // A limit equal to the tab count, 2, keeps both pages created while the other tab is
        // shown.
        viewpager.setOffscreenPageLimit(tabTitles.length);

        // These setters take pixels, so dp values are converted first.
        tabs.setTextSize(ConvertUtils.dp2px(18));
        tabs.setIndicatorColorResource(R.color.colorRed);
        tabs.setIndicatorHeight(ConvertUtils.dp2px(2));
        tabs.setUnderlineHeight(ConvertUtils.dp2px(0.5f));
        tabs.setBackgroundColor(this.getResources().getColor(R.color.colorWhite));
        tabs.setShouldExpand(true);
        tabs.setTypeface(null, Typeface.NORMAL);
        tabs.setDividerColorResource(R.color.transparent);
        // Called after the strip is styled and after the pager has its adapter, from which the
        // strip reads the tab titles.
        tabs.setViewPager(viewpager);
    }
}
