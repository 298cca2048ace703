/*
 * Shows a delivery record for a car handed over between drivers, collects the receiver's
 * signature, and confirms receipt. `initViews` reads the delivery id from the intent and asks
 * `CarOperationPresenter` for the detail. The presenter calls back into
 * `onGetDeliverDetailSucess`, which stores the model and car info and fills the read-only views
 * through `initData`. A drawn signature is saved to the cache, uploaded with request code -1, and
 * its returned URL kept in `signatureImageUrl`. Swiping the confirm button opens a popup whose
 * confirm action submits the delivery id and that URL; a success response closes the screen.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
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
import com.teldevia.serve.view.dialog.PhotoChooseDialog
import com.teldevia.serve.view.dialog.UserSignDialog
import com.teldevia.serve.view.fragment.CheckCarOptionFragment
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.FileUtils
import com.teldevia.serve.view.utils.GlideUtil
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.PicType
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.FixGridView
import com.teldevia.serve.view.widgets.MyOilViewNew
import com.teldevia.serve.view.widgets.SwipeButton

import java.util.Date

class DeliverCarInfoActivity : BaseActivity(), EnterHouseCallback2 {
    private var deliverId = ""
    private var orderNo = ""
    private var carId = ""
    /**
     * Created in `initViews`. Every `presenter!!` below relies on `initViews` having already run.
     */
    var presenter: CarOperationPresenter? = null
    private var loseAdapter: AddPicAdapter? = null
    /**
     * Backing list shared with `loseAdapter`. `initData` appends the `CAR_LOSS` image URIs and
     * then refreshes the adapter.
     */
    private var loseList = arrayListOf<String>()
    private var oilAdapter: AddPicAdapter? = null
    /**
     * Backing list shared with `oilAdapter`, filled with `DISPATCH_OLI_KILOMETRE` image URIs.
     */
    private var oilList = arrayListOf<String>()
    private var checkCarOptionFragment: CheckCarOptionFragment? = null
    override fun getContentResId(): Int {
        return R.layout.activity_deliver_card_info


    }
    /**
     * 交付详情成功
     */
    private var model: DeliverCarInfoModel? = null
    private var carInfo: CarTransferLogResponse? = null
    /**
     * Presenter callback for `loadDeliverDetail`. The model must be stored before `initData` runs,
     * because `initData` reads `model?.data` directly.
     */
    override fun onGetDeliverDetailSucess(model: DeliverCarInfoModel) {
        this.model = model
        val deliverDetailResponse = model.data
        carInfo = deliverDetailResponse?.homePageCarTransferResponse
        initData()
    }

    /**
     * Stays empty until a signature upload succeeds. `doDeliver` sends whatever value it holds at
     * that moment.
     */
    private var signatureImageUrl = ""
    /**
     * Only clears the progress indicator, so a failed signature upload leaves `signatureImageUrl`
     * unchanged.
     */
    override fun onUploadFail() {
        dismissProgress()
    }

    override fun onUploadSuccess(
        model: UploadModel,
        requestCode: Int
    ) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            // Only the upload made with request code -1 (the signature) is recorded, using the
            // first returned URL. Image uploads made from `onActivityResult` carry other codes and
            // are not stored here. On a success code, `data` must be non-null.
            if (model.data!!.isNotEmpty() && requestCode == -1) {
                signatureImageUrl = model.data!![0]
            }
        }
    }

    override fun onGetCarInfoSucess(model: EnterHouseCarInfo) {

    }

    override fun onNetWork() {
        ToastUtil.showShortToast("签名失败", mContext)
    }

    /**
     * Dismisses the progress indicator. It closes the screen only when the response code equals
     * `ServerConfig.successCode`; otherwise it shows the server message and stays open.
     */
    override fun onCreatEnterHouseSucess(model: BaseModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            ToastUtil.showShortToast("接收成功", mContext)
            finish()
        } else {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    override fun initViews() {
        showDefaultLeftAction()
        presenter = CarOperationPresenter(this, mContext)
        // Without this extra, no detail is requested, so `initData` never runs, and a later submit
        // sends an empty id.
        if (intent.hasExtra(Contact.KEY_DELIVER_ID)) {
            deliverId = intent.getStringExtra(Contact.KEY_DELIVER_ID) ?: ""
            presenter!!.loadDeliverDetail(deliverId)
        }
        initNormalView()
        initOilAdapter()
        findViewById<ImageView>(R.id.callPhoneImage).setOnClickListener {
            BUtils.callPhone(carInfo?.transferDriverPhone, mContext)
        }
        // The swipe only opens the confirmation popup; the actual submit happens in `doDeliver`.
        findViewById<SwipeButton>(R.id.sureBtn).setDefaultSetting("确认接收车辆") {
            showDialog()
        }
        findViewById<LinearLayout>(R.id.sinLL).visibility = View.VISIBLE

    }

    private fun initNormalView() {
        if (intent.hasExtra(Contact.KEY_ORDER_ID)) {
            orderNo = intent.getStringExtra(Contact.KEY_ORDER_ID) ?: ""
        }
        if (intent.hasExtra(Contact.KEY_CAR_ID)) {
            carId = intent.getStringExtra(Contact.KEY_CAR_ID) ?: ""
        }
        checkCarOptionFragment = CheckCarOptionFragment()
        // The check-option fragment is display-only on this screen.
        checkCarOptionFragment?.isClickAble = false
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.checkCarFrame, checkCarOptionFragment!!)
        fragmentTransaction.commit()
        findViewById<FixGridView>(R.id.loseGridView).adapter =
            PicAdapter(mContext, emptyArray())

        // Loss photos allow up to 30 entries. In read-only mode the grid shows the URIs loaded by
        // `initData`.
        loseAdapter = AddPicAdapter(mContext, loseList, false)
        loseAdapter!!.setMaxCount(30)
        findViewById<FixGridView>(R.id.loseGridView).adapter = loseAdapter



        findViewById<FixGridView>(R.id.loseGridView).setOnItemClickListener { _, _, _, _ ->
            PhotoChooseDialog(
                mContext as Activity,
                Contact.REQUEST_CODE_CHOOSE_BEFORE_SERVER
            ).show()
        }
        // Placeholder label; `initData` replaces it once the detail arrives.
        findViewById<TextView>(R.id.driverType).text = "交付司机"
    }

    private fun initOilAdapter() {
        oilAdapter = AddPicAdapter(mContext, oilList, false)
        // Only one oil/mileage photo is allowed, matching the selector limit of 1 below.
        oilAdapter!!.setMaxCount(1)
        findViewById<FixGridView>(R.id.oilGridView).adapter = oilAdapter
        findViewById<FixGridView>(R.id.oilGridView).setOnItemClickListener { _, _, _, _ ->
            PhotoUtil.selectImage(
                this,
                requestSelectOilImagesCode, 1
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun initData() {
        // Shows the device's current time, not a time taken from the delivery record.
        findViewById<TextView>(R.id.TimeTxt).text =
            TimeUtils.convertChinaYMDHMs(Date(System.currentTimeMillis()))
        carInfo?.let {
            try {
                findViewById<TextView>(R.id.driverType).text = "转交司机："
                findViewById<TextView>(R.id.carNumTxt).text = it.carNum
                findViewById<TextView>(R.id.carColorTxt).text = it.carColor
                findViewById<TextView>(R.id.AddressTxt).text = it.receiveDriverAddress
                // Shows the name plus the phone number from index 7 onward. For example,
                // "13812345678" yields "5678". A number shorter than 7 characters throws, and the
                // empty catch then skips every remaining line in this block.
                findViewById<TextView>(R.id.driverName).text =
                    it.replaceTransferDriverName() + "  |  尾号" + it.transferDriverPhone.substring(
                        7,
                        it.transferDriverPhone.length
                    )
                // Oil level and mileage are shown disabled, so the receiver cannot edit them.
                findViewById<MyOilViewNew>(R.id.oilView).setEnable(false)
                findViewById<MyOilViewNew>(R.id.oilView).setPosition(it.remainOil)
                findViewById<EditText>(R.id.enterMileageInput).setText(it.kilometreNum)
                findViewById<EditText>(R.id.enterMileageInput).isEnabled = false
                Glide.with(mContext).load(it.carModelImg)
                    .apply(GlideUtil.initOption(R.drawable.img_icon_default_tiny))
                    .into(findViewById<ImageView>(R.id.carPicImageView))
                findViewById<TextView>(R.id.carBrandLab).text = it.carModelName
                if (!TextUtils.isEmpty(it.receiveDriverAddress)) {
                    findViewById<TextView>(R.id.AddressTxt).text = it.receiveDriverAddress
                }
            } catch (e: Exception) {
            }
        }
        // Requires the detail data and its option list to be non-null; otherwise this line throws
        // before any image is processed.
        checkCarOptionFragment!!.setOptions(model?.data?.rentCodeOptionDispatchRequests!!)
        if (model?.data!!.rentDispacthImageRequestList != null && model?.data!!.rentDispacthImageRequestList!!.isNotEmpty()) {
            for (picItem in model?.data!!.rentDispacthImageRequestList!!) {
                // Images are sorted by type: `DISPATCH_OLI_KILOMETRE` goes to the oil grid and
                // `CAR_LOSS` to the loss grid. The six body-angle types, `OILQUANTITY` and any
                // unmatched type are ignored.
                when (picItem.checkImageType) {
                    "AGO_CAR_COVER",
                    "LEFT_CAR_BODY",
                    "RIGHT_CAR_BODY",
                    "BACK_CAR_COVER",
                    "FRONT_SEAT",
                    "BACK_SEAT" -> {

                    }
                    PicType.DISPATCH_OLI_KILOMETRE.name -> {
                        findViewById<FixGridView>(R.id.oilGridView).visibility = View.VISIBLE
                        oilList.add(picItem.rentCarUri)
                    }
                    PicType.OILQUANTITY.name -> {

                    }
                    PicType.CAR_LOSS.name -> {
                        findViewById<FixGridView>(R.id.loseGridView).visibility = View.VISIBLE
                        loseList.add(picItem.rentCarUri)
                    }
                }
                // Both adapters are refreshed after each item, so the grids stay in step with
                // their lists.
                oilAdapter?.notifyDataSetChanged()
                loseAdapter!!.notifyDataSetChanged()
            }
        }
        // An empty list shows the matching placeholder layout instead of an empty grid.
        if (oilList.isEmpty())
            findViewById<RelativeLayout>(R.id.relativeLayout_oilEmpty).visibility = View.VISIBLE
        if (loseList.isEmpty())
            findViewById<RelativeLayout>(R.id.relativeLayout_loseEmpty).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.userSignBtn).setOnClickListener {
            UserSignDialog(mContext,
                object : UserSignDialog.OnSignResultListener {
                    override fun onResult(signBit: Bitmap?) {
                        if (signBit != null) {
                            findViewById<TextView>(R.id.sinHintTxt).visibility = View.GONE
                            // Builds a unique file name from the cache directory and the current
                            // milliseconds, such as "<cache>/1234567890123.jpg".
                            val newPath = FileUtils.getCachePath(mContext) + "/"
                                .toString() + System.currentTimeMillis() + ".jpg"
                            FileUtils.saveBitmapToPath(signBit, newPath)
                            showProgress()
                            // Request code -1 marks this as the signature upload, which
                            // `onUploadSuccess` recognises.
                            presenter!!.uploadImage(-1, newPath)
                            findViewById<ImageView>(R.id.userSignBtn).setImageBitmap(signBit)
                        }
                    }
                }).show()
        }
    }

    /**
     * Checked by `showDialog` before the confirmation popup is built.
     */
    private fun isCanSubmit(): Boolean {
        return true

    }

    /**
     * Request code passed to `PhotoUtil.selectImage`. The picked image comes back through
     * `onActivityResult` and is uploaded under this code.
     */
    private var requestSelectOilImagesCode = 291
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Address results are handled before the result-code check and return early, so they never
        // reach the image upload. The cast requires non-null `data` carrying a
        // `SelectAddressModel`.
        if (requestCode == Contact.REQUEST_SELECT_ADDRESS) {
            val model = data?.getSerializableExtra(Contact.SELECT_ADDRESS) as SelectAddressModel
            findViewById<TextView>(R.id.AddressTxt).text = model.addressName
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                showProgress()
                // Uploads the compressed path of each picked item, not the original file.
                val selectPicList = PictureSelector.obtainMultipleResult(data)
                val newList = arrayListOf<String>()
                selectPicList.forEach {
                    newList.add(it.compressPath)
                }
                presenter!!.uploadImages(requestCode, newList)
            }
        }
    }

    /**
     * 提交签收
     */
    private fun doDeliver() {
        showProgress()
        // Submits the delivery id and signature URL; `onCreatEnterHouseSucess` later dismisses the
        // progress indicator.
        presenter!!.submitEnterHouseImage(deliverId, signatureImageUrl)
    }

    fun showDialog() {
        if (!isCanSubmit()) {
            return
        }
        val confirmPopupView = ConfirmPopupView(mContext)
        confirmPopupView.setTitleContent(
            "确认接收",
            "是否确认车辆接收？",
            ""
        )
        // Confirm triggers the submit; cancel only dismisses the popup.
        confirmPopupView.setListener(OnConfirmListener {
            doDeliver()

        }, OnCancelListener { confirmPopupView.dismiss() })
        // The popup is registered with XPopup and shown only after its title and listeners are
        // set.
        val reBuild = XPopup.get(mContext)
        reBuild.asCustom(confirmPopupView)
        reBuild.show()

    }
}
