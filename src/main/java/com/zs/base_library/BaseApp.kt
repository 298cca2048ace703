/*
 * Application subclass that only calls through to the platform on create.
 */
package com.zs.base_library

import android.app.Application

open class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
    }

    companion object
}
