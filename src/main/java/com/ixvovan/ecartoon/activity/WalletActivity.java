/*
 * Shows the wallet as three tabbed pages. init builds one tab entry per title and gives the three
 * fragments to a ViewPager through TabFragmentAdapter. It then links the two views both ways:
 * selecting a tab moves the pager, and swiping the pager selects the matching tab.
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
import com.ixvovan.ecartoon.fragment.ExpensesFragment;
import com.ixvovan.ecartoon.fragment.IncomeFragment;
import com.ixvovan.ecartoon.fragment.PickFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 钱包：收入（IncomeFragment）、支出（ExpensesFragment）、提现（PickFragment）三个标签页。
 * PickFragment 自己 startActivityForResult，结果经 FragmentActivity 转给它。
 */
public class WalletActivity extends BaseActivity {

    /**
     * The order here must match the fragment order in init, because tab index and page index are
     * used interchangeably.
     */
    private String[] titles = {"收入", "支出", "提现"};
    private CommonTabLayout tl;
    private ViewPager viewpager;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setTitle("我的钱包");
        tl = (CommonTabLayout) findViewById(R.id.tl);
        viewpager = (ViewPager) findViewById(R.id.mViewPager);
        // Called only after both views are found, since init uses tl and viewpager.
        init();
    }

    private void init() {
        // One entry per title, so there are titles.length tabs, three in all.
        for (int i = 0; i < titles.length; i++)
            mTabEntities.add(new TabEntity(titles[i], 0, 0));
        tl.setTabData(mTabEntities);
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab index is passed straight through as the page index.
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
                // Keeps the tab bar in step when the user swipes the pages instead of tapping a
                // tab.
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new IncomeFragment());
        fragmentList.add(new ExpensesFragment());
        fragmentList.add(new PickFragment());
        // Pages are served from fragmentList by index, so page 2 is PickFragment, matching the
        // third title.
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(titles));
        viewpager.setAdapter(fragmentAdapter);
    }
}
