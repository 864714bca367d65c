/* Stand-in for the Baidu map search SDK: a place search in a city. */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /** At most one place is ever found here, so the page size changes nothing. */
    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        return this;
    }
}
