// Stand-in for SmartRefreshLayout 1.1.x (not served here): called when a load-more starts (a pull up at
// the end of the content released past the footer).
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
