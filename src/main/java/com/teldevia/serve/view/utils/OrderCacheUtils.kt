/*
 * Stores the in-progress order in ACache as Gson JSON under one fixed key, so a new save replaces
 * the old one; a null order writes an empty string.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import com.google.gson.Gson
import com.teldevia.serve.model.obj.Order

/**
 * Keeps the order whose form is being filled in; null clears it.
 */
object OrderCacheUtils {
    private const val KEY_ORDER_IN_PROGRESS = "orderInProgress"

    @JvmStatic
    fun saveOrder(order: Order?, context: Context) {
        ACache.get(context).put(KEY_ORDER_IN_PROGRESS, if (order == null) "" else Gson().toJson(order))
    }
}
