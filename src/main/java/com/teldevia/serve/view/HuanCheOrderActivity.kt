/*
 * Drives a car-return inspection screen for one order: it shows the car and contact details, loads
 * earlier inspection records, collects photos, a customer signature, mileage, fuel, charges and
 * check options, and submits them as one JSON payload. initViews reads the order and mode flags
 * from the intent, installs CheckCarOptionFragment, asks the presenter for inspection data by
 * order number, and builds the three photo grids. onGetTakeRrturnOrderSuccess fills the
 * before-damage, after-damage and oil lists from that data. Picked images go from onActivityResult
 * to the presenter, and onUploadSuccess appends the returned URLs to the list chosen by request
 * code. Submission runs from the swipe button through a tip dialog to confirmData, or from the
 * edit label when the screen reopens saved data. onQuOrHuanCarSuccess then either opens the detail
 * screen or finishes with RESULT_OK.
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
import com.blankj.utilcode.util.LogUtils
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
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.dialog.UserSignDialog
import com.teldevia.serve.view.fragment.CheckCarOptionFragment
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.FileUtils
import com.teldevia.serve.view.utils.GlideUtil
import com.teldevia.serve.view.utils.MyLocation
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.PicType
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.FixGridView
import com.teldevia.serve.view.widgets.MyOilViewNew
import com.teldevia.serve.view.widgets.SwipeButton
import java.util.ArrayList

/**
 * Implements View.OnClickListener only for the signature button, and TakeReturnOrderCallback to
 * receive the load, upload and submit results.
 */
class HuanCheOrderActivity : BaseActivity(), View.OnClickListener, TakeReturnOrderCallback {
    /**
     * Set from the intent in initViews; initData and confirmData depend on it, and confirmData
     * dereferences it with !!.
     */
    private var order: Order? = null
    private var checkCarOptionFragment: CheckCarOptionFragment? = null
    /**
     * Either the remote URL restored from server data or the URL returned for an upload with
     * request code -1; confirmData sends whatever value it holds, null included.
     */
    private var userSignUrl: String? = null
    /**
     * Declared as ListCallback but built as OrderUploadPresenter in initViews; every call uses !!,
     * so any use before initViews throws.
     */
    private var presenter: ListCallback? = null
    /**
     * Defaults to true, and the intent extra may override it; it picks the branch taken in
     * onQuOrHuanCarSuccess.
     */
    private var isQuche = true
    /**
     * Flipped by the edit label in showRightActionButton; true means the form fields are enabled.
     */
    private var isCanEdit = false
    override fun onUpLoadProgress(progress: String, position: Int) {

    }

    fun onGetPaiCheOrderGpsNumberSucess(paiCheOrderInfo: PaiCheOrderModel) {
        paiCheOrderInfo?.data?.let {
            it.gpsNumber
        }

    }

    /**
     * True only when the intent carries IS_CHANGE_FROM_DATA set to true; it enables restoring the
     * oil photos and earlier input, and lets changeFromState hide the swipe button.
     */
    private var isChangeFromData = false

    override fun onGetTakeRrturnOrderFail() {
        dismissProgress()
        showNetworkError()
    }

    /**
     * Entry 0 of the response feeds the before-damage list; entry 1 feeds the after-damage list,
     * the oil photos, the signature and the check options. Each URL is appended to the lists, so a
     * repeated call would add the same URLs again.
     */
    override fun onGetTakeRrturnOrderSuccess(model: TakeReturnOrderModel) {
        dismissProgress()
        // A failure code with an empty message only dismisses the progress; a non-empty message is
        // shown as a toast.
        if (model.code == ServerConfig.successCode) {
            dataModel = model
            model?.data?.let {
                // Two or more entries: for example, with data of size 2, entry 1 supplies the
                // after data and entry 0 the before data.
                if (it.size >=2) {
                    // Options are handed to the fragment only when entry 1 has a non-empty list;
                    // otherwise the fragment keeps its own state.
                    if(model?.data!![1]?.rentCodeOptionDispatchRequests != null && model?.data!![1]?.rentCodeOptionDispatchRequests?.isNotEmpty() == true) {
                        checkCarOptionFragment?.setOptions(model?.data!![1]?.rentCodeOptionDispatchRequests!!)

                    }
                    if (model?.data!![1]?.rentDispacthImageRequestList != null && model?.data!![1]?.rentDispacthImageRequestList?.isNotEmpty() == true) {
                        (model?.data!![1]?.rentDispacthImageRequestList!!).forEach { it1 ->
                            when (it1?.checkImageType) {
                                PicType.CAR_LOSS.name -> {
                                    afterLoseList.add(it1.rentCarUri)
                                    afterAdapter!!.notifyDataSetChanged()
                                }

                                // Saved oil photos are restored only when reopening saved data;
                                // otherwise the user adds the photo.
                                PicType.DISPATCH_OLI_KILOMETRE.name -> {
                                    if (isChangeFromData) {
                                        oilList.add(it1.rentCarUri)
                                        oilAdapter?.notifyDataSetChanged()
                                    }

                                }

                                // The restored URL is kept in userSignUrl, so a later submit
                                // resends it unless the user signs again.
                                PicType.RETURN_CAR_CUSTOMER_SIGNATURE.name -> {
                                    userSignUrl = it1.rentCarUri
                                    Glide.with(mContext).load(it1.rentCarUri).into(findViewById<ImageView>(R.id.userSignBtn))
                                    findViewById<TextView>(R.id.sinHintTxt).visibility = View.INVISIBLE
                                }
                            }

                        }
                        // Only one of the placeholder and the grid is made visible here; the other
                        // keeps its layout visibility.
                        if (oilList.isEmpty()) {
                            findViewById<RelativeLayout>(R.id.relativeLayout_oilHuanCheEmpty).visibility = View.VISIBLE
                        } else {
                            findViewById<FixGridView>(R.id.oilGridView).visibility = View.VISIBLE
                        }
                        if (afterLoseList.isEmpty()) {
                            findViewById<RelativeLayout>(R.id.relativeLayout_afterLoseEmpty).visibility = View.VISIBLE
                        } else {
                            findViewById<FixGridView>(R.id.afterLoseGridView).visibility = View.VISIBLE
                        }
                    }
                    // From entry 0, only CAR_LOSS images are read; every other image type is
                    // ignored.
                    if (model?.data!![0]?.rentDispacthImageRequestList != null && model?.data!![0]?.rentDispacthImageRequestList?.isNotEmpty() == true) {
                        (model?.data!![0]?.rentDispacthImageRequestList!!).forEach { it1 ->
                            when (it1?.checkImageType) {
                                PicType.CAR_LOSS.name -> {
                                    loseList.add(it1.rentCarUri)
                                    loseAdapter!!.notifyDataSetChanged()
                                }
                            }

                        }
                        if (loseList.isEmpty()) {
                            findViewById<RelativeLayout>(R.id.relativeLayout_loseEmpty).visibility = View.VISIBLE
                        } else {
                            findViewById<FixGridView>(R.id.loseGridView).visibility = View.VISIBLE
                        }
                    }
                } else if(it?.size ==1) {
                    // A single entry is treated as the before data; in change mode its oil images
                    // fill the oil list.
                    if (model?.data!![0]?.rentDispacthImageRequestList != null && model?.data!![0]?.rentDispacthImageRequestList?.isNotEmpty() == true) {
                        (model?.data!![0]?.rentDispacthImageRequestList!!).forEach { it1 ->
                            when (it1?.checkImageType) {
                                PicType.CAR_LOSS.name -> {
                                    loseList.add(it1.rentCarUri)
                                    loseAdapter!!.notifyDataSetChanged()
                                }

                                PicType.DISPATCH_OLI_KILOMETRE.name -> {
                                    if (isChangeFromData) {
                                        oilList.add(it1.rentCarUri)
                                        oilAdapter!!.notifyDataSetChanged()
                                    }

                                }
                            }

                        }
                        if (loseList.isEmpty()) {
                            findViewById<RelativeLayout>(R.id.relativeLayout_loseEmpty).visibility = View.VISIBLE
                        } else {
                            findViewById<FixGridView>(R.id.loseGridView).visibility = View.VISIBLE
                        }
                        // Outside change mode the oil grid is always shown, so the user can add
                        // the photo.
                        if (isChangeFromData) {
                            if (oilList.isEmpty()) {
                                findViewById<RelativeLayout>(R.id.relativeLayout_oilHuanCheEmpty).visibility = View.VISIBLE
                            } else {
                                findViewById<FixGridView>(R.id.oilGridView).visibility = View.VISIBLE
                            }
                        } else {
                            findViewById<FixGridView>(R.id.oilGridView).visibility = View.VISIBLE
                        }
                        findViewById<FixGridView>(R.id.afterLoseGridView).visibility = View.VISIBLE
                    } else {
                        findViewById<FixGridView>(R.id.oilGridView).visibility = View.VISIBLE
                        findViewById<FixGridView>(R.id.afterLoseGridView).visibility = View.VISIBLE
                    }
                }


                // Runs after either branch, and also when data is empty: the before section is
                // hidden whenever no before-damage photo exists.
                if (loseList.size == 0) {
                    findViewById<LinearLayout>(R.id.beforeImageLl).visibility = View.GONE
                }
                // Restores earlier input only in change mode, after the lists have been filled.
                if (isChangeFromData) {
                    setLastWriteData()
                }
            }
        } else if (!TextUtils.isEmpty(model?.msg)) {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    /**
     * 账单生成后，展示用户上一次输入的数据
     */
    private fun setLastWriteData() {
        // Reads dataModel, which the success handler assigns before calling here. The !! throws if
        // it is null.
        if (dataModel?.data!!.size >= 2) {
            val item = dataModel?.data!![1]
            item.apply {
                // A stored mileage of 0 is shown as a placeholder hint instead of the text 0.
                if (returnKilometreNum == 0)
                    findViewById<EditText>(R.id.enterMileageInput).hint = "——"
                else
                    findViewById<EditText>(R.id.enterMileageInput).setText(returnKilometreNum.toString())

                // Sets the oil gauge from the saved remainOil value; confirmData later reads the
                // gauge back with getPercentage.
                findViewById<MyOilViewNew>(R.id.oilView).setPosition(remainOil);
                findViewById<EditText>(R.id.otherPicInput).setText(otherPrice)
                findViewById<EditText>(R.id.carWashingInput).setText(carWashPrice)
                findViewById<EditText>(R.id.carDamagePriceInput).setText(carDamagePrice)
                findViewById<ContainsEmojiEditText>(R.id.remarksEdit).setText(remark)
            }
        }
    }

    /**
     * Progress is always dismissed; a toast appears only for a non-empty message.
     */
    override fun onQuOrHuanCarFail(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShortToast(msg, mContext)
        }
        dismissProgress()
    }

    /**
     * For a return, only non-null data is required. A non-null vehData first shows a ConfirmDialog
     * whose confirm continues the flow; null data does nothing. For a pickup, the response code
     * must match successCode.
     */
    override fun onQuOrHuanCarSuccess(model: AddPaiCheOrderModel) {
        dismissProgress()
        if (!isQuche) {
            model?.data?.let {
                if (it?.vehData != null) {
                    val confirmDialog = ConfirmDialog(this, it?.vehData!!)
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
        } else {
            // Pickup branch: on success it runs takeCarOperation, with the same optional
            // confirmation; otherwise a non-empty message becomes a toast.
            if (model?.code == ServerConfig.successCode) {
                model?.data?.let {
                    if (it?.vehData != null) {
                        val confirmDialog = ConfirmDialog(this, it?.vehData!!)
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
            } else if (!TextUtils.isEmpty(model?.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    /**
     * Opens TotalCheckOrderDetailActivity, adding the order extras only when orderNo is non-null.
     * It then asks CustomerApplication to finish the OrderMapActivity instance and finishes this
     * screen.
     */
    private fun returnCarOperation() {
        val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
        if (order?.orderNo != null) {
            intent.putExtra(Contact.KEY_ORDER, order)
            intent.putExtra(Contact.KEY_ORDER_ID, order?.orderNo!!)
        }
        mContext.startActivity(intent)
        // A failed lookup or cast of the map screen throws; it is caught and logged, so this
        // screen still finishes.
        try {
            val activityByName = CustomerApplication.instance.getActivityByName("OrderMapActivity")
            val mapActivity = activityByName as OrderMapActivity
            CustomerApplication.instance.finishActivity(mapActivity)
        } catch (e: Exception) {
            LogUtils.i(e.message)
        }
        finish()
    }

    /**
     * Clears the user state through BUtils, returns RESULT_OK to the caller and finishes.
     */
    private fun takeCarOperation() {

        ToastUtil.showShortToast(R.string.operation_success, mContext)
        BUtils.setUserState(null, mContext)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Only dismisses the progress; the lists and upLoadAllCount stay as they were.
     */
    override fun onUploadFail() {
        dismissProgress()
    }

    /**
     * upLoadAllCount is set in onActivityResult to the number of picked files, and each success
     * callback counts it down. The returned URLs are routed by request code: -1 for the signature,
     * REQUEST_CODE_CHOOSE_BEFORE_SERVER for before damage, afterLoseRequestCode for after damage,
     * requestSelectOilImagesCode for oil.
     */
    override fun onUploadSuccess(model: UploadModel, requestCode: Int, position: Int) {
        upLoadAllCount--
        if (upLoadAllCount <= 0) {
            dismissProgress()
        }
        // A failure code or an empty data list is ignored; a success code with null data throws at
        // the !!.
        if (model.code == ServerConfig.successCode && model.data!!.isNotEmpty()) {
            if (requestCode == -1) {
                // Only the first URL is used for the signature, and an empty one leaves the
                // previous userSignUrl in place.
                if (!TextUtils.isEmpty(model.data!![0])) {
                    userSignUrl = model.data!![0]
                }
            } else if (requestCode == Contact.REQUEST_CODE_CHOOSE_BEFORE_SERVER) {
                loseList.addAll(model.data!!)
                loseAdapter!!.notifyDataSetChanged()
            } else if (requestCode == afterLoseRequestCode) {
                afterLoseList.addAll(model.data!!)
                afterAdapter!!.notifyDataSetChanged()
            } else if (requestCode == requestSelectOilImagesCode) {
                oilList.addAll(model.data!!)
                oilAdapter!!.setNewData(oilList)
            }
        }
        dismissProgress()
    }

    /**
     * Only the signature button is handled; a clicked view is matched by identity against that
     * view.
     */
    override fun onClick(v: View?) {
        if (v === findViewById<ImageView>(R.id.userSignBtn)) {
            UserSignDialog(mContext, object : UserSignDialog.OnSignResultListener {
                override fun onResult(signBit: Bitmap?) {
                    if (signBit != null) {
                        // The signature bitmap is written to the cache directory under a timestamp
                        // name, for example 1700000000000.jpg, then uploaded with request code -1
                        // to match the signature branch of onUploadSuccess.
                        val path = (FileUtils.getCachePath(mContext) + "/"
                            + System.currentTimeMillis() + ".jpg")
                        FileUtils.saveBitmapToPath(signBit, path)
                        presenter!!.showCode(-1, path)
                        // The preview shows at once, while userSignUrl changes only when the
                        // upload callback returns.
                        findViewById<ImageView>(R.id.userSignBtn).setImageBitmap(signBit)
                        findViewById<TextView>(R.id.sinHintTxt).visibility = View.GONE
                    }
                }
            }).show()
        }
    }

    /**
     * A swipe on the confirm button opens the tip dialog, which submits only if the user confirms.
     */
    fun initListener() {

        findViewById<SwipeButton>(R.id.sureBtn).setDefaultSetting("确认验收", object : SwipeButton.swipeConfirmListener {

            override fun onSwipeConfirm() {
                showTipDialog()
            }
        })
    }

    private fun isCanComit(): Boolean {
        return true
    }

    /**
     * 确认车辆信息并提交信息
     */
    private fun confirmData() {
        if (!isCanComit()) {

            return
        }
        // The gauge value is read before the payload is built and sent as remainOil.
        val oilPosition = findViewById<MyOilViewNew>(R.id.oilView).getPercentage();
        var options: Map<String, String>? = null
        // Options are collected only while the fragment is visible; if options stay null, a toast
        // is shown and nothing is sent.
        checkCarOptionFragment?.let {
            if (checkCarOptionFragment!!.isVisible) {
                options = checkCarOptionFragment!!.getOptions()
            }
        }



        if (options != null) {

            val json = JsonObject()

            // Raw field text is sent, so an empty field goes as an empty string, not as a number.
            json.addProperty("returnKilometreNum", findViewById<EditText>(R.id.enterMileageInput)?.text.toString())

           // Location is optional: if it is missing or throws, address and lngLat are left out.
           // lngLat puts latitude first, for example "31.2,121.5".
           try {
               val currentLocation = MyLocation.getInstance().getCurrentLocation()
               if (currentLocation != null) {
                   json.addProperty("address", currentLocation.address)
                   json.addProperty("lngLat", currentLocation.latitude.toString() + "," + currentLocation.longitude)
               }
           }catch (e:Exception){

           }
            // The type is always RETURN_CAR, whatever isQuche holds.
            json.addProperty("type", "RETURN_CAR")
            json.addProperty("remainOil",oilPosition)
            // The remark key is added only when the field has text.
            if(!TextUtils.isEmpty(findViewById<ContainsEmojiEditText>(R.id.remarksEdit)?.text.toString()))
            json.addProperty("remark",findViewById<ContainsEmojiEditText>(R.id.remarksEdit)?.text.toString())

            json.addProperty("orderNo", order!!.orderNo)
            json.addProperty("otherPrice", findViewById<EditText>(R.id.otherPicInput)?.text.toString())
            json.addProperty("carWashPrice", findViewById<EditText>(R.id.carWashingInput)?.text.toString())
            json.addProperty("carDamagePrice", findViewById<EditText>(R.id.carDamagePriceInput)?.text.toString())


            // Collects every oil URL, each non-empty after-damage URL, and one signature entry.
            // The signature entry is always added, and Gson stores a null userSignUrl as JSON
            // null.
            val finishImages = JsonArray()


            oilList //里程照片
                .forEach {
                    val imagejson = JsonObject()
                    imagejson.addProperty("rentCarUri", it)
                    imagejson.addProperty("checkImageType", PicType.DISPATCH_OLI_KILOMETRE?.name)
                    finishImages.add(imagejson)
                }

            afterLoseList//还车照片
                .forEach {
                    if (!TextUtils.isEmpty(it)) {
                        val imagejson = JsonObject()
                        imagejson.addProperty("rentCarUri", it)
                        imagejson.addProperty("checkImageType", PicType.CAR_LOSS?.name)
                        finishImages.add(imagejson)
                    }
                }
            JsonObject().let {
                it.addProperty("rentCarUri", userSignUrl)
                it.addProperty("checkImageType", PicType.RETURN_CAR_CUSTOMER_SIGNATURE?.name)
                finishImages.add(it)
            }

            json.add("rentDispacthImageRequestList", finishImages)
            // Each option entry becomes one object; for example, the map {"a" to "1"} gives
            // [{"codeId":"a","optionId":"1"}].
            var finsihOptions: JsonArray = JsonArray()
            options?.keys?.forEach {
                val json = JsonObject()
                json.addProperty("codeId", it)
                json.addProperty("optionId", options?.get(it))

                finsihOptions.add(json)
            }
            json.add("rentCodeOptionDispatchRequests", finsihOptions)

            // The serialized JSON goes to presenter.showTitle; the progress shown here is
            // dismissed in the onQuOrHuanCar callbacks.
            val order = json.toString()
            showProgress()
            presenter!!.showTitle(order)
        } else {
            ToastUtil.showLongToast(getString(R.string.fail_choose_caroption), mContext)
        }

    }

    /**
     * Order matters here. The presenter must exist before any request, and order must be read
     * before showSubtitle and initData. The cast to Order throws if the extra is missing. The
     * success handler uses the adapters with !!, so initAdapter must have run before that callback
     * arrives.
     */
    override fun initViews() {
        presenter = OrderUploadPresenter(this, mContext)
        order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order

        // When the extra is absent, the current default of true is kept.
        isQuche = getIntent().getBooleanExtra(Contact.KEY_CAR_ORDER_TYPE, isQuche)
        if (getIntent().hasExtra(Contact.IS_CHANGE_FROM_DATA))
            isChangeFromData = getIntent().getBooleanExtra(Contact.IS_CHANGE_FROM_DATA, false)
        showDefaultLeftAction()

        findViewById<ImageView>(R.id.userSignBtn).setOnClickListener(this)
        // The fragment receives the inverse of change mode as its only argument.
        checkCarOptionFragment = CheckCarOptionFragment(!isChangeFromData)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.carOptionTab, checkCarOptionFragment!!)
        transaction!!.commit()

        showProgress()
        presenter!!.showSubtitle(order!!.orderNo)
        initData()
        initListener()
        initAdapter()
        // In change mode a generated collection makes the form read-only; otherwise the form
        // starts enabled and the edit label appears.
        if (isChangeFromData) {
            if (order!!.generateCollect) {
                changeFromState(false);


            } else {
                changeFromState(true);
                showRightActionButton()
            }
        }
    }

    /**
     * Has no effect outside change mode. In change mode it always hides the swipe button, so
     * saving goes through the edit label. It then enables or disables every input, the option
     * fragment and the photo adapters together.
     */
    private fun changeFromState(isCanChange: Boolean) {
        if (isChangeFromData) {
            findViewById<FrameLayout>(R.id.sureBtnFl).visibility = View.GONE;
            if (isCanChange) {
                findViewById<EditText>(R.id.enterMileageInput).setEnabled(true)
                findViewById<MyOilViewNew>(R.id.oilView).setEnable(true);
                checkCarOptionFragment?.setIsClickAable(true)
                findViewById<EditText>(R.id.otherPicInput).setEnabled(true)
                findViewById<EditText>(R.id.carWashingInput).setEnabled(true)
                findViewById<EditText>(R.id.carDamagePriceInput).setEnabled(true)
                findViewById<ContainsEmojiEditText>(R.id.remarksEdit).setEnabled(true)
                findViewById<ImageView>(R.id.userSignBtn).setEnabled(true)
            } else {
                findViewById<EditText>(R.id.enterMileageInput).setEnabled(false)
                findViewById<MyOilViewNew>(R.id.oilView).setEnable(false);
                checkCarOptionFragment?.setIsClickAable(false)
                findViewById<EditText>(R.id.otherPicInput).setEnabled(false)
                findViewById<EditText>(R.id.carWashingInput).setEnabled(false)
                findViewById<EditText>(R.id.carDamagePriceInput).setEnabled(false)
                findViewById<ContainsEmojiEditText>(R.id.remarksEdit).setEnabled(false)
                findViewById<ImageView>(R.id.userSignBtn).setEnabled(false)
            }
            setAdapterIsCanChange(isCanChange);
        }
    }

    /**
     * Each adapter's edit flag is set, then each adapter is refreshed so its items redraw; the
     * null-safe calls skip any adapter not yet created.
     */
    private fun setAdapterIsCanChange(isCanChange: Boolean) {
        userInfoAdapter?.isEdit = isCanChange
        loseAdapter?.isEditing = isCanChange
        afterAdapter?.isEditing = isCanChange
        oilAdapter?.isEditing = isCanChange
        userInfoAdapter?.notifyDataSetChanged()
        loseAdapter?.notifyDataSetChanged()
        afterAdapter?.notifyDataSetChanged()
        oilAdapter?.notifyDataSetChanged()
    }

    /**
     * First tap: isCanEdit becomes true and the fields unlock. Second tap: they lock again and
     * confirmData runs directly, without the tip dialog.
     */
    private fun showRightActionButton() {
        rightActionLab.setVisibility(View.VISIBLE);
        rightActionLab.setText("修改");
        rightActionLab.setOnClickListener(object : View.OnClickListener {

            override fun onClick(it: View?) {
                isCanEdit = !isCanEdit;
                if (isCanEdit) {
                    rightActionLab.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme))
                    rightActionLab.setText("保存");
                } else {
                    rightActionLab.setTextColor(ContextCompat.getColor(mContext, R.color.right_action_disabled))
                    rightActionLab.setText("修改");
                }
                changeFromState(isCanEdit);
                if (!isCanEdit) {
                    //保存修改

                    confirmData();

                }
            }
        });

    }

    /**
     * These lists hold photo URLs from the server or from uploads. initAdapter hands them to the
     * adapters, and each change is followed by a notify call.
     */
    private var loseList = ArrayList<String>();
    private var afterLoseList = ArrayList<String>();
    private var oilList = ArrayList<String>();

    private var oilAdapter: AddPicAdapter? = null
    private var loseAdapter: AddPicAdapter? = null
    private var afterAdapter: AddPicAdapter? = null
    private var userInfoAdapter: UpLoadPicAdapter? = null
    /**
     * Picker request codes that onUploadSuccess uses to route URLs; they must differ from each
     * other, from REQUEST_CODE_CHOOSE_BEFORE_SERVER and from -1.
     */
    private var requestSelectOilImagesCode = 291
    private var afterLoseRequestCode = 333

    private fun initAdapter() {
        // The oil grid holds at most one photo, and its picker asks for a single image.
        oilAdapter = AddPicAdapter(mContext, oilList, true);
        oilAdapter?.setMaxCount(1)
        findViewById<FixGridView>(R.id.oilGridView).adapter = oilAdapter;
        findViewById<FixGridView>(R.id.oilGridView).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                PhotoUtil.selectImage(this@HuanCheOrderActivity, requestSelectOilImagesCode, 1)
            }
        })
        findViewById<FixGridView>(R.id.loseGridView).adapter = PicAdapter(mContext, arrayOf<PictureItem>());
        loseAdapter = AddPicAdapter(mContext, loseList, false);
        // Before-damage photos are capped at 30; the picker is asked for the remaining room, for
        // example 18 when 12 are present.
        loseAdapter?.setMaxCount(30)
        findViewById<FixGridView>(R.id.loseGridView).adapter = loseAdapter;
        findViewById<FixGridView>(R.id.loseGridView).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                PhotoUtil.selectImage(mContext as Activity, Contact.REQUEST_CODE_CHOOSE_BEFORE_SERVER, 30 - loseList.size)
            }
        })
        afterAdapter = AddPicAdapter(mContext, afterLoseList, true);
        // The same cap of 30 applies to after-damage photos, with the picker limit counted from
        // afterLoseList.
        afterAdapter?.setMaxCount(30)
        findViewById<FixGridView>(R.id.afterLoseGridView).adapter = afterAdapter;
        findViewById<FixGridView>(R.id.afterLoseGridView).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                PhotoUtil.selectImage(mContext as Activity, afterLoseRequestCode, 30 - afterLoseList.size)
            }
        })

    }


    /**
     * Returns early when order is null. A null or empty color shows a fixed placeholder text. The
     * plain-user and user sections appear only when their name is non-empty.
     */
    private fun initData() {
        val order = this.order ?: return
        findViewById<TextView>(R.id.carNumTxt).setText(order?.carNumber)
        findViewById<TextView>(R.id.carBrandLab).setText(order?.getCarDes())
        if (order?.color != null) {
            if (!TextUtils.isEmpty(order.color))
                findViewById<TextView>(R.id.carColorTxt).setText(order?.color)
            else
                findViewById<TextView>(R.id.carColorTxt).setText("暂无")
        } else {
            findViewById<TextView>(R.id.carColorTxt).setText("暂无")
        }
        // Glide shows the car image, falling back to car_placeholder through GlideUtil.
        Glide.with(mContext).load(order.carmodelImg).apply(GlideUtil.initOption(R.drawable.car_placeholder)).into(findViewById<ImageView>(R.id.carPicImageView))
        if (!TextUtils.isEmpty(order.plainUserName)) {
            findViewById<LinearLayout>(R.id.plainLL).visibility = View.VISIBLE
            findViewById<TextView>(R.id.plainUserNameTxt).setText(order.plainUserName);
            findViewById<TextView>(R.id.plainPhoneTxt).setText(order.plainUserPhone)
        }

        if (!TextUtils.isEmpty(order.usingName)) {
            findViewById<LinearLayout>(R.id.userLL).visibility = View.VISIBLE
            findViewById<TextView>(R.id.userNameTxt).setText(order.usingName);
            findViewById<TextView>(R.id.phoneTxt).setText(order.usingPhone)
        }


    }

    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    override fun getContentResId(): Int {
        return R.layout.activity_huan_che_layout
    }

    /**
     * Only OK results with data are handled. The compressed path of each picked file is uploaded,
     * and requestCode is passed along so onUploadSuccess can pick the target list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            showProgress()
            val arrayList = PictureSelector.obtainMultipleResult(data!!);
            val list = ArrayList<String>();
            arrayList.forEach {
                list.add(it.compressPath);
            }
            // Sets the pending count to the number of picked files, for example 3 picks give 3.
            upLoadAllCount = list.size
            presenter!!.showList(requestCode, list)
        }
    }

    /**
     * Pending upload count; onActivityResult sets it and onUploadSuccess counts it down.
     */
    private var upLoadAllCount = 0
    /**
     * Warning dialog shown before the first submit; confirm runs confirmData, and cancel only
     * closes the dialog.
     */
    private fun showTipDialog() {
        val normalDialog = NormalDialog(
            mContext,
            "温馨提示", "结算单生成后数据将无法变更，请核实后操作", true,
            false, true
        )
        normalDialog.setBtnMessage("取消", "确认提交")
        normalDialog.setListener(object : NormalDialog.onClickListener {

            override fun sureClick() {
                confirmData()
            }

        })
        normalDialog.seCancelListener(object : NormalDialog.onCancelListener {

            override fun onCancel() {
                normalDialog.dismiss()
            }
        })
        normalDialog.showDialog(normalDialog)
    }

    /**
     * The last successful inspection response, kept so setLastWriteData can read entry 1.
     */
    private var dataModel: TakeReturnOrderModel?=null
}
