// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle: how the map shows the own position.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private boolean showMyLocation = true;
    private int myLocationType;

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
