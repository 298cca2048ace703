/*
 * Adds fixed spacing above and below every RecyclerView item, with each side switched on by its
 * own constructor flag.
 */
package com.teldevia.serve.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线描述
 *
 */

public class LinearLayoutItemDecoration extends RecyclerView.ItemDecoration {
    private boolean isTopDivider;
    private boolean isBottomDivider;
    private int dividerHeight;

    public LinearLayoutItemDecoration(boolean isTopDivider, boolean isBottomDivider, int dividerHeight) {
        this.isTopDivider = isTopDivider;
        this.isBottomDivider = isBottomDivider;
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Every item gets the same offsets, so with both flags on and dividerHeight 10, two
        // neighbouring items sit 20 px apart, while the first and last items get 10 px at the list
        // edges.
        if (isTopDivider) {
            outRect.top = dividerHeight;
        } else {
            outRect.top =0;
        }

        if (isBottomDivider) {
            outRect.bottom = dividerHeight;
        } else {
            outRect.bottom =0;
        }
    }
}
