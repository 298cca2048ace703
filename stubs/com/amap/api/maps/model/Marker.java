// Stand-in for AMap's com.amap.api.maps.model.Marker: a point on the map, kept as an object.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public class Marker {
    private final AMap map;
    private final List<Object> overlays;
    private final MarkerOptions options;
    private LatLng position;
    private float rotateAngle;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private Animation animation;
    private View infoWindow;

    public Marker(AMap map, List<Object> overlays, MarkerOptions options) {
        this.map = map;
        this.overlays = overlays;
        this.options = options;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn here, so the animation is over as soon as it starts. */
    public boolean startAnimation() {
        return animation != null;
    }

    /** Asks the map's info window adapter for this marker's window. */
    public void showInfoWindow() {
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        // Without an adapter nothing is shown here, whereas AMap shows its default window with the
        // marker's title and snippet.
        if (adapter != null) {
            infoWindow = adapter.getInfoWindow(this);
            if (infoWindow == null) {
                infoWindow = adapter.getInfoContents(this);
            }
        }
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }

    public void remove() {
        overlays.remove(this);
    }
}
