/*
 * Holds a payment confirmation result: two paid flags, a payment proof image and a price string.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class SureBillModel : BaseModel() {

  var data: ResultInfo? = null

  class ResultInfo {
    var isPay: Boolean = false
    var isRefundOrPayment: Boolean = false
    var checkPayImg: String = ""
    var price: String = ""
  }
}
