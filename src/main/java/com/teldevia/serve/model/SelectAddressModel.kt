/*
 * Serializable so it can ride in an Intent or Bundle; @JvmField makes each property a public Java
 * field with no accessors.
 */
package com.teldevia.serve.model

import java.io.Serializable

/**
 * An address picked on the map or from the search tips; latLng is "lat,lng".
 */
class SelectAddressModel : Serializable {
    @JvmField
    var title: String? = null
    @JvmField
    var addressName: String? = null
    @JvmField
    var text: String? = null
    @JvmField
    var latitude: Double = 0.0
    @JvmField
    var longitude: Double = 0.0
    @JvmField
    var latLng: String? = null
}
