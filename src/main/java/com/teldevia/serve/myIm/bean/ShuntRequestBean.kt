/*
 * Four string fields, including an order number, all empty by default.
 */
package com.teldevia.serve.myIm.bean

/**
 * Description :分单
 */
class ShuntRequestBean {
    var orderMsgTypeEnum:String = ""
    var type:String = ""
    var orderNo:String = ""
    var companyId:String = ""
}
