/*
 * Holds one page of orders on top of BaseModel: data carries the page counters and an array of
 * records whose values are all strings.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class TotalCheckOrdersModel : BaseModel() {

    var data: TotalCheckOrdersData? = null

    class TotalCheckOrdersData {
        var total: Long = 0
        var size: Int= 0
        var current: Int= 0
        /**
         * Stays null unless assigned, so readers handle null apart from an empty array.
         */
        var records: Array<TotalCheckOrder>? = null
    }

    class TotalCheckOrder {
        var id: Long = 0
        var orderNo: String = ""
        var orderType: String = ""
        var orderPrice: String = ""
        var useCarTime: String = ""
        var returnTime: String = ""
        var dateDiffer: String = ""
        var useCarPlace: String = ""
        var huanAddr: String = ""
        var driverName: String = ""
    }
}
