/*
 * Describes one scheduling tag; all fields are read-only, and only num is nullable.
 */
package com.teldevia.serve.erp.bean

class CarScheduleTagBean {
    val num:Int? = null
    val order :Int = 0
    val name = ""
    val screenState = ""
}
