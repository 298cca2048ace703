/*
 * Pairs a driver-permission flag that defaults to false with a nullable list of tags.
 */
package com.teldevia.serve.erp.bean

// 查询车辆调度标签
class CarScheduleTagResp {
    val hasSendCarDriverPer = false
    val voCarSchedulingTagDetails: List<CarScheduleTagBean>? = null
}
