package com.teldevia.serve.view.widgets.refersh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh container: the page calls finishRefresh() once its data is back.
 */
class MaterialRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    fun setMaterialRefreshListener(listener: MaterialRefreshListener) {
        setOnRefreshListener { listener.onRefresh(this) }
    }

    fun finishRefresh() {
        isRefreshing = false
    }

    /** Without a height bound (a scrolling parent) it is as tall as its content, as a FrameLayout. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val content = (0 until childCount).map { getChildAt(it) }.firstOrNull { it.javaClass.simpleName != "CircleImageView" }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED || content == null || content.visibility == View.GONE) return
        content.measure(MeasureSpec.makeMeasureSpec(measuredWidth - paddingLeft - paddingRight, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        setMeasuredDimension(measuredWidth, content.measuredHeight + paddingTop + paddingBottom)
    }
}
