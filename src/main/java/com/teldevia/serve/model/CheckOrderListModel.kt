/*
 * Carries one page of CheckOrder records in a BaseModel subclass, with the total count and the
 * page size and current page kept beside the list.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CheckOrder

class CheckOrderListModel : BaseModel() {
    var data: CheckOrderData? = null

    class CheckOrderData() {

        /**
         * Both the list and each entry in it may be null.
         */
        var records: List<CheckOrder?>? = null //归还单
        var total: Long = 0 //总数
        var size: Int = 0
        var current: Int = 0
    }
}
