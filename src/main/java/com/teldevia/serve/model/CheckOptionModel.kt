/*
 * Wraps an array of check options. Each option starts unchecked, so isCheck stays false unless the
 * payload sets it.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class CheckOptionModel : BaseModel() {
    var data: Array<CarCheckOption>? = null

    class CarCheckOption {
        var isCheck: Boolean = false
        var id: String = ""
        var name: String = ""
    }
}
