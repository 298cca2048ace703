// Stand-in for SmartRefreshLayout 1.1.x (not served here): one listener told of both refresh and load-more.
package com.scwang.smartrefresh.layout.listener;

/**
 * Lacks the library's moving, release and state-change callbacks.
 */
public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
}
