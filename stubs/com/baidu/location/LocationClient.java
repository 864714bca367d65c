/*
 * Stand-in for the Baidu location SDK: there is no positioning device here, so the client reports
 * the one position of the static device* settings below (a test may change them before start()).
 * start() delivers it to the registered listeners at once, on the calling thread.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static double deviceLatitude = 30.60;
    public static double deviceLongitude = 114.31;
    public static String deviceCity = "武汉市";
    public static String deviceDistrict = "江岸区";

    private final List<BDAbstractLocationListener> mListeners = new ArrayList<BDAbstractLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        BDLocation location = new BDLocation();
        location.latitude = deviceLatitude;
        location.longitude = deviceLongitude;
        if (mOption.isNeedAddress) {
            location.city = deviceCity;
            location.district = deviceDistrict;
        }
        for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
