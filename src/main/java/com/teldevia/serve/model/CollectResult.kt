/*
 * Serializable result that pairs vehicle transfer info with payment fields; shouldPay starts true,
 * and money, image and order number start empty.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.obj.CarTransferLogResponse
import java.io.Serializable

class CollectResult() : Serializable {
    var homePageCarTransferResponse: CarTransferLogResponse? = null//车辆信息 (状态)
    var shouldPay: Boolean = true
    var payMoney: String = ""
    var payImg: String = ""
    var orderNo: String = ""
}
