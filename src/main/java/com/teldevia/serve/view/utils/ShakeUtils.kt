/*
 * Detects a shake when any accelerometer axis passes 19 m/s² and calls the single registered
 * callback. The owner calls onResume and onPause from its own lifecycle to register and release
 * the sensor; without onResume no event arrives.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Reports a shake of the phone (accelerometer); listens between onResume and onPause.
 */
class ShakeUtils(context: Context) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var onShakeListener: (() -> Unit)? = null
    private var lastShake = 0L

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnShakeListener(listener: () -> Unit) {
        onShakeListener = listener
    }

    fun onResume() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun onPause() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Readings include gravity, so a phone at rest reads about 9.8 on the upward axis; 19
        // takes roughly twice that.
        val (x, y, z) = event.values
        val now = System.currentTimeMillis()
        // Above 19 m/s² on any axis counts as a shake; one report per second at most.
        if ((Math.abs(x) > 19 || Math.abs(y) > 19 || Math.abs(z) > 19) && now - lastShake > 1000) {
            // The gate uses the time of the last reported shake, so a continuous shake reports
            // again each time more than 1000 ms have passed.
            lastShake = now
            onShakeListener?.invoke()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
