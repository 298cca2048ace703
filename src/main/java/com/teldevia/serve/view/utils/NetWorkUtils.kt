/*
 * Reports whether the active network is connected. With no active network, such as in airplane
 * mode, it returns false; it does not test reachability.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtils {
    @JvmStatic
    fun isConnectionNetwork(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }
}
