/*
 * Order jump fields: index defaults to zero and the five strings to empty.
 */
package com.teldevia.serve.erp.bean

class OrderJumpBean {
    var index = 0
    var type = ""
    var startTime = ""
    var endTime = ""
    var beforeDay = ""
    var carServiceState = ""
}
