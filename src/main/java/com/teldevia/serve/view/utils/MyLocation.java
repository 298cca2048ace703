/*
 * Holds the latest AMap fix for the whole process: one screen stores it with setLocation, and
 * others read it back. Both getters return the same field, which is null until the first set.
 */
package com.teldevia.serve.view.utils;

import com.amap.api.location.AMapLocation;

/**
 * Holds the last AMap location fix for the screens that report the driver's position.
 */
public class MyLocation {
    private static final MyLocation instance = new MyLocation();
    private AMapLocation location;

    public static MyLocation getInstance() {
        return instance;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    public AMapLocation getLocation() {
        return location;
    }

    public AMapLocation getCurrentLocation() {
        return location;
    }
}
