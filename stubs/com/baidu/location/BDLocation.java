/* Stand-in for the Baidu location SDK: a position fix with its address parts (null when no address was asked for). */
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String city;
    String district;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
