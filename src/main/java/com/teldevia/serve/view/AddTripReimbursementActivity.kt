/*
 * Lets the user enter a trip expense claim for one order, or view and edit an earlier one. The
 * claim has five fixed fee rows (toll/bridge, parking, travel, fuel, other), each with an amount
 * and images, plus a remark. The order comes from the launching intent; in edit mode the earlier
 * claim comes too and setLastWriteData copies it into the rows, which stay locked until the
 * right-hand button unlocks them. Picked or captured images go from onActivityResult to the
 * presenter for upload, and each upload result is added to a row through the adapter. commitData
 * checks the rows, builds one JSON body and hands it to the presenter; the add callbacks then
 * close the screen or show the server message.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.teldevia.serve.R
import com.teldevia.serve.callback.CountdownCallback
import com.teldevia.serve.callback.ReimbursementAddCallback
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.model.obj.ReimbursementOrder
import com.teldevia.serve.presenter.ReimbursementPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.TripReimbursementFeeAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.event.RefreshPageEvent
import com.teldevia.serve.view.model.FeeItem
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.FileUtils
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.ValidateUtils
import java.io.File
import java.util.Date
import kotlinx.android.synthetic.main.activity_trip_reimbursement.*
import org.greenrobot.eventbus.EventBus

class AddTripReimbursementActivity : BaseActivity(), ReimbursementAddCallback {

    /**
     * Created in initViews as a ReimbursementPresenter that is given this activity, which
     * implements the ReimbursementAddCallback methods below; every request this screen makes goes
     * through it.
     */
    private var presenter: CountdownCallback? = null
    private var adapter: TripReimbursementFeeAdapter? = null
    private var order: Order? = null
    /**
     * The claim being edited, set from the intent in edit mode and replaced by
     * onGetReimbursementDetailSuccess; commitData sends its id in edit mode, so it must be
     * non-null then.
     */
    private var rentReimbursementResponse: ReimbursementOrder? = null
    /**
     * True while the edit-mode form is unlocked; the right-hand button flips it, and a successful
     * save flips it again.
     */
    private var isCanEdit = false
    /**
     * Edit-mode flag from the intent; when false the screen is a fresh entry form with its submit
     * button, and changeFromState does nothing.
     */
    private var isChangeFromData = false

    @SuppressLint("SetTextI18n")
    private fun initDisplay() {
        // Row order is a contract: commitData and setLastWriteData read indices 0..4 by position
        // as road, parking, meals, fuel and other, so moving or inserting a row means changing
        // those indices too. Each type string is also the checkImageType sent and matched for that
        // row's images.
        val datas = ArrayList<FeeItem>()
        val tollBridgeFee = FeeItem()
        tollBridgeFee.feeName = getString(R.string.toll_bridge_fee)
        tollBridgeFee.type = "ROAD_PRICE_IMAGE"
        datas.add(tollBridgeFee)

        val stopFee = FeeItem()
        stopFee.feeName = getString(R.string.stop_fee)
        stopFee.type = "PARKING_IMAGE"
        datas.add(stopFee)

        val travelFee = FeeItem()
        travelFee.feeName = getString(R.string.travel_fee)
        travelFee.type = "TRAVEL_EXPENSE_IMAGE"
        datas.add(travelFee)

        val fuelFee = FeeItem()
        fuelFee.feeName = getString(R.string.fuel_fee)
        fuelFee.type = "FUEL_IMAGE"
        datas.add(fuelFee)

        val otherFee = FeeItem()
        otherFee.feeName = getString(R.string.other_fee)
        otherFee.type = "OTHER_IMAGE"
        datas.add(otherFee)

        adapter = TripReimbursementFeeAdapter(mContext, datas.toTypedArray())
        feeList.adapter = adapter

        orderNumerLab.text = "订单号：" + order?.orderNo

        // Both times are strings of epoch milliseconds; toLong throws on non-numeric text, and the
        // range label is left unchanged when either is empty.
        if (!TextUtils.isEmpty(order!!.returnTime) && !TextUtils.isEmpty(order!!.useCarTime)) {
            orderDurationLab.text = TimeUtils.convertYMD(Date(order!!.useCarTime.toLong())) + "-" +
                TimeUtils.convertYMD(Date(order!!.returnTime.toLong()))
        }
        orderAddressLab.text = order!!.useCarPlace + "-" + order!!.huanAddr
    }

    override fun onAddTripReimbursementOrderFail() {
        dismissProgress()
        showNetworkError()
    }

    override fun onAddTripReimbursementOrderSuccess(model: BaseModel) {
        dismissProgress()
        // Only a success code closes the screen; any other code keeps the form open and shows the
        // server msg if it has one.
        if (model.code == ServerConfig.getSuccessCode()){
            // Delivered to any EventBus subscriber of RefreshPageEvent, with "orderList" and this
            // order's driverTaskId.
            EventBus.getDefault().post(RefreshPageEvent("orderList", order!!.driverTaskId))
            if(isChangeFromData) {
                ToastUtil.showShortToast("修改成功", mContext)
            }
            // In edit mode isCanEdit is true after the save click, so it becomes false and the
            // button reads 修改 again before the result is set and the activity finishes.
            isCanEdit = !isCanEdit
            setRightButtonColor(isCanEdit)
            changeFromState(isCanEdit)
            setResult(Activity.RESULT_OK)
            finish()
        }else if (!TextUtils.isEmpty(model.msg)){
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    override fun onUploadFail() {
        dismissProgress()
    }

    override fun onUploadSuccess(model: com.teldevia.serve.model.UploadModel, requestCode: Int) {
        dismissProgress()
        // Only the first entry of the returned data is added, to the row that addPic picks from
        // the reported requestCode.
        if (model.code == ServerConfig.getSuccessCode() && !model.data!!.isEmpty() && adapter != null){
            adapter!!.addPic(model.data!![0], requestCode)
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onGetReimbursementDetailFail() {

    }

    /**
     * On a success code the fetched claim replaces rentReimbursementResponse and is redrawn into
     * the rows; other codes leave the form as it was.
     */
    override fun onGetReimbursementDetailSuccess(model: com.teldevia.serve.model.ReimbursementDetailModel) {
        if (model.code == ServerConfig.getSuccessCode()) {
            rentReimbursementResponse = model.data
            setLastWriteData()
        }
    }

    override fun initViews() {
        presenter = ReimbursementPresenter(this, mContext)
        // A missing or wrong-typed KEY_ORDER extra makes this cast throw, so callers must always
        // pass the order.
        order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order

        if(intent.hasExtra(Contact.IS_CHANGE_FROM_DATA)) {
            isChangeFromData = intent.getBooleanExtra(Contact.IS_CHANGE_FROM_DATA, false)
            // LAST_FROM_DATA may be absent, which leaves rentReimbursementResponse null; the
            // nullable cast allows that.
            rentReimbursementResponse = intent.getSerializableExtra(Contact.LAST_FROM_DATA) as ReimbursementOrder?
        }

        showDefaultLeftAction()

        // Must run before setLastWriteData, which writes into adapter.datas and changes no rows
        // while adapter is null.
        initDisplay()
        submitBtn.setOnClickListener { commitData() }

        if(isChangeFromData) {
            if(rentReimbursementResponse !=null && presenter != null) {
                // Called with the claim id, and only when a previous claim was passed in.
                presenter!!.setTime(rentReimbursementResponse!!.id)
            }
            // Fills the rows at once from the intent's copy of the claim.
            setLastWriteData()

            val rentList = order!!.rentReimbursementResponse

            if (rentList != null && rentList.isNotEmpty()) {
                // The first entry of the order's own claim list decides editing: once it is
                // reimbursemented the edit button is hidden and the claim stays read-only;
                // otherwise, or with no entry, the button is shown.
                if (rentList[0].reimbursemented) {
                    rightActionLab.visibility = View.GONE
                } else {
                    showRightActionButton()
                }
            } else {
                showRightActionButton()
            }

            // isCanEdit is still false here, so edit mode opens locked.
            changeFromState(isCanEdit)

            // In edit mode saving goes through the right-hand button instead.
            submitBtn.visibility = View.GONE
        }
    }

    private fun commitData() {

        // An entered amount needs at least one image and a valid number; images need an amount
        for (position in 0 until feeList.childCount) {
            // Pairs each child view with adapter.datas at the same index, so it relies on child
            // position matching data position; a child without a feeMoneyEdit is skipped and keeps
            // its old feeMoney.
            val moneyEdit: EditText? = feeList.getChildAt(position).findViewById(R.id.feeMoneyEdit)
            if (moneyEdit != null) {
                val moneyStr = moneyEdit.text.toString()
                val feeItem = adapter!!.datas[position]
                // An amount needs at least one image and a valid number, and images need an
                // amount. A row with neither has its feeMoney cleared.
                if (!TextUtils.isEmpty(moneyStr)) {
                    // Example: "12.5" with one image is stored if ValidateUtils accepts it; "12.5"
                    // with no images stops with please_input_image; an empty amount with two
                    // images stops with please_input_fmt. Any stop returns before a request, but
                    // rows already checked keep their updated feeMoney.
                    if (feeItem.localfeePics != null && !feeItem.localfeePics!!.isEmpty()) {
                        if (ValidateUtils.isValidateNum(moneyStr)) {
                            feeItem.feeMoney = moneyStr
                        } else {
                            ToastUtil.showShortToast(getString(R.string.please_input_fmt_2, feeItem.feeName), mContext)
                            return
                        }
                    } else {
                        ToastUtil.showShortToast(getString(R.string.please_input_image, feeItem.feeName),
                            mContext)
                        return
                    }
                } else if (feeItem.localfeePics != null && !feeItem.localfeePics!!.isEmpty()) {
                    ToastUtil.showShortToast(getString(R.string.please_input_fmt, feeItem.feeName), mContext)
                    return
                } else {
                    feeItem.feeMoney = ""
                }
            }
        }

        val remarkStr = remarksEdit.text.toString()

        val paramsJson = JsonObject()
        // Only edit mode sends the existing claim's id.
        if (isChangeFromData) {
            paramsJson.addProperty("id", rentReimbursementResponse!!.id)
        }
        paramsJson.addProperty("driverTaskId", order?.driverTaskId)
        // Amounts follow the fixed row order; a cleared row sends an empty string rather than
        // being left out.
        paramsJson.addProperty("roadPrice", adapter!!.datas[0].feeMoney)
        paramsJson.addProperty("parkingPrice", adapter!!.datas[1].feeMoney)
        paramsJson.addProperty("mealsPrice", adapter!!.datas[2].feeMoney)
        paramsJson.addProperty("fuelPrice", adapter!!.datas[3].feeMoney)
        paramsJson.addProperty("otherPrice", adapter!!.datas[4].feeMoney)
        // Remarks are left out entirely when blank.
        if (!TextUtils.isEmpty(remarkStr)) {
            paramsJson.addProperty("remarks", remarkStr)
        }
        paramsJson.addProperty("orderNo", order!!.orderNo)

        val rentPicsJson = JsonArray()

        // One entry per image of every row, tagged with the row's type; e.g. two toll images and
        // one fuel image give three entries, two with ROAD_PRICE_IMAGE and one with FUEL_IMAGE.
        for (feeItem in adapter!!.datas){
            if (feeItem.localfeePics != null && !feeItem.localfeePics!!.isEmpty()) {
                for (url in feeItem.localfeePics!!) {
                    val pisItemJson = JsonObject()
                    pisItemJson.addProperty("rentCarUri", url)
                    pisItemJson.addProperty("checkImageType", feeItem.type)
                    rentPicsJson.add(pisItemJson)
                }
            }
        }

        paramsJson.add("rentDispacthImageRequestList", rentPicsJson)
        // The progress indicator stays up until an add callback dismisses it.
        showProgress()
        presenter!!.showText(paramsJson.toString())
    }

    private fun showRightActionButton() {
        rightActionLab.visibility = View.VISIBLE
        rightActionLab.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color))
        rightActionLab.text = "修改"
        // The first click unlocks the form and the next click, while unlocked, checks and submits;
        // a failed check leaves the form unlocked.
        rightActionLab.setOnClickListener {
            if (isCanEdit) {
                commitData()
            } else {
                isCanEdit = !isCanEdit
                setRightButtonColor(isCanEdit)
                changeFromState(isCanEdit)
            }
        }
    }

    private fun setRightButtonColor(canEdit: Boolean) {
        if (canEdit) {
            rightActionLab.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            rightActionLab.text = "保存"
        } else {
            rightActionLab.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color))
            rightActionLab.text = "修改"
        }
    }

    /**
     * Only edit mode is affected: the remark field and the adapter's isCanEdit follow the flag,
     * and notifyDataSetChanged redraws the rows after the change.
     */
    private fun changeFromState(isCanChange: Boolean) {
        if(isChangeFromData) {
            if(isCanChange) {
                remarksEdit.isEnabled = true
                if (adapter != null) {
                    adapter!!.isCanEdit = true
                }
                if (adapter != null) {
                    adapter!!.notifyDataSetChanged()
                }
            } else {
                remarksEdit.isEnabled = false
                if (adapter != null) {
                    adapter!!.isCanEdit = false
                }
                if (adapter != null) {
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setLastWriteData() {
        orderNumerLab.text = "订单号：" + order?.orderNo

        if (!TextUtils.isEmpty(order!!.useCarTime) && !TextUtils.isEmpty(order!!.returnTime)) {
            orderDurationLab.text = TimeUtils.convertYMD(Date(order!!.useCarTime.toLong())) + "—" +
                TimeUtils.convertYMD(Date(order!!.returnTime.toLong()))
        }
        orderAddressLab.text = order!!.useCarPlace + "-" + order!!.huanAddr

        val fees = adapter?.datas

        // A null claim leaves the rows and remark untouched; only the header is redrawn.
        if(rentReimbursementResponse != null) {
            fees?.get(0)?.feeMoney = rentReimbursementResponse!!.roadPrice
            fees?.get(1)?.feeMoney = rentReimbursementResponse!!.parkingPrice
            fees?.get(2)?.feeMoney = rentReimbursementResponse!!.mealsPrice
            fees?.get(3)?.feeMoney = rentReimbursementResponse!!.fuelPrice
            fees?.get(4)?.feeMoney = rentReimbursementResponse!!.otherPrice
            // Each row gets a fresh empty picture list before the images are sorted out, so
            // calling this again does not duplicate images.
            fees?.get(0)?.feePics = ArrayList()
            fees?.get(1)?.feePics = ArrayList()
            fees?.get(2)?.feePics = ArrayList()
            fees?.get(3)?.feePics = ArrayList()
            fees?.get(4)?.feePics = ArrayList()
            if(rentReimbursementResponse!!.rentDispacthImageDtoList != null && rentReimbursementResponse!!.rentDispacthImageDtoList!!.isNotEmpty()) {
                for (picItem in rentReimbursementResponse!!.rentDispacthImageDtoList!!) {
                    // Uses the same strings as initDisplay; an image whose type matches no branch
                    // is dropped.
                    when (picItem.checkImageType) {
                        "ROAD_PRICE_IMAGE" -> fees!![0].feePics!!.add(picItem)
                        "PARKING_IMAGE" -> fees!![1].feePics!!.add(picItem)
                        "TRAVEL_EXPENSE_IMAGE" -> fees!![2].feePics!!.add(picItem)
                        "FUEL_IMAGE" -> fees!![3].feePics!!.add(picItem)
                        "OTHER_IMAGE" -> fees!![4].feePics!!.add(picItem)
                    }
                }
            }

            if (fees != null) {
                for (item in fees){
                    // commitData checks and submits localfeePics, so this copy makes the earlier
                    // images count as present.
                    createLocalData(item)
                }
            }

            remarksEdit.setText(rentReimbursementResponse!!.remarks)

            adapter?.notifyDataSetChanged()
        }
    }

    private fun createLocalData(item: FeeItem) {
        // A row with no images keeps whatever localfeePics it had; a row with two server images
        // gets a new list of exactly their two rentCarUri values.
        if (item.feePics != null && item.feePics!!.size > 0) {
            item.localfeePics = ArrayList()
            for (data in item.feePics!!) {
                item.localfeePics!!.add(data.rentCarUri)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches need RESULT_OK and an adapter, and requestCode is passed unchanged to
        // showMessage along with the file path.
        if (resultCode == Activity.RESULT_OK && adapter != null){
            if (data != null){
                // A result intent with IMAGE_OUTPUT_URI uploads that URI's path; an intent without
                // it is ignored.
                if (data.hasExtra(Contact.IMAGE_OUTPUT_URI)) {
                    val uri = data.getParcelableExtra<Uri>(Contact.IMAGE_OUTPUT_URI)
                    showProgress()
                    uri?.path?.let {
                        presenter!!.showMessage(requestCode, it)
                    }
                }
            }else{
                // With no data, the image is read from the camera's default path, moved to <cache
                // dir>/<current millis>.jpg and uploaded from that new path.
                val file = File(FileUtils.getCamerDefalutPath(mContext))
                if (file.exists() && file.isFile){
                    val destPath = FileUtils.getCachePath(mContext) + "/" + System.currentTimeMillis() + ".jpg"
                    file.renameTo(File(destPath))
                    showProgress()
                    presenter!!.showMessage(requestCode, destPath)
                }
            }
        }
    }

    override fun getContentResId(): Int = R.layout.activity_trip_reimbursement
}
