/*
 * Order input fields: the strings default to empty, and carInfo and orderList to null.
 */
package com.teldevia.serve.erp.bean

class OrderInputBean {
    var pageFrom:String = ""
    var index :String= ""
    var carInfoId :String= ""
    var startTime :String= ""
    var carInfo :FindCarSchedulingBean? =null
    var orderList: List<String>? = null
}
