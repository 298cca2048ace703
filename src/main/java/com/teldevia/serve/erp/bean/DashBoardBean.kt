/*
 * One dashboard entry: a type string and its message count, kept as text.
 */
package com.teldevia.serve.erp.bean

class DashBoardBean {
    var type = ""
    var messageCount = ""
}
