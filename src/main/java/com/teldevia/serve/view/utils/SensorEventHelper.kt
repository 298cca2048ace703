/*
 * Rotates an AMap location marker to follow the phone's compass heading, read from the deprecated
 * orientation sensor. The owner registers and unregisters the listener around its own lifecycle
 * and sets the marker, which it may swap or clear at any time. Readings are delivered on the main
 * thread and are throttled before the marker turns.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.amap.api.maps.model.Marker

/**
 * Turns the map's location marker with the phone's heading (orientation sensor).
 */
class SensorEventHelper(context: Context) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var marker: Marker? = null
    /**
     * Time of the last applied reading; readings within 100 ms of it are dropped, not queued.
     */
    private var lastTime = 0L

    fun registerSensorListener() {
        @Suppress("DEPRECATION")
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun unRegisterSensorListener() {
        sensorManager.unregisterListener(this)
    }

    /**
     * Passing null stops the rotation, but the sensor listener stays registered.
     */
    fun setCurrentMarker(marker: Marker?) {
        this.marker = marker
    }

    override fun onSensorChanged(event: SensorEvent) {
        // At most ten turns a second.
        if (System.currentTimeMillis() - lastTime < 100) return
        // values[0] is the azimuth in degrees clockwise from north, so facing east (90) sets
        // rotateAngle to 270.
        lastTime = System.currentTimeMillis()
        // The map's rotation runs counter-clockwise, the compass heading clockwise.
        marker?.rotateAngle = 360 - event.values[0]
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
