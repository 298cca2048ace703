/*
 * Message record with privately settable numeric fields and an optional nested ExtrasBean of
 * nullable strings.
 */
package com.teldevia.serve.model.bean

class JMessageExtraBean {
    var msg_id : Long = 0
        private set
    var rom_type = 0
        private set
    var show_type = 0
        private set
    var n_extras : ExtrasBean ?= null
    /**
     * n_content and n_title are val, so they are never reassigned.
     */
    val n_content = ""
    val n_title = ""
    class ExtrasBean() {
        var messageType : String?= null
        var contentType : String ?= null
        var messageCenterId : String ?= null
    }
}
