/*
 * Filters AMap location fixes before they are queued for upload. Each fix is compared with the
 * last one accepted; a fix that would need a speed above MAX_SPEED, or that is not later in time,
 * is dropped. Accepted fixes are copied into TraceLocation points in listPosition, which callers
 * read and then empty with clearOldList. The last accepted fix survives the clear, so filtering
 * carries on across batches.
 */
package com.teldevia.serve.view.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.trace.TraceLocation;

import java.util.ArrayList;

/**
 * Drift filter (纠偏) for the reported track: keeps the fixes that could be driven from the last
 * kept one, as TraceLocation points for the next upload batch.
 */
public class LocationJiuPian {
    /** Faster than this (m/s, ~216 km/h) from the last kept point counts as drift. */
    private static final float MAX_SPEED = 60f;
    /**
     * Created on the first getInStance call; the lock makes concurrent first calls share one
     * instance.
     */
    private static LocationJiuPian instance;

    public ArrayList<TraceLocation> listPosition = new ArrayList<>();
    /**
     * Null until the first fix arrives, which is always accepted.
     */
    private AMapLocation last;

    public static synchronized LocationJiuPian getInStance() {
        if (instance == null) {
            instance = new LocationJiuPian();
        }
        return instance;
    }

    /** The server has the points sent so far. */
    public void clearOldList() {
        listPosition.clear();
    }

    public void filterPos(AMapLocation location) {
        if (last != null) {
            // Example: 300 m in 4 s is 75 m/s, above 60, so the fix is dropped and the next one is
            // still measured against the same last point.
            float seconds = (location.getTime() - last.getTime()) / 1000f;
            float[] distance = new float[1];
            android.location.Location.distanceBetween(last.getLatitude(), last.getLongitude(),
                    location.getLatitude(), location.getLongitude(), distance);
            // A fix with the same or an earlier timestamp gives zero or negative seconds and is
            // dropped, which also keeps the division from running on zero.
            if (seconds <= 0 || distance[0] / seconds > MAX_SPEED) {
                return;
            }
        }
        last = location;
        TraceLocation point = new TraceLocation();
        point.setLatitude(location.getLatitude());
        point.setLongitude(location.getLongitude());
        point.setSpeed(location.getSpeed());
        point.setBearing(location.getBearing());
        point.setTime(location.getTime());
        listPosition.add(point);
    }
}
