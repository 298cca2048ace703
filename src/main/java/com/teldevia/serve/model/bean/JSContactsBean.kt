/*
 * Pairs an optional list of MyContacts with a permission flag that defaults to false.
 */
package com.teldevia.serve.model.bean

import com.teldevia.serve.view.im.MyContacts

class JSContactsBean {
    var contactInfo : ArrayList<MyContacts> ?= null
    var permissionsState : Boolean = false
}
