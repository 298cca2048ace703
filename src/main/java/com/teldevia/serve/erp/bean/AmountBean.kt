/*
 * Wraps the collection and payment amounts, each with a jump path, under a nullable data field;
 * every inner field is a nullable string, so readers must handle null.
 */
package com.teldevia.serve.erp.bean

import com.teldevia.serve.model.base.BaseModel

class AmountBean: BaseModel() {
    var data: AmountModel? = null

    class AmountModel {
        var alreadyAmountCollection: String? = null
        var alreadyAmountPayment: String? = null
        var collectionJumpPath: String? = null
        var paymentJumpPath: String? = null
        var stayAmountCollection: String? = null
        var stayAmountPayment: String? = null
        var totalAmountCollection: String? = null
        var totalAmountPayment: String? = null
    }
}
