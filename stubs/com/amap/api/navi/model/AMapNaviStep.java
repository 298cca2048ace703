// Stand-in for AMap's com.amap.api.navi.model.AMapNaviStep: one leg of a route.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviStep {
    private final List<NaviLatLng> coords;
    private final int length;
    private final int time;

    public AMapNaviStep(List<NaviLatLng> coords, int length, int time) {
        this.coords = coords;
        this.length = length;
        this.time = time;
    }

    public List<NaviLatLng> getCoords() {
        return coords;
    }

    /** metres */
    public int getLength() {
        return length;
    }

    /** seconds */
    public int getTime() {
        return time;
    }
}
