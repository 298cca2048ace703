/*
 * BaseModel subclass whose data is one nullable string.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class LastKimModel : BaseModel() {
    var data: String? = null
}
