/*
 * Shows the totals of a checked order, including car, fees, duration, distance, fuel gauges and
 * pictures, then collects a customer signature and hands off to PayActivity. initViews reads the
 * order id and flags from the intent and starts the detail request. A successful reply is stored
 * in model and drawn by setData, which also decides from any signature image already on the order
 * whether signing is still open. A drawn signature is saved as a JPEG in the cache directory and
 * uploaded with request code -1, and onUploadSuccess keeps the returned URL in userSignUrl for the
 * submit button. The collect-signature results copy sumFee, shouldPay and the order number into
 * the pay info, start PayActivity and finish this screen.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.callback.CollectSignatureCallback
import com.teldevia.serve.callback.TextCallback
import com.teldevia.serve.model.CollectResult
import com.teldevia.serve.model.CollectSignatureModel
import com.teldevia.serve.model.EnterHouseCarInfo
import com.teldevia.serve.model.TotalCheckOrderDetailModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.model.obj.PictureItem
import com.teldevia.serve.presenter.SignaturePresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.AddPicAdapter
import com.teldevia.serve.view.adapter.FeeDesAdapter
import com.teldevia.serve.view.adapter.TimeDesAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.dialog.UserSignDialog
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.FileUtils
import com.teldevia.serve.view.utils.GlideUtil
import com.teldevia.serve.view.utils.PicType
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil

import kotlinx.android.synthetic.main.total_check_order_activity.*

import java.util.ArrayList
import java.util.HashMap

/**
 * Implements CollectSignatureCallback, and builds its presenter with this activity as the first
 * argument.
 */
class TotalCheckOrderDetailActivity : BaseActivity(), CollectSignatureCallback {


    /**
     * Last detail whose code matched ServerConfig.successCode. Submitting, opening the check list
     * and the pay hand-off all read orderNo from it, and several of those reads use !!.
     */
    private var model: TotalCheckOrderDetailModel? = null

    private var presenter: TextCallback? = null
    /**
     * True when launched with isOrderListIn. In that mode, submitting requires a signature URL.
     */
    private var mIsOrderListIn = false
    /**
     * URL of the signature to submit. It is set by an upload with request code -1 or from a
     * signature image already on the order, and setData clears it when the order has none.
     */
    private var userSignUrl: String? = null

    /**
     * Signature picture found by initOilAdapter. A non-null value means the order is already
     * signed.
     */
    private var userSinImage: PictureItem? = null

    /**
     * Raw offlinePriceSum, minus sign included, passed on as payMoney.
     */
    private var sumFee = ""
    /**
     * Whether the pay screen should ask for payment. setData sets it from isRefundOrPayment and
     * isPay.
     */
    private var shouldPay = true
    /**
     * Serialized order from the intent. Only its isTourOrder is read, to decide whether the oil
     * section is hidden.
     */
    private var order: Order? = null
    override fun initViews() {
        showDefaultLeftAction()
        presenter = SignaturePresenter(this, this.mContext)
        mIsOrderListIn = intent.getBooleanExtra("isOrderListIn", false)
        // A missing id becomes an empty string, which is still sent to the presenter.
        val orderId = intent.getStringExtra(Contact.KEY_ORDER_ID) ?: ""
        if (intent.hasExtra(Contact.KEY_ORDER)) {
            order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order?
        }
        // Both detail callbacks, success and fail, dismiss this progress.
        showProgress(true)
        presenter!!.showSingle(orderId)
        rightActionLab.text = getString(R.string.send_order)
        rightActionLab.setOnClickListener {
            // The order shown, which onNewIntent may have replaced.
            presenter!!.showError(model?.data?.orderNo ?: orderId)
        }
        initListener()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Only the order id is read from the new intent. mIsOrderListIn, order and getIntent()
            // keep their earlier values, because setIntent is not called.
            val id = intent.getStringExtra(Contact.KEY_ORDER_ID) ?: ""
            showProgress(true)
            presenter!!.showSingle(id)
        }
    }

    /**
     * 初始化ui响应事件
     */
    fun initListener() {
        // Each header toggles its own section and turns its arrow: 180 when open, and -360 when
        // closed, which is drawn the same as 0.
        this.priceLL.setOnClickListener {
            if (priceExpand.isExpanded) {
                priceExpand.collapse()
                this.priceLLImage.rotation = -360f
            } else {
                priceExpand.expand()
                this.priceLLImage.rotation = 180f
            }
        }

        this.hoursLL.setOnClickListener {
            if (hoursExpand.isExpanded) {
                hoursExpand.collapse()
                this.hourLLImage.rotation = -360f
            } else {
                hoursExpand.expand()
                this.hourLLImage.rotation = 180f
            }
        }

        this.allKilometreLL.setOnClickListener {
            if (KilometreExpand.isExpanded) {
                KilometreExpand.collapse()
                this.allKilometreLLImage.rotation = -360f
            } else {
                KilometreExpand.expand()
                this.allKilometreLLImage.rotation = 180f
            }
        }

        this.userSignBtn.setOnClickListener {
            val dialog = UserSignDialog(mContext, object : UserSignDialog.OnSignResultListener {
                override fun onResult(signBit: Bitmap?) {
                    if (signBit != null) {
                        sinHintTxt.visibility = View.GONE
                        val cachePath = FileUtils.getCachePath(mContext)
                        // The millisecond timestamp names the file, so each signature gets a new
                        // file, such as <cache>/<millis>.jpg.
                        val path = cachePath + "/" + System.currentTimeMillis() + ".jpg"
                        FileUtils.saveBitmapToPath(signBit, path)
                        showProgress()
                        // Request code -1 marks this as the signature upload, which
                        // onUploadSuccess checks. The pad shows the bitmap before the upload
                        // finishes.
                        presenter!!.showCode(-1, path)
                        userSignBtn.setImageBitmap(signBit)
                    }
                }

            })
            dialog.show()
        }

        this.sureBtn.setOnClickListener {
            // From the order list, a signature URL is required before showOptionalPair. Otherwise
            // showPair is called with userSignUrl even when it is null.
            if (mIsOrderListIn) {
                val signUrl = userSignUrl
                if (signUrl != null) {
                    showProgress()
                    presenter!!.showOptionalPair(model!!.data!!.orderNo, signUrl)
                } else {
                    ToastUtils.showShort("请签名后重新提交")
                }
            } else {
                showProgress()
                presenter!!.showPair(model!!.data!!.orderNo, userSignUrl)
            }
        }

        this.lookCheckList.setOnClickListener {
            val intent = Intent(mContext, CheckOrderListActivity::class.java)
            // A fresh Order carrying only orderNo is passed, with BOOLEAN_CAN_EDIT set to false.
            val order = Order()
            order.orderNo = model?.data?.orderNo!!
            intent.putExtra(Contact.BOOLEAN_CAN_EDIT, false)
            intent.putExtra(Contact.KEY_ORDER, order)
            mContext.startActivity(intent)
        }
    }

    fun showTipDialog() {
        // Warns that uploaded data can no longer change, and offers buttons to go back and modify
        // or to confirm the submit.
        val dialog = NormalDialog(mContext, "温馨提示", "上传后数据将无法变更，请确认您的操作无误！如需变更，请前往订单详情修改。", true, false, true)
        dialog.setBtnMessage("去修改", "确认提交")
        dialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {

            }
        })
        dialog.seCancelListener(object : NormalDialog.onCancelListener {
            override fun onCancel() {

            }
        })
        dialog.showDialog(dialog)
    }

    override fun onGetTotalCheckOrderDetailFail() {
        dismissProgress()
        showNetworkError()
    }

    override fun onGetTotalCheckOrderDetailSuccess(model: TotalCheckOrderDetailModel) {
        // The content root becomes visible only on a success code. Any other code ends the progress
        // and shows the server message.
        if (model.code == ServerConfig.successCode) {
            rootLL.visibility = View.VISIBLE
            dismissProgress()
            this.model = model
            setData()
        } else {
            dismissProgress()
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    override fun onSendTotalCheckOrderFail() {
        dismissProgress()
        showNetworkError()
    }

    /**
     * A success code shows send_success. A failed code with an empty msg shows nothing.
     */
    override fun onSendTotalCheckOrderSuccess(model: BaseModel) {
        if (model.code == ServerConfig.successCode) {
            ToastUtil.showShortToast(getString(R.string.send_success), mContext)
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    override fun onUploadFail() {
        dismissProgress()
        ToastUtil.showShortToast("签字失败，请检查网络重新签字", mContext)
    }

    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        dismissProgress()
        // Any request code re-enables submit, but only -1 updates userSignUrl. An empty first URL
        // keeps the previous one.
        if (requestCode == -1) {
            if (!TextUtils.isEmpty(model.data!![0])) {
                userSignUrl = model.data!![0]
            }
        }
        sureBtn.isEnabled = true
    }

    /**
     * Fills the server's CollectResult with the local sumFee, shouldPay and orderNo before passing
     * the whole model to PayActivity. A success with null data only dismisses the progress.
     */
    override fun onCollectSignatureSucess(model: CollectSignatureModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            var data = model.data
            if (data != null) {
                data.payMoney = sumFee
                data.shouldPay = shouldPay
                data.orderNo = this.model?.data?.orderNo ?: ""

                var intent = Intent(mContext, PayActivity::class.java)
                intent.putExtra(Contact.PAY_INFO, model)

                startActivity(intent)
                finish()
            }
        } else {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    override fun onCollectSignatureFail() {
        dismissProgress()
    }

    /**
     * Builds the pay info locally rather than taking it from a server result, and adds
     * checkPayImg. The transfer record is attached only when its id is non-null. A non-success
     * code only dismisses the progress, with no message.
     */
    fun onGetNextTripStateSucess(model: EnterHouseCarInfo){
        dismissProgress()
        if(model.code == ServerConfig.successCode){
            var resultModel = CollectSignatureModel()
            resultModel.data = CollectResult()
            resultModel.data?.payMoney = sumFee
            resultModel.data?.shouldPay = shouldPay
            resultModel.data?.payImg = this.model?.data?.checkPayImg ?: ""
            resultModel.data?.orderNo = this.model?.data?.orderNo ?: ""
            if(model.data?.id != null) {
                resultModel.data!!.homePageCarTransferResponse = model.data as CarTransferLogResponse
            }
            var intent = Intent(mContext, PayActivity::class.java)
            intent.putExtra(Contact.PAY_INFO, resultModel)
            startActivity(intent)
            finish()
        }

    }

    /**
     * Same hand-off as onCollectSignatureSucess, for the by-order result.
     */
    fun oncollectSignatureByOrderSucess(model: CollectSignatureModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            var data = model.data
            if (data != null) {
                data.payMoney = sumFee
                data.shouldPay = shouldPay
                data.orderNo = this.model?.data?.orderNo ?: ""
                var intent = Intent(mContext, PayActivity::class.java)
                intent.putExtra(Contact.PAY_INFO, model)
                startActivity(intent)
                finish()
            }
        } else {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    fun oncollectSignatureByOrderFail() {
        dismissProgress()
    }

    override fun getContentResId(): Int {
        return R.layout.total_check_order_activity
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending responses no longer reach this screen once it is torn down.
        presenter?.clear()
    }


    /**
     * URLs of DISPATCH_OLI_KILOMETRE pictures. Each initOilAdapter call clears the list and fills
     * it again.
     */
    private var oilList: ArrayList<String> = arrayListOf()
    private var oilAdapter: AddPicAdapter? = null
    /**
     * Binds a new adapter to oilList, then walks the pictures by checkImageType. Fuel/kilometre
     * URLs fill the grid, and a signature item becomes userSinImage, so if several are present the
     * last one wins. All other listed types match and are ignored.
     */
    private fun initOilAdapter() {
        oilList.clear()
        oilAdapter = AddPicAdapter(mContext, oilList, false)
        oilGridView.adapter = oilAdapter
        if (model?.data!!.rentDispacthImageDtoList != null && model?.data!!.rentDispacthImageDtoList!!.isNotEmpty()) {
            for (item in model?.data!!.rentDispacthImageDtoList!!) {
                when (item.checkImageType) {
                    "ROAD_PRICE_IMAGE" -> {
                    }
                    "PARKING_IMAGE" -> {
                    }
                    "MEAL_IMAGE" -> {
                    }
                    "TRAVEL_EXPENSE_IMAGE" -> {
                    }
                    "OTHER_IMAGE" -> {
                    }
                    PicType.SERVICES_AGO_IMAGE.name -> {
                    }
                    PicType.SERVICES_AFTER_IMAGE.name -> {
                    }
                    PicType.FUEL_IMAGE.name -> {
                    }
                    PicType.DISPATCH_OLI_KILOMETRE.name -> {
                        oilGridView.visibility = View.VISIBLE
                        oilList.add(item.rentCarUri)
                    }
                    PicType.COLLECT_CUSTOMER_SIGNATURE.name -> {
                        userSinImage = item
                    }
                }
            }
            oilAdapter?.notifyDataSetChanged()
        }

        // With no fuel/kilometre pictures, the empty placeholder is shown.
        if (oilList.isEmpty()) {
            relativeLayout_oilEmpty.visibility = View.VISIBLE
        }


    }

    @SuppressLint("SetTextI18n")
    fun setData() {
        try {
            model?.data?.let {
                it.carInfoRespone?.let { data ->
                    Glide.with(mContext).load(data.headPic).apply(GlideUtil.initOption(R.mipmap.top_bg_icon)).into(carPicImageView)
                    carNumTxt.text = data.carNum
                    carBrandLab.text = data.getCarDes()
                    // A null colour and an empty colour both show 暂无 ("none").
                    if (data.carColor != null) {
                        if (!TextUtils.isEmpty(data.carColor)) {
                            carColorTxt.text = data.carColor
                        } else {
                            carColorTxt.text = "暂无"
                        }
                    } else {
                        carColorTxt.text = "暂无"
                    }
                }
                remakerTxt.text = it.remarks

                // An order loaded earlier through onNewIntent leaves no signature behind.
                userSinImage = null
                // This has to run before the signature check below, because initOilAdapter is what
                // sets userSinImage.
                if (it.rentDispacthImageDtoList != null) {
                    initOilAdapter()
                }

                orderNumerLab.text = it.orderNo

                allPriceTxt.text = it.offlinePriceSum + "元"

                // Integer division by 1000 drops the last three digits before formatting: 5400999
                // becomes 5400.
                allHoursTxt.text = TimeUtils.convertHMNo(it.durationCount!!.toLong() / 1000)
                allKilometreTxt.text = it.kilometerCount + "公里"

                initPriceAdapter(it.rentCollectExtraPriceResponseList!!)
                // Hours and kilometres read the same list. They differ only in the type, 0 or 1,
                // given to TimeDesAdapter.
                initHourAdapter(it.collectCheckResponseList!!)
                initKilometreAdapter(it.collectCheckResponseList!!)

                // On the payment side, payment is asked only if the order is not yet paid. The
                // refund side never asks for payment.
                if (model!!.data!!.isRefundOrPayment) {
                    totalPayTxt.text = "总计：应付"
                    shouldPay = !it.isPay
                } else {
                    totalPayTxt.text = "总计：应退"
                    shouldPay = false
                }

                // An existing signature locks the pad, reuses its URL and hides submit. Otherwise
                // signing and submit reopen, and any earlier URL is dropped.
                if (userSinImage != null) {
                    userSignBtn.isEnabled = false
                    Glide.with(mContext).load(userSinImage?.rentCarUri).into(userSignBtn)
                    userSignUrl = userSinImage!!.rentCarUri
                    sureBtn.visibility = View.GONE
                    sinHintTxt.visibility = View.GONE
                } else {
                    userSignBtn.isEnabled = true
                    userSignUrl = null
                    sureBtn.visibility = View.VISIBLE
                }

                // Every minus sign is removed for display, so "-120.00" shows as 120.00, while
                // sumFee keeps "-120.00" for the pay screen.
                sumFeeTxt.text = it.offlinePriceSum.replace("-", "")
                sumFee = it.offlinePriceSum

                // A null quantity sets the read-only gauge to 1, an empty one hides the gauge and
                // its label, and otherwise the text is parsed, so "0.5" gives 0.5. Chartered,
                // airport and train transfer orders hide the oil section, and with no order in the
                // intent it stays visible.
                val pickCarOilQuantity = it.pickCarOilQuantity
                if (pickCarOilQuantity != null) {
                    if (!TextUtils.isEmpty(pickCarOilQuantity)) {
                        getCarOilView.setPosition(pickCarOilQuantity.toFloat())
                        getCarOilView.setEnable(false)
                        if (order?.isTourOrder == "WITH_DRIVER_CHARTERD_CAR" || order?.isTourOrder == "AIRPORT_TRANSFER" || order?.isTourOrder=="TRAIN_TRANSFER") {
                            oilViewLL.visibility = View.GONE
                        }else{
                            oilViewLL.visibility = View.VISIBLE
                        }
                    } else {
                        getCarOilView.visibility = View.GONE
                        getCarOilTxt.visibility = View.GONE
                    }
                } else {
                    getCarOilView.setPosition(1f)
                    getCarOilView.setEnable(false)
                    if (order?.isTourOrder == "WITH_DRIVER_CHARTERD_CAR" || order?.isTourOrder == "AIRPORT_TRANSFER"|| order?.isTourOrder=="TRAIN_TRANSFER") {
                        oilViewLL.visibility = View.GONE
                    }else{
                        oilViewLL.visibility = View.VISIBLE
                    }
                }

                // Same rules for the return gauge. Because it runs last, its oilViewLL choice is
                // the one that stands.
                val returnCarOilQuantity = it.returnCarOilQuantity
                if (returnCarOilQuantity != null) {
                    if (!TextUtils.isEmpty(returnCarOilQuantity)) {
                        returnCarOilView.setPosition(returnCarOilQuantity.toFloat())
                        returnCarOilView.setEnable(false)
                        if (order?.isTourOrder == "WITH_DRIVER_CHARTERD_CAR" || order?.isTourOrder == "AIRPORT_TRANSFER" || order?.isTourOrder == "TRAIN_TRANSFER") {
                            oilViewLL.visibility = View.GONE
                        }else{
                            oilViewLL.visibility = View.VISIBLE
                        }
                    } else {
                        returnCarOilView.visibility = View.GONE
                        returnCarOilTxt.visibility = View.GONE
                    }
                } else {
                    returnCarOilView.setPosition(1f)
                    returnCarOilView.setEnable(false)
                    if (order?.isTourOrder == "WITH_DRIVER_CHARTERD_CAR" || order?.isTourOrder == "AIRPORT_TRANSFER" || order?.isTourOrder == "TRAIN_TRANSFER")  {
                        oilViewLL.visibility = View.GONE
                    }else{
                        oilViewLL.visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Exception) {
            ToastUtil.showShortToast("服务器异常数据", mContext)
        }
    }

    /**
     * Each call makes a new adapter, so a reload replaces the rows rather than appending to them.
     */
    private fun initPriceAdapter(data: ArrayList<TotalCheckOrderDetailModel.RentCollectExtraPriceResponse>) {
        val adapter = FeeDesAdapter(null)

        priceRecyclerView.layoutManager = LinearLayoutManager(mContext)
        priceRecyclerView.adapter = adapter
        adapter.setNewData(data)
    }

    private fun initHourAdapter(data: ArrayList<TotalCheckOrderDetailModel.CollectCheckResponse>) {
        val adapter = TimeDesAdapter(null)
        adapter.setType(0)
        hoursRecyclerView.layoutManager = LinearLayoutManager(mContext)
        hoursRecyclerView.adapter = adapter
        adapter.setNewData(data)
    }

    private fun initKilometreAdapter(data: ArrayList<TotalCheckOrderDetailModel.CollectCheckResponse>) {
        val adapter = TimeDesAdapter(null)
        adapter.setType(1)
        KilometreRecyclerView.layoutManager = LinearLayoutManager(mContext)
        KilometreRecyclerView.adapter = adapter
        adapter.setNewData(data)
    }


    /**
     * Maps each feeCode to its fee entry. A null list gives null, and an empty list gives an empty
     * map. A repeated code keeps the later entry, so codes A, B, A give two keys, with A mapped to
     * the third item.
     */
    fun changeDataType(model: TotalCheckOrderDetailModel): HashMap<String, TotalCheckOrderDetailModel.RentCollectExtraPriceResponse>? {
        if (model.data!!.rentCollectExtraPriceResponseList == null) {
            return null
        }
        val hashMap = HashMap<String, TotalCheckOrderDetailModel.RentCollectExtraPriceResponse>()
        for (i in 0 until model.data!!.rentCollectExtraPriceResponseList!!.size) {
            hashMap[model.data!!.rentCollectExtraPriceResponseList!![i].feeCode] = model.data!!.rentCollectExtraPriceResponseList!![i]
        }
        return hashMap
    }
}
