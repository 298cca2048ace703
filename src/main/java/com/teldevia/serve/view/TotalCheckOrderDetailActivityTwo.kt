package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.teldevia.serve.R
import com.teldevia.serve.callback.CollectSignatureCallback
import com.teldevia.serve.callback.TextCallback
import com.teldevia.serve.presenter.SignaturePresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.model.CollectResult
import com.teldevia.serve.model.CollectSignatureModel
import com.teldevia.serve.model.EnterHouseCarInfo
import com.teldevia.serve.model.TotalCheckOrderDetailModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.model.obj.PictureItem
import com.teldevia.serve.view.adapter.TotalCheckOrderDetailAdapter
import com.teldevia.serve.view.adapter.TotalOrderFeeAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.UserSignDialog
import com.teldevia.serve.view.model.FeeItem
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.FeeCode
import com.teldevia.serve.view.utils.FileUtils
import com.teldevia.serve.view.utils.PicType
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.FixListView

import lib.qrcode.core.encode.QrCodeEncoder

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class TotalCheckOrderDetailActivityTwo : BaseActivity(), CollectSignatureCallback {
    private var mIsOrderListIn = false
    private var model: TotalCheckOrderDetailModel? = null
    var presenter: TextCallback? = null
    private var totalAdapter: TotalCheckOrderDetailAdapter? = null
    private var userSignUrl: String? = null
    private var userSinImage: PictureItem? = null

    private fun initListData(model: TotalCheckOrderDetailModel, map: HashMap<String, TotalCheckOrderDetailModel.RentCollectExtraPriceResponse>?) {
        val roadDatas = ArrayList<PictureItem>()
        val stopDatas = ArrayList<PictureItem>()
        val mealDatas = ArrayList<PictureItem>()
        val hotelDatas = ArrayList<PictureItem>()
        val fuelDatas = ArrayList<PictureItem>()
        val beforeCarLoss = ArrayList<PictureItem>()
        val endCarLoss = ArrayList<PictureItem>()
        val otherDatas = ArrayList<PictureItem>()
        val pickCarOil = ArrayList<PictureItem>()
        val returnCarOil = ArrayList<PictureItem>()
        val pickCarKilometer = ArrayList<PictureItem>()
        val returnCarKilometer = ArrayList<PictureItem>()

        // Images are sorted into buckets by checkImageType, and types not listed here are ignored.
        // Oil and kilometre images go to the pick bucket for type 1 and the return bucket for type
        // 2. Any other type value drops them.
        if (model.data?.rentDispacthImageDtoList != null && (model.data?.rentDispacthImageDtoList!!.size == 0).not()) {
            for (item in model.data?.rentDispacthImageDtoList!!) {
                if (item.checkImageType == "ROAD_PRICE_IMAGE") {
                    roadDatas.add(item)
                } else if (item.checkImageType == "PARKING_IMAGE") {
                    stopDatas.add(item)
                } else if (item.checkImageType == "MEAL_IMAGE") {
                    mealDatas.add(item)
                } else if (item.checkImageType == "TRAVEL_EXPENSE_IMAGE") {
                    hotelDatas.add(item)
                } else if (item.checkImageType == "OTHER_IMAGE") {
                    otherDatas.add(item)
                } else if (item.checkImageType == PicType.SERVICES_AGO_IMAGE.name) {
                    beforeCarLoss.add(item)
                } else if (item.checkImageType == PicType.SERVICES_AFTER_IMAGE.name) {
                    endCarLoss.add(item)
                } else if (item.checkImageType == PicType.FUEL_IMAGE.name) {
                    fuelDatas.add(item)
                } else if (item.checkImageType == PicType.OILQUANTITY.name) {
                    if (item.type == 1) {
                        pickCarOil.add(item)
                    } else if (item.type == 2) {
                        returnCarOil.add(item)
                    }
                } else if (item.checkImageType == PicType.CAR_KILOMETRE.name) {
                    if (item.type == 1) {
                        pickCarKilometer.add(item)
                    } else if (item.type == 2) {
                        returnCarKilometer.add(item)
                    }
                } else if (item.checkImageType == PicType.COLLECT_CUSTOMER_SIGNATURE.name) {
                    // If several signature images arrive, the last one in the list is kept.
                    userSinImage = item
                }
            }
        }

        // An empty map takes the same else branch as a null one. With a map, the row order is pick
        // oil, return oil, pick km, return km, road, parking, meal, stay, fuel, other, then before
        // and after car photos.
        if (map != null && map.size > 0) {
            val dataList = ArrayList<FeeItem>()
            if (model.data?.pickCarOilQuantity != null && !TextUtils.isEmpty(model.data?.pickCarOilQuantity)) {
                val feeItem = FeeItem()
                feeItem.canInput = false
                feeItem.showOilView = true
                feeItem.feeName = "取车油量"
                feeItem.feeMoney = model.data?.pickCarOilQuantity
                feeItem.feePics = pickCarOil
                dataList.add(feeItem)
            }
            if (model.data?.returnCarOilQuantity != null && !TextUtils.isEmpty(model.data?.returnCarOilQuantity)) {
                val feeItem = FeeItem()
                feeItem.canInput = false
                feeItem.showOilView = true
                feeItem.feeName = "还车油量"
                feeItem.feeMoney = model.data?.returnCarOilQuantity
                feeItem.feePics = returnCarOil
                dataList.add(feeItem)
            }
            if (!TextUtils.isEmpty(model.data?.pickCarKilometer)) {
                val pickCarKilometerFee = FeeItem()
                pickCarKilometerFee.feeName = "取车里程数"
                pickCarKilometerFee.feeMoney = model.data?.pickCarKilometer
                pickCarKilometerFee.canInput = true
                pickCarKilometerFee.unit = "km"
                pickCarKilometerFee.feePics = pickCarKilometer
                dataList.add(pickCarKilometerFee)
            }

            if (!TextUtils.isEmpty(model.data?.returnCarKilometer)) {
                val returnCarKilometerFee = FeeItem()
                returnCarKilometerFee.feeName = "还车里程数"
                returnCarKilometerFee.unit = "km"
                returnCarKilometerFee.feeMoney = model.data?.returnCarKilometer
                returnCarKilometerFee.canInput = true
                returnCarKilometerFee.feePics = returnCarKilometer
                dataList.add(returnCarKilometerFee)
            }

            val roadFee = FeeItem()
            roadFee.feeName = getString(R.string.toll_fee)
            // Every fee below follows the same rule. Its row is added only when its FeeCode key is
            // in the map. When the key is absent, the "0" money and the zero description are built
            // but never shown.
            roadFee.feeMoney = if (map[FeeCode.ROAD_FEE.name] != null) map[FeeCode.ROAD_FEE.name]!!.totalPrice else "0"
            roadFee.feePics = roadDatas

            if (map[FeeCode.ROAD_FEE.name] != null) {
                roadFee.replace_driver_money_des = getShouldReplaceStr(map[FeeCode.ROAD_FEE.name]!!.predictPrice,
                        map[FeeCode.ROAD_FEE.name]!!.paymentPrice,
                        map[FeeCode.ROAD_FEE.name]!!.totalPrice)
            } else {
                roadFee.replace_driver_money_des = getShouldReplaceStr("0",
                        "0",
                        "0")
            }
            if (map[FeeCode.ROAD_FEE.name] != null) {
                dataList.add(roadFee)
            }

            val stopFee = FeeItem()
            stopFee.feeName = getString(R.string.stop_fee)
            stopFee.feeMoney = if (map[FeeCode.PAKING_FEE.name] != null) map[FeeCode.PAKING_FEE.name]!!.totalPrice else "0"
            stopFee.feePics = stopDatas
            if (map[FeeCode.PAKING_FEE.name] != null) {
                stopFee.replace_driver_money_des = getShouldReplaceStr(map[FeeCode.PAKING_FEE.name]!!.predictPrice,
                        map[FeeCode.PAKING_FEE.name]!!.paymentPrice,
                        map[FeeCode.PAKING_FEE.name]!!.totalPrice)
            } else {
                stopFee.replace_driver_money_des = getShouldReplaceStr("0",
                        "0",
                        "0")
            }
            if (map[FeeCode.PAKING_FEE.name] != null) {
                dataList.add(stopFee)
            }

            val mealFee = FeeItem()
            mealFee.feeName = getString(R.string.meal_fee)
            mealFee.feeMoney = if (map[FeeCode.FOOD_FEE.name] != null) map[FeeCode.FOOD_FEE.name]!!.totalPrice else "0"
            mealFee.feePics = mealDatas
            if (map[FeeCode.FOOD_FEE.name] != null) {
                mealFee.replace_driver_money_des = getShouldReplaceStr(map[FeeCode.FOOD_FEE.name]!!.predictPrice,
                        map[FeeCode.FOOD_FEE.name]!!.paymentPrice,
                        map[FeeCode.FOOD_FEE.name]!!.totalPrice)
            } else {
                mealFee.replace_driver_money_des = getShouldReplaceStr("0",
                        "0",
                        "0")
            }
            if (map[FeeCode.FOOD_FEE.name] != null) {
                dataList.add(mealFee)
            }

            val hotelFee = FeeItem()
            hotelFee.feeName = getString(R.string.hotel_fee)
            hotelFee.feeMoney = if (map[FeeCode.STAY_FEE.name] != null) map[FeeCode.STAY_FEE.name]!!.totalPrice else "0"
            hotelFee.feePics = hotelDatas
            if (map[FeeCode.STAY_FEE.name] != null) {
                hotelFee.replace_driver_money_des = getShouldReplaceStr(map[FeeCode.STAY_FEE.name]!!.predictPrice,
                        map[FeeCode.STAY_FEE.name]!!.paymentPrice,
                        map[FeeCode.STAY_FEE.name]!!.totalPrice)
            } else {
                hotelFee.replace_driver_money_des = getShouldReplaceStr("0",
                        "0",
                        "0")
            }
            if (map[FeeCode.STAY_FEE.name] != null) {
                dataList.add(hotelFee)
            }

            val fuelItem = FeeItem()
            fuelItem.feeName = "燃油费"
            fuelItem.feeMoney = if (map[FeeCode.FUEL_FEE.name] != null) map[FeeCode.FUEL_FEE.name]!!.totalPrice else "0"
            fuelItem.feePics = fuelDatas
            if (map[FeeCode.FUEL_FEE.name] != null) {
                fuelItem.replace_driver_money_des = getShouldReplaceStr(map[FeeCode.FUEL_FEE.name]!!.predictPrice,
                        map[FeeCode.FUEL_FEE.name]!!.paymentPrice,
                        map[FeeCode.FUEL_FEE.name]!!.totalPrice)
            } else {
                fuelItem.replace_driver_money_des = getShouldReplaceStr("0",
                        "0",
                        "0")
            }
            if (map[FeeCode.FUEL_FEE.name] != null) {
                dataList.add(fuelItem)
            }

            val otherFee = FeeItem()
            otherFee.feeName = getString(R.string.other_fee)
            otherFee.feeMoney = if (map[FeeCode.OTHER_FEE.name] != null) map[FeeCode.OTHER_FEE.name]!!.totalPrice else "0"
            otherFee.feePics = otherDatas
            if (map[FeeCode.OTHER_FEE.name] != null) {
                otherFee.replace_driver_money_des = getShouldReplaceStr(map[FeeCode.OTHER_FEE.name]!!.predictPrice,
                        map[FeeCode.OTHER_FEE.name]!!.paymentPrice,
                        map[FeeCode.OTHER_FEE.name]!!.totalPrice)
            } else {
                otherFee.replace_driver_money_des = getShouldReplaceStr("0",
                        "0",
                        "0")
            }
            if (map[FeeCode.OTHER_FEE.name] != null) {
                dataList.add(otherFee)
            }

            if (beforeCarLoss.size > 0) {
                val beforeServerItem = FeeItem()
                beforeServerItem.feeName = getString(R.string.before_server_carpic)
                beforeServerItem.feeMoney = "0"
                beforeServerItem.feePics = beforeCarLoss
                beforeServerItem.canInput = false
                dataList.add(beforeServerItem)
            }

            if (endCarLoss.size > 0) {
                val afterServerItem = FeeItem()
                afterServerItem.feeName = getString(R.string.after_server_carpic)
                afterServerItem.feeMoney = "0"
                afterServerItem.feePics = endCarLoss
                afterServerItem.canInput = false
                dataList.add(afterServerItem)
            }

            val feeList = findViewById<FixListView>(R.id.feeList)
            feeList.adapter = TotalOrderFeeAdapter(mContext, dataList.toTypedArray())

            val remarksLab = findViewById<TextView>(R.id.remarksLab)
            remarksLab.text = model.data?.remarks

            if (model.data!!.isRefundOrPayment) {
                val totalMoneyLab = findViewById<TextView>(R.id.totalMoneyLab)
                totalMoneyLab.text = model.data?.offlinePriceSum

                val totalPayTxt = findViewById<TextView>(R.id.totalPayTxt)
                totalPayTxt.text = "总计：应付"

                val sumFeeTxt = findViewById<TextView>(R.id.sumFeeTxt)
                sumFeeTxt.text = model.data?.offlinePriceSum

                // In the payable case shouldPay is the inverse of isPay, so an order that is
                // already paid is sent on with shouldPay false. The !! here throws if
                // offlinePriceSum is null.
                sumFee = model.data?.offlinePriceSum!!
                shouldPay = !model.data!!.isPay
            } else {
                val totalMoneyLab = findViewById<TextView>(R.id.totalMoneyLab)
                totalMoneyLab.text = model.data?.offlinePriceSum?.replace("-", "")

                val totalPayTxt = findViewById<TextView>(R.id.totalPayTxt)
                totalPayTxt.text = "总计：应退"

                val sumFeeTxt = findViewById<TextView>(R.id.sumFeeTxt)
                sumFeeTxt.text = model.data?.offlinePriceSum?.replace("-", "")

                // sumFee keeps the raw signed string, such as "-35.00", and only the labels drop
                // the minus. shouldPay is forced to false because this is a refund. Both values
                // are later forwarded to PayActivity.
                sumFee = model.data?.offlinePriceSum!!
                shouldPay = false

                val view = findViewById<TextView>(R.id.payStateLab)
                view.text = "退款金额会在1-7个工作日内退还至原支付账户"

                val payStateImageView = findViewById<ImageView>(R.id.payStateImageView)
                payStateImageView.visibility = View.GONE
            }


        } else {
            // Without a fee map, each row is added only when its amount parses to more than zero.
            // There are no fuel, oil, kilometre or car-photo rows in this branch. sumFee and
            // shouldPay are not touched here, so they keep whatever they held before.
            val dataList = ArrayList<FeeItem>()
            val roadFee = FeeItem()
            roadFee.feeName = getString(R.string.toll_fee)
            roadFee.feeMoney = model.data?.actualRoadPriceSum ?: ""
            roadFee.feePics = roadDatas
            if (handleMoney(roadFee.feeMoney)) {
                dataList.add(roadFee)
            }

            val stopFee = FeeItem()
            stopFee.feeName = getString(R.string.stop_fee)
            stopFee.feeMoney = model.data?.parkingPriceSum ?: ""
            stopFee.feePics = stopDatas
            if (handleMoney(stopFee.feeMoney)) {
                dataList.add(stopFee)
            }
            val mealFee = FeeItem()
            mealFee.feeName = getString(R.string.meal_fee)
            mealFee.feeMoney = model.data?.mealPrice ?: ""
            mealFee.feePics = mealDatas
            if (handleMoney(mealFee.feeMoney)) {
                dataList.add(mealFee)
            }

            val hotelFee = FeeItem()
            hotelFee.feeName = getString(R.string.hotel_fee)
            hotelFee.feeMoney = model.data?.hotelPrice ?: ""
            hotelFee.feePics = hotelDatas
            if (handleMoney(hotelFee.feeMoney)) {
                dataList.add(hotelFee)
            }

            val otherFee = FeeItem()
            otherFee.feeName = getString(R.string.other_fee)
            otherFee.feeMoney = model.data?.otherPriceSum ?: ""
            otherFee.feePics = otherDatas
            if (handleMoney(otherFee.feeMoney)) {
                dataList.add(otherFee)
            }

            val feeList = findViewById<FixListView>(R.id.feeList)
            feeList.adapter = TotalOrderFeeAdapter(mContext, dataList.toTypedArray())

            val remarksLab = findViewById<TextView>(R.id.remarksLab)
            remarksLab.text = model.data?.remarks

            if (!TextUtils.isEmpty(model.data?.priceSum)) {
                if (model.data!!.isRefundOrPayment) {
                    val totalMoneyLab = findViewById<TextView>(R.id.totalMoneyLab)
                    totalMoneyLab.text = getString(R.string.should_pay, model.data?.priceSum)

                } else {
                    val totalMoneyLab = findViewById<TextView>(R.id.totalMoneyLab)
                    totalMoneyLab.text = getString(R.string.should_refund, model.data?.priceSum)

                    val view = findViewById<TextView>(R.id.payStateLab)
                    view.text = "退款金额会在1-7个工作日内退还至原支付账户"

                    val payStateImageView = findViewById<ImageView>(R.id.payStateImageView)
                    payStateImageView.visibility = View.GONE
                }
            }
        }

        // A signature already on file locks the sign button, shows the stored image, reuses its
        // URL for submission and enables the confirm button.
        if (userSinImage != null) {
            val sin = findViewById<ImageView>(R.id.userSignBtn)
            sin.isEnabled = false
            Glide.with(mContext).load(userSinImage!!.rentCarUri).into(findViewById<ImageView>(R.id.userSignBtn))
            userSignUrl = userSinImage?.rentCarUri
            val sureBtn = findViewById<TextView>(R.id.sureBtn)
            sureBtn.isEnabled = true
            if (model.data!!.state == 1) {
                val carManager = findViewById<TextView>(R.id.carManager)
                carManager.visibility = View.VISIBLE
            } else if (model.data!!.state == 2) {
                val carManager = findViewById<TextView>(R.id.carManager)
                carManager.visibility = View.VISIBLE
            } else if (model.data!!.state == 3) {
                val carManager = findViewById<TextView>(R.id.carManager)
                carManager.visibility = View.VISIBLE
            }
            val sinHintTxt = findViewById<TextView>(R.id.sinHintTxt)
            sinHintTxt.visibility = View.GONE
        }
        // The confirm button is hidden only when the order is both paid and signed. In every other
        // case it stays visible.
        if (model.data!!.isPay && userSinImage != null) {
            val sureBtn = findViewById<TextView>(R.id.sureBtn)
            sureBtn.visibility = View.GONE
        } else {
            val sureBtn = findViewById<TextView>(R.id.sureBtn)
            sureBtn.visibility = View.VISIBLE
        }
    }

    /**
     * These are written by initListData and read by the pay callbacks, so they reflect the most
     * recent detail load.
     */
    private var sumFee = ""
    private var shouldPay = true

    /**
     * Nothing happens beyond dismissing progress unless the code is successCode. This requires the
     * detail to be loaded already, because this.model is dereferenced with !!.
     */
    fun onGetNextTripStateSucess(model: EnterHouseCarInfo) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            val data = CollectSignatureModel()
            data.data = CollectResult()

            data.data?.payMoney = sumFee
            data.data?.payImg = this.model?.data!!.checkPayImg
            data.data?.shouldPay = shouldPay
            data.data?.orderNo = this.model!!.data!!.orderNo

            // The cast applies only when an id is present, so a response without an id leaves
            // homePageCarTransferResponse unset.
            if (model.data?.id != null) {
                data.data?.homePageCarTransferResponse = model.data as CarTransferLogResponse
            }

            val intent = Intent(mContext as Context, PayActivity::class.java)
            intent.putExtra(Contact.PAY_INFO, data)
            startActivity(intent)
            finish()
        }
    }

    /**
     * The server result is forwarded, but payMoney, shouldPay and orderNo are overwritten with
     * this screen's values first. A null data leaves the user on this screen.
     */
    fun oncollectSignatureByOrderSucess(model: CollectSignatureModel) {
        dismissProgress()

        if (model.data != null) {
            model.data?.payMoney = sumFee
            model.data?.shouldPay = shouldPay
            model.data?.orderNo = this.model?.data?.orderNo ?: ""
            val intent = Intent(mContext, PayActivity::class.java)
            intent.putExtra(Contact.PAY_INFO, model)
            startActivity(intent)
            finish()
        }
    }

    fun oncollectSignatureByOrderFail() {
        dismissProgress()
    }

    override fun onCollectSignatureFail() {
        dismissProgress()
    }

    /**
     * Same hand-off as oncollectSignatureByOrderSucess: local pay values overwrite the server's
     * before PayActivity opens and this screen finishes.
     */
    override fun onCollectSignatureSucess(model: CollectSignatureModel) {
        dismissProgress()
        if (model.data != null) {
            model.data?.payMoney = sumFee
            model.data?.shouldPay = shouldPay
            model.data?.orderNo = this.model?.data?.orderNo ?: ""
            val intent = Intent(mContext, PayActivity::class.java)
            intent.putExtra(Contact.PAY_INFO, model)
            startActivity(intent)
            finish()
        }
    }

    /**
     * A requestCode of -1 marks the signature upload started from the sign dialog. Only the first
     * returned URL is used, and a null data list throws. The confirm button is re-enabled whatever
     * the request code.
     */
    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        dismissProgress()
        if (requestCode == -1) {
            if (!TextUtils.isEmpty(model.data!![0])) {
                userSignUrl = model.data!![0]
            }
        }
        val sureBtn = findViewById<TextView>(R.id.sureBtn)
        sureBtn.isEnabled = true
    }

    /**
     * userSignUrl is assigned only on success, so after a failure it keeps its previous value. The
     * view already shows the new drawing at that point.
     */
    override fun onUploadFail() {
        dismissProgress()
        ToastUtil.showShortToast("签字失败，请检查网络重新签字", mContext)
    }

    override fun onSendTotalCheckOrderFail() {
        showNetworkError()
    }

    override fun onSendTotalCheckOrderSuccess(model: BaseModel) {
        if (model.code == ServerConfig.successCode) {
            ToastUtil.showShortToast(getString(R.string.send_success), mContext)
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    override fun onGetTotalCheckOrderDetailFail() {
        dismissProgress()
        showNetworkError()
    }

    @SuppressLint("SetTextI18n")
    override fun onGetTotalCheckOrderDetailSuccess(model: TotalCheckOrderDetailModel) {
        Gson().toJson(model)
        dismissProgress()
        val rootLL = findViewById<LinearLayout>(R.id.rootLL)
        // The root layout is shown before the code check, so it also becomes visible when the
        // server reports an error.
        rootLL.visibility = View.VISIBLE

        if (model.code == ServerConfig.successCode) {
            val detail = model.data
            if (detail != null) {
                // This must run before the map is used. Its result decides whether the
                // replace-driver labels at the fee rows are filled.
                val isReplaceDriver = changeLeftName(model)
                this.model = model

                val createTimeTxt = findViewById<TextView>(R.id.createTimeTxt)
                // createDate, useCarTime and returnTime are numeric strings of epoch milliseconds.
                // A non-numeric value throws in toLong.
                createTimeTxt.text = TimeUtils.convertChinaYMDHM(Date(detail.createDate.toLong()))

                val orderNumerLab = findViewById<TextView>(R.id.orderNumerLab)
                orderNumerLab.text = detail.orderNo

                // Both times give a "from 至 to" range, and a missing return time shows the use
                // date only. If useCarTime is empty but returnTime is set, the label is left
                // unchanged.
                if (!TextUtils.isEmpty(detail.returnTime) && !TextUtils.isEmpty(detail.useCarTime)) {
                    val orderTimeDLab = findViewById<TextView>(R.id.orderTimeDLab)
                    orderTimeDLab.text = TimeUtils.convertYMD(Date(detail.useCarTime.toLong())) + " 至 " + TimeUtils.convertYMD(Date(detail.returnTime.toLong()))
                } else if (TextUtils.isEmpty(detail.returnTime)) {
                    val orderTimeDLab = findViewById<TextView>(R.id.orderTimeDLab)
                    orderTimeDLab.text = TimeUtils.convertYMD(Date(detail.useCarTime.toLong()))
                }


                val wayLab = findViewById<TextView>(R.id.wayLab)
                wayLab.text = "${detail.useCarPlace}-${detail.huanAddr}"

                val rentCollectExtraPriceResponseList = detail.rentCollectExtraPriceResponseList
                if (rentCollectExtraPriceResponseList != null) {
                    initMoneyAdapter(rentCollectExtraPriceResponseList)
                }

                val map = changeDataType(model)

                // Each of the four labels shows the predict, payment and total for its fee code,
                // or zeros when that code is missing.
                if (isReplaceDriver) {
                    if (map != null && map.size > 0) {
                        val serviceFell = map[FeeCode.SERVICE_FEE.name]
                        if (serviceFell == null) {
                            val differKilometrePriceLab = findViewById<TextView>(R.id.differKilometrePriceLab)
                            differKilometrePriceLab.text = changeMoneyColor(getShouldReplaceStr("0",
                                    "0",
                                    "0"))
                        } else {
                            val differKilometrePriceLab = findViewById<TextView>(R.id.differKilometrePriceLab)
                            differKilometrePriceLab.text = changeMoneyColor(getShouldReplaceStr(serviceFell.predictPrice,
                                    serviceFell.paymentPrice,
                                    serviceFell.totalPrice))
                        }

                        val overTimeFell = map[FeeCode.OVERTIME_WORK_FEE.name]
                        if (overTimeFell == null) {
                            val differTimeoutPriceLab = findViewById<TextView>(R.id.differTimeoutPriceLab)
                            differTimeoutPriceLab.text = changeMoneyColor(getShouldReplaceStr("0",
                                    "0",
                                    "0"))
                        } else {
                            val differTimeoutPriceLab = findViewById<TextView>(R.id.differTimeoutPriceLab)
                            differTimeoutPriceLab.text = changeMoneyColor(getShouldReplaceStr(overTimeFell.predictPrice,
                                    overTimeFell.paymentPrice,
                                    overTimeFell.totalPrice))
                        }

                        val nightFell = map[FeeCode.NIGHT_SERVICE_FEE.name]
                        if (nightFell == null) {
                            val differRoadPriceSumLab = findViewById<TextView>(R.id.differRoadPriceSumLab)
                            differRoadPriceSumLab.text = changeMoneyColor(getShouldReplaceStr("0",
                                    "0",
                                    "0"))
                        } else {
                            val differRoadPriceSumLab = findViewById<TextView>(R.id.differRoadPriceSumLab)
                            differRoadPriceSumLab.text = changeMoneyColor(getShouldReplaceStr(nightFell.predictPrice,
                                    nightFell.paymentPrice,
                                    nightFell.totalPrice))
                        }

                        val delayFee = map[FeeCode.DELAY_RETURN_CAR_FEE.name]
                        if (delayFee == null) {
                            val delayReturnFee = findViewById<TextView>(R.id.delayReturnFee)
                            delayReturnFee.text = changeMoneyColor(getShouldReplaceStr("0",
                                    "0",
                                    "0"))
                        } else {
                            val delayReturnFee = findViewById<TextView>(R.id.delayReturnFee)
                            delayReturnFee.text = changeMoneyColor(getShouldReplaceStr(delayFee.predictPrice,
                                    delayFee.paymentPrice,
                                    delayFee.totalPrice))

                        }
                    }
                }

                // These three labels run after the replace-driver branch above, so they always end
                // with this text. Only delayReturnFee keeps the value set in that branch.
                val differKilometrePriceLab = findViewById<TextView>(R.id.differKilometrePriceLab)
                differKilometrePriceLab.text = changeMoneyColor(getShouldStr(detail.differKilometrePrice, detail.actualKilometrePrice))

                val differTimeoutPriceLab = findViewById<TextView>(R.id.differTimeoutPriceLab)
                differTimeoutPriceLab.text = changeMoneyColor(getShouldStr(detail.differTimeoutPrice, detail.actualTimeoutPrice))

                val differRoadPriceSumLab = findViewById<TextView>(R.id.differRoadPriceSumLab)
                differRoadPriceSumLab.text = changeMoneyColor(getShouldStr(detail.differRoadPriceSum, detail.actualRoadPriceSum))

                // When the order is unpaid and checkPayImg is set, a 250x250 QR code of that
                // string replaces the pay icon. When it is unpaid and checkPayImg is empty, the
                // icon and label are left unchanged.
                if (detail.isPay) {
                    val payStateImageView = findViewById<ImageView>(R.id.payStateImageView)
                    payStateImageView.setImageResource(R.drawable.icon_pay)

                    val payStateLab = findViewById<TextView>(R.id.payStateLab)
                    payStateLab.text = getString(R.string.pay_success)

                    val payMoneyLab = findViewById<TextView>(R.id.payMoneyLab)
                    payMoneyLab.text = detail.priceSum

                    val payMoneyLab2 = findViewById<TextView>(R.id.payMoneyLab)
                    payMoneyLab2.visibility = View.INVISIBLE
                } else {
                    if (!TextUtils.isEmpty(detail.checkPayImg)) {
                        val bit = QrCodeEncoder.createQrCode(detail.checkPayImg, 250, 250, null)

                        val payStateImageView = findViewById<ImageView>(R.id.payStateImageView)
                        payStateImageView.setImageBitmap(bit)

                        val payStateLab = findViewById<TextView>(R.id.payStateLab)
                        payStateLab.text = getString(R.string.sweep_code_pay)
                    }
                }

                // This runs last because it needs the map and assigns sumFee and shouldPay.
                initListData(model, map)
            }
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    /**
     * The layout manager is set after the adapter and nested scrolling is turned off, so the list
     * scrolls with its parent instead of on its own.
     */
    private fun initMoneyAdapter(data: ArrayList<TotalCheckOrderDetailModel.RentCollectExtraPriceResponse>) {
        totalAdapter = TotalCheckOrderDetailAdapter(mContext, data)
        findViewById<RecyclerView>(R.id.feeRecyclerView).adapter = totalAdapter
        findViewById<RecyclerView>(R.id.feeRecyclerView).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.feeRecyclerView).isNestedScrollingEnabled = false
        totalAdapter!!.notifyDataSetChanged()
    }

    /**
     * Returns true only when the extra price list is non-empty. In that case it relabels the first
     * three summary rows and shows the fourth row, which holds delayReturnFee.
     */
    private fun changeLeftName(model: TotalCheckOrderDetailModel): Boolean {
        return if (model.data!!.rentCollectExtraPriceResponseList == null || model.data!!.rentCollectExtraPriceResponseList!!.size <= 0) {
            false
        } else {
            val oneTxt = findViewById<TextView>(R.id.oneTxt)
            oneTxt.text = "代驾费用"

            val twoTxt = findViewById<TextView>(R.id.twoTxt)
            twoTxt.text = "行程加班费"

            val threeTxt = findViewById<TextView>(R.id.threeTxt)
            threeTxt.text = "行程夜间服务费"

            val fourLL = findViewById<LinearLayout>(R.id.fourLL)
            fourLL.visibility = View.VISIBLE
            true
        }
    }

    /**
     * Returns true only for a parseable number greater than zero. For example, "12.50" gives true,
     * while "0", "-3", "abc", "" and null give false. A parse failure is printed and treated as
     * false.
     */
    private fun handleMoney(moneyStr: String?): Boolean {
        if (!TextUtils.isEmpty(moneyStr)) {
            try {
                val money = moneyStr?.toDouble() ?: 0.0
                if (money > 0) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    override fun initViews() {
        // The presenter must exist before any listener below runs, since every click handler
        // dereferences it with !!. A missing order id extra becomes an empty id.
        presenter = SignaturePresenter(this, mContext)
        showDefaultLeftAction()
        rightActionLab.text = getString(R.string.send_order)
        val id = intent.getStringExtra(Contact.KEY_ORDER_ID) ?: ""
        mIsOrderListIn = intent.getBooleanExtra("isOrderListIn", false)
        showProgress(true)
        presenter!!.showSingle(id)
        rightActionLab.setOnClickListener {
            presenter!!.showError(id)
        }
        findViewById<TextView>(R.id.backToMainBtn).setOnClickListener {
            BUtils.backToMainActivity(mContext)
        }

        findViewById<LinearLayout>(R.id.lookCheckList).setOnClickListener {
            val intent = Intent(mContext, CheckOrderListActivity::class.java)
            val order = Order()
            // This throws if tapped before the detail has loaded, because orderNo is read with !!.
            order.orderNo = model?.data?.orderNo!!
            intent.putExtra(Contact.BOOLEAN_CAN_EDIT, false)
            intent.putExtra(Contact.KEY_ORDER, order)
            mContext.startActivity(intent)
        }

        findViewById<ImageView>(R.id.userSignBtn).setOnClickListener {
            val dialog = UserSignDialog(mContext, object : UserSignDialog.OnSignResultListener {
                override fun onResult(signBit: Bitmap?) {
                    signBit?.let {
                        val sinHintTxt = findViewById<TextView>(R.id.sinHintTxt)
                        sinHintTxt.visibility = View.GONE
                        // Each signature goes to a new cache file named by the current
                        // milliseconds. -1 is the requestCode that onUploadSuccess checks for.
                        val fileName = FileUtils.getCachePath(mContext) + "/" + System.currentTimeMillis() + ".jpg"

                        FileUtils.saveBitmapToPath(signBit, fileName)

                        showProgress()
                        presenter!!.showCode(-1, fileName)

                        // The preview updates before the upload finishes, so the image can show a
                        // signature whose URL is not stored yet.
                        findViewById<ImageView>(R.id.userSignBtn).setImageBitmap(signBit)
                    }
                }
            })
            dialog.show()
        }
        findViewById<TextView>(R.id.sureBtn).setOnClickListener {
            // Entry from the order list requires an uploaded signature URL before submitting. Any
            // other entry submits even when userSignUrl is null.
            if (mIsOrderListIn) {
                val signUrl = userSignUrl
                if (signUrl != null) {
                    showProgress()
                    // model!! means the confirm button relies on the detail having loaded.
                    presenter!!.showOptionalPair(model!!.data!!.orderNo, signUrl)
                } else {
                    ToastUtils.showShort("请签名后重新提交")
                }
            } else {
                showProgress()
                presenter!!.showPair(model!!.data!!.orderNo, userSignUrl)
            }
        }
        findViewById<TextView>(R.id.carManager).setOnClickListener {
            val intent = Intent(mContext, CarManagerActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Only the order id is re-read here, so mIsOrderListIn keeps the value set in initViews.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val id = intent.getStringExtra(Contact.KEY_ORDER_ID) ?: ""
            showProgress(true)
            presenter!!.showSingle(id)
        }
    }

    override fun getContentResId(): Int {
        return R.layout.activity_total_check_order_detail_view
    }

    /**
     * A minus anywhere in money selects the refund format, and every '-' is removed for display.
     * For example, "-20" shows as a refund of "20", and "15" uses the pay format unchanged.
     */
    private fun getShouldStr(money: String, totalMoney: String?): String {
        return if (money.contains("-")) {
            getString(R.string.should_refund_fmt, money.replace("-", ""), totalMoney)
        } else {
            getString(R.string.should_pay_fmt, money, totalMoney)
        }
    }

    // 获取应付金额描述
    private fun getShouldReplaceStr(predictPrice: String?, paymentPrice: String?, totalMoney: String?): String {
        return if (paymentPrice?.contains("-") == true) {
            getString(R.string.replace_driver_pay_des_by_minus, predictPrice, paymentPrice.replace("-", ""), totalMoney)
        } else {
            getString(R.string.replace_driver_pay_des, predictPrice, paymentPrice, totalMoney)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears the presenter after the activity teardown, so pending responses no longer
        // reach this screen.
        presenter?.clear()
    }

    private fun changeMoneyColor(data: String?): SpannableStringBuilder {
        val styledText = SpannableStringBuilder(data)
        // Only the characters '0'-'9' are coloured, while '.', '-' and text stay unstyled. For "应付
        // 12.5元", the digits 1, 2 and 5 are coloured. A null input throws.
        for (i in data!!.toCharArray().indices) {
            if (data.toCharArray()[i].toInt() in 48..57) {
                // 查看unicode码表得知0-9的unicode码是48-57
                styledText.setSpan(
                        ForegroundColorSpan(Color.parseColor("#ffa733")), i,
                        i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return styledText
    }

    /**
     * Builds a lookup by feeCode. If two entries share a feeCode, the later one in the list wins.
     * The result is null only when the list is null; an empty list gives an empty map.
     */
    private fun changeDataType(model: TotalCheckOrderDetailModel): HashMap<String, TotalCheckOrderDetailModel.RentCollectExtraPriceResponse>? {
        if (model.data!!.rentCollectExtraPriceResponseList == null) return null
        val map: HashMap<String, TotalCheckOrderDetailModel.RentCollectExtraPriceResponse> = HashMap()
        for (i in 0..(model.data!!.rentCollectExtraPriceResponseList!!.size - 1)) {
            map[model.data!!.rentCollectExtraPriceResponseList!![i].feeCode] = model.data!!.rentCollectExtraPriceResponseList!![i]
        }
        return map
    }
}
