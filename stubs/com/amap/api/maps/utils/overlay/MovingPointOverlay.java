// Stand-in for AMap's com.amap.api.maps.utils.overlay.MovingPointOverlay: moves a marker smoothly
// along a list of points over a total duration, on the main thread.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    private static final long FRAME_MS = 40;

    private final AMap map;
    private final Marker marker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private double[] along = new double[0];
    private long totalDurationMs = 10000;
    private long startTime;
    private int index;
    private LatLng position;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            double fraction = Math.min(1, (SystemClock.uptimeMillis() - startTime) / (double) totalDurationMs);
            moveTo(fraction * along[along.length - 1]);
            if (fraction < 1) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public MovingPointOverlay(AMap map, Marker marker) {
        this.map = map;
        this.marker = marker;
        this.position = marker != null ? marker.getPosition() : null;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        along = new double[this.points.size()];
        for (int i = 1; i < along.length; i++) {
            along[i] = along[i - 1] + AMapUtils.calculateLineDistance(this.points.get(i - 1), this.points.get(i));
        }
        if (!this.points.isEmpty()) {
            setPosition(this.points.get(0));
        }
        index = 0;
    }

    /** Seconds for the whole list. */
    public void setTotalDuration(int seconds) {
        this.totalDurationMs = Math.max(1, seconds * 1000L);
    }

    public void resetIndex() {
        handler.removeCallbacks(frame);
        index = 0;
        if (!points.isEmpty()) {
            setPosition(points.get(0));
        }
    }

    public void startSmoothMove() {
        handler.removeCallbacks(frame);
        if (points.size() < 2) {
            return;
        }
        startTime = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    public void stopMove() {
        handler.removeCallbacks(frame);
    }

    public LatLng getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }

    public void destroy() {
        handler.removeCallbacks(frame);
        points.clear();
    }

    private void moveTo(double metres) {
        while (index < along.length - 2 && along[index + 1] < metres) {
            index++;
        }
        LatLng a = points.get(index);
        LatLng b = points.get(index + 1);
        double leg = along[index + 1] - along[index];
        double t = leg <= 0 ? 1 : Math.min(1, (metres - along[index]) / leg);
        setPosition(new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t));
    }

    private void setPosition(LatLng position) {
        this.position = position;
        if (marker != null) {
            // Only the position moves: the rotate angle is left alone, while AMap also turns the
            // marker to face the way it travels.
            marker.setPosition(position);
        }
    }
}
