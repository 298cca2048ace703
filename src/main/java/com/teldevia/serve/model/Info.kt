/*
 * Holds a driver's task state, name, phone and task text, plus an optional array of vehicle
 * transfer records.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.obj.CarTransferLogResponse

class Info {
    var task:Boolean = false //是否有任务
    var carTransferLogResponseList :Array<CarTransferLogResponse>? = null //车辆信息
    var driverName: String = ""
    var driverPhone : String = ""
    var driverTask : String = ""
    var onTaskEnd : Boolean = false
}
