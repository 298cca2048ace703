/*
 * Wraps an array of CarModel, which it reuses from CarBrandListModel.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class CarModelModel : BaseModel() {
    var data: Array<CarBrandListModel.CarModel>? = null
}
