// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.County: a county, bound from JSON
// fields areaId, areaName.
package cn.qqtheme.framework.entity;

public class County {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
