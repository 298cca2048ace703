// Stand-in for SmartRefreshLayout 1.1.x (not served here): the view shown below the content while pulling up.
package com.scwang.smartrefresh.layout.api;

/**
 * Lacks the library's setNoMoreData(boolean) method.
 */
public interface RefreshFooter extends RefreshInternal {
}
