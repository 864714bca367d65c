/* Stand-in for the Baidu map SDK: an icon at a point of the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    private final String mTitle;

    Marker(LatLng position, BitmapDescriptor icon, String title, int zIndex) {
        super(zIndex);
        this.position = position;
        this.icon = icon;
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
