// Stand-in for AMap's com.amap.api.maps.CameraUpdate: a camera move, applied to the current position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, int widthPx, int heightPx);
}
