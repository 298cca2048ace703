// Stand-in for SmartRefreshLayout 1.1.x (not served here): what a refresh header or footer shows: its view,
// told when the layout starts refreshing / loading and when that ends.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The library's onFinish returns an int delay before the view retracts; here it returns void.
 */
public interface RefreshInternal {
    View getView();

    /** The layout has started refreshing (header) or loading (footer); height is the view's. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh or load has ended. */
    void onFinish(RefreshLayout refreshLayout, boolean success);
}
