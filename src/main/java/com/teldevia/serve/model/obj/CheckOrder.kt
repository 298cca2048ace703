/*
 * Holds one handover date's figures for the order check screen: kilometres, hours, road, parking
 * and other prices, and running totals.
 */
package com.teldevia.serve.model.obj

import java.io.Serializable

/**
 *  核对订单页面 每一个交接日期的信息
 */
class CheckOrder:Serializable {
    var id: String = ""
    var carInfoRespone: carInfoRespone? = null
    var checkDate: String = ""
    var dayKilometre: String = ""
    var dayHours: String = ""
    var roadPrice: String = ""
    var parkingPrice: String = ""
    /**每天其他费用**/
    var otherPrice: String = ""
    /**每天的费用总和**/
    var priceSubtotal: String = ""
    var seq: String = ""
    var orderNo: String = ""
    var remarks: String = ""
    /**接受交车的司机名字**/
    var driverName: String = ""
    /**费用总和**/
    var priceSum:String? = ""
    /**公里总和**/
    var kilometerCount:String=""
    /**小时总和**/
    var durationCount:String=""
}
