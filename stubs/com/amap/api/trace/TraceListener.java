// Stand-in for AMap's com.amap.api.trace.TraceListener: the answer to LBSTraceClient.queryProcessedTrace.
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface TraceListener {
    void onRequestFailed(int lineID, String errorInfo);

    void onTraceProcessing(int lineID, int index, List<LatLng> segment);

    /** distance in metres, waitingTime in seconds */
    void onFinished(int lineID, List<LatLng> linepoints, int distance, int waitingTime);
}
