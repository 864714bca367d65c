/*
 * Serves the ViewPager's pages from a fixed list of fragments by index, and the page count equals
 * the list size.
 */
package com.ixvovan.ecartoon.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面：按顺序给出 fragments（标签栏自己显示标题）
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instance for a given position every time it is asked.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
