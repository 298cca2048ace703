/*
 * Response extending BaseModel whose nullable data holds one name and data string pair.
 */
package com.teldevia.serve.erp.bean

import com.teldevia.serve.model.base.BaseModel

//运营调度车辆调度切换分组
class FindMallStateBean:BaseModel() {
    var data:FindMallState? = null
    class FindMallState{
        var name:String? = null
        var data:String? = null
    }
}
