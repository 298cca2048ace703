/*
 * Holds one car handover record as a Serializable bean: void state and order details, the
 * handing-over and receiving drivers with their phones, locations and times, the car's identity
 * and model, stock-in data and readings. The replace methods read the driver fields and return
 * masked strings for display, leaving the stored values unchanged.
 */
package com.teldevia.serve.model.obj

import android.text.TextUtils
import com.teldevia.serve.model.OptionItem
import java.io.Serializable

class CarTransferLogResponse:Serializable {
    /**
     * 作废状态 1已作废
     **/
    var state: Int = 0
    /**核对订单页面需要的订单信息 Object**/
    var orderResponse: Order? = null
    /**信息登记页面 信息登记须知**/
    var rentCodeOptionDispatchRequestList: Array<OptionItem>? = null
    /**信息登记页面 上传图片**/
    var rentDispacthImageRequestList: Array<PictureItem>? = null
    /**汽车底座是否带gps 0不带 1带**/
    var pedestal: Int = 0
    /**
     * Most string fields default to an empty string rather than null, so code reading an absent
     * value gets "".
     */
    var id: String = ""
    var transferDriverId: String = ""
    var transferDriverName: String = ""
    var transferDriverPhone: String = ""
    var transferDriverLaglat: String = ""
    var transferDriverAddress: String = ""
    var transferDriverTime: String = ""
    var receiveDriverId: String = ""
    var receiveDriverName: String = ""
    var receiveDriverPhone: String = ""
    var receiveDriverLagLat: String = ""
    var receiveDriverAddress: String = ""
    var receiveDriverTime: String = ""
    var carInfoId: String = ""
    var orderNo: String = ""
    var carNum: String = ""
    /**车牌号**/
    var carNumber: String = ""
    var carModelImg: String = ""
    var carModelId: String = ""
    var carModelName: String = ""
    var brandName: String = ""
    /**
     * 车厢号
     */
    var boxNumber: String = ""
    var gearboxType: String = ""
    var carColor: String? = ""
    var stockInAddress: String = ""
    val stockInTime: String = ""
    var stockInLnglat: String = ""
    var stockInKilometer: String = ""
    /**gps编号**/
    var gpsNumber: String = ""
    /**当前里程**/
    var kilometreNum: String = ""
    /**剩余油量**/
    var remainOil: Float = 0.toFloat()
    /**下单时间**/
    var nextOrderTime: String = ""
    /**补充信息**/
    val remarks: String = ""

    /**
     * Keeps only the first character and appends two asterisks, so a three-character name becomes
     * its first character plus "**"; a null or empty name returns an empty string.
     */
    fun replaceTransferDriverName(): String {
        if (TextUtils.isEmpty(transferDriverName)) {
            return ""
        } else {
            return transferDriverName.substring(0, 1) + "**"
        }
    }

    /**
     * Masks the receiving driver's name the same way as replaceTransferDriverName.
     */
    fun replaceReceiveDriverNameName(): String {
        if (TextUtils.isEmpty(receiveDriverName)) {
            return "";
        } else {
            return receiveDriverName.substring(0, 1) + "**"
        }
    }

    /**
     * Uses the same masking as the transfer driver phone, so "13812345678" becomes "138****5678";
     * substring(7) needs the number to have at least seven characters.
     */
    fun replaceReceiveDriverPhone(): String {
        if (TextUtils.isEmpty(receiveDriverPhone)) {
            return "";
        } else {
            return receiveDriverPhone.substring(0, 3) + "****" + receiveDriverPhone.substring(7, receiveDriverPhone.length)
        }
    }

    // 保留前三位和第七位之后的字符，中间四位替换为****
    fun replaceTransferDriverPhone(): String {
        if (TextUtils.isEmpty(transferDriverPhone)) {
            return "";
        } else {
            return transferDriverPhone.substring(0, 3) + "****" + transferDriverPhone.substring(7, transferDriverPhone.length)
        }
    }

}
