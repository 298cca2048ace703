// Stand-in for AMap's com.amap.api.navi.model.AMapCalcRouteResult: the outcome of a route calculation.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private final String errorDescription;
    private final int[] routeid;

    public AMapCalcRouteResult(int errorCode, String errorDescription, int[] routeid) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.routeid = routeid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public int[] getRouteid() {
        return routeid;
    }
}
