// Stand-in for AMap's com.amap.api.navi.model.AMapNaviPath: a calculated route.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coordList;
    private final List<AMapNaviStep> steps;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(List<NaviLatLng> coordList, List<AMapNaviStep> steps, int allLength, int allTime) {
        this.coordList = coordList;
        this.steps = steps;
        this.allLength = allLength;
        this.allTime = allTime;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }

    /** metres */
    public int getAllLength() {
        return allLength;
    }

    /** seconds */
    public int getAllTime() {
        return allTime;
    }
}
