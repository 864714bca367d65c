/*
 * Hosts three order list fragments in a ViewPager under a CommonTabLayout. The two stay in step
 * both ways: tab clicks move the pager, and swipes select the tab. The titles array sets the tab
 * count and must keep the same order as the fragments added in init, since position i means the
 * same page everywhere.
 */
package com.ixvovan.ecartoon.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.adapter.TabFragmentAdapter;
import com.ixvovan.ecartoon.bean.TabEntity;
import com.ixvovan.ecartoon.fragment.OrderFrament1;
import com.ixvovan.ecartoon.fragment.OrderFrament2;
import com.ixvovan.ecartoon.fragment.OrderFrament3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的订单：已支付（OrderFrament1，status 1）、待支付（OrderFrament2，status 0）、已过期（OrderFrament3，status 2）。
 * 布局根是 fl_all，OrderFrament1 把个人定制页（MainFragment3）加在它上面并入返回栈，返回键先关掉它。
 */
public class OrderListActivity extends BaseActivity {

    /**
     * Entry i names tab i and fragment i, so reordering one requires reordering the other.
     */
    private String[] titles = {"已支付", "待支付", "已过期"};
    private CommonTabLayout tl;
    private ViewPager viewpager;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist);
        setTitle("我的订单");
        tl = (CommonTabLayout) findViewById(R.id.tl);
        viewpager = (ViewPager) findViewById(R.id.mViewPager);
        init();
    }

    private void init() {
        // Adds one tab entry per title. setTabData must run after the list is filled.
        for (int i = 0; i < titles.length; i++)
            mTabEntities.add(new TabEntity(titles[i], 0, 0));
        tl.setTabData(mTabEntities);
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position is used directly as the page index.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab indicator on the page reached by swiping.
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new OrderFrament1());
        fragmentList.add(new OrderFrament2());
        fragmentList.add(new OrderFrament3());
        // The three pages are created once here and handed to the adapter with the activity's
        // fragment manager and the same titles.
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(titles));
        viewpager.setAdapter(fragmentAdapter);
    }
}
