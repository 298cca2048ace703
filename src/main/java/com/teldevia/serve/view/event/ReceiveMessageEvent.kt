/*
 * Event object holding an optional text message, which stays null until assigned.
 */
package com.teldevia.serve.view.event

class ReceiveMessageEvent {
    var message: String? = null
}
