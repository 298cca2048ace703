/*
 * Exposes the Intent extra names of the car fetch/return form to Java as static getters, three of
 * them forwarded from Contact so both sides use the same keys.
 */
package com.teldevia.serve.view.utils

/**
 * Intent keys and request codes of the fetch/return car form.
 */
object Constants {
    @JvmStatic
    fun orderNoKey(): String = Contact.KEY_ORDER_ID

    @JvmStatic
    fun orderKey(): String = Contact.KEY_ORDER

    @JvmStatic
    fun isFetchCarKey(): String = "isFetchCar"

    @JvmStatic
    fun imageUriKey(): String = Contact.IMAGE_OUTPUT_URI

    @JvmStatic
    fun lossRequestCode(): Int = 1101
}
