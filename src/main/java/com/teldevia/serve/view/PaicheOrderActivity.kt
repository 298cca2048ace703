/*
 * Shows one order's car and records its checkout: mileage, the oil view's level, a remark, one
 * photo in the oil grid, up to 30 photos in the damage grid and the option choices held by
 * CheckCarOptionFragment. initViews reads the Order from the intent and builds both grids and the
 * fragment. In edit mode it asks the presenter for the saved record, which arrives in
 * onGetPaicheOrderInfoSucess and fills the lists and fields. Picked photos go through
 * onActivityResult to the presenter for upload and come back in onUploadSuccess, which routes them
 * by request code. confirmData sends everything as one JSON string, and onAddPaicheOrderSuccess
 * either closes an edit or runs the dialogs that return a result.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.teldevia.serve.R
import com.teldevia.serve.callback.PaiCheOrderCallback
import com.teldevia.serve.callback.SelectCallback
import com.teldevia.serve.model.AddPaiCheOrderModel
import com.teldevia.serve.model.PaiCheOrderModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.presenter.PaiCheOrderPresenter
import com.teldevia.serve.view.adapter.AddPicAdapter
import com.teldevia.serve.view.adapter.BeforeServerPicAdapterTwo
import com.teldevia.serve.view.adapter.PicAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.ConfirmDialog
import com.teldevia.serve.view.fragment.CheckCarOptionFragment
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.GlideUtil
import com.teldevia.serve.view.utils.MyLocation
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.PicType
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.FixGridView
import com.teldevia.serve.view.widgets.MyOilViewNew
import com.teldevia.serve.view.widgets.SwipeButton

class PaicheOrderActivity : BaseActivity(), PaiCheOrderCallback {

    /**
     * Set once in initViews from the intent extra. Later code reads it with !!, so every path
     * assumes that extra is always an Order.
     */
    private var order: Order? = null

    private var oilAdapter: AddPicAdapter? = null
    /**
     * Both adapters are built around the list instances below and never get a copy, so code that
     * changes a list must notify its adapter to redraw the grid.
     */
    private var loseAdapter: AddPicAdapter? = null
    private var loseList = ArrayList<String>()
    private var oilList = ArrayList<String>()
    /**
     * The last successfully fetched record. When it is set, confirmData sends its id with the
     * submission.
     */
    private var paicheModel: PaiCheOrderModel? = null
    private var isUpDataOilImage = false
    /**
     * True when the caller opened the screen to edit data already saved, not to make a new
     * checkout. It decides how the screen starts, how the mileage field is filled and what happens
     * after a successful save.
     */
    private var isChangeFromData = false
    /**
     * Starts false and becomes true on the first tap of the right action button. After that, the
     * same tap submits instead of enabling editing.
     */
    private var isCanEdit = false

    private var presenter: SelectCallback? = null
    private var checkCarOptionFragment: CheckCarOptionFragment? = null
    /**
     * Request code for the oil photo picker. onActivityResult passes it through the upload, and
     * onUploadSuccess compares it to route the URLs into oilList rather than loseList.
     */
    private var requestSelectOilImagesCode = 291
    private var beforeDatas: ArrayList<BeforeServerPicAdapterTwo.PicItem>? = null


    override fun onAddPaicheOrderFail() {
        dismissProgress()
        showNetworkError()
    }

    /**
     * A failed code shows the server message, if there is one. A success with null data only
     * clears the progress.
     */
    override fun onAddPaicheOrderSuccess(model: AddPaiCheOrderModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            // An edit closes the screen without setting a result, so the caller gets no order id
            // or state back.
            if (isChangeFromData) {
                ToastUtil.showShortToast("修改成功", mContext)
                finish()
                return
            }
            val orderBean = model.data
            if (orderBean != null) {
                val vehicleDto = orderBean.vehData
                // When vehicle data is present, the tip dialog waits until the user confirms
                // ConfirmDialog. Without it, the tip dialog shows at once.
                if (vehicleDto != null) {
                    val dialog = ConfirmDialog(this, vehicleDto)
                    dialog.setListener(object : ConfirmDialog.OnConfirmClickListener {
                        override fun confirmClick() {
                            tipOperation(orderBean)
                        }
                    })
                    dialog.showDialog(dialog)
                } else {
                    tipOperation(orderBean)
                }
            }
        } else if (!TextUtils.isEmpty(model.msg)) {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    /**
     * The result is delivered only when the tip dialog is dismissed. It carries the order number
     * and the returned drivertData under the Contact keys, and then the screen closes.
     */
    internal fun tipOperation(model: AddPaiCheOrderModel.OrderBean) {
        TipDialog(this, "出库成功").apply {
            setmListener(object : TipDialog.onDissmissListener {
                override fun onDissmiss() {
                    val data = Intent()
                    data.putExtra(Contact.KEY_ORDER_ID, order!!.orderNo)
                    data.putExtra(Contact.KEY_ORDER_STATE, model.drivertData)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            })
            showDialog(this)
        }
    }

    /**
     * Fills the screen from a saved record. The option list is passed to the fragment only when it
     * is non-empty. Each image is sorted into a list by its checkImageType, and types not matched
     * below are dropped.
     */
    override fun onGetPaicheOrderInfoSucess(model: PaiCheOrderModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            paicheModel = model
            if (model.data != null) {
                if (model.data?.rentCodeOptionDispatchDtoList != null && model.data!!.rentCodeOptionDispatchDtoList!!.isNotEmpty()) {
                    checkCarOptionFragment?.setOptions(model.data!!.rentCodeOptionDispatchDtoList!!)
                }
                if (paicheModel!!.data!!.rentDispacthImageDtoList != null && paicheModel!!.data!!.rentDispacthImageDtoList!!.isNotEmpty()) {
                    for (dto in paicheModel!!.data!!.rentDispacthImageDtoList!!) {
                        when (dto.checkImageType) {
                            "AGO_CAR_COVER" -> {
                                loseList.add(dto.rentCarUri)
                                // When beforeDatas is set, the six fixed shots fill its slots 0 to
                                // 5 in this order: front cover, left side, right side, back cover,
                                // front seat, back seat. Each one is also appended to loseList, so
                                // it appears in the damage grid.
                                beforeDatas?.get(0)?.picUrl = dto.rentCarUri
                            }

                            "LEFT_CAR_BODY" -> {
                                loseList.add(dto.rentCarUri)
                                beforeDatas?.get(1)?.picUrl = dto.rentCarUri
                            }

                            "RIGHT_CAR_BODY" -> {
                                loseList.add(dto.rentCarUri)
                                beforeDatas?.get(2)?.picUrl = dto.rentCarUri
                            }

                            "BACK_CAR_COVER" -> {
                                loseList.add(dto.rentCarUri)
                                beforeDatas?.get(3)?.picUrl = dto.rentCarUri
                            }

                            "FRONT_SEAT" -> {
                                loseList.add(dto.rentCarUri)
                                beforeDatas?.get(4)?.picUrl = dto.rentCarUri
                            }

                            "BACK_SEAT" -> {
                                loseList.add(dto.rentCarUri)
                                beforeDatas?.get(5)?.picUrl = dto.rentCarUri
                            }


                            // Damage shots go only into loseList. Oil shots go into oilList, and
                            // the oil grid is refreshed at once.
                            PicType.CAR_LOSS.name -> {
                                loseList.add(dto.rentCarUri)
                            }

                            PicType.DISPATCH_OLI_KILOMETRE.name -> {
                                oilList.add(dto.rentCarUri)
                                oilAdapter!!.notifyDataSetChanged()
                            }
                        }
                        // Runs once per image, whatever the image's type.
                        loseAdapter!!.notifyDataSetChanged()
                    }
                }
                // In edit mode initViews leaves both grids hidden, so each grid is shown here only
                // if it has photos. Otherwise its empty placeholder is shown.
                if (oilList.isEmpty()) {
                    findViewById<RelativeLayout>(R.id.relativeLayout_oilEmpty).visibility = View.VISIBLE
                } else {
                    findViewById<FixGridView>(R.id.oilGridView).visibility = View.VISIBLE
                }
                if (loseList.isEmpty()) {
                    findViewById<RelativeLayout>(R.id.relativeLayout_carEmpty).visibility = View.VISIBLE
                } else {
                    findViewById<FixGridView>(R.id.carImageGridView).visibility = View.VISIBLE
                }
                if (isChangeFromData) {
                    // In edit mode a zero or empty mileage is shown as a dash hint. For example,
                    // "0.0" leaves the field blank with hint "——", while "1520" is set as text. A
                    // new checkout copies the value as it is.
                    if (model.data?.kilometer != "0" && model.data?.kilometer != "0.0" && !TextUtils.isEmpty(model.data?.kilometer)) {
                        findViewById<EditText>(R.id.enterMileageInput).setText(model.data?.kilometer)
                    } else {
                        findViewById<EditText>(R.id.enterMileageInput).hint = "——"
                    }
                } else {
                    findViewById<EditText>(R.id.enterMileageInput).setText(model.data?.kilometer)
                }
                findViewById<MyOilViewNew>(R.id.oilView).setPosition(model.data!!.remainOil)
                findViewById<ContainsEmojiEditText>(R.id.remarkEdit).setText(model.data!!.remark)
            }
        } else if (!TextUtils.isEmpty(model.msg)) {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    override fun onGetPaiCheOrderInfoFail() {

    }

    override fun onUploadFail() {
        dismissProgress()
        showNetworkError()
    }

    /**
     * Ignores failed or empty results. The request code picks the list: oil URLs are appended and
     * passed to setNewData, damage URLs are appended and the damage adapter is notified. Other
     * codes are uploaded but never shown.
     */
    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        dismissProgress()
        if (model.code == ServerConfig.successCode && !model.data!!.isEmpty()) {
            if (requestCode == requestSelectOilImagesCode) {
                isUpDataOilImage = true
                oilList.addAll(model.data!!)
                oilAdapter!!.setNewData(oilList)
            } else if (requestCode == Contact.REQUEST_CODE_CHOOSE_BEFORE_SERVER) {
                loseList.addAll(model.data!!)
                loseAdapter!!.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("ResourceType")
    override fun initViews() {
        presenter = PaiCheOrderPresenter(this, mContext)
        // The cast throws if the extra is missing or not an Order, and that is what lets later
        // code use order!! everywhere.
        order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order
        if (intent.hasExtra(Contact.IS_CHANGE_FROM_DATA)) {
            isChangeFromData = intent.getBooleanExtra(Contact.IS_CHANGE_FROM_DATA, false)
        }
        showDefaultLeftAction()
        initDisplay()
        // The adapters must exist before changeFromState below, which switches their editing flag.
        // setLoseAdapter also builds the oil adapter through initAdapter.
        setLoseAdapter()

        // The fragment gets the opposite of edit mode as its constructor flag. Its expand callback
        // scrolls this screen to the bottom.
        checkCarOptionFragment = CheckCarOptionFragment(!isChangeFromData).apply {
            setListener(object : CheckCarOptionFragment.ExpandListener {
                override fun expand() {
                    expandMoreInfo()
                }
            })
        }
        supportFragmentManager.beginTransaction().run {
            replace(R.id.carInfosLitFrag, checkCarOptionFragment!!)
            commit()
        }

        // If the application instance or the call throws, this screen closes itself instead of
        // continuing.
        try {
            val application: CustomerApplication = CustomerApplication.instance
            application.finishActivityByName("NavigationActivity")
        } catch (e: Exception) {
            finish()
        }
        if (isChangeFromData) {
            getLastWriteData()
            // A saved record whose order has generateCollect set stays read-only with no edit
            // button. Otherwise it starts read-only, because isCanEdit is false here, and the
            // right button can unlock it.
            if (order!!.generateCollect) {
                changeFromState(false)
            } else {
                changeFromState(isCanEdit)
                showRightActionButton()
            }

        } else {
            findViewById<FixGridView>(R.id.oilGridView).visibility = View.VISIBLE
            findViewById<FixGridView>(R.id.carImageGridView).visibility = View.VISIBLE
        }
    }

    /**
     * The damage grid holds at most 30 photos. Tapping any cell opens the picker for the remaining
     * count, for example 12 photos already there allows 18 more.
     */
    private fun setLoseAdapter() {
        findViewById<FixGridView>(R.id.carImageGridView).adapter = PicAdapter(mContext, arrayOf())
        loseAdapter = AddPicAdapter(mContext, loseList, true).apply {
            setMaxCount(30)
        }
        findViewById<FixGridView>(R.id.carImageGridView).adapter = loseAdapter
        findViewById<FixGridView>(R.id.carImageGridView).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                itemView: View?,
                position: Int,
                itemId: Long
            ) {
                PhotoUtil.selectImage(
                    mContext as Activity,
                    Contact.REQUEST_CODE_CHOOSE_BEFORE_SERVER,
                    30 - loseList.size
                )
            }
        }
        initAdapter()
    }

    /**
     * Two-step button: the first tap turns editing on and relabels it, and every tap after that
     * submits through confirmData.
     */
    private fun showRightActionButton() {
        rightActionLab.visibility = View.VISIBLE
        rightActionLab.text = "修改"
        rightActionLab.setOnClickListener {
            if (isCanEdit) {
                confirmData()
            } else {
                isCanEdit = !isCanEdit
                setRightButtonColor(isCanEdit)
                changeFromState(isCanEdit)
            }
        }
    }

    /**
     * Blue with the save label while editing, grey with the edit label otherwise.
     */
    private fun setRightButtonColor(isCanEdit: Boolean) {
        if (isCanEdit) {
            rightActionLab.setTextColor(ContextCompat.getColor(mContext, R.color.theme_blue_color))
            rightActionLab.text = "保存"
        } else {
            rightActionLab.setTextColor(ContextCompat.getColor(mContext, R.color.text666689))
            rightActionLab.text = "修改"
        }
    }

    /**
     * Options are read only while the fragment is visible. If they are null, nothing is sent and a
     * toast asks the user to choose them.
     */
    private fun confirmData() {
        if (!isCanSubmit()) {
            return
        }
        val remainOil = findViewById<MyOilViewNew>(R.id.oilView).percentage
        val kilometreNum = findViewById<EditText>(R.id.enterMileageInput).text.toString()
        val options = if (checkCarOptionFragment?.isVisible == true) checkCarOptionFragment?.getOptions() else null
        if (options != null) {
            val paramsJson = JsonObject()
            paramsJson.addProperty("orderNo", order!!.orderNo)
            // Mileage and remark are left out when empty, while the oil level, address and
            // coordinates are always added. The coordinates are joined as "lat,lng", for example
            // "31.2,121.5".
            if (!TextUtils.isEmpty(kilometreNum)) {
                paramsJson.addProperty("dispatchKilometer", kilometreNum)
            }
            paramsJson.addProperty("remainOil", remainOil)
            paramsJson.addProperty("dispatchAddress", MyLocation.getInstance().currentLocation?.getAddress())
            paramsJson.addProperty("dispatchLaglnt", MyLocation.getInstance().currentLocation?.latitude.toString() + "," + MyLocation.getInstance().currentLocation?.longitude.toString())
            if (!TextUtils.isEmpty(findViewById<ContainsEmojiEditText>(R.id.remarkEdit).text.toString())) {
                paramsJson.addProperty("remarks", findViewById<ContainsEmojiEditText>(R.id.remarkEdit).text.toString())
            }
            //拼接
            val uploadImageList = JsonArray()
            // Every non-empty damage entry is tagged CAR_LOSS, including entries loaded under the
            // six fixed types. Oil entries are added without the empty check.
            for (item in loseList) {
                if (!TextUtils.isEmpty(item)) {
                    val imgJson = JsonObject()
                    imgJson.addProperty("rentCarUri", item)
                    imgJson.addProperty("checkImageType", PicType.CAR_LOSS.name)
                    uploadImageList.add(imgJson)
                }
            }
            for (item in oilList) {
                val oilJson = JsonObject()
                oilJson.addProperty("rentCarUri", item)
                oilJson.addProperty("checkImageType", PicType.DISPATCH_OLI_KILOMETRE.name)
                uploadImageList.add(oilJson)
            }
            paramsJson.add("rentDispacthImageRequestList", uploadImageList)

            val carAbnormalList = JsonArray()
            // One object for each option entry, pairing the map key as codeId with its value as
            // optionId.
            for (codeId in options.keys) {
                val imgJson = JsonObject()
                imgJson.addProperty("codeId", codeId)
                imgJson.addProperty("optionId", options[codeId])
                carAbnormalList.add(imgJson)
            }
            paramsJson.add("rentCodeOptionDispatchRequests", carAbnormalList)
            if (paicheModel != null) {
                paramsJson.addProperty("id", paicheModel!!.data!!.id)
            }

            showProgress()
            // The reply arrives in onAddPaicheOrderSuccess or onAddPaicheOrderFail, and both clear
            // the progress shown above.
            presenter!!.showName(paramsJson.toString())
        } else {
            ToastUtil.showLongToast(getString(R.string.fail_choose_caroption), mContext)
        }
    }

    /**
     * Called by the fragment's expand listener, so that newly shown option content scrolls into
     * view.
     */
    fun expandMoreInfo() {
        findViewById<NestedScrollView>(R.id.scrollView).fullScroll(NestedScrollView.FOCUS_DOWN)
    }

    private fun initAdapter() {
        // The oil grid holds one photo, and its picker always asks for one image.
        oilAdapter = AddPicAdapter(mContext, oilList, true).apply { setMaxCount(1) }
        findViewById<FixGridView>(R.id.oilGridView).adapter = oilAdapter
        findViewById<FixGridView>(R.id.oilGridView).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                itemView: View?,
                position: Int,
                itemId: Long
            ) {
                PhotoUtil.selectImage(
                    this@PaicheOrderActivity,
                    requestSelectOilImagesCode,
                    1
                )
            }
        }
    }

    private fun isCanSubmit(): Boolean {
        return true
    }

    private fun initDisplay() {
        val options: RequestOptions = GlideUtil.initOption(R.drawable.bg_car_default)
        Glide.with(mContext).load(order?.carmodelImg).apply(options).into(findViewById<ImageView>(R.id.carPicImageView))

        findViewById<TextView>(R.id.carNumTxt).text = order?.carNumber
        findViewById<TextView>(R.id.carBrandLab).text = order?.getCarDes()

        // A null or empty color both show the same placeholder text.
        if (order?.color != null) {
            if (!TextUtils.isEmpty(order?.color)) {
                findViewById<TextView>(R.id.carColorTxt).text = order?.color
            } else {
                findViewById<TextView>(R.id.carColorTxt).text = "暂无"
            }
        } else {
            findViewById<TextView>(R.id.carColorTxt).text = "暂无"
        }

        // Swiping the button runs the same submission as the edit-mode save button.
        findViewById<SwipeButton>(R.id.sureBtn).setDefaultSetting("确认出库", object : SwipeButton.swipeConfirmListener {
            override fun onSwipeConfirm() {
                confirmData()
            }
        })
    }

    override fun getContentResId(): Int {
        return R.layout.activity_paiche_order
    }

    /**
     * Any successful pick with data, whichever request code it came from, is uploaded. Each
     * selected item's compressPath is collected, and the requestCode is passed along so
     * onUploadSuccess can route the returned URLs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            showProgress()
            val obtainMultipleResult: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            val newList = ArrayList<String>()
            for (item in obtainMultipleResult) {
                newList.add(item.compressPath)
            }
            presenter!!.showList(requestCode, newList)
        }
    }

    /**
     * Nothing is requested when the order has no number, so the form then stays empty.
     */
    private fun getLastWriteData() {
        val orderNo: String? = order?.orderNo
        if (orderNo != null) {
            showProgress()
            presenter!!.showCode(orderNo)
        }
    }


    /**
     * Works only in edit mode, and there it always hides the swipe button. Enabling unlocks the
     * fields, the oil view, both adapters and the fragment, hides both empty placeholders and
     * shows any hidden grid. Disabling locks them again but leaves the grid and placeholder
     * visibility as it was.
     */
    private fun changeFromState(isCanChange: Boolean) {
        if (isChangeFromData) {
            findViewById<FrameLayout>(R.id.sureBtnFl).visibility = View.GONE
            if (isCanChange) {
                findViewById<ContainsEmojiEditText>(R.id.remarkEdit).isEnabled = true
                findViewById<EditText>(R.id.enterMileageInput).isEnabled = true
                findViewById<MyOilViewNew>(R.id.oilView).setEnable(true)
                oilAdapter?.isEditing = true
                oilAdapter?.notifyDataSetChanged()
                loseAdapter?.isEditing = true
                loseAdapter?.notifyDataSetChanged()
                checkCarOptionFragment?.setIsClickAable(true)
                findViewById<RelativeLayout>(R.id.relativeLayout_oilEmpty).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.relativeLayout_carEmpty).visibility = View.GONE
                if (findViewById<FixGridView>(R.id.oilGridView).visibility == View.GONE) {
                    findViewById<FixGridView>(R.id.oilGridView).visibility = View.VISIBLE
                }
                if (findViewById<FixGridView>(R.id.carImageGridView).visibility == View.GONE) {
                    findViewById<FixGridView>(R.id.carImageGridView).visibility = View.VISIBLE
                }
            } else {
                findViewById<ContainsEmojiEditText>(R.id.remarkEdit).isEnabled = false
                findViewById<EditText>(R.id.enterMileageInput).isEnabled = false
                findViewById<MyOilViewNew>(R.id.oilView).setEnable(false)
                oilAdapter?.setIsEditing(false)
                oilAdapter?.notifyDataSetChanged()
                loseAdapter?.isEditing = false
                loseAdapter?.notifyDataSetChanged()
                checkCarOptionFragment?.setIsClickAable(false)
            }
        }

    }
}
