/*
 * Shows a short toast through the application context, so no activity is held by it.
 */
package com.zs.base_library.common

import android.content.Context
import android.widget.Toast

object ToastUtils2 {
    fun showToast(context: Context, message: String) {
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }
}
