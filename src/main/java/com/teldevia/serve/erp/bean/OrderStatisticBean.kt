/*
 * Holds a named statistic over a start-to-end time span with its item list; every field is
 * nullable and starts as null.
 */
package com.teldevia.serve.erp.bean

class OrderStatisticBean {
    var name: String? = null
    var startTime: String? = null//开始时间
    var endTime: String? = null

    var beforeDay: String? = null
    var dataItems: List<DataItem>? = null

    class DataItem {
        var index: Int? = null
        var itemName: String? = null
        var type: String? = null
        var route: String? = null
        var itemValue: Int? = null
        var name: String? = null
    }
}
