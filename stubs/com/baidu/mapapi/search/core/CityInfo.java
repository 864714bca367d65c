/* Stand-in for the Baidu map search SDK: a city where a search keyword was found. */
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
}
