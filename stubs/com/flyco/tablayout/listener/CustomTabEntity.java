// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.CustomTabEntity: the data of one tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();
}
