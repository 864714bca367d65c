/*
 * Stand-in for the Baidu map SDK: the map view, without map tiles. It shows the markers of its
 * BaiduMap as icons placed by a Web-Mercator projection around the map status centre (content
 * description = marker title); tapping one calls the marker click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap mMap = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFF2EFE9);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * Empty in this stub, whereas the Baidu SDK pauses and resumes the map's rendering in onPause
     * and onResume.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    void showOverlays() {
        removeAllViews();
        List<Overlay> overlays = new ArrayList<Overlay>(mMap.overlays);
        Collections.sort(overlays, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex - b.zIndex;
            }
        });
        for (Overlay overlay : overlays) {
            // Only markers get an icon view here, while the Baidu SDK also draws other overlays
            // such as polylines, polygons and text on the map.
            if (!(overlay instanceof Marker)) {
                continue;
            }
            final Marker marker = (Marker) overlay;
            ImageView icon = new ImageView(getContext());
            if (marker.icon != null) {
                icon.setImageBitmap(marker.icon.bitmap);
            }
            icon.setContentDescription(marker.getTitle());
            icon.setTag(marker);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMap.onMarkerTapped(marker);
                }
            });
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Puts each marker icon with its bottom centre on the marker's point. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        MapStatus status = mMap.getMapStatus();
        double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360.0;
        int centreX = (right - left) / 2;
        int centreY = (bottom - top) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LatLng point = ((Marker) child.getTag()).position;
            int x = centreX + (int) Math.round((point.longitude - status.target.longitude) * pixelsPerDegree);
            int y = centreY - (int) Math.round((mercatorY(point.latitude) - mercatorY(status.target.latitude)) * pixelsPerDegree);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            child.layout(x - width / 2, y - height, x - width / 2 + width, y);
        }
    }

    private static double mercatorY(double latitude) {
        double radians = Math.toRadians(latitude);
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + radians / 2)));
    }
}
