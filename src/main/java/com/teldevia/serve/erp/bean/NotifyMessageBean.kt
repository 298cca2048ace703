/*
 * Holds the fields of a notification message. Most properties are vals or have private setters, so
 * from outside only notificationExtras can be reassigned; the rest keep their declared
 * empty-string, zero or false defaults.
 */
package com.teldevia.serve.erp.bean

class NotifyMessageBean {
    val appId: String = ""

    val msgId: String = ""
    var notificationId: Long = 0
        private set
    val notificationChannelId: String = ""
    val appkey: String = ""
    val notificationTitle: String = ""
    val notificationContent: String = ""
    var notificationExtras: String? = null
    var notificationType = 0
        private set
    var notificationStyle = 0
        private set
    var notificationPriority = 0
        private set
    var notificationAlertType = 0
        private set
    var notificationBuilderId = 0
        private set
    val displayForeground: String = ""
    var platform = 0
        private set
    var isWmDeepLink = false
        private set
    var isRichPush = false
        private set
    var richType = 0
        private set
    var inAppMsgShowType = 0
        private set
    var inAppMsgType = 0
        private set
    val inAppMsgTitle: String = ""
    val inAppMsgContentBody: String = ""
    var inAppMsgShowPos = 0
        private set
    /**
     * The list reference cannot change, but its contents can; it starts empty.
     */
    val showResourceList: ArrayList<Any> =
        ArrayList()
    var failedAction = 0
        private set
    var sspWmType = 0
        private set

    /**
     * Declared open so it can be subclassed; each of its three fields defaults to null.
     */
    open class NotificationExtrasBean{
        var messageType: String? = null
        var contentType: String? = null
        var messageCenterId: String? = null

    }
}
