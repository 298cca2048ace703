/*
 * Groups nullable nested holders for user, car, order and other data under one object, plus a type
 * string, and each nested part stays null until assigned. Two fields, carInfo and
 * carDetailsResponse, share the CarInfo type and are set independently. CarInfo is the only class
 * with behaviour: getCanUseTime turns its two service-time strings into one range string. The
 * other nested classes are plain mutable fields with empty or sentinel defaults.
 */
package com.teldevia.serve.myIm.bean

import com.teldevia.serve.util.DateFormatUtil
import java.util.ArrayList

class ToChatBean {
    var userInfo: UserInfo? = null
    var carInfo: CarInfo? = null
    var otherInfo: OtherInfo? = null
    var type: String = ""
    var carDetailsResponse: CarInfo? = null
    var shuntOrdersDetailsVo: ShuntOrdersDetailsVo? = null
    var orderInfo: OrderInfo? = null

    class UserInfo {
        var userName: String = ""
        var userPass: String = ""
        var friendName: String = ""
        var friendPass: String = ""
        var isFriend: String = ""
        var friendCompanyId: String = ""
        var friendsAliasName: String = ""//好友备注
        var userHeadPic: String = ""
        var friendsHeadPic: String = ""
        var friendUserName: String = ""//好友昵称
        var friendCompanyName: String = ""//好友公司名称
        var companyId: String = ""
    }

    class CarInfo {
        var carType: CarType? = null
        var imgList: ArrayList<String>? = null
        /**
         * The type is inferred as Int and the field starts at 0.
         */
        var prescription = 0
        var carDetailUrl:String = ""
        var submitUrl:String = ""

        //车型详情
        var id: String = ""
        var goodsNo: String = ""
        var companyId: String = ""
        var companyName: String = ""
        var companyPhone: String = ""
        var companyHeadImg: String = ""
        var carModelName: String = ""
        var desc: String = ""
        var price: String = ""
        var serviceTimeStart: String = ""
        var serviceTimeEnd: String = ""
        var carModelImg: String = ""
        var orderNo: String = ""

        // Falls back to the raw service times when they cannot be reformatted
        fun getCanUseTime(): String {
            // Both values are parsed and reformatted with yyyy-MM-dd before the string is built,
            // so a failure on either side sends the whole result to the raw text; with both fields
            // still empty the result is just "-".
            return try {
                val starTime = DateFormatUtil.formatDate(DateFormatUtil.parseDate(serviceTimeStart, "yyyy-MM-dd"), "yyyy-MM-dd")
                val endTime = DateFormatUtil.formatDate(DateFormatUtil.parseDate(serviceTimeEnd, "yyyy-MM-dd"), "yyyy-MM-dd")
                "$starTime-$endTime"
            } catch (e: java.lang.Exception) {
                "$serviceTimeStart-$serviceTimeEnd"
            }
        }
    }

    class OrderInfo {
        var orderNo: String = ""
    }

    class OtherInfo {
        /**
         * Starts at -1, not 0, so an untouched instance reads -1.
         */
        var back: Int = -1
    }

    class CarType {
        var name: String = ""
        var msg: String = ""
    }


    class ShuntOrdersDetailsVo {
        var carDetailUrl:String = ""
        var submitUrl:String = ""
        var orderNo: String = ""
        var createTime: String = ""
        var orderAmount: String = ""
        var advancePayPrice: String = ""
        var bonusAmount: String = ""
        var restPayPrice: String = ""
        var bizType: String = ""
        var carModelName: String = ""
        var useCarTime: String = ""
        var returnCarTime: String = ""
        var carModelImg: String = ""
        /**
         * Starts at -2 when never assigned.
         */
        var state: Int = -2
    }


}
