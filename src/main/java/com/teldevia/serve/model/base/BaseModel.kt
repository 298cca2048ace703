/*
 * Open base class that gives subclasses mutable code and msg strings.
 */
package com.teldevia.serve.model.base

open class BaseModel() {
    var code = ""
    var msg = ""
}
