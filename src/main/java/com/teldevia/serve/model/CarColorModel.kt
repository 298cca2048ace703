/*
 * Wraps a nullable array of CarColor entries.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class CarColorModel : BaseModel() {
    var data: Array<CarColor>? = null

    class CarColor {
        var colorName: String=""
        var name: String=""
        /**
         * String conversion shows colorName rather than name.
         */
        override fun toString(): String {
            return colorName
        }
    }
}
