/*
 * Payment details implementing Serializable directly instead of extending BaseModel; shouldPay
 * defaults to true and tripInfo to null.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.obj.CarTransferLogResponse

import java.io.Serializable

class payInfoModel : Serializable {
    var tripInfo: CarTransferLogResponse? = null
    var shouldPay: Boolean = true
    var payMoney: String = ""
    var payImg: String = "" //付款图片地址
    var orderNo: String = ""
}
