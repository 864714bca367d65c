/* Stand-in for the Baidu location SDK: settings of a location request (the stand-in always gives BD-09 degrees). */
package com.baidu.location;

public class LocationClientOption {
    boolean isNeedAddress;

    /** Only "bd09ll" is meaningful here: fixes are always in BD-09 degrees. */
    public void setCoorType(String coorType) {
    }

    /** With true, fixes carry province, city and district. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
