/*
 * Holds the fields of a driver check reply, with an enum of four account states.
 */
package com.teldevia.serve.erp.bean

class CheckDriverBean {
    var name = ""
    var token = ""
    var ordinal = ""
    var userId = ""
    var msg = ""

    enum class State {
        LOGIN, UNBOUND, FROZEN, AUTHORIZATION
    }
}
