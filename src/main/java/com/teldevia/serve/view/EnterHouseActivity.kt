/*
 * Records a car's entry into storage (入库), either as a new entry or as a read-only view of a saved
 * record. In edit mode it loads car info through CarOperationPresenter. In display mode it renders
 * a CarTransferLogResponse from the intent and hides the submit button. setData fills the car
 * fields and calls initBeforeData, which builds the six fixed photo slots plus the oil-meter and
 * damage grids and restores saved images. Picked photos return in onActivityResult, are uploaded
 * by the presenter and routed by request code in onUploadSuccess. The swipe button runs
 * doEnterHouse, which builds a JSON body from check options, form fields and photo URLs and
 * submits it.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.teldevia.serve.R
import com.teldevia.serve.callback.EnterHouseCallback2
import com.teldevia.serve.model.DeliverCarInfoModel
import com.teldevia.serve.model.EnterHouseCarInfo
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.model.obj.PictureItem
import com.teldevia.serve.presenter.CarOperationPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.AddPicAdapter
import com.teldevia.serve.view.adapter.BeforeServerPicAdapterTwo
import com.teldevia.serve.view.adapter.PicAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.fragment.CheckCarOptionFragment
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.GlideUtil
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.PicType
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.FixGridView
import com.teldevia.serve.view.widgets.MyOilViewNew
import com.teldevia.serve.view.widgets.SwipeButton

import java.util.Date

/**
 * 入库
 */
class EnterHouseActivity : BaseActivity(), EnterHouseCallback2 {
    /**
     * Created in initBeforeData, so it stays null until setData has run at least once.
     */
    private var beforeServerPicAdapter: BeforeServerPicAdapterTwo? = null
    /**
     * The order of the slots fixes indexes 0 to 5 (front cover, left body, right body, back cover,
     * front seats, back seats); the restore loop in initBeforeData and the choosePicBase offset in
     * onUploadSuccess both depend on it.
     */
    private var beforeDatas: ArrayList<BeforeServerPicAdapterTwo.PicItem>? = null
    /**
     * Built in initViews with this activity as its EnterHouseCallback2, so every network result
     * comes back through the overrides below.
     */
    private var presenter: CarOperationPresenter? = null
    private var oilAdapter: AddPicAdapter? = null
    private var loseAdapter: AddPicAdapter? = null
    /**
     * Saved record from the intent; whenever it is present, initBeforeData restores photos and
     * check options from it, whichever mode is active.
     */
    private var lastWriteModel: CarTransferLogResponse? = null

    // 为 true 时展示已有的入库数据，且隐藏提交按钮
    private var isChangeFromData = false
    /**
     * orderNo and carId come from intent extras, with an empty string when an extra is missing;
     * they feed only the initial loadCarInfo call, while submission takes its ids from model.
     */
    private var orderNo: String = ""
    private var carId: String = ""
    /**
     * Backing list shared with oilAdapter and filled from saved data or upload results; every
     * entry is submitted with type DISPATCH_OLI_KILOMETRE.
     */
    private var oilList = ArrayList<String>() // 油表公里数图
    /**
     * Request codes pass through the picker and uploadImages back to onUploadSuccess, which uses
     * them to pick the target list, so they must differ from each other and from the choosePicBase
     * range.
     */
    private var requestSelectOilImagesCode = 0X123
    /**
     * Capped at 30 by the adapter's max count and by the picker limit set in initLoseAdapter.
     */
    private var loseList = ArrayList<String>() // 车损图片
    private var requestSelectLoseImagesCode = 0X234
    /**
     * When present, its car number, description and colour take precedence over the record's in
     * setData, and its generateCollect flag locks the form in display mode.
     */
    private var order: Order? = null


    override fun getContentResId(): Int = R.layout.activity_enter_house

    /**
     * Reads the extras, mounts the check-option fragment, then either requests car info (progress
     * stays up until onGetCarInfoSucess or onNetWork) or renders lastWriteModel at once.
     */
    override fun initViews() {
        showDefaultLeftAction()
        presenter = CarOperationPresenter(this, mContext)

        if (intent.hasExtra(Contact.KEY_ORDER_ID)) {
            this.orderNo = intent.getStringExtra(Contact.KEY_ORDER_ID) ?: ""
        }
        if (intent.hasExtra(Contact.IS_CHANGE_FROM_DATA)) {
            this.isChangeFromData =
                intent.getBooleanExtra(Contact.IS_CHANGE_FROM_DATA, false)
        }
        if (intent.hasExtra(Contact.LAST_FROM_DATA)) {
            this.lastWriteModel = (intent.getSerializableExtra(Contact.LAST_FROM_DATA) as CarTransferLogResponse?)
        }
        if (intent.hasExtra(Contact.KEY_ORDER)) {
            this.order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order?
        }
        if (intent.hasExtra(Contact.KEY_CAR_ID)) {
            this.carId = intent.getStringExtra(Contact.KEY_CAR_ID) ?: ""
        }
        // The fragment receives false when existing data is only being shown. It is created
        // before setData, which hands it the saved check options.
        checkCarOptionFragment = CheckCarOptionFragment(!isChangeFromData)
        val fragmentTransaction: FragmentTransaction =
            supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.checkOptionFl, checkCarOptionFragment!!)
        fragmentTransaction.commit()
        // In edit mode setData runs only later, from onGetCarInfoSucess; in display mode it runs
        // here synchronously.
        if (!isChangeFromData) {
            showProgress(true)
            presenter!!.loadCarInfo(orderNo, carId)
        } else {
            setData(lastWriteModel)
            findViewById<FrameLayout>(R.id.sureBtnFl).visibility = View.GONE
        }

        // The callback runs doEnterHouse; in display mode its container has already been hidden
        // above.
        findViewById<SwipeButton>(R.id.sureBtn).setDefaultSetting("确认入库") {
            doEnterHouse()
        }

        // This block must stay after setData(lastWriteModel), because the adapters it disables are
        // created inside setData through initBeforeData; run earlier, the ?. calls would do
        // nothing.
        if (isChangeFromData) {
            // 如果生成交接单禁用
            if (order?.generateCollect == true) {
                val createTimeTxt = findViewById<EditText>(R.id.enterMileageInput)
                createTimeTxt.isEnabled = false
                val levelView = findViewById<MyOilViewNew>(R.id.oilView)
                levelView.setEnable(false)
                oilAdapter?.isEditing = false
                oilAdapter?.notifyDataSetChanged()
                loseAdapter?.isEditing = false
                loseAdapter?.notifyDataSetChanged()
                beforeServerPicAdapter?.isEditing = false
                beforeServerPicAdapter?.notifyDataSetChanged()
                val remarkEdit =
                    findViewById<ContainsEmojiEditText>(R.id.remarkEdit)
                remarkEdit.isEnabled = false
            }
        }
    }

    /**
     * Rebuilds the six empty photo slots and the oil and damage adapters, then fills them from
     * lastWriteModel or, with no saved record, shows both grids empty for input.
     */
    private fun initBeforeData() {
        beforeDatas = ArrayList()
        beforeDatas!!.add(
            BeforeServerPicAdapterTwo.PicItem(
                "前车盖", "", "AGO_CAR_COVER"
            )
        )
        beforeDatas!!.add(
            BeforeServerPicAdapterTwo.PicItem(
                "左侧车身", "", "LEFT_CAR_BODY"
            )
        )
        beforeDatas!!.add(
            BeforeServerPicAdapterTwo.PicItem(
                "右侧车身", "", "RIGHT_CAR_BODY"
            )
        )
        beforeDatas!!.add(
            BeforeServerPicAdapterTwo.PicItem(
                "后车盖", "", "BACK_CAR_COVER"
            )
        )
        beforeDatas!!.add(
            BeforeServerPicAdapterTwo.PicItem(
                "前排座位", "", "FRONT_SEAT"
            )
        )
        beforeDatas!!.add(
            BeforeServerPicAdapterTwo.PicItem(
                "后排座位", "", "BACK_SEAT"
            )
        )


        // The adapter holds beforeDatas itself, so later picUrl writes show after
        // notifyDataSetChanged.
        beforeServerPicAdapter = BeforeServerPicAdapterTwo(
            beforeDatas!!, this, true
        )
        val beforeServerGridView =
            findViewById<GridView>(R.id.beforeServerGridView)
        beforeServerGridView.adapter = beforeServerPicAdapter
        initOilAdapter()
        initLoseAdapter()
        if (lastWriteModel != null) {
            // header
            if (lastWriteModel!!.rentDispacthImageRequestList != null) {
                // Each saved image is routed by checkImageType; a type matching none of the
                // branches is ignored.
                for (imageItem in lastWriteModel!!.rentDispacthImageRequestList!!) {
                    if (imageItem.checkImageType == "AGO_CAR_COVER") { // 前车盖
                        beforeDatas!![0].picUrl = imageItem.rentCarUri
                    } else if (imageItem.checkImageType == "LEFT_CAR_BODY") { // 左侧车身
                        beforeDatas!![1].picUrl = imageItem.rentCarUri
                    } else if (imageItem.checkImageType == "RIGHT_CAR_BODY") { // 右侧车身
                        beforeDatas!![2].picUrl = imageItem.rentCarUri
                    } else if (imageItem.checkImageType == "BACK_CAR_COVER") { // 后车盖
                        beforeDatas!![3].picUrl = imageItem.rentCarUri
                    } else if (imageItem.checkImageType == "FRONT_SEAT") { // 前排座位
                        beforeDatas!![4].picUrl = imageItem.rentCarUri
                    } else if (imageItem.checkImageType == "BACK_SEAT") { // 后排座位
                        beforeDatas!![5].picUrl = imageItem.rentCarUri
                    } else if (imageItem.checkImageType == PicType.DISPATCH_OLI_KILOMETRE.name) { // 油表公里数
                        val gridView: GridView = findViewById<GridView>(R.id.oilGridView)
                        gridView.visibility = View.VISIBLE
                        oilList.add(imageItem.rentCarUri)
                    } else if (imageItem.checkImageType == PicType.CAR_LOSS.name) { // 车损图片
                        loseList.add(imageItem.rentCarUri)
                    }
                    // The damage grid becomes visible once at least one damage image has been
                    // collected.
                    if (loseList.size > 0) {
                        val loseGridView: GridView =
                            findViewById<GridView>(R.id.loseGridView)
                        loseGridView.visibility = View.VISIBLE
                    }
                    // The adapters share these lists, so refreshing them is enough to show what
                    // was just added.
                    beforeServerPicAdapter?.notifyDataSetChanged()
                    oilAdapter?.notifyDataSetChanged()
                    loseAdapter?.notifyDataSetChanged()
                }
            }
            // Checked after the loop; for example, a record whose only image is AGO_CAR_COVER
            // leaves both lists empty, so both placeholders appear.
            if (oilList.isEmpty()) {
                val oilEmpty: RelativeLayout =
                    findViewById<RelativeLayout>(R.id.relativeLayout_oilEnterEmpty)
                oilEmpty.visibility = View.VISIBLE
            }

            if (loseList.isEmpty()) {
                val loseEmpty: RelativeLayout =
                    findViewById<RelativeLayout>(R.id.relativeLayout_loseEmpty)
                loseEmpty.visibility = View.VISIBLE
            }
            // footer
            if (lastWriteModel!!.rentCodeOptionDispatchRequestList != null && !lastWriteModel!!.rentCodeOptionDispatchRequestList!!
                    .isEmpty()
            ) {
                checkCarOptionFragment?.setOptions(lastWriteModel!!.rentCodeOptionDispatchRequestList!!)
            }
        } else {
            // Without a saved record, both grids are shown empty so the user can add photos.
            val gridView: GridView = findViewById(R.id.oilGridView)
            gridView.visibility = View.VISIBLE

            val loseGridView: GridView = findViewById(R.id.loseGridView)
            loseGridView.visibility = View.VISIBLE
        }
    }


    /**
     * Limits the oil list to one image; tapping any cell opens the picker for one image under
     * requestSelectOilImagesCode.
     */
    private fun initOilAdapter() {
        oilAdapter = AddPicAdapter(
            mContext, oilList,
            true
        )
        oilAdapter!!.setMaxCount(1)
        val oilGridView: GridView = findViewById<GridView>(R.id.oilGridView)
        oilGridView.adapter = oilAdapter

        val noScrollgridview: FixGridView = findViewById<FixGridView>(R.id.oilGridView)
        noScrollgridview.setOnItemClickListener { _, _, _, _ ->
            PhotoUtil.selectImage(
                this@EnterHouseActivity,
                requestSelectOilImagesCode,
                1
            )
        }
    }


    /**
     * Limits the damage list to 30 images; tapping any cell opens the picker for the remaining
     * capacity, e.g. 12 stored images allow 18 more.
     */
    private fun initLoseAdapter() {
        val loseGridView: GridView = findViewById<GridView>(R.id.loseGridView)
        loseGridView.adapter = PicAdapter(
            mContext, arrayOf<PictureItem>()
        )
        loseAdapter = AddPicAdapter(
            mContext, loseList,
            true
        )
        loseAdapter!!.setMaxCount(30)
        loseGridView.adapter = loseAdapter
        val noScrollgridview: FixGridView = findViewById<FixGridView>(R.id.loseGridView)
        noScrollgridview.setOnItemClickListener { _, _, _, _ ->
            PhotoUtil.selectImage(
                mContext as Activity,
                requestSelectLoseImagesCode, 30 - loseList.size
            )
        }
    }

    private var upLoadAllCount = 0 // 总的上传张数(用户同时选了几张，就为几)
    /**
     * On failure only the progress is dismissed; no list changes.
     */
    override fun onUploadFail() {
        dismissProgress()
    }

    /**
     * 上传回调
     */
    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        upLoadAllCount--

        if (upLoadAllCount <= 0) {
            dismissProgress()
        }

        // A non-success code or empty data adds nothing.
        if (model.code == ServerConfig.successCode) {
            if (model.data!!.isNotEmpty()) {
                if (requestCode == requestSelectOilImagesCode) {
                    // Appends all returned URLs, then refreshes the adapter with the same list.
                    oilList!!.addAll(model.data!!)
                    oilAdapter!!.setNewData(oilList)
                } else if (requestCode == requestSelectLoseImagesCode) {
                    loseList.addAll(model.data!!)
                    loseAdapter!!.setNewData(loseList)
                } else {
                    if (beforeServerPicAdapter != null) {
                        // Any other code is taken as choosePicBase plus a slot index, e.g. 4446
                        // maps to index 2 (右侧车身); only the first returned URL fills the slot.
                        val position = requestCode - choosePicBase
                        val item = beforeDatas!![position]
                        item.picUrl = model.data!![0]
                        beforeServerPicAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        }

        dismissProgress()
    }

    /**
     * Stores the model that doEnterHouse reads for orderNo, id, address and coordinates; the root
     * layout is made visible only here, so on a failure code it stays as laid out and a toast
     * shows the message.
     */
    override fun onGetCarInfoSucess(model: EnterHouseCarInfo) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            val root: LinearLayout = findViewById(R.id.root)
            root.visibility = View.VISIBLE
            this.model = model
            setData(model.data)
        } else {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    /**
     * Set only in onGetCarInfoSucess, so it stays null in display mode.
     */
    private var model: EnterHouseCarInfo? = null

    /**
     * A network failure dismisses the progress and shows the base error view.
     */
    override fun onNetWork() {
        dismissProgress()
        showNetworkError()
    }

    /**
     * On success, confirming the dialog tries to finish two other activities by name and then this
     * one; if that throws, only this one is finished.
     */
    override fun onCreatEnterHouseSucess(model: BaseModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            val tipDialog = TipDialog(
                this@EnterHouseActivity
                , "入库成功"
            )
            tipDialog.setmListener {

                try {
                    CustomerApplication.instance
                        .finishActivityByName("OrderMapActivity")
                    CustomerApplication.instance
                        .finishActivityByName("NavigationActivity")
                    this@EnterHouseActivity.finish()
                } catch (e: Exception) {
                    this@EnterHouseActivity.finish()
                }

            }

            tipDialog.showDialog(tipDialog)
        } else {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    /**
     * Only dismisses the progress.
     */
    override fun onGetDeliverDetailSucess(model: DeliverCarInfoModel) {
        dismissProgress()
    }

    /**
     * Always rebuilds the photo section through initBeforeData first, even when data is null; the
     * text fields are filled only for non-null data.
     */
    fun setData(data: CarTransferLogResponse?) {
        initBeforeData()
        if (data != null) {
            // 入库时间
            if (data.stockInTime.isNotEmpty()) {
                val txt = findViewById<TextView>(R.id.enterHouseTimeTxt)
                txt.text = data.stockInTime
            } else {
                val txt = findViewById<TextView>(R.id.enterHouseTimeTxt)
                txt.text =
                    TimeUtils.convertChinaYMDHMs(Date(System.currentTimeMillis()))
            }
            // 入库地点
            findViewById<TextView>(R.id.enterAddressTxt).text = data.stockInAddress
            // 车辆图片
            Glide.with(mContext)
                .load(data.carModelImg)
                .apply(GlideUtil.initOption(R.drawable.car_def))
                .into(findViewById<ImageView>(R.id.carPicImageView))
            // 车牌号
            if (order != null) {
                // Order data is preferred for number, description and colour; the record's fields
                // are used only without an order.
                findViewById<TextView>(R.id.carNumTxt).text = order!!.carNumber
                // 车辆品牌
                findViewById<TextView>(R.id.carBrandLab).text = order!!.getCarDes()
                val color = order!!.color
                // A null or empty colour is shown as "暂无".
                if (color != null && !TextUtils.isEmpty(color)) {
                    findViewById<TextView>(R.id.carColorTxt).text = color
                } else {
                    findViewById<TextView>(R.id.carColorTxt).text = "暂无"
                }
            } else {
                findViewById<TextView>(R.id.carNumTxt).text = data.carNum
                // 车辆品牌
                findViewById<TextView>(R.id.carBrandLab).text =
                    data.carModelName + " " + data.brandName

                val color = data.carColor
                if (color != null && !TextUtils.isEmpty(color)) {
                    findViewById<TextView>(R.id.carColorTxt).text = color
                } else {
                    findViewById<TextView>(R.id.carColorTxt).text = "暂无"
                }
            }
            // 油量
            if (isChangeFromData) {
                val levelView = findViewById<com.teldevia.serve.view.widgets.MyOilViewNew>(R.id.oilView)
                levelView.setPosition(data.remainOil)
            }
            // 入库公里数
            if (isChangeFromData) {
                // In display mode "0", "0.0" or an empty value leaves the field empty with hint
                // "——"; in edit mode the raw value is always set.
                if (data.stockInKilometer == "0" || data.stockInKilometer == "0.0"
                    || TextUtils.isEmpty(data.stockInKilometer)) {
                    findViewById<EditText>(R.id.enterMileageInput).hint = "——"
                } else {
                    findViewById<EditText>(R.id.enterMileageInput).setText(data.stockInKilometer)
                }
            } else {
                findViewById<EditText>(R.id.enterMileageInput).setText(data.stockInKilometer)
            }
            // 备注
            findViewById<ContainsEmojiEditText>(R.id.remarkEdit).setText(
                data.remarks
            )
        }
    }

    /**
     * Created in initViews; doEnterHouse reads options only while it is visible.
     */
    private var checkCarOptionFragment: CheckCarOptionFragment? = null
    /**
     * Base offset added to a slot index to form that slot's request code.
     */
    private val choosePicBase = 4444

    // 确定入库
    private fun doEnterHouse() {
        try {
            if (!isCanSubmit()) {
                return
            }
            var checkOptions: Map<String, String>? = null
            // If the fragment is not visible or returns null options, the method returns without
            // submitting and without any message.
            if (checkCarOptionFragment != null && checkCarOptionFragment!!.isVisible) {
                checkOptions = checkCarOptionFragment!!.getOptions()
            }

            if (checkOptions == null) {
                return
            }

            // 车况选项
            val upJson = JsonObject()
            val rentCodeOptionDispatchListJson = JsonArray()
            // Each option becomes one {codeId: key, optionId: value} object.
            for (key in checkOptions.keys) {
                val imageItemJson = JsonObject()
                imageItemJson.addProperty("codeId", key)
                imageItemJson.addProperty("optionId", checkOptions[key])
                rentCodeOptionDispatchListJson.add(imageItemJson)
            }
            upJson.add(
                "rentCodeOptionDispatchRequests",
                rentCodeOptionDispatchListJson
            )
            // orderNo, id, stockInAddress and stockInLnglat all come from the server-loaded model.
            upJson.addProperty("orderNo", model?.data?.orderNo)
            upJson.addProperty("id", model?.data?.id)
            val levelView = findViewById<com.teldevia.serve.view.widgets.MyOilViewNew>(R.id.oilView)
            // remainOil is the gauge's current percentage.
            upJson.addProperty("remainOil", levelView.percentage)
            upJson.addProperty("stockInAddress", model?.data?.stockInAddress)
            upJson.addProperty("stockInLnglat", model?.data?.stockInLnglat)
            val createTimeTxt = findViewById<EditText>(R.id.enterMileageInput)
            // Mileage is sent as typed text, which may be empty.
            upJson.addProperty("stockInKilometer", createTimeTxt.text.toString())
            val textVileDialog1Txt =
                findViewById<ContainsEmojiEditText>(R.id.remarkEdit)
            val remark: String = textVileDialog1Txt.text.toString()
            // remarks is left out of the body when the field is empty.
            if (!TextUtils.isEmpty(remark)) {
                upJson.addProperty("remarks", remark)
            }
            val rentDispacthImageListJson = JsonArray()
            // Slots with an empty picUrl are skipped; the others are sent with their slot type.
            for (picItem in beforeDatas!!) {
                if (!TextUtils.isEmpty(picItem.picUrl)) {
                    val imageItemJson = JsonObject()
                    imageItemJson.addProperty("rentCarUri", picItem.picUrl)
                    imageItemJson.addProperty("checkImageType", picItem.type)
                    rentDispacthImageListJson.add(imageItemJson)
                }
            }
            // 里程
            for (picItem in oilList!!) {
                val imageItemJson = JsonObject()
                imageItemJson.addProperty("rentCarUri", picItem)
                imageItemJson.addProperty(
                    "checkImageType",
                    PicType.DISPATCH_OLI_KILOMETRE.name
                )
                rentDispacthImageListJson.add(imageItemJson)
            }
            // 车损
            for (picItem in loseList) {
                if (!TextUtils.isEmpty(picItem)) {
                    val imageItemJson = JsonObject()
                    imageItemJson.addProperty("rentCarUri", picItem)
                    imageItemJson.addProperty(
                        "checkImageType",
                        PicType.CAR_LOSS.name
                    )
                    rentDispacthImageListJson.add(imageItemJson)
                }
            }
            upJson.add("rentDispacthImageRequestList", rentDispacthImageListJson)
            // The serialized body goes to submitRentStockIn; the reply arrives in
            // onCreatEnterHouseSucess.
            val rentTakeReturnCar: String = upJson.toString()
            showProgress()
            presenter!!.submitRentStockIn(rentTakeReturnCar)
        } catch (e: Exception) {
            ToastUtil.showShortToast("数据异常", mContext)
        }
    }

    private fun isCanSubmit(): Boolean {
        return true
    }

    /**
     * Handles only RESULT_OK with non-null data; the compressed path of each picked item is
     * uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                showProgress()
                val selectList = PictureSelector.obtainMultipleResult(data)
                val pathList = ArrayList<String>()
                for (media in selectList) {
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    pathList.add(media.compressPath)
                }
                // The counter starts at the number picked, so onUploadSuccess can dismiss the
                // progress after the last one.
                upLoadAllCount = pathList.size
                // The picker's request code is passed through unchanged and decides in
                // onUploadSuccess which list receives the URLs.
                presenter!!.uploadImages(requestCode, pathList)
            }
        }
    }
}
