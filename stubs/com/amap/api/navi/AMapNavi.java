// Stand-in for AMap's com.amap.api.navi.AMapNavi (AMap's routing and guidance can't run here).
// A drive route goes in straight legs from the last known position through the way points to the
// end, timed at the emulator speed. Guidance reports progress and arrival to the listeners:
// simulated (NaviType.EMULATOR) by driving the legs at the emulator speed, or (NaviType.GPS) from
// Android's GPS fixes. Listeners are called on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    public static final int CALC_SUCCESS = 0;
    /** No position to start from (no location fix or no permission). */
    public static final int CALC_ERROR_NO_START = 1;
    /** No end point given. */
    public static final int CALC_ERROR_NO_END = 2;
    /** Closer than this (metres) counts as reached. */
    private static final float REACHED = 30f;
    private static final long SIMULATION_STEP_MS = 1000;

    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Of the listener methods, only init success, route success or failure, start, location
     * change, navi info, GPS open status, way point and arrival (plus end of emulation) are ever
     * called here. Lane, cross, camera, traffic, service area, voice, parallel road, recalculation
     * and weak signal events never fire, as there is no road data.
     */
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ParallelRoadListener> parallelRoadListeners = new CopyOnWriteArrayList<>();
    private boolean useInnerVoice;
    private int emulatorSpeed = 60;
    private boolean gpsStarted;
    private AMapNaviPath naviPath;
    private int wayPointCount;
    private int routeId;
    // guidance state
    private int naviType;
    private int nextPoint;
    private double simulatedMetres;
    private long lastStep;

    private final Runnable simulation = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            simulatedMetres += emulatorSpeed / 3.6 * (now - lastStep) / 1000.0;
            lastStep = now;
            NaviLatLng[] leg = new NaviLatLng[2];
            NaviLatLng position = pointAlong(simulatedMetres, leg);
            float bearing = bearing(leg[0], leg[1]);
            if (onPosition(position, bearing, emulatorSpeed)) {
                handler.postDelayed(this, SIMULATION_STEP_MS);
            }
        }
    };

    private final LocationListener gps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onPosition(new NaviLatLng(location.getLatitude(), location.getLongitude()), location.getBearing(),
                    location.getSpeed() * 3.6f);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (AMapNaviListener listener : listeners) {
                listener.onGpsOpenStatus(true);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (AMapNaviListener listener : listeners) {
                listener.onGpsOpenStatus(false);
            }
        }
    };

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    /** The engine is ready at once: the new listener hears onInitNaviSuccess. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void addParallelRoadListener(ParallelRoadListener listener) {
        parallelRoadListeners.add(listener);
    }

    public void removeParallelRoadListener(ParallelRoadListener listener) {
        parallelRoadListeners.remove(listener);
    }

    /** There is no road data, so there is never a parallel road to switch to. */
    public void switchParallelRoad(int parallelType) {
    }

    /**
     * Only stored: nothing is spoken and onGetNavigationText is never called, while AMap's inner
     * voice reads the guidance aloud when this is on.
     */
    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    /** km/h */
    public void setEmulatorNaviSpeed(int speed) {
        this.emulatorSpeed = speed;
    }

    public void startGPS() {
        // Only sets a flag and reports whether the GPS provider is on. No location updates start
        // here, while AMap begins GPS positioning on this call. Fixes are requested only by
        // startNavi with a type other than NaviType.EMULATOR.
        gpsStarted = true;
        boolean enabled = locationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
        for (AMapNaviListener listener : listeners) {
            listener.onGpsOpenStatus(enabled);
        }
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    /**
     * The strategy argument is ignored here, while AMap uses it to choose route preferences such
     * as avoiding congestion or tolls.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (to == null || to.isEmpty()) {
            answerFailure(CALC_ERROR_NO_END, "no end point");
            return false;
        }
        NaviLatLng start = lastKnownPosition();
        if (start == null) {
            answerFailure(CALC_ERROR_NO_START, "no current position");
            return false;
        }
        List<NaviLatLng> coords = new ArrayList<>();
        coords.add(start);
        if (wayPoints != null) {
            coords.addAll(wayPoints);
        }
        coords.add(to.get(to.size() - 1));
        List<AMapNaviStep> steps = new ArrayList<>();
        int allLength = 0;
        for (int i = 1; i < coords.size(); i++) {
            int length = Math.round(distance(coords.get(i - 1), coords.get(i)));
            List<NaviLatLng> legCoords = new ArrayList<>();
            legCoords.add(coords.get(i - 1));
            legCoords.add(coords.get(i));
            steps.add(new AMapNaviStep(legCoords, length, secondsFor(length)));
            allLength += length;
        }
        naviPath = new AMapNaviPath(coords, steps, allLength, secondsFor(allLength));
        wayPointCount = wayPoints == null ? 0 : wayPoints.size();
        final int[] ids = {++routeId};
        handler.post(new Runnable() {
            @Override
            public void run() {
                AMapCalcRouteResult result = new AMapCalcRouteResult(CALC_SUCCESS, "success", ids);
                for (AMapNaviListener listener : listeners) {
                    listener.onCalculateRouteSuccess(result);
                    listener.onCalculateRouteSuccess(ids);
                }
            }
        });
        return true;
    }

    public boolean startNavi(int type) {
        stopGuidance();
        if (naviPath == null) {
            return false;
        }
        naviType = type;
        nextPoint = 1;
        for (AMapNaviListener listener : listeners) {
            listener.onStartNavi(type);
        }
        if (type == NaviType.EMULATOR) {
            simulatedMetres = 0;
            lastStep = SystemClock.uptimeMillis();
            handler.post(simulation);
        } else {
            try {
                locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0f, gps, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                return false;
            }
        }
        return true;
    }

    public void stopNavi() {
        stopGuidance();
    }

    private void stopGuidance() {
        handler.removeCallbacks(simulation);
        locationManager().removeUpdates(gps);
    }

    /**
     * Reports a position on the route; returns false once the end is reached (guidance stops).
     */
    private boolean onPosition(NaviLatLng position, float bearing, float speedKmh) {
        List<NaviLatLng> coords = naviPath.getCoordList();
        AMapNaviLocation location = new AMapNaviLocation(position, bearing, speedKmh, System.currentTimeMillis());
        for (AMapNaviListener listener : listeners) {
            listener.onLocationChange(location);
        }
        while (nextPoint < coords.size() && distance(position, coords.get(nextPoint)) < REACHED) {
            boolean end = nextPoint == coords.size() - 1;
            int wayPoint = nextPoint - 1;
            nextPoint++;
            if (end) {
                stopGuidance();
                for (AMapNaviListener listener : listeners) {
                    listener.onArriveDestination();
                    if (naviType == NaviType.EMULATOR) {
                        listener.onEndEmulatorNavi();
                    }
                }
                return false;
            } else if (wayPoint < wayPointCount) {
                for (AMapNaviListener listener : listeners) {
                    listener.onArrivedWayPoint(wayPoint);
                }
            }
        }
        int stepRetain = Math.round(distance(position, coords.get(nextPoint)));
        int retain = stepRetain;
        for (int i = nextPoint; i < naviPath.getSteps().size(); i++) {
            retain += naviPath.getSteps().get(i).getLength();
        }
        NaviInfo info = new NaviInfo(retain, secondsFor(retain), nextPoint - 1, stepRetain, "");
        for (AMapNaviListener listener : listeners) {
            listener.onNaviInfoUpdate(info);
        }
        return true;
    }

    /** The point metres along the route; leg receives the leg's two ends. */
    private NaviLatLng pointAlong(double metres, NaviLatLng[] leg) {
        List<NaviLatLng> coords = naviPath.getCoordList();
        for (int i = 1; i < coords.size(); i++) {
            NaviLatLng a = coords.get(i - 1);
            NaviLatLng b = coords.get(i);
            leg[0] = a;
            leg[1] = b;
            double length = distance(a, b);
            if (metres <= length) {
                double t = length <= 0 ? 1 : metres / length;
                return new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * t,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * t);
            }
            metres -= length;
        }
        return coords.get(coords.size() - 1);
    }

    private int secondsFor(int metres) {
        return (int) Math.round(metres / (Math.max(1, emulatorSpeed) / 3.6));
    }

    private void answerFailure(final int code, final String description) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AMapCalcRouteResult result = new AMapCalcRouteResult(code, description, new int[0]);
                for (AMapNaviListener listener : listeners) {
                    listener.onCalculateRouteFailure(result);
                    listener.onCalculateRouteFailure(code);
                }
            }
        });
    }

    private NaviLatLng lastKnownPosition() {
        Location best = null;
        try {
            LocationManager manager = locationManager();
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : new NaviLatLng(best.getLatitude(), best.getLongitude());
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static float distance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    /** Compass bearing in degrees from a to b. */
    private static float bearing(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
