/*
 * Holds one order as a serializable record and tells a multi-type list adapter which row layout to
 * use: self-driving and long-rent orders give type 2, others type 1. Most text fields start as
 * empty strings, and nested lists and response objects start as null. Helper getters mask customer
 * names, cut the tail of phone numbers for display, and join model, brand and base into
 * description text.
 */
package com.teldevia.serve.model.obj

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.teldevia.serve.model.BeginTaskInfoModel
import com.teldevia.serve.model.PaiCheOrderModel
import com.teldevia.serve.model.TakeReturnOrderModel
import com.teldevia.serve.view.utils.OrderType
import java.io.Serializable

class Order : Serializable, MultiItemEntity {

    /**
     * Delegates to setItemType on every call, so the type always follows the current value of
     * isTourOrder rather than a cached one.
     */
    override fun getItemType(): Int {
        return setItemType()

    }

    // 自驾和长租订单用类型 2，其余用类型 1
    private fun setItemType(): Int {
        // isTourOrder is converted through OrderType.valueOf twice, once for each comparison.
        return if (OrderType.valueOf(isTourOrder) == OrderType.SELF_DRIVING || OrderType.valueOf(isTourOrder) == OrderType.LONG_RENT) {
            2
        } else {
            1
        }
    }

    // 订 单 id
    var orderNo = ""
    var plainUserId = ""
    // 代客下单原有用户真实姓名
    var plainUserName = ""
    // 代客下单时 原用户手机号
    var plainUserPhone = ""
    // 订单状态
    var state = ""
    /**
     * Holds the order-kind code that setItemType passes to OrderType.valueOf, so this value
     * decides the row layout.
     */
    var isTourOrder = ""
    var useCarTime = ""
    var returnTime = ""
    var useCarPlace = ""
    var huanAddr = ""
    var orderPrice = ""
    var carmodelId = ""
    var carmodelName = ""
    var carmodelImg = ""
    var boxNumber = ""
    var gearboxType = ""
    var driverId = ""
    var useCarPlaceAxis = ""
    var endCarPlaceAxis = ""
    var carNumber = ""
    var companyAddress = ""
    var companyAxis = ""
    var driverTaskId = ""
    var currentWayId = ""
    var Phone: String? = ""
    var usingPhone: String? = ""
    var usingName: String? = null
    var color: String? = ""
    var pedestal = ""
    var brandName = ""
    var source = ""
    var isdakehu = ""
    var rentalDeposit = ""//租车押金
    var illegalDeposit = ""//违章押金
    var orderTotal = ""//订单总价


    var onlinePrice = ""
    var remarks: String? = null
    var extendTotalPrice = ""

    //是否显示订单费用详情
    var isShowFeeDetails = false

    //报销列表
    var rentReimbursementResponse: ArrayList<ReimbursementOrder>? = null

    // 是否还车
    var isReturn: Boolean = false
    var stockAxis: String? = null
    var stockAddress: String? = null
    var extendPriceList: MutableList<DriverCostItem>? = null

    //附加司机收费展示列表
    var rentCollectExtraDriverPrices: MutableList<RentCollectExtraPriceResponse>? = null

    var rentDispatchRespone: PaiCheOrderModel? = null

    var rentTakeReturnCarRequestList: MutableList<TakeReturnOrderModel.TakeReturnOrderData>? = null

    var isFood = false // 是否显示 美食

    var rentStockInResponse: CarTransferLogResponse? = null

    var carCheckListResponseList: ArrayList<CheckOrder>? = null
    var beginTaskResponse: BeginTaskInfoModel? = null

    //是否已经生成收款单 true：是 fasle:否
    var generateCollect: Boolean = false

    var collectId: Long? = null

    var isReturnWaitCar: Boolean = false

    var isOverNight: Boolean = false

    /**
     * Keeps only the first character of plainUserName and appends two asterisks, so a
     * three-character name becomes its first character plus "**". An empty name gives "".
     */
    fun getBookingName(): String {
        if (TextUtils.isEmpty(plainUserName)) {
            return ""
        }
        return plainUserName.substring(0, 1) + "**"
    }

    fun getUserName(): String {
        if (TextUtils.isEmpty(usingName)) {
            return ""
        }
        // usingName is nullable, but TextUtils.isEmpty returns true for null, so this line is
        // reached only with a non-empty name.
        return "${usingName?.substring(0, 1)}**"
    }


    fun getBookingEndPhone(): String {
        if (TextUtils.isEmpty(plainUserPhone)) {
            return ""
        }
        // substring(7, 11) returns the characters at indexes 7 to 10, which are the last four
        // digits of an 11-digit number. A non-empty value shorter than 11 characters throws
        // StringIndexOutOfBoundsException.
        return plainUserPhone.substring(7, 11)
    }

    fun getUserEndPhone(): String {
        if (TextUtils.isEmpty(usingPhone)) {
            return ""
        }
        // Uses the same 7 to 11 range on usingPhone. The !! depends on the isEmpty check above
        // having already rejected null.
        return usingPhone!!.substring(7, 11)
    }

    fun getCarDes(): String {
        // Joins model and brand with one space, so an empty part still leaves the space in the
        // result.
        return "$carmodelName $brandName"
    }

    fun getOrderDetailShow(): String {
        // Same as getCarDes with pedestal appended after a further space.
        return "$carmodelName $brandName $pedestal"
    }


    class DriverCostItem : Serializable{
        var feeName: String? = ""
        var realPrice = ""
        var remarks = ""
    }



    /**
     * One charge line for an extra driver, listed in rentCollectExtraDriverPrices, with every
     * amount and date kept as a string.
     */
    class RentCollectExtraPriceResponse : Serializable {
        var id: String = ""
        var createDate: String = ""
        var updateDate: String = ""
        var collectId: String = ""
        /**
         * 预估费用
         */
        var predictPrice: String = ""
        /**
         * 实收费用
         */
        var paymentPrice: String = ""
        var totalPrice: String = ""

        /**
         * 单价
         */
        var unitPrice: String = ""
        var feeCode: String = ""
        /**
         *    用车订单编号
         */
        var orderNo: String = ""
        var plainUserId: String = ""
        var driverId: String = ""
        var remarks: String = ""
        var checkPayImg: String = ""
        var financialProgress: String = ""
        var invoiceTime: String = ""
    }


    class RentOrderFeeDetail : Serializable {
        var id = ""
        var orderNo = ""
        var feeOptionCode = ""
        var note = ""
        var price = ""
        var isChargeFee = ""
        var bizType = ""
        var amount = ""
        var totalPrice = ""
        var priceDouble = ""
        var unitCode = ""
    }

    var feeDetails: MutableList<RentOrderFeeDetail>? = null

    var rentDispacthImageDtoList: Array<PictureItem>? = null

    var wayCityDtoList: Array<WayCity>? = null

    var contactsDtoList:ArrayList<ContactsDto>? = null

    /**
     * Defaults to 0 when the order carries no waiting time.
     */
    var waitTime: Long = 0

    companion object {
        // 待评价: the state a finished trip waits in for its evaluation
        const val STATE_EVALUATE = "EVALUATE"
    }
}
