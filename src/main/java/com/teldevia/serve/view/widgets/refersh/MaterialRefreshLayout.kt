/*
 * Wraps SwipeRefreshLayout so that a pull calls the listener with this layout; the spinner keeps
 * turning until finishRefresh clears isRefreshing.
 */
package com.teldevia.serve.view.widgets.refersh

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh container: the page calls finishRefresh() once its data is back.
 */
class MaterialRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    fun setMaterialRefreshListener(listener: MaterialRefreshListener) {
        // Only one refresh listener is kept; a later call replaces the earlier one.
        setOnRefreshListener { listener.onRefresh(this) }
    }

    fun finishRefresh() {
        isRefreshing = false
    }
}
