/*
 * Reports whether the GPS provider is switched on in settings. It does not show whether a fix is
 * available, and network location is not considered.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.location.LocationManager

object GpsUtils {
    /**
     * Whether the GPS location provider is switched on.
     */
    @JvmStatic
    fun checkGPSIsOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
