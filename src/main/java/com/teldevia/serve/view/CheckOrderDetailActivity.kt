/*
 * Shows one daily check record of an order and lets it be edited and submitted again. `initViews`
 * reads the intent extras and asks `CheckOrderPresenter2` for the record; the presenter answers
 * through the `CheckOrderDetailCallback` methods. A successful answer flows through
 * `changeDataType`, `setData` and `initData`, which fill the car card, the fuel photo grid and the
 * fee list and wire the odometer listener. In change mode, `initData` also fetches a `checkToken`,
 * and `confirmData` later sends the edited fees, odometer and photo URLs back as one JSON string.
 * `feeList`, `oilList`, `lastKim` and `checkToken` are shared state between these steps.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.teldevia.serve.R
import com.teldevia.serve.callback.CheckOrderDetailCallback
import com.teldevia.serve.model.CheckOrderDateModel
import com.teldevia.serve.model.CheckOrderDetailModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.FeeItemMoney
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.CheckOrderPresenter2
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.AddCheckOrderAdapter
import com.teldevia.serve.view.adapter.AddPicAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.model.FeeItem
import com.teldevia.serve.view.utils.Arith
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.FeeCode
import com.teldevia.serve.view.utils.GlideUtil
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.PicType
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_check_order_detail.*
import me.jessyan.autosize.utils.LogUtils
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class CheckOrderDetailActivity : BaseActivity(), CheckOrderDetailCallback {
    /**
     * Toggled only by `showRightActionButton`'s click handler: false means the next tap switches
     * the screen to editing, true means the next tap saves.
     */
    private var isCanEdit = false
    /**
     * When true, the screen opens editable, fetches a `checkToken`, and the submitted JSON carries
     * the record id.
     */
    private var isChangeFromData: Boolean = false
    private var orderNo: String = ""
    private var order: Order? = null
    private var presenter: CheckOrderPresenter2? = null
    private var model: CheckOrderDetailModel? = null
    private var checkOrderAdapter: AddCheckOrderAdapter? = null
    /**
     * Request code passed to the image picker and echoed back through `onActivityResult` and
     * `onUploadSuccess`; only uploads with this code update the fuel photo list.
     */
    private var requestSelectOilImagesCode = 291
    private var oilAdapter: AddPicAdapter? = null
    /**
     * Filled by `onGetCheckOrderDateTimeSuccess` and sent as-is by `confirmData`, so it stays
     * empty if the token request has not answered yet.
     */
    private var checkToken: String? = ""
    private var oilList=ArrayList<String>()
    private var feeList=ArrayList<FeeItem>()
    /**
     * Odometer value before today's driving, derived in `initData` as `carKilometre` minus
     * `dayKilometre`; 0 makes the listener show a placeholder instead of a distance.
     */
    private var lastKim = 0f
    /**
     * Captured once when the activity object is created, so the submitted `checkDate` is that
     * moment, not the moment of saving.
     */
    private var currentDate: Long = System.currentTimeMillis()

    override fun initViews() {
        showDefaultLeftAction()
        // The progress indicator is dismissed by either detail callback.
        showProgress(true)
        val checkOrderId = intent.getStringExtra(Contact.CHECK_ORDER_ID)
        if (intent.hasExtra(Contact.IS_CHANGE_FROM_DATA)) {
            isChangeFromData = intent.getBooleanExtra(Contact.IS_CHANGE_FROM_DATA, false)
        }
        if (intent.hasExtra(Contact.KEY_ORDER_ID)) {
            orderNo = intent.getStringExtra(Contact.KEY_ORDER_ID) ?: ""
        }
        if (intent.hasExtra(Contact.KEY_ORDER)) {
            order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order?
        }
        presenter = CheckOrderPresenter2(this, mContext)
        if (checkOrderId != null) {
            // The detail request only starts when a check order id was passed; its result arrives
            // in `onGetOrderDetailSucess` or `onGetOrderDetailFail`.
            presenter!!.getOrderDetail(checkOrderId.toString())
        }
        // The photo adapter is created here before any data arrives, bound to the current
        // `oilList` instance.
        initAdapter()
    }

    /**
     * Puts the screen into change mode: it reveals save and cancel, unlocks every input, and
     * routes save to `confirmData` and cancel to closing the screen.
     */
    private fun editOrderState() {
        findViewById<AppCompatTextView>(R.id.textView_save).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.textView_cancel).visibility = View.VISIBLE
        changeFromState(true)
        findViewById<AppCompatTextView>(R.id.textView_save).setOnClickListener {
            confirmData()
        }
        findViewById<AppCompatTextView>(R.id.textView_cancel).setOnClickListener {
            finish()
        }
    }

    /**
     * Reuses the same save view as `editOrderState`, so whichever runs last owns its click
     * handler: the first tap unlocks editing, and the next tap submits.
     */
    private fun showRightActionButton() {
        rightActionLab.visibility = View.VISIBLE
        rightActionLab.text = "修改"
        findViewById<AppCompatTextView>(R.id.textView_save).setOnClickListener {
            if (isCanEdit) {
                //确定保存
                confirmData()
            } else {
                isCanEdit = isCanEdit.not()
                setRightButtonColor(isCanEdit)
                changeFromState(isCanEdit)
            }
        }
    }

    private fun setRightButtonColor(isCanEdit: Boolean) {
        if (isCanEdit) {
            rightActionLab.setTextColor(ContextCompat.getColor(mContext,R.color.red_origin))
            rightActionLab.text = "保存"
        } else {
            rightActionLab.setTextColor(ContextCompat.getColor(mContext,R.color.color_text_green))
            rightActionLab.text = "修改"
        }
    }

    /**
     * Locks or unlocks the odometer fields, the photo grid and every fee row together; it
     * overwrites each row's `isCanInput`, so the per-fee defaults from `initRecyclerViewData` are
     * lost once this runs.
     */
    private fun changeFromState(isCanChange: Boolean) {
        if (isCanChange) {
            todayRunKilTxt.isEnabled=true
            oilAdapter?.setIsEditing(true)
            oilAdapter?.notifyDataSetChanged()
            for (i in feeList) {
                i.isCanInput = true
            }
            // The fee adapter reads `isCanInput` when it binds rows, so it is rebound with the
            // mutated list to show the new state.
            checkOrderAdapter?.setNewData(feeList)
            checkOrderAdapter?.notifyDataSetChanged()
            carKilInputTxt.isEnabled = true
        } else {
            todayRunKilTxt.isEnabled=false
            oilAdapter?.setIsEditing(false)
            oilAdapter?.notifyDataSetChanged()
            carKilInputTxt.isEnabled = false
            for (i in feeList) {
                i.isCanInput = false
            }
            checkOrderAdapter?.setNewData(feeList)
            checkOrderAdapter?.notifyDataSetChanged()
        }
    }


    override fun onGetOrderDetailFail() {
        dismissProgress()
    }

    override fun onGetOrderDetailSucess(checkOrderDetailModel: CheckOrderDetailModel) {
        dismissProgress()
        // A non-success code keeps any previous `model` and only shows the server message.
        if (checkOrderDetailModel.code == ServerConfig.instance.getSuccessCode()) {
            this.model = checkOrderDetailModel
            if (checkOrderDetailModel.data != null) {
                // The fee list is turned into a map keyed by fee code before `setData`, which
                // needs the map to be non-null.
                val feeInfoMapHashMap = changeDataType(checkOrderDetailModel)
                setData(checkOrderDetailModel, feeInfoMapHashMap)
            }
        } else {
            ToastUtil.showShortToast(checkOrderDetailModel.msg, mContext)
        }
    }

    override fun onAddCheckOrderFail() {
        dismissProgress()
        ToastUtil.showLongToast("网络连接失败", mContext)
    }

    override fun onAddCheckOrderSuccess(model: BaseModel) {
        dismissProgress()
        if (model.code == ServerConfig.instance.getSuccessCode()) {
            // The toast appears only when an existing record was edited; both modes close the
            // screen on success.
            if (isChangeFromData) {
                ToastUtil.showShortToast("修改成功", mContext)
            }
            finish()
        } else {
            ToastUtil.showLongToast(model.msg,mContext)
        }
    }

    /**
     * An upload failure leaves the progress indicator shown by `onActivityResult` on screen.
     */
    override fun onUploadFail() {

    }

    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        dismissProgress()
        if (requestCode == requestSelectOilImagesCode) {
            if (model.code != ServerConfig.instance.getSuccessCode() || model.data == null) {
                ToastUtil.showShortToast(model.msg, mContext)
                return
            }
            // The server's URL list replaces the local list object, so the adapter must be given
            // the new instance; the adapter still caps the grid at one picture.
            oilList = model.data!!
            oilAdapter!!.setNewData(oilList)
        }

    }

    override fun onGetCheckOrderDateTimeFail() {

    }

    override fun onGetCheckOrderDateTimeSuccess(model: CheckOrderDateModel) {
        if (model.code == ServerConfig.instance.getSuccessCode()) {

            // A blank token aborts with a message and keeps the previous value, which
            // `confirmData` will still send.
            if (null != model.data?.checkToken && !TextUtils.isEmpty(model.data?.checkToken)) {
                checkToken = model.data?.checkToken
            } else {
                ToastUtil.showShortToast("提交凭证为空", mContext);
                return
            }
        } else {
            ToastUtil.showShortToast(model.msg, mContext)
        }

    }

    override fun getContentResId(): Int {
        return R.layout.activity_check_order_detail
    }

    /**
     * 设置数据
     */
    fun setData(model: CheckOrderDetailModel, map: HashMap<String, FeeItemMoney>?) {
        try {

            // Of the listed image types, only the fuel odometer type is collected; the others are
            // matched and ignored, and types not listed match no branch.
            if (model.data!!.rentDispacthImageDtoList!= null &&  model.data!!.rentDispacthImageDtoList!!.isNotEmpty()) {
                model.data!!.rentDispacthImageDtoList!!.forEach {
                    when (it.checkImageType) {
                        "ROAD_PRICE_IMAGE", "PARKING_IMAGE", "MEAL_IMAGE", "TRAVEL_EXPENSE_IMAGE", "OTHER_IMAGE", PicType.SERVICES_AGO_IMAGE.name, PicType.SERVICES_AFTER_IMAGE.name, PicType.FUEL_IMAGE.name -> {
                            //未处理
                        }
                        PicType.DISPATCH_OLI_KILOMETRE.name -> {
                            //加油图片
                            oilGridView.visibility = View.VISIBLE
                            // Photos are appended to the list the adapter already holds, so
                            // `notifyDataSetChanged` is enough to show them.
                            oilList.add(it.rentCarUri)
                            oilAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

            // The empty placeholder is shown when the record has no fuel photos; it is never
            // hidden again in this class.
            if (oilList.isEmpty()){
                relativeLayout_oilEmpty.visibility=View.VISIBLE
            }

            if (null != model.data && null != model.data!!.carInfoRespone) {
                val carInfo = model.data!!.carInfoRespone
                if (null != carInfo) {
                    Glide.with(mContext).load(carInfo.headPic)
                        .apply(GlideUtil.initOption(R.mipmap.default_image)).into(findViewById<ImageView>(R.id.carPicImageView))
                    carNumTxt.text = carInfo.carNum
                    carBrandLab.text = carInfo.carModelName
                    //车辆颜色
                    if (null != carInfo.carColor) {
                        if (!TextUtils.isEmpty(carInfo.carColor)) {
                            carColorTxt.text = carInfo.carColor
                        } else {
                            carColorTxt.text = "暂无"
                        }
                    } else {
                        carColorTxt.text = "暂无"
                    }
                }
            }
            //初始化数据
            initData(model, map)
        } catch (e:Exception){

        }
    }

    private fun initAdapter() {
        oilAdapter = AddPicAdapter(mContext, oilList, false)
        // Only one fuel photo may be picked; any grid click opens the picker for exactly one
        // image.
        oilAdapter!!.setMaxCount(1)
        oilGridView.adapter = oilAdapter
        oilGridView.setOnItemClickListener { parent, view, position, id ->
            PhotoUtil.selectImage(this@CheckOrderDetailActivity, requestSelectOilImagesCode, 1)
        }
    }

    fun initData(model: CheckOrderDetailModel, map: HashMap<String, FeeItemMoney>?) {
        // Builds `feeList` before the adapter is created, so the adapter starts with all eight
        // rows.
        initRecyclerViewData(map)
        checkOrderAdapter = AddCheckOrderAdapter(feeList)
        feeRecyclerView.layoutManager = LinearLayoutManager(mContext);
        feeRecyclerView.adapter = checkOrderAdapter
        feeRecyclerView.isNestedScrollingEnabled = false
        checkOrderAdapter!!.setNewData(feeList)
        todayTxt.text=TimeUtils.convertChinaYMDHM(Date(model.data!!.checkDate.toLong()))
        // `dayHours` is divided by 1000 before `convertHMNo` formats it.
        todayHourTxt.text=TimeUtils.convertHMNo(model.data!!.dayHours.toLong() / 1000)
        // The server sends the string "0" for an unrecorded value, which is shown as a dash hint
        // instead of a number.
        if (model.data!!.dayKilometre == "0") {
            todayRunKilTxt.hint="——"
        } else {
            todayRunKilTxt.text = model.data!!.dayKilometre
        }
        if (model.data!!.carKilometre == "0") {
            carKilInputTxt.hint="——"
        } else {
            carKilInputTxt.setText(model.data!!.carKilometre)
        }
        // Example: `carKilometre` "12500" and `dayKilometre` "300" give `lastKim` 12200.
        // Non-numeric strings throw here and end `setData` through its catch.
        lastKim = Arith.sub(model.data!!.carKilometre.toDouble(), model.data!!.dayKilometre.toDouble()).toFloat()

        // The listener is attached after the initial `setText`, so loading the stored odometer
        // does not recompute today's distance.
        initListener()

        if (isChangeFromData) {
            editOrderState()
            // The token needed by `confirmData` is requested only in change mode.
            presenter!!.getCheckOrderDateTime(orderNo)
        }
    }

    fun initListener() {
        carKilInputTxt.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // a single leading "0" is cleared
                    if (s != null && s.length == 1 && s.toString() == "0") {
                        carKilInputTxt.setText("")
                        return
                    }
                    if (s != null && !TextUtils.isEmpty(s.toString())) {
                        if (lastKim == 0F) {
                            todayRunKilTxt.hint= "——"
                        } else {
                            // Every keystroke recomputes the daily distance from the typed
                            // odometer value and `lastKim`.
                            todayRunKilTxt.text= getTodayKim(s.toString().toFloat(), lastKim)
                        }
                    } else {
                        todayRunKilTxt.text=""
                    }
                }
            }
        )

    }

    /**
     * Returns a dash when the typed odometer is not above the start-of-day value; otherwise the
     * difference is cut to a whole number, e.g. 12345.6 − 12200 = 145.6 gives "145".
     */
    fun getTodayKim(input: Float, lastKim: Float): String {
        if (input <= lastKim) {
            return "——"
        } else {
            return Arith.sub(input.toDouble(), lastKim.toDouble()).toInt().toString()
        }
    }


    /**
     * Builds the eight fee rows in a fixed order, each priced from the map by fee code or "0" when
     * the code is absent. The first five start read-only and the last three start editable.
     * `map!!` throws when the server sent no fee list.
     */
    private fun initRecyclerViewData(map: HashMap<String, FeeItemMoney>?) {
        val etcFee = FeeItem()
        etcFee.feeName = "今日ETC过路费"
        etcFee.isCanInput = false
        etcFee.feeMoney = if (map!![FeeCode.ETC_ROAD_FEE.name] != null) map[FeeCode.ETC_ROAD_FEE.name]!!.price else "0"
        // `handleMoney` always returns true, so every row is added; rows are appended to
        // `feeList`, never replacing earlier ones.
        if (handleMoney()) {
            feeList.add(etcFee)
        }

        val roadFee = FeeItem()
        roadFee.feeName = "今日现金过路费"
        roadFee.isCanInput = false
        roadFee.feeMoney = if (map[FeeCode.ROAD_FEE.name] != null) map[FeeCode.ROAD_FEE.name]!!.price else "0"
        if (handleMoney()) {
            feeList.add(roadFee)
        }

        val stopFee = FeeItem()
        stopFee.feeName = "今日停车费"
        stopFee.isCanInput = false
        stopFee.feeMoney = if (map[FeeCode.PAKING_FEE.name] != null) map[FeeCode.PAKING_FEE.name]!!.price else "0"
        if (handleMoney()) {
            feeList.add(stopFee)
        }

        val driverFoodFee = FeeItem()
        driverFoodFee.feeName = "今日司机餐饮费"
        driverFoodFee.isCanInput = false
        driverFoodFee.feeMoney = if (map[FeeCode.FOOD_FEE.name] != null) map[FeeCode.FOOD_FEE.name]!!.price else "0"
        if (handleMoney()) {
            feeList.add(driverFoodFee)
        }

        val fuelFee = FeeItem()
        fuelFee.feeName = "今日加油费"
        fuelFee.isCanInput = false
        fuelFee.feeMoney = if (map[FeeCode.FUEL_FEE.name] != null) map[FeeCode.FUEL_FEE.name]!!.price else "0"
        if (handleMoney()) {
            feeList.add(fuelFee)
        }

        val hotelFee = FeeItem()
        hotelFee.feeName = getString(R.string.hotel_fee)
        hotelFee.isCanInput = true
        hotelFee.feeMoney = if (map[FeeCode.STAY_FEE.name] != null) map[FeeCode.STAY_FEE.name]!!.price else "0"
        if (handleMoney()) {
            feeList.add(hotelFee)
        }

        val otherFee = FeeItem()
        otherFee.feeName = getString(R.string.other_fee)
        otherFee.isCanInput = true
        otherFee.feeMoney = if (map[FeeCode.OTHER_FEE.name] != null) map[FeeCode.OTHER_FEE.name]!!.price else "0"
        if (handleMoney()) {
            feeList.add(otherFee)
        }

        val washFee = FeeItem()
        washFee.feeName = getString(R.string.fee_code_car_wash_fee)
        washFee.isCanInput = true
        washFee.feeMoney = if (map[FeeCode.CAR_WASH_FEE.name] != null) map[FeeCode.CAR_WASH_FEE.name]!!.price else "0"
        if (handleMoney()) {
            feeList.add(washFee)
        }
    }

    /**
     * Returns true unconditionally.
     */
    private fun handleMoney(): Boolean {
        return true
    }

    /**
     *  修改数据格式
     */
    private fun changeDataType(model: CheckOrderDetailModel): HashMap<String, FeeItemMoney>? {
        // A missing fee list yields null, which `initRecyclerViewData` cannot accept.
        if (model.data!!.feeDetailsResponseList == null) {
            return null
        }
        var map = HashMap<String, FeeItemMoney>()
        for (i in 0.until(model.data!!.feeDetailsResponseList!!.size)) {
            // If two entries share a fee code, the later one overwrites the earlier one in the
            // map.
            map[model.data!!.feeDetailsResponseList!![i].feeCode] = model.data!!.feeDetailsResponseList!![i]
        }
        return map
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any successful result with data is treated as picker output and uploaded under its own
        // request code; `onUploadSuccess` acts only on the fuel code.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                showProgress()
                val localMediaList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                val images = ArrayList<String>()
                for (e in localMediaList) {
                    // The compressed file path of each picked item is uploaded, not the original.
                    images.add(e.compressPath)
                }
                presenter!!.uploadImages(requestCode, images)
            }
        }
    }

    /**
     * 确认保存
     */
    private fun confirmData() {
        // Edited amounts live only in the row `EditText`s, so each row's view is looked up by
        // position and copied back into `feeList` at the same index. `!!` requires every row view
        // to be currently laid out.
        var size = feeList.size
        for (i in 0.until(size)) {
            val view: View =
                checkOrderAdapter!!.getViewByPosition(feeRecyclerView, i, R.id.valueEdt)!!
            val feeInput: EditText = view as EditText
            feeList.get(i).feeMoney = feeInput.text.toString()
        }

        var rentCheckJson = JsonObject()
        rentCheckJson.addProperty("checkToken", checkToken)
        rentCheckJson.addProperty("checkDate", TimeUtils.convertChinaY_M_DHMs(Date(currentDate)))
        feeList.forEach {
            // Fee rows are mapped to JSON keys by display name. The hotel, other and wash rows
            // take their names from string resources, so they match here only if those resources
            // equal these literals exactly; a row that matches no name is not sent.
            when (it.feeName) {
                "今日停车费" -> rentCheckJson.addProperty("parkingPrice", it.feeMoney)

                "今日加油费" -> rentCheckJson.addProperty("fuelPrice", it.feeMoney)

                "今日司机餐饮费" -> rentCheckJson.addProperty("mealPrice", it.feeMoney)

                "住宿费" -> rentCheckJson.addProperty("hotelPrice", it.feeMoney)

                "洗车费" -> rentCheckJson.addProperty("carWashPrice", it.feeMoney)

                "其他费用" -> rentCheckJson.addProperty("otherPrice", it.feeMoney)

                "今日ETC过路费" -> rentCheckJson.addProperty("etcRoadPrice", it.feeMoney)

                "今日现金过路费" -> rentCheckJson.addProperty("roadPrice", it.feeMoney)

            }
        }
        // The odometer is sent as typed, including an empty string.
        rentCheckJson.addProperty("carKilometre", carKilInputTxt.text.toString())
        rentCheckJson.addProperty("orderNo", orderNo)
        if (isChangeFromData) {
            // In change mode, `model.data` must be present; `!!` throws otherwise.
            LogUtils.e("Testid=" + model?.data!!.id)
            rentCheckJson.addProperty("id", model?.data!!.id)
        }
        var rentPicsJson = JsonArray()

        for (e in oilList) {
            // Empty URLs are skipped, and each remaining photo is sent tagged with the fuel
            // odometer image type.
            if (!TextUtils.isEmpty(e)) {
                var pisItemJson = JsonObject()
                pisItemJson.addProperty("rentCarUri", e)
                pisItemJson.addProperty("checkImageType", PicType.DISPATCH_OLI_KILOMETRE.name)
                rentPicsJson.add(pisItemJson)
            }
        }

        rentCheckJson.add("rentDispacthImageRequestList", rentPicsJson)
        showProgress()
        val json = rentCheckJson.toString()
        // The reply arrives in `onAddCheckOrderSuccess` or `onAddCheckOrderFail`, both of which
        // dismiss the progress indicator shown here.
        presenter!!.addCheckOrder(json)
    }
}
