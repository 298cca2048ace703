/*
 * Reply model extending BaseModel; data holds dashboard entries and may be null.
 */
package com.teldevia.serve.erp.bean

import com.teldevia.serve.model.base.BaseModel

class DashBoard : BaseModel() {
    var data :List<DashBoardBean>?=null
}
