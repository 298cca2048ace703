/*
 * Wraps a single nullable Car as the response payload.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Car

class CarDetailModel : BaseModel() {
    var data: Car? = null
}
