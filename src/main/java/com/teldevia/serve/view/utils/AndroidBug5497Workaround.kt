package com.teldevia.serve.view.utils

import android.app.Activity
import com.blankj.utilcode.util.KeyboardUtils

/**
 * Lets a full-screen page resize its content above the soft keyboard (adjustResize is ignored there).
 */
object AndroidBug5497Workaround {
    @JvmStatic
    fun assistActivity(activity: Activity) {
        KeyboardUtils.fixAndroidBug5497(activity)
    }
}
