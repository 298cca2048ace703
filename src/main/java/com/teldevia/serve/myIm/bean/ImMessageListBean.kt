/*
 * Nullable list of message records plus total, size and current counters.
 */
package com.teldevia.serve.myIm.bean

class ImMessageListBean {
    var total:Int = 0
    var size:String = ""
    var current:Int = 0
    var records: List<ImMessageBean>? = null
}
