/*
 * Carries a single order number, empty until set.
 */
package com.teldevia.serve.myIm.bean

class JumpShuntBean {
    var orderNo:String = ""
}
