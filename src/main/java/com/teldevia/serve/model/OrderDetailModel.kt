/*
 * Response wrapper holding one nullable Order as its data payload.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Order

class OrderDetailModel : BaseModel() {

    var data: Order? = null
}
