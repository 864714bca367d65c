/*
 * Shows three date tabs, for the current date and the dates derived from it with offsets 1 and 2,
 * above a view pager. The tab bar and the pager are kept in sync by listeners in both directions.
 * The pages are created only once: on the first resume if coarse location is already granted, or
 * else when the user clicks in the dialog. Each page is a fragment that gets its date string under
 * the key "date".
 */
package com.ixvovan.ecartoon.activity;

import android.Manifest;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.adapter.TabFragmentAdapter;
import com.ixvovan.ecartoon.bean.TabEntity;
import com.ixvovan.ecartoon.fragment.TaokeFrament;
import com.ixvovan.ecartoon.utils.DateUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaokeListActivity extends BaseActivity {
    /**
     * The array is static, so all instances share it, and every onCreate overwrites it through
     * init. initDate reads it both for the fragment arguments and for the adapter's titles.
     */
    private static String[] titles = new String[3];
    /**
     * This stays true until initDate runs. As a result, each resume checks the permission again,
     * or shows the dialog again, until the pages exist.
     */
    private boolean isFirst = true;
    @Bind(R.id.tl)
    CommonTabLayout tl;
    @Bind(R.id.mViewPager)
    ViewPager viewpager;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taokelist);
        // Binding has to come before init, because init uses tl and viewpager right away.
        ButterKnife.bind(this);
        setTitle("淘课");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst)
            if (RxPermissions.getInstance(this).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))
                initDate();
            else
                showGpsDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDate();
                    }
                }, null);
    }

    private void init() {
        titles[0] = DateUtil.getCurrentDate(DateUtil.dateFormatYMD);
        // Both later titles are derived from titles[0] in the same format, so titles[0] must be
        // set first.
        titles[1] = DateUtil.getCurrentDateByOffset(titles[0], DateUtil.dateFormatYMD, 1);
        titles[2] = DateUtil.getCurrentDateByOffset(titles[0], DateUtil.dateFormatYMD, 2);
        // Every tab entity is built only from its title string, with both remaining arguments set
        // to 0.
        for (int i = 0; i < titles.length; i++)
            mTabEntities.add(new TabEntity(titles[i], 0, 0));
        tl.setTabData(mTabEntities);
        // Selecting a tab moves the pager, and the page listener below moves the tab. Together
        // they keep the two widgets pointing at the same index.
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The first step clears isFirst, so a later onResume does not build a second set of fragments.
     */
    private void initDate() {
        isFirst = false;
        TaokeFrament fragment1 = new TaokeFrament();
        Bundle bundle1 = new Bundle();
        bundle1.putString("date", titles[0]);
        fragment1.setArguments(bundle1);
        TaokeFrament fragment2 = new TaokeFrament();
        Bundle bundle2 = new Bundle();
        bundle2.putString("date", titles[1]);
        fragment2.setArguments(bundle2);
        TaokeFrament fragment3 = new TaokeFrament();
        Bundle bundle3 = new Bundle();
        bundle3.putString("date", titles[2]);
        fragment3.setArguments(bundle3);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        // The fragments and titles are passed in the same order, so page i gets both the fragment
        // for titles[i] and titles[i] as its label.
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(titles));
        viewpager.setAdapter(fragmentAdapter);
    }
}
