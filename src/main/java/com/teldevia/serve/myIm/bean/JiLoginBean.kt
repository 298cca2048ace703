/*
 * Holds an id, username and password, each defaulting to empty.
 */
package com.teldevia.serve.myIm.bean

class JiLoginBean {
    var id: String = ""
    var username: String = ""
    var password: String = ""
}
