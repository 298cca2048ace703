/*
 * Shows an order's car and passenger details before the trip starts, lets the driver enter a
 * starting mileage and attach one oil-gauge photo, and sends both through the presenter. The
 * presenter is built with this activity as its callback target; calls started here show a progress
 * dialog that the callback methods dismiss. Photos picked in onActivityResult go to the presenter
 * for upload, and the returned URLs replace oilList, which the grid adapter reads directly. When
 * opened with IS_CHANGE_FROM_DATA, the screen fills itself from the presenter, hides the swipe
 * button and uses a right-hand 修改/保存 toggle to edit. A successful submit or trip-state change
 * opens OrderMapActivity with the updated order and closes this screen.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.teldevia.serve.R
import com.teldevia.serve.callback.SubmitListCallback
import com.teldevia.serve.callback.UploadResultCallback
import com.teldevia.serve.presenter.TaskPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.erp.bean.NormalBean
import com.teldevia.serve.model.BeginTaskInfoModel
import com.teldevia.serve.model.ChangeRouteModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.adapter.AddPicAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.GlideUtil
import com.teldevia.serve.view.utils.MyLocation
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.SwipeButton
import kotlinx.android.synthetic.main.activity_order_car_check.*

class CheckCarOrderActivity : BaseActivity(), UploadResultCallback {

    // Read from the intent in initViews. Its state is overwritten by a successful response and
    // then forwarded to OrderMapActivity.
    private var order: Order? = null
    private var presenter: SubmitListCallback? = null

    private var oilAdapter: AddPicAdapter? = null


    //开始任务记录的编号
    private var fromId = ""

    //油表照片
    private val oilList = ArrayList<String>()

    // The same code goes to PhotoUtil.selectImage and comes back through onActivityResult and
    // showList, so onUploadSuccess can tell which picker the uploaded URLs belong to.
    private var requestSelectOilImagesCode = 0x123
    // Stays false unless the intent carries IS_CHANGE_FROM_DATA. It decides whether the form loads
    // earlier data and whether the swipe button or the right-hand button is used.
    private var isChangeFromData = false
    // Does nothing when order or its orderNo is null, so no progress dialog is left open in that
    // case.
    private fun getLastWriteData() {
        order?.orderNo?.let {
            showProgress()
            presenter!!.showTitle(it)
        }
    }

    override fun getContentResId(): Int {
        return R.layout.activity_order_car_check
    }

    override fun onUploadFail() {
        dismissProgress()
    }

    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        dismissProgress()
        // Uploads for any other request code only close the dialog. For the oil code, the list is
        // cleared first, so the single photo slot holds only the newest URLs.
        if (requestCode == requestSelectOilImagesCode) {
            model.data?.run {
                oilList.clear()
                oilList.addAll(this)
                oilAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onSucess(model: NormalBean) {
        dismissProgress()
        if (model.code == ServerConfig.getSuccessCode()) {
            if (isChangeFromData)
                ToastUtil.showShortToast("修改成功", this@CheckCarOrderActivity)
            // model.data becomes the order's new state before the order is passed to the map
            // screen.
            order?.let { it.state = model.data }
            val intent = Intent(this, OrderMapActivity::class.java)
            intent.putExtra(Contact.KEY_ORDER, order)
            startActivity(intent)
            finish()
        } else
            ToastUtil.showShortToast(model.msg, this@CheckCarOrderActivity)
    }

    override fun onError(message: String) {
        dismissProgress()
        if (!TextUtils.isEmpty(message)) ToastUtil.showShortToast(message, this@CheckCarOrderActivity)
    }

    override fun onGetBeginTaskDataSucess(model: BeginTaskInfoModel) {
        dismissProgress()
        dismissProgress()
        if (model.code == ServerConfig.getSuccessCode()) {
            // The `!!` throws if a success code arrives without data.
            model.data!!.run {
                fromId = this.id
                // A mileage of "0" is shown as the placeholder hint "——" rather than as text, so
                // the field stays empty for the driver to fill.
                if ("0" == beginKilometer) {
                    enterMileageInput.hint = "——"
                } else
                    enterMileageInput.setText(beginKilometer)
                if (!TextUtils.isEmpty(imgUrl)) {
                    oilGridView.visibility = View.VISIBLE
                    // The URL is appended, not swapped in, and the adapter shares this list, so
                    // the notify call is enough to show it.
                    oilList.add(this.imgUrl)
                    oilAdapter?.notifyDataSetChanged()
                } else {
                    relativeLayout_oilEmpty.visibility = View.VISIBLE
                }
            }
        }
    }


    // Starts false and is flipped only by the right-hand button. Both changeFromState and the
    // button's save branch depend on it.
    private var isCanEdit: Boolean = false

    // On success it stores the order number, the new state and the driver task id in shared
    // preferences, then passes the order to BUtils.setUserState before going to the map. A failure
    // with an empty message shows no toast.
    fun onChangeTripStateSuccess(model: ChangeRouteModel) {
        dismissProgress()

        if (model.code == ServerConfig.getSuccessCode()) {
            order!!.state = model.data!!
            SharePreferencesApi.getInstance(mContext)
                .setString(SharePreferenceContact.CURRENT_ORDER_NO, order!!.orderNo)
            SharePreferencesApi.getInstance(mContext)
                .setString(SharePreferenceContact.CURRENT_TASK_TRIP, order!!.state)
            SharePreferencesApi.getInstance(mContext)
                .setString(SharePreferenceContact.CURRENT_TASK_ID, order!!.driverTaskId)

            BUtils.setUserState(order,mContext)

            val intent = Intent(this, OrderMapActivity::class.java)
            intent.putExtra(Contact.KEY_ORDER, order)
            startActivity(intent)
            finish()
        } else if (!TextUtils.isEmpty(model.msg)) {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    fun onChangeTripStateFail() {
        dismissProgress()
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        showDefaultLeftAction()
        presenter = TaskPresenter(this, mContext)
        // A missing or differently typed extra leaves order null, and most of the view setup below
        // is skipped through safe calls.
        order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order?
        if (intent.hasExtra(Contact.IS_CHANGE_FROM_DATA)) {
            isChangeFromData = intent.getBooleanExtra(Contact.IS_CHANGE_FROM_DATA, false)
        }
        initAdapter()
        Glide.with(this).load(order?.carmodelImg).apply(GlideUtil.initOption(R.mipmap.ic_no_car)).into(carPicImageView)
        carNumTxt.text = order?.carNumber
        carBrandLab.text = order?.getCarDes()
        // Both a null color and an empty color show "暂无".
        order?.color?.let {
            if (!TextUtils.isEmpty(it)) carColorTxt.text = it else carColorTxt.text = "暂无"
        } ?: kotlin.run { carColorTxt.text = "暂无" }

        order?.apply {
            if (!TextUtils.isEmpty(plainUserName)) {
                plainLL.visibility = View.VISIBLE
                plainUserNameTxt.text = getBookingName()
                // The label "尾号：" is put in front of the value from getBookingEndPhone.
                plainPhoneTxt.text = "尾号：" + getBookingEndPhone()
            }
            if (!TextUtils.isEmpty(usingName)) {
                userLL.visibility = View.VISIBLE
                userNameTxt.text = getUserName()
                phoneTxt.text = "尾号：" + getUserEndPhone()
            }
        }
        sureBtn.setDefaultSetting("乘客已上车开始行程", object : SwipeButton.swipeConfirmListener {
            override fun onSwipeConfirm() {
                saveData()
            }
        })
        // A generateCollect order stays read-only and gets no 修改 button. Otherwise the form starts
        // locked, because isCanEdit is false, and the button unlocks it.
        if (isChangeFromData) {
            getLastWriteData()
            if (order!!.generateCollect) {
                changeFromState(false)
            } else {
                changeFromState(isCanEdit)
                showRightActionButton()
            }
        }else oilGridView.visibility = View.VISIBLE
    }

    private fun showRightActionButton() {
        rightActionLab.visibility = View.VISIBLE
        rightActionLab.text = "修改"
        // First tap: isCanEdit becomes true, the label turns to 保存 in the accent color, and the
        // input unlocks. Next tap: saveData runs with the edited values.
        rightActionLab.setOnClickListener {
            if (isCanEdit) saveData()
            else {
                isCanEdit = !isCanEdit
                setRightButtonColor(isCanEdit)
                changeFromState(isCanEdit)
            }
        }
    }


    private fun setRightButtonColor(isCanEdit: Boolean) {
        if (isCanEdit) {
            rightActionLab.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
            rightActionLab.text = "保存"
        } else {
            rightActionLab.setTextColor(ContextCompat.getColor(mContext, R.color.color_red))
            rightActionLab.text = "修改"
        }
    }

    // Has an effect only in change mode. There it always hides the swipe button, and `change`
    // turns both the mileage field and the photo grid's editing on or off.
    private fun changeFromState(change: Boolean) {
        if (isChangeFromData) {
            sureBtnFl.visibility = View.GONE
            if (change) {
                enterMileageInput.isEnabled = true
                oilAdapter?.isEditing = true
                oilAdapter?.notifyDataSetChanged()
            } else {
                enterMileageInput.isEnabled = false
                oilAdapter?.isEditing = false
                oilAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun isCanConfirm(): Boolean {
        return true
    }

    private fun saveData() {
        if (!isCanConfirm()) {
            return
        }
        showProgress()
        // With a known location it sends the address and "latitude,longitude", for example 31.2
        // and 121.5 become "31.2,121.5". Without one, both are sent as empty strings. fromId links
        // the submit to the loaded record.
        MyLocation.getInstance().currentLocation?.apply {
            presenter?.submitInfo(
                order?.driverTaskId.toString(), enterMileageInput.text.toString(), address, "$latitude,$longitude"
                , oilList, fromId
            )
        } ?: run {
            presenter?.submitInfo(
                order?.driverTaskId.toString(), enterMileageInput.text.toString(), "", ""
                , oilList, fromId
            )
        }
    }


    private fun initAdapter() {
        // The adapter holds oilList itself rather than a copy, so changes made to the list
        // elsewhere show up after notifyDataSetChanged. It allows at most one picture.
        oilAdapter = AddPicAdapter(mContext, oilList, true)
        oilAdapter?.setMaxCount(1)
        oilGridView.adapter = oilAdapter
        // Any cell, whatever its position, opens the picker for a single image under the oil
        // request code.
        oilGridView.setOnItemClickListener { parent, view, position, id ->
            PhotoUtil.selectImage(this@CheckCarOrderActivity, requestSelectOilImagesCode, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result without data, shows no dialog and starts no upload.
        if (resultCode == RESULT_OK && null != data) {
            showProgress()
            val localMediaList = PictureSelector.obtainMultipleResult(data)
            var picpath_array = arrayListOf<String>()
            for (item: LocalMedia in localMediaList) {
                // The compressed path is the one used, so the upload takes the compressed copy of
                // each picked image.
                picpath_array.add(item.compressPath)
            }
            // The request code is passed on unchanged, so onUploadSuccess can match it against
            // requestSelectOilImagesCode.
            presenter!!.showList(requestCode, picpath_array)
        }
    }
}
