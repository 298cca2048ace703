/*
 * Wraps an array of CarBrandDetail entries. Only the nested class implements Serializable, and
 * CarBrandListModel reuses it.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import java.io.Serializable

class CarBrandDetailModel : BaseModel() {
    var data: Array<CarBrandDetail>? = null

    class CarBrandDetail :Serializable{
        var id: String=""
        var modelName: String=""
    }
}
