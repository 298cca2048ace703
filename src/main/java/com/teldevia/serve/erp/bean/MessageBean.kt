/*
 * Models a paged message-list reply: code and msg, plus nullable data holding records with total,
 * current and pages counts.
 */
package com.teldevia.serve.erp.bean

data class MessageBean(
    val code: String,
    val msg: String,
    val data: MessageListData?
) {
    data class MessageListData(
        val records: ArrayList<MessageData>?,
        val total: Int,
        val current: Int,
        val pages: Int
    ) {
        data class MessageData(
            val aliasName: String,
            val messageType: String,
            val msgCount: Int,
            val content: String,
            val msgTime: String,
            val userName: String,
            val headPic: String,
        )
    }
}
