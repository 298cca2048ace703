// Stand-in for AMap's com.amap.api.navi.model.NaviInfo: progress along the route.
package com.amap.api.navi.model;

public class NaviInfo {
    private final int pathRetainDistance;
    private final long pathRetainTime;
    private final int curStep;
    private final int curStepRetainDistance;
    private final String nextRoadName;

    public NaviInfo(int pathRetainDistance, long pathRetainTime, int curStep, int curStepRetainDistance, String nextRoadName) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.curStep = curStep;
        this.curStepRetainDistance = curStepRetainDistance;
        this.nextRoadName = nextRoadName;
    }

    /** metres */
    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    /** seconds */
    public long getPathRetainTime() {
        return pathRetainTime;
    }

    public int getCurStep() {
        return curStep;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }
}
