/*
 * Shows the handover of a car from one driver to a receiving driver, then builds and sends the
 * handover request. On start it attaches a check-option fragment and two picture grids. If the
 * intent carries a deliver id, it asks the presenter for the detail, and onGetDeliverDetailSucess
 * fills the screen. Picked images come back through onActivityResult, are uploaded by the
 * presenter, and onUploadSuccess appends the returned URIs to loseList or oilList. The swipe
 * button runs showDialog, then isCanSubmit, then a confirm popup, then doDeliver. doDeliver builds
 * one JSON body from the fragment options, addressModel, the current location, the oil gauge, the
 * mileage field and both image lists.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.impl.ConfirmPopupView
import com.teldevia.serve.R
import com.teldevia.serve.callback.EnterHouseCallback2
import com.teldevia.serve.presenter.CarOperationPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.model.DeliverCarInfoModel
import com.teldevia.serve.model.EnterHouseCarInfo
import com.teldevia.serve.model.SelectAddressModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.view.adapter.AddPicAdapter
import com.teldevia.serve.view.adapter.PicAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.fragment.CheckCarOptionFragment
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.GlideUtil
import com.teldevia.serve.view.utils.MyLocation
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.PicType
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.FixGridView
import com.teldevia.serve.view.widgets.MyOilViewNew
import com.teldevia.serve.view.widgets.SwipeButton

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

import java.util.Date

/**
 * Implements EnterHouseCallback2 so the presenter, built with this activity, can report its load,
 * upload and submit results to the overrides below.
 */
class DeliverCarOrderActivity : BaseActivity(), EnterHouseCallback2 {

    /**
     * Full detail response; initLastData reads the saved option list and the image list from its
     * data.
     */
    private var model: DeliverCarInfoModel? = null
    /**
     * Car and receiving-driver part of the detail; its id is sent as "id" and its phone is used
     * for the call button.
     */
    private var carInfo: CarTransferLogResponse? = null
    private var checkCarOptionFragment: CheckCarOptionFragment? = null

    /**
     * Both fields are set before initLastData, because that method reads model.data with non-null
     * assertions.
     */
    override fun onGetDeliverDetailSucess(model: DeliverCarInfoModel) {
        this.model = model
        carInfo = model.data?.homePageCarTransferResponse
        initLastData()
    }

    private lateinit var presenter: CarOperationPresenter
    override fun onUploadFail() {
        dismissProgress()
    }

    /**
     * Set in onActivityResult to the number of picked images and lowered once per successful
     * upload, so progress closes after the last one. For example, picking 3 images counts 3, 2, 1,
     * 0 and closes on the third callback; a failure closes progress at once.
     */
    private var upLoadAllCount: Int = 0
    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        upLoadAllCount--
        if (upLoadAllCount <= 0) {
            dismissProgress()
        }
        // Only a success code with non-empty data adds anything; requestCode chooses the target
        // grid.
        if (model.code == ServerConfig.successCode) {
            if (model.data?.isNotEmpty()!!) {
                if (requestCode == Contact.REQUEST_CODE_CHOOSE_BEFORE_SERVER) {
                    findViewById<FixGridView>(R.id.loseGridView).visibility = View.VISIBLE
                    // loseAdapter was built on this same list, so a notify is enough; the oil
                    // adapter instead gets the list again through setNewData.
                    loseList.addAll(model.data!!)
                    loseAdapter.notifyDataSetChanged()
                } else if (requestCode == requestSelectOilImagesCode) {
                    findViewById<FixGridView>(R.id.oilGridView).visibility = View.VISIBLE
                    oilList.addAll(model.data!!)
                    oilAdapter.setNewData(oilList)
                }
            }
        }
    }


    /**
     * Left empty; this screen does not use car info lookups.
     */
    override fun onGetCarInfoSucess(model: EnterHouseCarInfo) {
    }

    override fun onNetWork() {
        dismissProgress()
    }

    /**
     * A success code shows a toast and closes the screen; any other code shows the server message
     * and keeps the form open.
     */
    override fun onCreatEnterHouseSucess(model: BaseModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            ToastUtil.showShortToast("创建成功", mContext)
            finish()
        } else {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    override fun initViews() {
        showDefaultLeftAction()
        initNormalView()

        findViewById<SwipeButton>(R.id.sureBtn).setDefaultSetting("确认转交车辆", object :
                SwipeButton.swipeConfirmListener {
            override fun onSwipeConfirm() {
                showDialog()
            }
        })

        initOilAdapter()
    }

    /**
     * The presenter is created first because the detail load at the end of this method uses it.
     */
    private fun initNormalView() {
        presenter = CarOperationPresenter(this, mContext)
        checkCarOptionFragment = CheckCarOptionFragment()
        supportFragmentManager.beginTransaction().apply {
            // The fragment must be attached, because doDeliver only reads options while it is
            // visible.
            replace(R.id.fragmentContainer, checkCarOptionFragment!!)
            commit()
        }
        findViewById<FixGridView>(R.id.loseGridView).adapter = PicAdapter(mContext, emptyArray())
        loseAdapter = AddPicAdapter(mContext, loseList, true)
        // The cap of 30 matches the click handler, which asks for 30 minus the current count; with
        // 12 photos present, at most 18 more can be picked.
        loseAdapter.setMaxCount(30)
        findViewById<FixGridView>(R.id.loseGridView).adapter = loseAdapter

        findViewById<FixGridView>(R.id.loseGridView)
                .setOnItemClickListener { parent, view, position, id ->
                    PhotoUtil.selectImage(
                            this@DeliverCarOrderActivity,
                            Contact.REQUEST_CODE_CHOOSE_BEFORE_SERVER,
                            30 - loseList.size
                    )
                }



        // Without this extra no detail loads, so carInfo and addressModel stay unset until an
        // address is picked.
        if (intent.hasExtra(Contact.KEY_DELIVER_ID)) {
            presenter.loadDeliverDetail(intent.getStringExtra(Contact.KEY_DELIVER_ID) ?: "")
        }
    }

    /**
     * When the fragment is not visible, options stay null and the method returns without sending
     * anything or closing the progress.
     */
    private fun doDeliver() {
        var options: Map<String, String>? = null
        if (checkCarOptionFragment != null && checkCarOptionFragment?.isVisible!!) {
            options = checkCarOptionFragment?.getOptions()
        }
        if (options != null) {
            val upJson = JsonObject()
            // Each option entry becomes {codeId: key, optionId: value}.
            val rentCodeOptionDispatchListJson = JsonArray()
            val keys = options.keys
            for (key in keys) {
                val imageItemJson = JsonObject()
                imageItemJson.addProperty("codeId", key)
                imageItemJson.addProperty("optionId", options[key])
                rentCodeOptionDispatchListJson.add(imageItemJson)
            }
            upJson.add("rentCodeOptionDispatchRequests", rentCodeOptionDispatchListJson)
            upJson.addProperty("id", carInfo?.id)
            // A stored latLng string, seeded from the detail, is preferred; otherwise a picked
            // address sends "latitude,longitude", such as "31.2,121.4".
            if (!TextUtils.isEmpty(addressModel?.latLng)) {
                upJson.addProperty("receiveDriverLagLat", addressModel?.latLng)
            } else {
                upJson.addProperty(
                        "receiveDriverLagLat",
                        addressModel?.latitude.toString() + "," + addressModel?.longitude.toString()
                )
            }
            // The assertion relies on showDialog having called isCanSubmit, which rejects a null
            // address.
            upJson.addProperty("receiveDriverAddress", addressModel!!.title)
            // The transfer driver's position and address are only added when MyLocation has a fix;
            // otherwise both keys are left out.
            if (MyLocation.getInstance().currentLocation != null) {
                upJson.addProperty(
                        "transferDriverLaglat",
                        MyLocation.getInstance().currentLocation.latitude.toString() + "," + MyLocation.getInstance().currentLocation.longitude.toString()
                )
                upJson.addProperty(
                        "transferDriverAddress",
                        MyLocation.getInstance().currentLocation.address
                )
            }
            upJson.addProperty("remainOil", findViewById<MyOilViewNew>(R.id.oilView).percentage)
            upJson.addProperty(
                    "kilometreNum",
                    findViewById<EditText>(R.id.enterMileageInput).text.toString()
            )

            // Loss and oil photos go into one array, loss first, each tagged with its PicType
            // name.
            val rentDispacthImageListJson = JsonArray()
            loseList.forEach {
                val itemJson = JsonObject()
                itemJson.addProperty("rentCarUri", it)
                itemJson.addProperty("checkImageType", PicType.CAR_LOSS.name)
                rentDispacthImageListJson.add(itemJson)
            }
            oilList.forEach {
                val itemJson = JsonObject()
                itemJson.addProperty("rentCarUri", it)
                itemJson.addProperty("checkImageType", PicType.DISPATCH_OLI_KILOMETRE.name)
                rentDispacthImageListJson.add(itemJson)
            }

            upJson.add("rentDispacthImageRequestList", rentDispacthImageListJson)

            val rentTakeReturnCar = upJson.toString()
            // Progress stays shown until a presenter callback closes it.
            showProgress()
            presenter.submitCarTransfer(rentTakeReturnCar)
        }
    }

    private var oilList = ArrayList<String>()

    private lateinit var oilAdapter: AddPicAdapter
    private lateinit var loseAdapter: AddPicAdapter
    /**
     * Request code for the oil photo; onUploadSuccess compares against it to route uploads to
     * oilList.
     */
    private var requestSelectOilImagesCode = 291
    private var loseList = ArrayList<String>()


    private fun initOilAdapter() {
        oilAdapter = AddPicAdapter(mContext, oilList, true)
        // Limited to a single photo, and the click handler always asks for exactly 1.
        oilAdapter.setMaxCount(1)
        findViewById<FixGridView>(R.id.oilGridView).adapter = oilAdapter
        findViewById<FixGridView>(R.id.oilGridView)
                .setOnItemClickListener { parent, view, position, id ->
                    PhotoUtil.selectImage(
                            this@DeliverCarOrderActivity,
                            requestSelectOilImagesCode,
                            1
                    )
                }

    }


    @SuppressLint("SetTextI18n")
    private fun initLastData() {
        findViewById<TextView>(R.id.TimeTxt)
                .text = TimeUtils.convertChinaYMDHMs(Date(System.currentTimeMillis()))
        carInfo?.apply {
            // Any exception in this block, such as a phone shorter than 7 characters, skips the
            // remaining assignments without a message.
            try {
                findViewById<TextView>(R.id.carNumTxt).text = this.carNum
                findViewById<TextView>(R.id.carColorTxt).text = this.carColor

                // only the digits after the seventh are shown as the phone's tail
                findViewById<TextView>(R.id.driverName)
                        .setText(
                                this.replaceReceiveDriverNameName() + "  |  尾号：" + this.receiveDriverPhone.substring(
                                        7,
                                        this.receiveDriverPhone.length
                                )
                        )
                Glide.with(mContext).load(this.carModelImg).apply(
                        GlideUtil.initOption(R.mipmap.ic_car_default)

                ).into(findViewById<ImageView>(R.id.carPicImageView))

                findViewById<TextView>(R.id.carBrandLab).setText(this.carModelName)


                if (!TextUtils.isEmpty(this.receiveDriverAddress))
                    findViewById<TextView>(R.id.AddressTxt).setText(this.receiveDriverAddress)

            } catch (e: Exception) {

            }

        }
        // Seeds the delivery address before the options are pushed to the fragment.
        initLastSelectAddress()
        // Restores the saved option answers; the assertion requires the detail to contain them.
        checkCarOptionFragment!!.setOptions(model?.data?.rentCodeOptionDispatchRequests!!)
        if (model?.data!!.rentDispacthImageRequestList != null && model?.data!!.rentDispacthImageRequestList!!.isNotEmpty()) {
            for (item in model?.data!!.rentDispacthImageRequestList!!) {
                // Only CAR_LOSS entries are shown; the listed types match an empty branch and
                // unlisted types match no branch at all.
                when (item.checkImageType) {
                    "AGO_CAR_COVER", "LEFT_CAR_BODY", "RIGHT_CAR_BODY", "BACK_CAR_COVER", "FRONT_SEAT", "BACK_SEAT", PicType.CAR_KILOMETRE.name, PicType.OILQUANTITY.name -> {
                    }
                    PicType.CAR_LOSS.name -> {
                        findViewById<FixGridView>(R.id.loseGridView).visibility = View.VISIBLE
                        loseList.add(item.rentCarUri)
                    }
                }
                // Notified once per item, including items that added nothing.
                loseAdapter.notifyDataSetChanged()
            }

        }

        // A placeholder is shown when no loss photos came with the detail.
        if (loseList.isEmpty()) {
            findViewById<RelativeLayout>(R.id.relativeLayout_loseEmpty).visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.callPhoneImage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BUtils.callPhone(carInfo?.receiveDriverPhone, mContext)
            }

        })

        findViewById<LinearLayout>(R.id.addressLl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, SelectAddressActivity::class.java)
                startActivityForResult(intent, Contact.REQUEST_SELECT_ADDRESS)
            }

        })

    }

    /**
     * Comes either from the detail's receive coordinates or from SelectAddressActivity; while it
     * is null, submission is blocked.
     */
    private var addressModel: SelectAddressModel? = null

    /**
     * Seeds only when nothing is chosen yet and the detail has coordinates, so an address picked
     * earlier is kept.
     */
    private fun initLastSelectAddress() {
        if (addressModel == null) {
            if (!TextUtils.isEmpty(carInfo?.receiveDriverLagLat)) {
                addressModel = SelectAddressModel()
                addressModel!!.title = carInfo?.receiveDriverAddress
                addressModel!!.latLng = carInfo?.receiveDriverLagLat
            }
        }


    }

    /**
     * Sets the time and the same address and call listeners as initLastData, but loads no data.
     */
    fun initData() {
        findViewById<TextView>(R.id.TimeTxt)
                .text = TimeUtils.convertChinaYMDHMs(Date(System.currentTimeMillis()))


        findViewById<LinearLayout>(R.id.addressLl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, SelectAddressActivity::class.java)
                startActivityForResult(intent, Contact.REQUEST_SELECT_ADDRESS)
            }

        })

        findViewById<ImageView>(R.id.callPhoneImage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BUtils.callPhone(carInfo?.receiveDriverPhone, mContext)
            }

        })

    }


    /**
     * The delivery address is the only condition checked before the confirm popup.
     */
    private fun isCanSubmit(): Boolean {

        if (addressModel == null) {
            ToastUtil.showShortToast("请选择交付地点", mContext)
            return false
        }

        return true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Contact.REQUEST_SELECT_ADDRESS) {
            if (data != null) {
                // The extra is cast straight to SelectAddressModel and replaces any address seeded
                // from the detail.
                this.addressModel = data.getSerializableExtra(Contact.SELECT_ADDRESS) as SelectAddressModel
                findViewById<TextView>(R.id.AddressTxt).text = addressModel!!.title
            }
        } else {
            // -1 is Activity.RESULT_OK; every other request code is treated as an image pick and
            // passed through, so onUploadSuccess can pick the target list.
            if (resultCode == -1 && data != null) {
                showProgress()
                val list: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                val newList = ArrayList<String>()
                for (item in list) {
                    // The compressed file path of each picked item is what gets uploaded.
                    newList.add(item.compressPath)
                }

                upLoadAllCount = newList.size

                presenter.uploadImages(requestCode, newList)
            }
        }
    }

    override fun getContentResId(): Int {

        return R.layout.activity_deliver
    }

    /**
     * Confirming runs doDeliver, and cancelling only dismisses the popup.
     */
    fun showDialog() {
        if (!isCanSubmit()) return
        val popuView = ConfirmPopupView(mContext)
        popuView.setTitleContent("确认交付", "是否确认车辆交付？", "")
        popuView.setListener(
                object : OnConfirmListener {
                    override fun onConfirm() {
                        doDeliver()
                    }
                },
                object : OnCancelListener {
                    override fun onCancel() {
                        popuView.dismiss()
                    }
                })
        val builder = XPopup.get(mContext)
        builder.asCustom(popuView)
        builder.show()
    }


}
