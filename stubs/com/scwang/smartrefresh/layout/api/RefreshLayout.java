// Stand-in for SmartRefreshLayout 1.1.x (not served here): the refresh layout's public contract, as
// handed to the listeners.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Declares only what the app calls; the library's RefreshLayout also has autoRefresh, timed
 * finishes, no-more-data handling and many layout options.
 */
public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Load-more starts by itself once the content is scrolled to its end, without a pull. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Pulls only drag the content and bounce back; no refresh or load-more starts. */
    RefreshLayout setEnablePureScrollMode(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener);

    /** Ends a running refresh: the header slides back out of view. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more: the footer slides back out of view. */
    RefreshLayout finishLoadMore();
}
