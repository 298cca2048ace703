/*
 * Serializable reimbursement record whose prices, dates and places are all kept as strings, so any
 * sum or date check must parse them first.
 */
package com.teldevia.serve.model.obj

import java.io.Serializable

class ReimbursementOrder : Serializable{

    var id: Long = 0
    var orderNo: String = ""
    var beginDate : String = ""
    var endDate : String = ""
    var beginAddress : String = ""
    var endAddress : String = ""
    var roadPrice : String = ""
    var parkingPrice : String = ""
    var mealsPrice : String = ""
    var fuelPrice : String = ""
    var otherPrice : String = ""
    var remarks : String = ""
    var driverId : String = ""
    var driverName : String = ""
    var useCarTime : String = ""
    var returnTime : String = ""
    var useCarPlace : String = ""
    var huanAddr : String = ""
    /**
     * Defaults to null rather than an empty array, so readers must null-check; PictureItem being
     * Serializable lets the order serialize with its images.
     */
    var rentDispacthImageDtoList: Array<PictureItem>? = null
    // 是否已报销
    var reimbursemented = false

}
