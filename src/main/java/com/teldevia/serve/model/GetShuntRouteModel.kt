/*
 * BaseModel subclass whose data is a plain string, empty by default.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

//规划线路返回
class GetShuntRouteModel : BaseModel() {
    var data: String = ""
}
