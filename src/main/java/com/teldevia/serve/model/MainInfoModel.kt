/*
 * Holds the home-screen summary response: the nullable data field carries one MainInfo with daily
 * figures, unread and dispatch counters, and an optional Banner array, mirroring the data object
 * of the sample JSON below. The sample's code and message keys have no field declared in this
 * class.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class MainInfoModel: BaseModel() {

    /**
     * {"code":200,"message":"请求成功","data":{"dayOrderPrice":11260.00,"newDate":"07/26","week":"星期五","onlineHours":"0h9min","bannerList":[{"id":73,"bannerPicUrl":"https://files.example/banner1.png","clickUrl":"http://baidu.com"},{"id":77,"bannerPicUrl":"https://files.example/banner2.png","clickUrl":"https://m.example/active"}],"orderNum":7,"notReadNum":0,"orderDispatchExpired":1}}
     */

    var data: MainInfo? = null

    class MainInfo {
        var dayOrderPrice: String = ""
        var newDate: String = ""
        var week: String ="" //星期五
        var onlineHours: String = ""
        var orderNum: String = ""
        var notReadNum: Int = 0 //消息未读消息条数
        var orderDispatchExpired: Int = 0
        var bannerList: Array<Banner> ?= null
    }

    class Banner {
        var id: String = ""
        var bannerPicUrl: String = ""
        var clickUrl: String = ""
    }
}
