/*
 * Serializable response wrapper whose PaiCheOrderData payload collects an order's dispatch
 * details: option picks as OptionItem, pictures as PictureItem, and fuel, distance and text
 * fields.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.PictureItem

class PaiCheOrderModel : BaseModel(), java.io.Serializable {

    var data: PaiCheOrderData? = null

    /**
     * Implements Serializable like its wrapper; its OptionItem elements do as well.
     */
    class PaiCheOrderData : java.io.Serializable{
        //出车前的剩余油量(剩余0.5箱：配置名-内部值)
        var remainOil: Float = 0f
        //订单id
        var id: String = ""
        //预计行驶公里数(xxxx)
        var kilometer: String = ""
        //栏位配置选项单
        var rentCodeOptionDispatchDtoList: Array<OptionItem>? = null
        //出车时拍摄的图片列表(需要上传)
        var rentDispacthImageDtoList: Array<PictureItem>? = null
        //留言
        var remark: String = ""
        //工作类型
        var type: String = ""
        //gps号
        var gpsNumber: Int = 0
    }

}
