/* Stand-in for the Baidu map search SDK: result of a place search in a city. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    final List<PoiInfo> allPoi = new ArrayList<PoiInfo>();
    final List<CityInfo> suggestCityList = new ArrayList<CityInfo>();

    /** The places found (error NO_ERROR). */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    /** The cities where the keyword was found instead (error AMBIGUOUS_KEYWORD). */
    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }
}
