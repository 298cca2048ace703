/*
 * Serializable waypoint whose coordinates are strings, not numbers.
 */
package com.teldevia.serve.model.obj

import java.io.Serializable

class WayCity : Serializable {

    var lat: String = ""
    var lng: String = ""
    var sortNo: Int = 0
    var name: String = ""
    var id: Long = 0
}
