/*
 * One risk record whose amount is kept as a string.
 */
package com.teldevia.serve.erp.bean

class RiskCountBean {

    var id: String = ""
    var amount: String = ""
    var goodsCode: String = ""
}
