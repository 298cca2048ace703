/*
 * Receives the pulled layout, whose finishRefresh stops the spinner once the work is done.
 */
package com.teldevia.serve.view.widgets.refersh

/**
 * Called when the user pulls a MaterialRefreshLayout down far enough to refresh.
 */
abstract class MaterialRefreshListener {
    abstract fun onRefresh(materialRefreshLayout: MaterialRefreshLayout?)
}
