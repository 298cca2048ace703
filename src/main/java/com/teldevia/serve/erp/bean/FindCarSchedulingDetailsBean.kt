package com.teldevia.serve.erp.bean

/**
 * These fields repeat FindCarSchedulingBean.Order without schedulingPage, and nothing keeps the
 * two classes in step.
 */
class FindCarSchedulingDetailsBean{
    val orderId:String = ""     //订单ID
    val isTourOrder:String = ""     //是否是漫游 0.否  1是
    val state:String = ""           //0.未开始 1已发车 2预约取车 3.在途 4.已停靠 5超时
    val newState:String = ""         //状态
    val startTime:String = ""        //开始时间
    val endTime:String = ""         //结束时间
    val place:String = ""           //目的地地址
}
