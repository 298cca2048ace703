/*
 * Runs on the UI thread after the delay in RestoreRouteListenerTask. It stores the AMapNavi
 * instance in the activity's mapNavi, turns off the built-in voice, sets the emulator navigation
 * speed, and then calls startCalculate(false).
 */
package com.teldevia.serve.view

import com.amap.api.navi.AMapNavi

internal class RestoreRouteListener(private val wrapper: RestoreRouteListenerTask) :
    Runnable {
    override fun run() {
        val activity = wrapper.activity
        activity.mapNavi = AMapNavi.getInstance(activity.mContext)
        // The listener is registered before startCalculate so the activity receives the
        // route-calculation callbacks.
        activity.mapNavi!!.addAMapNaviListener(wrapper.activity)
        activity.mapNavi!!.setUseInnerVoice(false)
        activity.mapNavi!!.setEmulatorNaviSpeed(70)

        activity.startCalculate(false)
    }

}
