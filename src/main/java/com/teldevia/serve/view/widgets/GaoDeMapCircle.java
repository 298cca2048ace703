/*
 * Adds two circles at a location on an AMap and makes the outer one pulse by repeatedly enlarging
 * its radius from a shared Timer. addLocationMarker creates the circles and hands the stroke
 * circle to Scalecircle. Scalecircle restarts the shared clock and schedules a circleTask every 30
 * milliseconds. The task scales the radius from its base value and restarts the cycle itself.
 */
package com.teldevia.serve.view.widgets;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;

import java.util.Timer;
import java.util.TimerTask;

public class GaoDeMapCircle {
    private final Interpolator interpolator = new CycleInterpolator(1);
    private final Interpolator interpolator1 = new LinearInterpolator();
    private Circle fillCircle;
    private Circle strokeCircle;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private long start;


    public GaoDeMapCircle() {
        mTimer = new Timer();
    }

    public void addLocationMarker(LatLng mylocation, AMap myLocationMap) {
        // The initial radius is longitude divided by latitude, times 100; longitude 120 and
        // latitude 30 give 400. The circles are created only on the first call, so later calls
        // keep the first centre and radius.
        double value = mylocation.longitude / mylocation.latitude;
        float radius =(float)(value * 100);
        if (fillCircle == null) {
            fillCircle = myLocationMap.addCircle(new CircleOptions().center(mylocation)
                    .fillColor(Color.argb(0, 98, 189, 255))
                    .radius(radius).strokeColor(Color.argb(0, 98, 198, 255)).strokeWidth(1));
        }
        if (strokeCircle == null) {
            strokeCircle = myLocationMap.addCircle(new CircleOptions().center(mylocation)
                    .fillColor(Color.argb(0, 98, 198, 255))
                    .radius(radius).strokeColor(Color.argb(0, 98, 198, 255)).strokeWidth(2));
        }
        // Each call replaces the previous task on the same timer; the tasks share the single start
        // field.
        Scalecircle(strokeCircle);
    }

    public void Scalecircle(Circle circle) {
        start = SystemClock.uptimeMillis();
        // The cancelled task stays in mTimerTask until the assignment below, which lets the new
        // task's constructor copy its base radius.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new circleTask(circle, 1000);
        mTimer.schedule(mTimerTask, 0, 30);
    }

    private class circleTask extends TimerTask {
        private Circle circle;
        private double r;
        private long duration = 1000;

        public circleTask(Circle circle, long duration) {
            this.circle = circle;
            // The base radius is captured here, or kept from the previous task on the same circle,
            // and all growth is relative to it.
            this.r = (mTimerTask instanceof circleTask && ((circleTask) mTimerTask).circle == circle)
                    ? ((circleTask) mTimerTask).r : circle.getRadius();
            if (duration > 0) {
                this.duration = duration;
            }
        }

        @Override
        public void run() {
            try {
                // The radius grows linearly from r to 3r over two durations. With a duration of
                // 1000, 500 ms gives 1.5r and 2000 ms gives 3r; the first tick past 2000 resets
                // start, so the next tick is back near r.
                long elapsed = SystemClock.uptimeMillis() - start;
                float input = (float) elapsed / duration;
                float t = interpolator1.getInterpolation(input); //获取当前的进度完成百分比
                circle.setRadius(r * (t + 1));
                if (input > 2) {
                    start = SystemClock.uptimeMillis();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
