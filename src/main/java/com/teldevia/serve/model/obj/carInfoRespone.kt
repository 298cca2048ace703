/*
 * Serializable car details as strings, where only carColor may be null.
 */
package com.teldevia.serve.model.obj

import java.io.Serializable

/**
 * 用车信息
 */
class carInfoRespone : Serializable {

    var carModelName: String = ""
    var gearboxType: String = ""
    var boxNumber: String = ""
    var pedestal: String = ""
    var carColor: String? = ""
    var carNum: String = ""
    var headPic: String = ""
    var brandName: String = ""

    /**
     * For carModelName X and brandName Y this returns "X Y"; an empty brandName leaves a trailing
     * space.
     */
    fun getCarDes() : String {
        // 车型名称加品牌名称
        return "$carModelName $brandName"
    }
}
