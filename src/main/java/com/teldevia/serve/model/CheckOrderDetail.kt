/*
 * Holds the detail of one check order as plain fields: rental dates, distance, hours and overtime
 * all stored as strings, plus optional fee items, pictures and vehicle info.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.obj.FeeItemMoney
import com.teldevia.serve.model.obj.PictureItem
import com.teldevia.serve.model.obj.carInfoRespone

class CheckOrderDetail {
    var id:String="" //检查单
    var checkDate:String="" //检查日期
    var dayKilometre:String="" //行驶公里数
    var dayHours:String ="" //行驶小时
    var overtimeHours:String="" //超时时间
    /**
     * Null rather than an empty array when no fees are set, so readers must null-check it.
     */
    var feeDetailsResponseList:Array<FeeItemMoney>?=null //费用详情
    var rentDispacthImageDtoList:Array<PictureItem>?=null //图片
    var beginDate:String="" //出租日期
    var endDate:String="" //归还日期
    var driverId:String="" //司机
    var carKilometre:String="" //码
    var carInfoRespone:carInfoRespone?=null //车辆信息
}
