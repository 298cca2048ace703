package com.teldevia.serve.view.utils

import java.math.BigDecimal

/**
 * Exact decimal arithmetic (no binary rounding: 1250.5 - 1200 = 50.5).
 */
object Arith {
    @JvmStatic
    fun sub(v1: Double, v2: Double): Double {
        return BigDecimal(v1.toString()).subtract(BigDecimal(v2.toString())).toDouble()
    }

    @JvmStatic
    fun sub(v1: Float, v2: Float): Float {
        return BigDecimal(v1.toString()).subtract(BigDecimal(v2.toString())).toFloat()
    }
}
