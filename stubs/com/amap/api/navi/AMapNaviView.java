// Stand-in for AMap's com.amap.api.navi.AMapNaviView (the real one renders with native code that
// can't load here): a plain container that keeps its options and helper views, keeps the screen on
// when asked, and tells its listener once it is loaded.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private AMapNaviViewListener listener;
    private int naviMode;
    private View nextTurnTipView;
    private View zoomInIntersectionView;
    private View trafficButtonView;
    private View driveWayView;
    private View overviewButtonView;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNaviViewLoaded();
                }
            }
        });
    }

    /**
     * In this stub onResume, onPause and onSaveInstanceState do nothing, whereas AMap's view
     * passes these lifecycle calls on to the map it draws.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        setKeepScreenOn(false);
        listener = null;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    public void setViewOptions(AMapNaviViewOptions viewOptions) {
        this.viewOptions = viewOptions;
        setKeepScreenOn(viewOptions.isScreenAlwaysBright());
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public int getNaviMode() {
        return naviMode;
    }

    public void setNaviMode(int naviMode) {
        this.naviMode = naviMode;
        if (listener != null) {
            listener.onNaviViewShowMode(naviMode);
        }
    }

    /**
     * The lazy views are only stored in this stub and nothing updates them, whereas AMap's view
     * keeps such bound views current with its guidance.
     */
    public void setLazyNextTurnTipView(View view) {
        this.nextTurnTipView = view;
    }

    public void setLazyZoomInIntersectionView(View view) {
        this.zoomInIntersectionView = view;
    }

    public void setLazyTrafficButtonView(View view) {
        this.trafficButtonView = view;
    }

    public void setLazyDriveWayView(View view) {
        this.driveWayView = view;
    }

    public void setLazyOverviewButtonView(View view) {
        this.overviewButtonView = view;
    }
}
