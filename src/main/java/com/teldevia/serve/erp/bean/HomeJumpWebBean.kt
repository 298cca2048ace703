/*
 * Four string fields, each inferred as String and starting empty.
 */
package com.teldevia.serve.erp.bean

//车源
class HomeJumpWebBean {
    var companyId = ""
    var orderNo = ""
    var goodsNo = ""
    var carType = ""
}
