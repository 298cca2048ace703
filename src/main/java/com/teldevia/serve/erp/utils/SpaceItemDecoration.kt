/*
 * Gives each item its share of the column gaps so that every column keeps the same width.
 */
package com.teldevia.serve.erp.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps in a grid: horizontalSpace between columns, verticalSpace between rows and topSpace
 * above the first row. A list without a GridLayoutManager counts as one column.
 */
class SpaceItemDecoration(
    private val horizontalSpace: Int,
    private val verticalSpace: Int,
    private val topSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        // With 3 columns and horizontalSpace 30, column 0 gets left 0 and right 20, column 1 gets
        // 10 and 10, and column 2 gets 20 and 0. Each gap between columns totals 30, and each item
        // gives up 20.
        outRect.left = column * horizontalSpace / spanCount
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        outRect.top = if (position < spanCount) topSpace else verticalSpace
    }
}
