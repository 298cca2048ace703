/*
 * Extends BaseModel with one data string that defaults to empty.
 */
package com.teldevia.serve.erp.bean

import com.teldevia.serve.model.base.BaseModel

class NormalBean :BaseModel(){
    var data :String =""
}
