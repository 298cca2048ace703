/*
 * Serializable base for websocket messages, holding a nullable shared header; subclasses add their
 * own payload fields.
 */
package com.teldevia.serve.view.model.websocket

import java.io.Serializable

open class BaseMessage : Serializable {
    var header: MessageHeader? = null

    class MessageHeader {
        var bizCode: Int = 0
        var sessionId: String = ""
        var length: Long = 0
        var crcCode: Long = 0
        var messageType: Int = 0
        var clientType: Int = 0
    }
}
