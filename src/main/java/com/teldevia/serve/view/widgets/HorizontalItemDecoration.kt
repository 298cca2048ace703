/*
 * Draws horizontal divider lines between the items of a vertical RecyclerView. getItemOffsets
 * reserves dividerHeight pixels below every item except the adapter's last, plus above item 0 when
 * hasTopDivider is set. onDraw then fills those gaps with dividerColor rectangles spanning the
 * full parent width, working over the currently attached child views rather than adapter
 * positions. hasBottomDivider only affects drawing, not the reserved space.
 */
package com.teldevia.serve.view.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 竖直列表的分隔线
 */
class HorizontalItemDecoration(
    // 分隔线高度
    val dividerHeight: Int,
    // 分隔线颜色
    val dividerColor: Int,
    // item0是否要添加顶部分割线
    var hasTopDivider: Boolean,
    // 最后一项是否需要添加
    val hasBottomDivider: Boolean
) : RecyclerView.ItemDecoration() {

    companion object {
        var lastHaveDivider = false
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(
            outRect,
            view, parent, state
        )
        // With dividerHeight 2 and hasTopDivider true, item 0 gets top 2 and bottom 2, middle
        // items get bottom 2, and the last item gets bottom 0.
        val position : Int = parent.getChildAdapterPosition(view)
        if (position == 0 && hasTopDivider) {
            outRect.top = dividerHeight
        }
        // The layout manager must be a LinearLayoutManager; any other type makes this cast throw.
        if (position == (parent.layoutManager as LinearLayoutManager).itemCount -1) {
            // 最后一个不需要画分割线
            outRect.bottom = 0
        }else{
            outRect.bottom = dividerHeight
        }
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(c, parent, state)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = dividerColor
        for (i in 0 until parent.childCount) {

            //如果不需要添加底部分割线，就跳过底边分割线
            if (i == parent.childCount - 1 && !hasBottomDivider) {
                continue
            }
            var view = parent.getChildAt(i)
            // 头部分割线
            if (i == 0 && hasTopDivider) {
                // This fills the strip from view.top - dividerHeight to view.top that
                // getItemOffsets reserved above item 0.
                c.drawRect(
                    0f,
                    (view.top - dividerHeight).toFloat(),
                    parent.width.toFloat(),
                    view.top.toFloat(), paint
                )
            }
            // 尾部分割线
            c.drawRect(0f, view.bottom.toFloat(), parent.width.toFloat(), (view.bottom + dividerHeight).toFloat(), paint)
        }
    }
}
