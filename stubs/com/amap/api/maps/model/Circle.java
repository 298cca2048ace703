// Stand-in for AMap's com.amap.api.maps.model.Circle: a circle on the map, kept as an object.
package com.amap.api.maps.model;

import java.util.List;

public class Circle {
    private final List<Object> overlays;
    private final LatLng center;
    private volatile double radius;

    public Circle(List<Object> overlays, CircleOptions options) {
        this.overlays = overlays;
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void remove() {
        overlays.remove(this);
    }
}
