/*
 * Wraps a nullable array of the shared Car type.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Car

class CarListModel : BaseModel() {
    var data: Array<Car>? = null
}
