// Stand-in for AMap's com.amap.api.trace.TraceStatusListener: the track recorded by LBSTraceClient.startTrace.
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface TraceStatusListener {
    void onTraceStatus(List<TraceLocation> locations, List<LatLng> rectifications, String errorInfo);
}
