/*
 * Gives CommonTabLayout a text-only tab: the two icon arguments are accepted but not stored, and
 * only the title is returned.
 */
package com.ixvovan.ecartoon.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * CommonTabLayout 的一个标签：标题（图标参数为 0，只有文字）
 */
public class TabEntity implements CustomTabEntity {

    public String title;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
