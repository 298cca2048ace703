/*
 * BaseModel subclass carrying route-area info: whether one exists, the list of its city stops with
 * coordinates and contacts for handing over and picking up, and which stop is current.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.ContactsDto
import java.util.ArrayList

class ContactInfoModel : BaseModel() {
    //当前结果
      var data:Info?=null
    class Info{
        var way = false //是否有路区
        var wayCityDtoList:List<WayCityDo>? = null //路区地址列表
        var wayCityNum = 0 //单前第几个地址
        var sortNo = 0
        var currentWayCityDto: WayCityDo? = null //当前城市
    }

    class WayCityDo {
        var id: Long? = null
        var name: String? = null//路区名称
        var lat: String? = null//纬度
        var lng: String? = null//经度
        /**
         * Starts as an empty ArrayList, but the type still allows null, so readers must check for
         * both.
         */
        var upContactsDtoList: List<ContactsDto>? = ArrayList()//交车联系人
        var downContactsDtoList: List<ContactsDto>? = ArrayList()//取车联系人
    }
}
