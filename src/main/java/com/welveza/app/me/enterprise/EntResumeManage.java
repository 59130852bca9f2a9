/*
 * Hosts three list tabs in a ViewPager with a PagerSlidingTabStrip above it, and closes when the
 * back button is pressed. onCreate builds the fragments, hands them with their titles to a
 * TabPagerAdapter, styles the strip and attaches it to the pager last. Activity results are
 * forwarded to the first tab's fragment before the default handling.
 */
package com.welveza.app.me.enterprise;

import android.content.Intent;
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

public class EntResumeManage extends FragmentActivity {

    private ImageButton ib_back;

    private PagerSlidingTabStrip tabs;
    private ViewPager viewpager;
    /**
     * Titles pair with mFragmentList by index, so their order must match the order in which
     * fragments are added.
     */
    private String[] tabTitles = {"应聘的简历","收藏的简历","购买的简历"};
    private ArrayList<Fragment> mFragmentList;
    private TabPagerAdapter tabPagerAdapter;

    /**
     * Kept as a field so onActivityResult can reach this tab directly.
     */
    private EntResumeAccept entResumeAccept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ent_resume_manage);

        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        entResumeAccept = new EntResumeAccept();

        mFragmentList = new ArrayList<>();
        mFragmentList.add(entResumeAccept);
        mFragmentList.add(new EntResumeCollection());
        mFragmentList.add(new EntResumeBuy());

        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragmentList, tabTitles);
        viewpager.setAdapter(tabPagerAdapter);
        // A limit of 3 with 3 pages keeps every page alive, so each tab is created and loads its
        // list as soon as the activity opens, and is not rebuilt when the user swipes.
        viewpager.setOffscreenPageLimit(tabTitles.length);

        // dp2px converts to pixels for the screen's density; at density 2.0, 18 dp is 36 px and
        // the 0.5 dp underline is 1 px.
        tabs.setTextSize(ConvertUtils.dp2px(18));
        tabs.setIndicatorColorResource(R.color.colorRed);
        tabs.setIndicatorHeight(ConvertUtils.dp2px(2));
        tabs.setUnderlineHeight(ConvertUtils.dp2px(0.5f));
        tabs.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        tabs.setShouldExpand(true);
        tabs.setTypeface(null, Typeface.NORMAL);
        tabs.setDividerColorResource(R.color.transparent);
        // Attached after the pager has its adapter, which the strip reads to build one tab per
        // title.
        tabs.setViewPager(viewpager);
    }

    /**
     * Every result, whatever its request code, goes to entResumeAccept, which onCreate sets.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the accept tab starts its requests itself, so super hands their results to it
        entResumeAccept.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
