/*
 * Wraps a ProjectInfo as data, which is null until set. ProjectInfo holds the driver's vehicle,
 * binding and current-task status, defaulting to empty strings and false.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class ProjectConfigModel : BaseModel() {


    var data: ProjectInfo? = null



    class ProjectInfo {
        var driverCarState: String = "" //车辆状态：car_attribution_1归属车辆  car_attribution_2共享车辆
        var taskState: String = "" //是否有服务中订单：process_state_5进行中   process_state_6当前无服务中订单
        var bandCar: Boolean = false //判断是否绑定车辆（true为已绑定、false为未绑定）
        var orderNo: String = "" //服务订单编号（代驾进行中时显示）
        var onDriverTaskId: String = "" //巡检任务编号（巡检中时显示巡检信息）
        var imgCompression: String = "" //上传图片压缩指数计算公示（后台维护）
    }
}
