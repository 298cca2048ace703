/*
 * Drives a vehicle check form for one Order: mileage, oil level, car option choices, customer,
 * loss, contract and oil photos, and a customer signature. initViews reads the Order and mode
 * flags from the intent, mounts CheckCarOptionFragment, fills the header and builds the photo
 * grids. When isChangeFromData is set, it also asks the presenter for the earlier record, which
 * onGetTakeRrturnOrderSuccess loads into the lists and fields. Picked or signed images go to
 * presenter.showList with a request code, and onUploadSuccess uses that same code to choose which
 * list gets the returned URLs. confirmData turns the lists and inputs into one JSON string for
 * presenter.showTitle, and onQuOrHuanCarSuccess then closes the screen or opens the detail screen.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.teldevia.serve.R
import com.teldevia.serve.callback.ListCallback
import com.teldevia.serve.callback.TakeReturnOrderCallback
import com.teldevia.serve.model.AddPaiCheOrderModel
import com.teldevia.serve.model.PaiCheOrderModel
import com.teldevia.serve.model.TakeReturnOrderModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.model.obj.PictureItem
import com.teldevia.serve.presenter.OrderUploadPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.AddPicAdapter
import com.teldevia.serve.view.adapter.PicAdapter
import com.teldevia.serve.view.adapter.UpLoadPicAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.ConfirmDialog
import com.teldevia.serve.view.dialog.UserSignDialog
import com.teldevia.serve.view.fragment.CheckCarOptionFragment
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.FileUtils
import com.teldevia.serve.view.utils.GlideUtil
import com.teldevia.serve.view.utils.MyLocation
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.PicType
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.FixGridView
import com.teldevia.serve.view.widgets.MyOilViewNew
import com.teldevia.serve.view.widgets.RecyclerViewImageDecoration
import com.teldevia.serve.view.widgets.SwipeButton

/**
 * 取车下单界面
 */

class QuCheOrderActivity : BaseActivity(), View.OnClickListener, TakeReturnOrderCallback {

    override fun onUpLoadProgress(progress: String, position: Int) {
        // 上传进度
    }

    fun onGetPaiCheOrderGpsNumberSucess(paiCheOrderInfo: PaiCheOrderModel) {
        paiCheOrderInfo.data?.gpsNumber ?: return
    }

    override fun onGetTakeRrturnOrderFail() {
        // Closes the progress that initViews opened before calling presenter.showSubtitle for the
        // earlier record.
        dismissProgress()
        showNetworkError()
    }

    /**
     * Uses only the first record, data[0]. Each of its images is sorted by checkImageType: the
     * three customer types overwrite the fixed slots 0..2 that initAdapter creates, in the same
     * order. Loss, contract and oil URLs are appended to their lists. The signature is loaded
     * straight into the sign button. This relies on initAdapter having already created
     * userInfoDatas. Because entries are appended to whatever the lists hold, each call adds to
     * earlier content.
     */
    override fun onGetTakeRrturnOrderSuccess(model: TakeReturnOrderModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            // 上一次填写信息
            dataModel = model
            dataModel?.let {
                if (it.data != null) {
                    val requestCheOptions =
                        it.data!![0].rentCodeOptionDispatchRequests
                    // Option choices are pushed into the fragment only when the record has at
                    // least one, so an empty list leaves the fragment's own defaults.
                    if (requestCheOptions != null && requestCheOptions.size > 0) {
                        checkCarOptionFragment?.setOptions(requestCheOptions)
                    }
                    val models = it.data!!
                    val rentDispacthImageRequestList =
                        models[0].rentDispacthImageRequestList
                    if (rentDispacthImageRequestList != null && rentDispacthImageRequestList.size > 0) {
                        for (item in rentDispacthImageRequestList) {
                            if (item.checkImageType == PicType.CUSTOMER_ID_CARD.name) {
                                userInfoDatas!![0].picUrl = item.rentCarUri
                            } else if (item.checkImageType == PicType.CUSTOMER_DRIVER_LICENCE.name) {
                                userInfoDatas!![1].picUrl = item.rentCarUri
                            } else if (item.checkImageType == PicType.CUSTOMER_AND_CAR.name) {
                                userInfoDatas!![2].picUrl = item.rentCarUri
                            } else if (item.checkImageType == PicType.CAR_LOSS.name) {
                                loseList.add(item.rentCarUri)
                            } else if (item.checkImageType == PicType.CUSTOMER_CONTRACT.name) {
                                carRentList.add(item.rentCarUri)
                            } else if (item.checkImageType == PicType.FETCH_CAR_CUSTOMER_SIGNATURE.name) {
                                userSignUrl = item.rentCarUri
                                Glide.with(mContext).load(item.rentCarUri)
                                    .into(findViewById<ImageView>(R.id.userSignBtn))
                                findViewById<TextView>(R.id.sinHintTxt)!!.visibility =
                                    View.GONE
                            } else if (item.checkImageType == PicType.DISPATCH_OLI_KILOMETRE.name) {
                                oilList.add(item.rentCarUri)
                            }
                        }
                        oilAdapter?.notifyDataSetChanged()
                        userInfoAdapter?.notifyDataSetChanged()
                        loseAdapter?.notifyDataSetChanged()
                        carRentAdapter?.notifyDataSetChanged()
                    }
                    // In change mode initViews leaves the grids hidden, so each section shows its
                    // grid only if this record supplied images, and otherwise shows the empty
                    // placeholder. changeFromState(true) later reverses this.
                    if (oilList.isEmpty()) {
                        findViewById<RelativeLayout>(R.id.relativeLayout_oilEmpty)!!.visibility =
                            View.VISIBLE
                    } else {
                        findViewById<FixGridView>(R.id.oilGridView)!!.visibility = View.VISIBLE
                    }
                    if (loseList.isEmpty()) {
                        findViewById<RelativeLayout>(R.id.relativeLayout_loseEmpty)!!.visibility =
                            View.VISIBLE
                    } else {
                        findViewById<FixGridView>(R.id.loseGridView)!!.visibility = View.VISIBLE
                    }
                    if (carRentList.isEmpty()) {
                        findViewById<RelativeLayout>(R.id.relativeLayout_carRentEmpty)!!.visibility =
                            View.VISIBLE
                    } else {
                        findViewById<FixGridView>(R.id.carRentGridView)!!.visibility = View.VISIBLE
                    }
                    // Fields are filled only in change mode, the same mode in which initViews
                    // requests this record.
                    if (isChangeFromData) {
                        setLastWriteData()
                    }
                }
            }
        } else if (!TextUtils.isEmpty(model.msg)) {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    // 上一次的写的数据
    private fun setLastWriteData() {
        // Assumes data[0] exists; it is only called from the success callback after data was
        // checked non-null.
        val item = dataModel!!.data!![0]
        // A stored mileage of 0 leaves the field empty with a dash hint instead of showing "0".
        if (item.fetchKilometreNum == 0) {
            val text= findViewById<EditText>(R.id.enterMileageInput)
            text.hint = "——"
        } else {
            findViewById<EditText>(R.id.enterMileageInput)!!
                .setText(item.fetchKilometreNum.toString())
        }
        // remainOil is handed to the oil gauge unchanged; confirmData later reads the gauge's
        // percentage back as remainOil.
        findViewById<MyOilViewNew>(R.id.oilView)!!.setPosition(item.remainOil)
        findViewById<ContainsEmojiEditText>(R.id.remarksEdit)!!.setText(item.remark)
        findViewById<EditText>(R.id.otherPicInput)!!.setText(item.otherPrice)
        findViewById<EditText>(R.id.carWashingInput)!!.setText(item.carWashPrice)
    }

    /**
     * Shows the server message only when one is given, and always closes the submit progress from
     * confirmData.
     */
    override fun onQuOrHuanCarFail(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShortToast(msg, mContext)
        }
        dismissProgress()
    }

    /**
     * Receives the result of the submit from confirmData. In return mode (isQuche false) the
     * branch is taken without comparing model.code, and it does nothing when data is null. In
     * pickup mode the success code is required, and otherwise only a non-empty message is toasted.
     */
    override fun onQuOrHuanCarSuccess(model: AddPaiCheOrderModel) {
        dismissProgress()
        if (!isQuche) {
            val orderBean = model.data
            if (orderBean != null) {
                val vehData = orderBean.vehData
                // When vehData is present, the next screen opens only after the user confirms in
                // ConfirmDialog. Without it, the screen proceeds at once.
                if (vehData != null) {
                    val confirmDialog = ConfirmDialog(
                        this@QuCheOrderActivity, vehData
                    )
                    confirmDialog.setListener(object : ConfirmDialog.OnConfirmClickListener {
                        override fun confirmClick() {
                            returnCarOperation()
                        }
                    })
                    confirmDialog.showDialog(confirmDialog)
                } else {
                    returnCarOperation()
                }
            }
        } else if (model.code == ServerConfig.successCode) {
            val orderBean = model.data
            if (orderBean != null) {
                val vehData = orderBean.vehData
                // Same confirm-or-continue rule as the return branch, but it ends in
                // takeCarOperation.
                if (vehData != null) {
                    val confirmDialog = ConfirmDialog(
                        this@QuCheOrderActivity, vehData
                    )
                    confirmDialog.setListener(object : ConfirmDialog.OnConfirmClickListener {
                        override fun confirmClick() {
                            takeCarOperation()
                        }
                    })
                    confirmDialog.showDialog(confirmDialog)
                } else {
                    takeCarOperation()
                }
            }
        } else if (!TextUtils.isEmpty(model.msg)) {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    private fun returnCarOperation() {
        // Order extras are attached only when orderNo is non-null; the detail screen is started
        // either way.
        val intent = Intent(
            mContext, TotalCheckOrderDetailActivity::class.java
        )
        val orderId = order?.orderNo
        if (orderId != null) {
            intent.putExtra(Contact.KEY_ORDER, order)
            intent.putExtra(Contact.KEY_ORDER_ID, orderId)
        }
        mContext.startActivity(intent)
        finish()
        // After finishing itself, it also closes the OrderMapActivity held by the application. If
        // the lookup or the cast throws, the exception is swallowed and only this screen closes.
        try {
            val mapActivity = CustomerApplication.instance
                .getActivityByName("OrderMapActivity")
                    as OrderMapActivity
            CustomerApplication.instance.finishActivity(mapActivity)
        } catch (e: java.lang.Exception) {
        }
    }

    private fun takeCarOperation() {
        ToastUtil.showShortToast(R.string.pick_sucess, mContext)
        // Sets RESULT_OK before finishing so the launching screen can see that the pickup went
        // through.
        BUtils.setUserState(null, mContext)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Any failed upload closes the progress at once and leaves upLoadAllCount unchanged.
     */
    override fun onUploadFail() {
        dismissProgress()
    }

    /**
     * Pending upload count. onActivityResult sets it to the number of picked images, and each
     * success lowers it by one. For example, picking 3 photos gives 3, then 2 and 1, and the third
     * success reaches 0 and closes the progress. Signature uploads never set it, so they push it
     * below zero, and the <= 0 test still closes the progress.
     */
    private var upLoadAllCount = 0
    override fun onUploadSuccess(
        model: UploadModel,
        requestCode: Int,
        position: Int
    ) {
        // The count is lowered before the result code is checked, so a non-success reply still
        // counts as one finished upload.
        upLoadAllCount -= 1
        if (upLoadAllCount <= 0) dismissProgress()
        if (model.code == ServerConfig.successCode) {
            if (model.data!!.isEmpty()) {
                return
            }
            // Code -1 is the signature upload from onClick. Only a non-empty first URL replaces
            // userSignUrl, so until then the signature stays unset even though the bitmap is
            // already shown.
            if (requestCode == -1) {
                val urls = model.data!!
                if (!TextUtils.isEmpty(urls[0])) {
                    userSignUrl = urls[0]
                }
            } else if (requestCode == Contact.REQUEST_CODE_CHOOSE_BEFORE_SERVER) {
                loseList.addAll(model.data!!)
                loseAdapter!!.notifyDataSetChanged()
            } else if (requestCode >= userInfoRequestCode && requestCode <= userInfoRequestCode + userInfoDatas!!.size) {
                val pos: Int = requestCode - userInfoAdapter!!.UpLoadImageCode
                userInfoDatas?.get(pos)?.picUrl = model.data!![0]
                userInfoAdapter?.notifyDataSetChanged()
            } else if (requestCode == carRentRequestCode) {
                carRentList.addAll(model.data!!)
                carRentAdapter!!.notifyDataSetChanged()
            } else if (requestCode == requestSelectOilImagesCode) {
                oilList.addAll(model.data!!)
                // The oil grid is refreshed with setNewData, while the other lists use
                // notifyDataSetChanged.
                oilAdapter!!.setNewData(oilList)
            }
        }
    }

    /**
     * The sign button is the only view registered to this listener.
     */
    override fun onClick(v: View?) {
        if (v === findViewById<ImageView>(R.id.userSignBtn)) {
            UserSignDialog(mContext,
                object : UserSignDialog.OnSignResultListener {
                    override fun onResult(signBit: Bitmap?) {
                        if (signBit != null) {
                            // The signature bitmap is saved as a cache JPEG named by the current
                            // time in milliseconds, then uploaded as a one-item list with code -1.
                            // The preview and the hidden hint are updated at once, before the
                            // upload returns.
                            val path = (FileUtils.getCachePath(mContext) + "/"
                                    + System.currentTimeMillis() + ".jpg")
                            val sin = java.util.ArrayList<String>()
                            sin.add(path)
                            FileUtils.saveBitmapToPath(signBit, path)
                            presenter.showList(-1, sin)
                            findViewById<ImageView>(R.id.userSignBtn)!!.setImageBitmap(signBit)
                            findViewById<TextView>(R.id.sinHintTxt)!!.visibility =
                                View.GONE
                        }
                    }
                }).show()
        }
    }

    /**
     * Assigned first in initViews; every presenter call happens after that.
     */
    private lateinit var presenter: ListCallback
    /**
     * Comes from the required KEY_ORDER intent extra, and confirmData and initViews dereference it
     * with !!.
     */
    private var order: Order? = null
    private var dataModel: TakeReturnOrderModel? = null
    private var checkCarOptionFragment: CheckCarOptionFragment? = null
    /**
     * true means pickup. It selects the success path and the signature type, and it defaults to
     * true when the intent omits KEY_CAR_ORDER_TYPE.
     */
    private var isQuche = true
    /**
     * Change mode: it loads the earlier record, hides the swipe button, sends the record id on
     * submit and allows editing only through the right action.
     */
    private var isChangeFromData = false
    /**
     * These three lists are passed by reference to their AddPicAdapter, filled by the upload and
     * record callbacks, and read by confirmData.
     */
    private var loseList = java.util.ArrayList<String>()
    private var oilList = java.util.ArrayList<String>()
    private var carRentList = java.util.ArrayList<String>()
    /**
     * Holds exactly three fixed slots after initAdapter; their order is what
     * onGetTakeRrturnOrderSuccess relies on.
     */
    private var userInfoDatas: ArrayList<UpLoadPicAdapter.PicItem>? = null
    private var userInfoAdapter: UpLoadPicAdapter? = null
    private var loseAdapter: AddPicAdapter? = null
    private var carRentAdapter: AddPicAdapter? = null
    private var oilAdapter: AddPicAdapter? = null
    /**
     * These request codes, together with Contact.REQUEST_CODE_CHOOSE_BEFORE_SERVER and -1, are how
     * onUploadSuccess tells results apart, so they must not overlap, counting the customer slot
     * range that starts here.
     */
    private var userInfoRequestCode = 222
    private var carRentRequestCode = 333
    private var requestSelectOilImagesCode = 291
    /**
     * Set only by a successful signature upload or by a loaded record, and sent as-is on submit.
     */
    private var userSignUrl: String? = null

    fun initListener() {
        // A completed swipe submits the form. In change mode its container is hidden, so
        // submitting there goes through the right action button instead.
        findViewById<SwipeButton>(R.id.sureBtn)!!.setDefaultSetting(
            "确认上报",
            object : SwipeButton.swipeConfirmListener {
                override fun onSwipeConfirm() {
                    confirmData()
                }
            })
    }

    private fun isCanComit(): Boolean {
        return true
    }

    /**
     * Entry point for both submit paths. It builds one JSON object for presenter.showTitle, and
     * the progress it opens is closed by onQuOrHuanCarSuccess or onQuOrHuanCarFail.
     */
    private fun confirmData() {
        if (!isCanComit()) {
            return
        }
        val movn = findViewById<MyOilViewNew>(R.id.oilView)
        val oilPosition = movn.percentage
        // 车辆配置选项的check
        var checkOptions: Map<String, String>? = null
        // Options count only while the fragment is visible and returns a map; otherwise nothing is
        // sent and a long toast asks the user to choose the car options.
        if (checkCarOptionFragment != null && checkCarOptionFragment!!.isVisible) {
            checkOptions = checkCarOptionFragment!!.getOptions()
        }
        if (checkOptions != null) {
            val rentTakeReturnCarJson = JsonObject()
            val text = findViewById<EditText>(R.id.enterMileageInput)
            // Mileage is sent as the raw field text, so an empty field sends an empty string.
            rentTakeReturnCarJson.addProperty(
                "fetchKilometreNum",
                text.text.toString()
            )
            // Location is optional. Without a current location, or if reading it throws, address
            // and lngLat are simply left out.
            try {
                val locationsBean = MyLocation.getInstance().currentLocation
                if (locationsBean != null) {
                    rentTakeReturnCarJson.addProperty(
                        "address", locationsBean.address
                    )
                    // The value is latitude first, then a comma and longitude, for example
                    // "31.2,121.5".
                    val lagLnt = (locationsBean.latitude.toString() + ","
                            + locationsBean.longitude)
                    rentTakeReturnCarJson.addProperty("lngLat", lagLnt)
                }
            } catch (e: java.lang.Exception) {
            }
            // A change must carry the id of the loaded record. If the record never loaded, it
            // shows a network error and returns before any progress opens.
            if (isChangeFromData) {
                val record = dataModel?.data?.getOrNull(0) ?: run {
                    showNetworkError()
                    return
                }
                rentTakeReturnCarJson.addProperty("id", record.id)
            }
            rentTakeReturnCarJson.addProperty("type", "FETCH_CAR")
            rentTakeReturnCarJson.addProperty("remainOil", oilPosition)
            val remarksEdit = findViewById<ContainsEmojiEditText>(R.id.remarksEdit)
            if (!TextUtils.isEmpty(remarksEdit.text.toString())) {
                rentTakeReturnCarJson.addProperty("remark", remarksEdit.text.toString())
            }
            rentTakeReturnCarJson.addProperty("orderNo", order!!.orderNo)
            rentTakeReturnCarJson.addProperty(
                "otherPrice",
                findViewById<EditText>(R.id.otherPicInput)!!.text.toString()
            )
            rentTakeReturnCarJson.addProperty(
                "carWashPrice",
                findViewById<EditText>(R.id.carWashingInput)!!.text.toString()
            )
            val rentDispacthImageListJson = JsonArray()
            // All three customer slots are always sent, even one whose picUrl is still the empty
            // string from initAdapter.
            for (item in userInfoDatas!!) {
                val json = JsonObject()
                json.addProperty("rentCarUri", item.picUrl)
                json.addProperty("checkImageType", item.type)
                rentDispacthImageListJson.add(json)
            }
            // Loss and oil entries skip empty URLs, but contract entries are sent without that
            // check.
            for (item in loseList) {
                if (!TextUtils.isEmpty(item)) {
                    val json = JsonObject()
                    json.addProperty("rentCarUri", item)
                    json.addProperty("checkImageType", PicType.CAR_LOSS.name)
                    rentDispacthImageListJson.add(json)
                }
            }
            for (item in carRentList) {
                val json = JsonObject()
                json.addProperty("rentCarUri", item)
                json.addProperty("checkImageType", PicType.CUSTOMER_CONTRACT.name)
                rentDispacthImageListJson.add(json)
            }
            for (item in oilList) {
                if (!TextUtils.isEmpty(item)) {
                    val json = JsonObject()
                    json.addProperty("rentCarUri", item)
                    json.addProperty("checkImageType", PicType.DISPATCH_OLI_KILOMETRE.name)
                    rentDispacthImageListJson.add(json)
                }
            }
            val item = JsonObject()
            // The signature entry is always appended. Its type follows isQuche, and a null
            // userSignUrl is written as a JSON null by Gson.
            item.addProperty("rentCarUri", userSignUrl)
            if (isQuche) {
                item.addProperty(
                    "checkImageType", PicType.FETCH_CAR_CUSTOMER_SIGNATURE.name
                )
            } else {
                item.addProperty(
                    "checkImageType", PicType.RETURN_CAR_CUSTOMER_SIGNATURE.name
                )
            }
            rentDispacthImageListJson.add(item)
            rentTakeReturnCarJson.add("rentDispacthImageRequestList", rentDispacthImageListJson)
            val rentCodeOptionDispatchListJson = JsonArray()
            // Each chosen option becomes one codeId/optionId pair, in the key order of the
            // returned map.
            for (key in checkOptions!!.keys) {
                val json = JsonObject()
                json.addProperty("codeId", key)
                json.addProperty("optionId", checkOptions!![key])
                rentCodeOptionDispatchListJson.add(json)
            }
            rentTakeReturnCarJson.add("rentCodeOptionDispatchRequests", rentCodeOptionDispatchListJson)
            val rentTakeReturnCar = rentTakeReturnCarJson.toString()
            showProgress()
            presenter.showTitle(rentTakeReturnCar)
        } else {
            ToastUtil.showLongToast(
                getString(R.string.fail_choose_caroption), mContext
            )
        }
    }

    override fun initViews() {
        // The presenter receives this activity as its callback target, which is how the upload and
        // order callbacks above get called.
        presenter = OrderUploadPresenter(this, mContext)
        // The cast requires the KEY_ORDER extra, because a missing extra makes the cast to a
        // non-null Order throw.
        order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order
        isQuche = intent.getBooleanExtra(Contact.KEY_CAR_ORDER_TYPE, isQuche)
        if (intent.hasExtra(Contact.IS_CHANGE_FROM_DATA)) {
            isChangeFromData = intent.getBooleanExtra(Contact.IS_CHANGE_FROM_DATA, false)
        }
        showDefaultLeftAction()
        findViewById<View>(R.id.userSignBtn)!!.setOnClickListener(this)
        // The fragment receives the negation of change mode, so a new form and a change of a saved
        // record set it up differently.
        checkCarOptionFragment = CheckCarOptionFragment(!isChangeFromData)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.checkCarOptionFrameLayout, checkCarOptionFragment!!
        )
        transaction.commit()
        if (isQuche) {
            titleLab.text = getString(R.string.take_vehicle)
        }
        // In change mode the grids stay hidden until the record arrives; a new form shows all
        // three grids at once.
        if (isChangeFromData) {
            showProgress()
            presenter.showSubtitle(order!!.orderNo)
        } else {
            findViewById<FixGridView>(R.id.carRentGridView)!!.visibility = View.VISIBLE
            findViewById<FixGridView>(R.id.loseGridView)!!.visibility = View.VISIBLE
            findViewById<FixGridView>(R.id.oilGridView)!!.visibility = View.VISIBLE
        }
        initData()
        initListener()
        initAdapter()
        initOilAdapter()
        // A record with generateCollect set is locked for good, with no right action. Otherwise it
        // starts locked because isCanEdit is false, and the 修改 button toggles it.
        if (isChangeFromData) {
            if (order!!.generateCollect) {
                changeFromState(false)
            } else {
                changeFromState(isCanEdit)
                showRightActionButton()
            }
        }
    }

    /**
     * Does nothing outside change mode. Enabling shows all three grids and hides their
     * placeholders. Disabling only turns the inputs off and leaves grid and placeholder visibility
     * as they were.
     */
    private fun changeFromState(isCanChange: Boolean) {
        if (isChangeFromData) {
            findViewById<FrameLayout>(R.id.sureBtnFl)!!.visibility = View.GONE
            if (isCanChange) {
                val text = findViewById<EditText>(R.id.enterMileageInput)
                text.isEnabled = true
                findViewById<MyOilViewNew>(R.id.oilView)!!.setEnable(true)
                checkCarOptionFragment?.setIsClickAable(true)
                findViewById<EditText>(R.id.otherPicInput)!!.isEnabled = true
                findViewById<EditText>(R.id.carWashingInput)!!.isEnabled = true
                findViewById<ContainsEmojiEditText>(R.id.remarksEdit)!!.isEnabled = true
                findViewById<ImageView>(R.id.userSignBtn)!!.isEnabled = true
                findViewById<RelativeLayout>(R.id.relativeLayout_oilEmpty)!!.visibility = View.GONE
                findViewById<RelativeLayout>(R.id.relativeLayout_loseEmpty)!!.visibility = View.GONE
                findViewById<RelativeLayout>(R.id.relativeLayout_carRentEmpty)!!.visibility =
                    View.GONE
                val oilGridView = findViewById<FixGridView>(R.id.oilGridView)
                if (oilGridView.visibility == View.GONE) {
                    oilGridView.visibility = View.VISIBLE
                }
                val loseGridView = findViewById<FixGridView>(R.id.loseGridView)
                if (loseGridView.visibility == View.GONE) {
                    loseGridView.visibility = View.VISIBLE
                }
                val carRentGridView: View = findViewById<View>(R.id.carRentGridView)
                if (carRentGridView.visibility == View.GONE) {
                    carRentGridView.visibility = View.VISIBLE
                }
            } else {
                val text = findViewById<EditText>(R.id.enterMileageInput)
                text.isEnabled = false
                findViewById<MyOilViewNew>(R.id.oilView)!!.setEnable(false)
                checkCarOptionFragment?.setIsClickAable(false)
                findViewById<EditText>(R.id.otherPicInput)!!.isEnabled = false
                findViewById<EditText>(R.id.carWashingInput)!!.isEnabled = false
                findViewById<ContainsEmojiEditText>(R.id.remarksEdit)!!.isEnabled = false
                findViewById<ImageView>(R.id.userSignBtn)!!.isEnabled = false
            }
            setAdapterIsCanChange(isCanChange)
        }
    }

    /**
     * Passes the edit flag to all four photo adapters and redraws them, so adding and removing
     * photos follows the form's lock state.
     */
    private fun setAdapterIsCanChange(isCanChange: Boolean) {
        userInfoAdapter?.isEdit = isCanChange
        loseAdapter?.isEditing = isCanChange
        carRentAdapter?.isEditing = isCanChange
        oilAdapter?.isEditing = isCanChange
        userInfoAdapter?.notifyDataSetChanged()
        loseAdapter?.notifyDataSetChanged()
        carRentAdapter?.notifyDataSetChanged()
        oilAdapter?.notifyDataSetChanged()
    }

    // 是否可编辑
    private var isCanEdit = false

    private fun showRightActionButton() {
        rightActionLab.visibility = View.VISIBLE
        rightActionLab.text = "修改"
        // Each tap flips isCanEdit. The first tap unlocks the form and shows a green 保存. The next
        // tap shows a red 修改, locks the form and submits through confirmData, so saving always
        // means a submit.
        rightActionLab.setOnClickListener { v ->
            isCanEdit = !isCanEdit
            if (isCanEdit) {
                rightActionLab.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.green
                    )
                )
                rightActionLab.text = "保存"
            } else {
                rightActionLab.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.button_red
                    )
                )
                rightActionLab.text = "修改"
            }
            changeFromState(isCanEdit)
            if (!isCanEdit) confirmData()
        }
    }

    /**
     * 初始化图片上传控件
     */
    private fun initAdapter() {
        // The slot order ID card, driver licence, customer with car must match the indices 0, 1
        // and 2 used when loading a record and the offsets used when an upload returns.
        userInfoDatas = arrayListOf(UpLoadPicAdapter.PicItem("客户身份证", "",
            PicType.CUSTOMER_ID_CARD.name),
            UpLoadPicAdapter.PicItem("客户驾驶证", "", PicType.CUSTOMER_DRIVER_LICENCE.name),
            UpLoadPicAdapter.PicItem("人车合一照", "", PicType.CUSTOMER_AND_CAR.name))
        val useInfoRecyclerView = findViewById<RecyclerView>(R.id.useInfoRecyclerView)
        // Two columns with 14 dp gaps both across and down.
        useInfoRecyclerView.layoutManager = GridLayoutManager(mContext, 2)
        val hSpace: Int = ScreenUtil.getDpToPx(14, mContext)
        val vSpace: Int = ScreenUtil.getDpToPx(14, mContext)
        useInfoRecyclerView.addItemDecoration(
            RecyclerViewImageDecoration(hSpace, vSpace, 2)
        )
        userInfoAdapter = UpLoadPicAdapter(userInfoDatas!!, mContext, true, userInfoRequestCode)
        findViewById<RecyclerView>(R.id.useInfoRecyclerView).adapter = userInfoAdapter
        val loseGridView: FixGridView = findViewById<FixGridView>(R.id.loseGridView)
        loseGridView.adapter = PicAdapter(mContext, arrayOf<PictureItem>())
        var adapter = AddPicAdapter(mContext, loseList, true)
        adapter.setMaxCount(30)
        loseAdapter = adapter
        findViewById<FixGridView>(R.id.loseGridView).adapter = adapter
        findViewById<FixGridView>(R.id.loseGridView)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Allows only the room left under the cap of 30; for example, 12 loss photos
                // already present allow 18 more.
                PhotoUtil.selectImage(
                    mContext as Activity,
                    Contact.REQUEST_CODE_CHOOSE_BEFORE_SERVER,
                    30 - loseList.size
                )
            }
        }
        adapter = AddPicAdapter(mContext, carRentList, true)
        adapter.setMaxCount(30)
        carRentAdapter = adapter
        findViewById<FixGridView>(R.id.carRentGridView).adapter = adapter
        findViewById<FixGridView>(R.id.carRentGridView)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Contract photos share the same cap of 30, counted against carRentList.
                PhotoUtil.selectImage(
                    mContext as Activity,
                    carRentRequestCode,
                    30 - carRentList.size
                )
            }
        }
    }

    /**
     * The oil section holds one photo: the adapter is capped at 1, and every pick asks for a
     * single image.
     */
    private fun initOilAdapter() {
        val adapter = AddPicAdapter(mContext, oilList, true)
        oilAdapter = adapter
        adapter.setMaxCount(1)
        findViewById<FixGridView>(R.id.oilGridView).adapter = adapter
        findViewById<FixGridView>(R.id.oilGridView)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                PhotoUtil.selectImage(
                    this@QuCheOrderActivity, requestSelectOilImagesCode, 1
                )
            }
        }
    }

    private fun initData() {
        // Fills the header only when an order is present. It shows plate, description and model
        // image, and 暂无 for a null or empty color.
        order?.let {
            val carNumTxt: TextView = findViewById<TextView>(R.id.carNumTxt)
            carNumTxt.text = it.carNumber
            findViewById<TextView>(R.id.carBrandLab).text = (it.getCarDes())
            it.let {
                val color = it.color
                if (color != null) {
                    if (!TextUtils.isEmpty(color)) {
                        findViewById<TextView>(R.id.carColorTxt)!!.text = color
                    } else {
                        findViewById<TextView>(R.id.carColorTxt)!!.text = "暂无"
                    }
                } else {
                    findViewById<TextView>(R.id.carColorTxt)!!.text = "暂无"
                }
            }
            Glide.with(mContext)
                .load(it.carmodelImg)
                .apply(GlideUtil.initOption(R.drawable.placeholder_carpiclist))
                .into(findViewById<ImageView>(R.id.carPicImageView))
            // The plain-user and using-user blocks stay hidden unless their names are non-empty;
            // the phone numbers are then shown as given.
            if (!TextUtils.isEmpty(it.plainUserName)) {
                (findViewById<View>(R.id.plainLL) as LinearLayout).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.plainUserNameTxt)!!.text = it.plainUserName
                findViewById<TextView>(R.id.plainPhoneTxt)!!.text = it.plainUserPhone
            }
            if (!TextUtils.isEmpty(it.usingName)) {
                (findViewById<View>(R.id.userLL) as LinearLayout).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.userNameTxt)!!.text = it.usingName
                findViewById<TextView>(R.id.phoneTxt)!!.text = it.usingPhone
            }
        }

    }

    override fun getContentResId(): Int {
        return R.layout.activity_order_return_car
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled results and results without data are ignored. Any other result is treated as a
        // picture selection, whatever its request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            showProgress()
            //图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            val newList = java.util.ArrayList<String>()
            for (item in selectList) {
                // The compressed path of each picked item is what gets uploaded.
                newList.add(item.compressPath)
            }
            // The count is set to the batch size right before the upload starts, so
            // onUploadSuccess can close the progress after the last reply.
            upLoadAllCount = newList.size
            presenter.showList(requestCode, newList)
        }
    }
}
