package com.teldevia.serve.model.obj

/**费用项目**/
class FeeItemMoney {
    /** 费用编码**/
    var feeCode: String = ""
    /** 费用金额**/
    var price: String = ""
}
