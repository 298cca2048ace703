/*
 * Puts one CheckOrderDetail, null until set, into a BaseModel subclass.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class CheckOrderDetailModel : BaseModel() {
    var data: CheckOrderDetail? = null
}
