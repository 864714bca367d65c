/*
 * Stand-in for the Baidu map search SDK: place search without a server. It knows only a few city
 * centres (BD-09): a search for a city's name inside that city finds its centre; a search inside a
 * known city for another known city's name answers AMBIGUOUS_KEYWORD with that city; anything else
 * (e.g. a city not in the table) answers RESULT_NOT_FOUND. "市" at the end of a name is optional.
 * The result goes to the listener on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private static final String[] CITY_NAMES = {"北京市", "上海市", "广州市", "深圳市", "杭州市", "武汉市"};
    private static final double[][] CITY_CENTRES = {
            {39.915, 116.404},
            {31.236, 121.480},
            {23.135, 113.271},
            {22.549, 114.066},
            {30.280, 120.161},
            {30.599, 114.312}
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /** Releases the search: a result still on its way no longer reaches the listener. */
    public void destroy() {
        mListener = null;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = search(option.city, option.keyword);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static PoiResult search(String city, String keyword) {
        PoiResult result = new PoiResult();
        int cityIndex = indexOfCity(city);
        int keywordIndex = indexOfCity(keyword);
        if (cityIndex < 0 || keywordIndex < 0) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else if (cityIndex == keywordIndex) {
            PoiInfo poi = new PoiInfo();
            poi.location = new LatLng(CITY_CENTRES[cityIndex][0], CITY_CENTRES[cityIndex][1]);
            result.allPoi.add(poi);
            result.error = SearchResult.ERRORNO.NO_ERROR;
        } else {
            CityInfo cityInfo = new CityInfo();
            cityInfo.city = CITY_NAMES[keywordIndex];
            result.suggestCityList.add(cityInfo);
            result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
        }
        return result;
    }

    private static int indexOfCity(String name) {
        if (name == null) {
            return -1;
        }
        String trimmed = name.trim();
        for (int i = 0; i < CITY_NAMES.length; i++) {
            if (CITY_NAMES[i].equals(trimmed) || CITY_NAMES[i].equals(trimmed + "市")) {
                return i;
            }
        }
        return -1;
    }
}
