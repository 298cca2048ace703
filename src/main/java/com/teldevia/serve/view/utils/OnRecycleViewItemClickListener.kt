/*
 * Callback reporting a tapped list item's view and its position.
 */
package com.teldevia.serve.view.utils

import android.view.View

interface OnRecycleViewItemClickListener {
    fun onItemClick(view: View, position: Int)
}
