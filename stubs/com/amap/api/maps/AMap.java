// Stand-in for AMap's com.amap.api.maps.AMap (the real map needs a native renderer that can't load
// here): the map's state without drawing. Markers, lines and circles are kept as objects, the camera
// is a position that moves at once, and with "my location" on, the app's LocationSource is activated.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> overlays = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    // Beijing at city zoom, AMap's start view
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapTouchListener onMapTouchListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    /**
     * Stored only; the map type changes nothing here, since no tiles are drawn.
     */
    private int mapType = 1;

    public AMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, overlays, options);
        overlays.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(overlays, options);
        overlays.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(overlays, options);
        overlays.add(circle);
        return circle;
    }

    /** Markers, lines and circles now on the map. */
    public List<Object> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        overlays.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition, view.getWidth(), view.getHeight());
        final OnCameraChangeListener listener = onCameraChangeListener;
        if (listener != null) {
            listener.onCameraChange(cameraPosition);
            final CameraPosition position = cameraPosition;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCameraChangeFinish(position);
                }
            });
        }
    }

    /** There is no drawing, so the animation ends where it starts: the same as moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.onMapTouchListener = listener;
    }

    /** Called by the map view with its touches. */
    public boolean dispatchTouch(MotionEvent event) {
        if (onMapTouchListener == null) {
            return false;
        }
        onMapTouchListener.onTouch(event);
        return true;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        this.locationSource = source;
        if (myLocationEnabled && source != null) {
            activate();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * With my location on, the source's fixes are only recorded: nothing is drawn and
     * myLocationStyle never moves the camera, unlike AMap, which shows the position and may follow
     * it as the style says.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                activate();
            } else {
                locationSource.deactivate();
            }
        }
    }

    private void activate() {
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                myLocation = location;
            }
        });
    }

    /** The last position the location source gave, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /** Called by the map view when it goes away. */
    public void destroy() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        overlays.clear();
    }
}
