// Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory: camera moves to a point or a box.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int widthPx, int heightPx) {
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int widthPx, int heightPx) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        };
    }

    /**
     * Centre of the box, at the largest web-mercator zoom (256 px tiles) at which the box fits the
     * view less the padding on each side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int widthPx, int heightPx) {
                LatLng sw = bounds.southwest;
                LatLng ne = bounds.northeast;
                LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
                double width = Math.max(1, widthPx - 2 * padding);
                double height = Math.max(1, heightPx - 2 * padding);
                double lngFraction = Math.max(1e-9, Math.abs(ne.longitude - sw.longitude) / 360);
                double latFraction = Math.max(1e-9, Math.abs(mercatorY(ne.latitude) - mercatorY(sw.latitude)));
                double zoom = Math.min(Math.log(width / 256 / lngFraction), Math.log(height / 256 / latFraction)) / Math.log(2);
                zoom = Math.max(3, Math.min(20, zoom));
                return new CameraPosition(centre, (float) zoom, current.tilt, current.bearing);
            }
        };
    }

    /** Latitude as a fraction of the mercator map's height. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 * Math.log((1 + sin) / (1 - sin)) / (2 * Math.PI);
    }
}
