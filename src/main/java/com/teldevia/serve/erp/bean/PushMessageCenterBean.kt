/*
 * Pairs a message type with its count, defaulting to empty and zero.
 */
package com.teldevia.serve.erp.bean

class PushMessageCenterBean {
    /**
     * 消息类型
     */
    var messageType: String = ""
    /**
     * 总数
     */
    var msgCount: Int = 0
}
