/*
 * Wraps a nullable array of CarTransferLogResponse records as the payload.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CarTransferLogResponse

class CarTripModel : BaseModel() {
    var data: Array<CarTransferLogResponse>? = null
}
