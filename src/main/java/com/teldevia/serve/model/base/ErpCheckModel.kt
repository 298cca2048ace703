/*
 * Adds to BaseModel an optional nested ErpModel holding version flag, sequence and URL.
 */
package com.teldevia.serve.model.base

class ErpCheckModel: BaseModel() {
    var data: ErpModel? = null
    class ErpModel(){
        var newVersion : Boolean?= null
            private set
        var newVersionSeq = 0
        var newVersionUrl = ""
    }
}
