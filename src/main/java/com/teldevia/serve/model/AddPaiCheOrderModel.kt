/*
 * Wraps an order payload whose setter is private, so outside code can read data but not assign it.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class AddPaiCheOrderModel : BaseModel() {
    var data: OrderBean?=null
        private set

    class OrderBean {
        var vehData:String?=null
        var drivertData: String=""
    }
}
