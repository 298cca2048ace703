/*
 * Carries an untyped data value tagged by an infoType string.
 */
package com.teldevia.serve.erp.bean

class WrapBean {
    var data : Any? = null
    var infoType : String = ""
}
