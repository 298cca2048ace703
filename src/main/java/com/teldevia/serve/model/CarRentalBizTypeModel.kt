/*
 * Wraps an array of rental business types, each a name and msg defaulting to empty.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class CarRentalBizTypeModel : BaseModel() {
    var data: Array<CarRentalBizType>? = null

    class CarRentalBizType {
        var name: String = ""
        var msg: String = ""
    }
}
