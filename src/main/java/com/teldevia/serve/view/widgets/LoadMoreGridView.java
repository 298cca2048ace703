/*
 * The grid is its own scroll listener. Every onScroll checks whether the last item is visible and,
 * if so, raises isLoadMore and calls the listener. The flag stays raised until the owner clears
 * it, which blocks repeated calls while scroll events keep arriving at the end.
 */
package com.teldevia.serve.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * GridView that asks for the next page when scrolled to its end. isLoadMore is set while a page
 * loads; the page owner clears it when the page is in.
 */
public class LoadMoreGridView extends GridView implements AbsListView.OnScrollListener {
    public boolean isLoadMore = false;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreGridView(Context context) {
        super(context);
        // Setting another scroll listener later would replace this one and stop the load-more
        // checks.
        setOnScrollListener(this);
    }

    public LoadMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with 20 items, first visible 14 and 6 visible, 14+6 = 20 reaches the end.
        // An empty grid never asks for more, so the first page must be loaded elsewhere.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !isLoadMore
                && onLoadMoreListener != null) {
            isLoadMore = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
