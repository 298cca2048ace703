// Stand-in for AMap's com.amap.api.trace.LBSTraceClient (the road-matching service can't be reached
// here). A processed trace is the points as given, with their length and the time spent standing;
// a recorded trace takes its fixes from AMapLocationClient.
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    public static final String TRACE_SUCCESS = "success";
    public static final String MIN_GRASP_POINT_ERROR = "too few points";
    /** Slower than this (m/s) between two points counts as standing. */
    private static final float STANDING_SPEED = 0.5f;

    private static LBSTraceClient instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClient recorder;

    public LBSTraceClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) {
            instance = new LBSTraceClient(context);
        }
        return instance;
    }

    /**
     * The coordinateType argument is ignored in this stub, so points come back in the form they
     * were given; AMap's client uses it to read the input coordinates.
     */
    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int coordinateType,
                                    final TraceListener listener) {
        final List<LatLng> points = new ArrayList<>();
        for (TraceLocation location : locations) {
            points.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        double distance = 0;
        long waiting = 0;
        for (int i = 1; i < locations.size(); i++) {
            float leg = AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
            distance += leg;
            long ms = locations.get(i).getTime() - locations.get(i - 1).getTime();
            if (ms > 0 && leg / (ms / 1000f) < STANDING_SPEED) {
                waiting += ms;
            }
        }
        final int totalDistance = (int) Math.round(distance);
        final int waitingSeconds = (int) (waiting / 1000);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (points.size() < 2) {
                    listener.onRequestFailed(lineID, MIN_GRASP_POINT_ERROR);
                    return;
                }
                // This stub reports a single segment, with index 0, holding every point; AMap's
                // client can report processing progress over several segments before onFinished.
                listener.onTraceProcessing(lineID, 0, points);
                listener.onFinished(lineID, points, totalDistance, waitingSeconds);
            }
        });
    }

    public void startTrace(final TraceStatusListener listener) {
        stopTrace();
        final List<TraceLocation> locations = new ArrayList<>();
        final List<LatLng> points = new ArrayList<>();
        recorder = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(false);
        recorder.setLocationOption(option);
        recorder.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation fix) {
                if (fix.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    listener.onTraceStatus(new ArrayList<>(locations), new ArrayList<>(points), fix.getErrorInfo());
                    return;
                }
                TraceLocation location = new TraceLocation();
                location.setLatitude(fix.getLatitude());
                location.setLongitude(fix.getLongitude());
                location.setSpeed(fix.getSpeed());
                location.setBearing(fix.getBearing());
                location.setTime(fix.getTime());
                locations.add(location);
                // In this stub the rectifications list is only the raw fixes, whereas AMap's
                // client matches the recorded fixes to roads.
                points.add(new LatLng(fix.getLatitude(), fix.getLongitude()));
                listener.onTraceStatus(new ArrayList<>(locations), new ArrayList<>(points), TRACE_SUCCESS);
            }
        });
        recorder.startLocation();
    }

    public void stopTrace() {
        if (recorder != null) {
            recorder.onDestroy();
            recorder = null;
        }
    }
}
