/*
 * Activity that pairs a TechnicalDataDetail and a Provider as two swipeable tabs. It reads jjid
 * and uid from the launching Intent, both defaulting to 0. It hands jjid to the detail fragment
 * and uid to the provider before either is attached, then lets TabPagerAdapter show them in list
 * order under matching titles. The back button only finishes the activity.
 */
package com.welveza.app.talent;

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

public class TechnicalDataDetailContainer extends FragmentActivity {

    /**
     * Order must match mFragmentList: the title at index 0 labels TechnicalDataDetail and the
     * title at index 1 labels Provider.
     */
    private String[] tabTitles = new String[]{"技术详情","提供者"};

    private int jjid,uid;

    private ImageButton ib_back;

    private TechnicalDataDetail technicalDataDetail;
    private Provider provider;

    private PagerSlidingTabStrip tabs;
    private ViewPager viewpager;

    private ArrayList<Fragment> mFragmentList;

    private TabPagerAdapter tabPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.technical_data_detail_container);

        // Missing extras yield 0, which is passed on unchanged to the fragments.
        jjid = getIntent().getIntExtra("jjid",0);
        uid = getIntent().getIntExtra("uid",0);

        initBind();

    }

    private void initBind() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        provider = new Provider();
        provider.setUid(uid);

        technicalDataDetail = new TechnicalDataDetail();
        // Called before the adapter attaches the fragment, which is what the fragment's
        // onActivityCreated needs to find jjid in its arguments.
        technicalDataDetail.setJjid(jjid);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(technicalDataDetail);
        mFragmentList.add(provider);

        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragmentList, tabTitles);
        viewpager.setAdapter(tabPagerAdapter);
        // A limit equal to the tab count keeps every page alive, so switching tabs neither
        // destroys nor reloads either fragment.
        viewpager.setOffscreenPageLimit(tabTitles.length);

        // Sizes are converted from dp to pixels so they scale with screen density. For example, 18
        // dp on a 2x density screen becomes 36 px.
        tabs.setTextSize(ConvertUtils.dp2px(18));
        tabs.setIndicatorColorResource(R.color.colorRed);
        tabs.setIndicatorHeight(ConvertUtils.dp2px(2));
        tabs.setUnderlineHeight(ConvertUtils.dp2px(0.5f));
        tabs.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        tabs.setShouldExpand(true);
        tabs.setTypeface(null, Typeface.NORMAL);
        tabs.setDividerColorResource(R.color.transparent);
        // Comes last because the strip builds its tabs from the adapter already set on viewpager.
        tabs.setViewPager(viewpager);

    }
}
