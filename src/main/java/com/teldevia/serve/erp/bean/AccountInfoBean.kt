/*
 * Holds account details under a nullable data field; every inner field is a read-only string that
 * starts out empty.
 */
package com.teldevia.serve.erp.bean

import com.teldevia.serve.model.base.BaseModel

class AccountInfoBean: BaseModel() {
    var data: AccountInfoModel? = null

    class AccountInfoModel {
        val accountName = ""
        val accountNo = ""
        val merchantNo = ""
        val shenBeanTotal = ""
        val shenBeanBalance = ""
        val shenBeanDonate = ""
        val tips = ""
        val merchantName = ""
    }
}
