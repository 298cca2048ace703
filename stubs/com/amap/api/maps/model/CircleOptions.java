// Stand-in for AMap's com.amap.api.maps.model.CircleOptions: how a circle is to be made.
package com.amap.api.maps.model;

public class CircleOptions {
    LatLng center;
    double radius;
    int fillColor;
    int strokeColor;
    float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** In metres. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
