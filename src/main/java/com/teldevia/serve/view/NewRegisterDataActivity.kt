/*
 * Runs a driver registration form that collects a company, a driver type, four ID card and driving
 * licence photos, and the dates and numbers on them, then submits it all through the presenter.
 * Each photo chosen in the grid comes back through onActivityResult, which records its slot in
 * picInfoType and sends it for recognition. getPicSucess then writes the picture URL into that
 * slot and pre-fills the text fields from what was recognised. On submit, isCanCommit checks every
 * field, copies the shown values into registerData, and only then does the click handler send
 * registerData. The reply arrives in onSubmitUserDataSuccess or onSubmitUserDateFail.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.GridLayoutManager

import com.luck.picture.lib.PictureSelector
import com.teldevia.pickerview.builder.OptionsPickerBuilder
import com.teldevia.pickerview.builder.TimePickerBuilder
import com.teldevia.pickerview.listener.OnOptionsSelectListener
import com.teldevia.pickerview.listener.OnTimeSelectListener
import com.teldevia.serve.R
import com.teldevia.serve.callback.PicInfoCallback
import com.teldevia.serve.callback.ProfileFormCallback
import com.teldevia.serve.model.PicInfoModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.UserMaterialModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Company
import com.teldevia.serve.presenter.DriverInfoPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.UpLoadPicAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.AlertView
import com.teldevia.serve.view.dialog.AuthFailDialog
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.UserType
import com.teldevia.serve.view.widgets.RecyclerViewImageDecoration

import kotlinx.android.synthetic.main.new_activity_register_data.*

/**
 * 注册信息
 */
class NewRegisterDataActivity : BaseActivity(), PicInfoCallback {

    // Set to a DriverInfoPresenter in initViews, which also receives this activity as the callback
    // for upload, recognition and submit results.
    private var presenter: ProfileFormCallback? = null
    // Base request code given to the photo adapter; onActivityResult treats 222, 223, 224 and 225
    // as photo slots 0 to 3.
    private var userInfoRequestCode = 222
    private var userInfoAdapter: UpLoadPicAdapter? = null
    // Always four items in a fixed order: ID front, ID back, licence front, licence back.
    // isCanCommit and setPicInfo address them by index, so reordering them breaks both.
    private var userInfoDatas: ArrayList<UpLoadPicAdapter.PicItem>? = null
    // Holds recognised or typed values; isCanCommit overwrites these with whatever the text views
    // show before building the request.
    private var idCarNumber = ""
    var driverType = ""
    var idCardStartTime = ""
    var idCardEndTime = ""
    var driverStartTime = ""
    var driverEndTime = ""
    var firstClaimTme = ""
    // Stays null until a company is returned from CompanyListActivity, and isCanCommit refuses to
    // submit while it is null.
    private var curCompany: Company? = null
    // Request code for the company picker, kept apart from the 222–225 photo range so
    // onActivityResult can tell the two results apart.
    private val chooseCompany = 1111
    // Photo slot (0–3) that the next recognition result is written into; set in onActivityResult
    // just before the typed recognition request.
    private var picInfoType = 0
    // Created empty in initViews, filled by isCanCommit, and read field by field by the submit
    // click handler.
    private var registerData: UserMaterialModel.UserMaterial? = null

    // Only the server success code leads on to the audit screen; any other code either opens the
    // failure dialog or shows the server message.
    override fun onSubmitUserDataSuccess(model: BaseModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            // Not cancelable, so the user can only leave through the button, which opens the audit
            // screen in the REVIEW_BEING state and closes this form.
            val alertView = AlertView(mContext!!)
            alertView.setCancelable(false)
            alertView.showSubmitSuccess(object : AlertView.OnAlertActionClickListener {
                override fun onClick(action: AlertView.Action) {
                    alertView.dismiss()
                    val intent = Intent(mContext, UserInfomationAuditActivity::class.java)
                    intent.putExtra(Contact.KEY_USER_STATE, "REVIEW_BEING")
                    startActivity(intent)
                    finish()
                }
            })

        } else if (model.code == "100124") {
            val authFailDialog = AuthFailDialog(mContext!!)
            authFailDialog.setListener(object : AuthFailDialog.onClickListener {
                override fun sureClick() {
                    authFailDialog.dismiss()

                }
            })
            authFailDialog.showDialog(authFailDialog)
        } else if (!TextUtils.isEmpty(model.msg)) {
            ToastUtil.showShortToast(model.msg, mContext!!)
        }
    }

    // Only closes the progress indicator; no message is shown, and the filled form stays as it was
    // so the user can try again.
    override fun onSubmitUserDateFail() {
        dismissProgress()

    }

    // registerData must exist before any submit, because isCanCommit skips filling it when null
    // while the submit handler dereferences it.
    override fun initViews() {
        presenter = DriverInfoPresenter(this, mContext!!)
        registerData = UserMaterialModel.UserMaterial();
        showDefaultLeftAction()
        initAdapter()
        initListener()
    }

    // Only closes the progress indicator; the result is not used here.
    fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        dismissProgress()
    }


    override fun onUploadFail() {
        dismissProgress()
        showNetworkError()
    }

    // Called when recognition of a photo returns; the slot it fills is the one stored in
    // picInfoType.
    override fun getPicSucess(info: PicInfoModel) {
        dismissProgress()
        setPicInfo(info)

    }

    private fun setPicInfo(info: PicInfoModel) {
        // The picture URL is stored even when no card details were recognised, so the slot counts
        // as uploaded for isCanCommit.
        userInfoDatas!![picInfoType].picUrl = info.data!!.imgUrl

        // Slots 0 and 1 are the ID card sides; any other slot is read as a driving licence.
        if (picInfoType == 0 || picInfoType == 1) {
            //身份证正反面
            val idCardInfo = info.data!!.idCardInfo
            if (idCardInfo != null) {
                // A front side supplies the ID number, and any other side supplies the validity
                // dates. For example, a result with side "front" fills only idCarNumInput and
                // leaves the date fields untouched.
                if (idCardInfo.side == "front") {
                    idCarNumInput.setText(idCardInfo.id_card_number)
                    idCarNumber = idCardInfo.id_card_number
                } else {
                    idCardStartTimeTxt.setText(idCardInfo.stringIdCarStartTime)
                    idCardEndTimeTxt.setText(idCardInfo.stringIdCarEndTime)
                    idCardStartTime = idCardInfo.stringIdCarStartTime
                    idCardEndTime = idCardInfo.stringIdCarEndTime
                }
            }

        } else {
            val driverLienceInfo = info.data?.driverLienceInfo
            // Only the licence front fills the licence dates and first issue date; a back-side
            // result changes nothing but the picture.
            if (driverLienceInfo != null && driverLienceInfo.side == "front") {
                driverStartTimeTxt.setText(driverLienceInfo.stringStartTime)
                driverStartTime = driverLienceInfo.stringStartTime
                driverEndTimeTxt.setText(driverLienceInfo.stringEndTime)
                driverEndTime = driverLienceInfo.stringEndTime
                firstClaimTme = driverLienceInfo.issue_date
                firstClaimTmeInput.setText(firstClaimTme)
            }
        }

        // Redraws the grid so the new thumbnail appears.
        userInfoAdapter!!.notifyDataSetChanged()
    }

    override fun getContentResId(): Int {
        return R.layout.new_activity_register_data
    }

    private fun initAdapter() {
        userInfoDatas = arrayListOf(
            UpLoadPicAdapter.PicItem("身份证正面", "", ""),
            UpLoadPicAdapter.PicItem("身份证反面", "", ""),
            UpLoadPicAdapter.PicItem("驾驶证正面", "", ""),
            UpLoadPicAdapter.PicItem("驾驶证反面", "", "")
        )
        // Two columns, so the four photos sit in two rows with 14dp gaps.
        useInfoRecyclerView.layoutManager = GridLayoutManager(mContext, 2)
        useInfoRecyclerView.addItemDecoration(
            RecyclerViewImageDecoration(
                ScreenUtil.getDpToPx(14, mContext!!),
                ScreenUtil.getDpToPx(14, mContext!!), 2
            )
        )
        // The grid does not scroll on its own.
        useInfoRecyclerView.isNestedScrollingEnabled = false
        userInfoAdapter = UpLoadPicAdapter(userInfoDatas!!, mContext!!, true, userInfoRequestCode)
        useInfoRecyclerView.adapter = userInfoAdapter
    }

    private fun initListener() {
        driverTypeContair.setOnClickListener {
            // option1 is the row index in the list given to setPicker below: 0 maps to
            // UserType.HAVE and 1 to UserType.HANG_UP, so both lists must keep the same order.
            val pvOptions = OptionsPickerBuilder(this@NewRegisterDataActivity, OnOptionsSelectListener { option1, _, _, _ ->
                when(option1) {
                    0 -> {
                        driverType = UserType.HAVE.valx;
                        driverTypeResLab.setText(getString(R.string.driver))
                        driverTypeLab.setText(getString(R.string.driver_lable))
                    }
                    1 -> {
                        driverType = UserType.HANG_UP.valx;
                        driverTypeResLab.setText(getString(R.string.driver))
                        driverTypeLab.setText(getString(R.string.driver_lable_up))
                    }
                }

            }).build<String>()
            pvOptions.setPicker(arrayListOf(getString(R.string.driver_lable), getString(R.string.driver_lable_up)));
            pvOptions.show();
        }
        idCardStartTimeTxt.setOnClickListener {
            BUtils.hideKeyboard(this@NewRegisterDataActivity)
            // Each date picker writes the formatted date to both its field and its text view; only
            // the text view matters at submit, since isCanCommit reads from it.
            val pvTime = TimePickerBuilder(this@NewRegisterDataActivity, OnTimeSelectListener { date, _ ->
                idCardStartTime = TimeUtils.convertYMD(date!!)
                idCardStartTimeTxt.text = TimeUtils.convertYMD(date)
            }).build()
            pvTime.show()
        }

        idCardEndTimeTxt.setOnClickListener {
            BUtils.hideKeyboard(this@NewRegisterDataActivity)
            val pvTime = TimePickerBuilder(this@NewRegisterDataActivity, OnTimeSelectListener { date, _ ->
                idCardEndTime = TimeUtils.convertYMD(date!!)
                idCardEndTimeTxt.text = TimeUtils.convertYMD(date)
            }).build()
            pvTime.show()
        }

        driverStartTimeTxt.setOnClickListener {
            BUtils.hideKeyboard(this@NewRegisterDataActivity)
            val pvTime = TimePickerBuilder(this@NewRegisterDataActivity, OnTimeSelectListener { date, _ ->
                driverStartTime = TimeUtils.convertYMD(date!!)
                driverStartTimeTxt.text = TimeUtils.convertYMD(date)
            }).build()
            pvTime.show()
        }

        driverEndTimeTxt.setOnClickListener {
            BUtils.hideKeyboard(this@NewRegisterDataActivity)
            val pvTime = TimePickerBuilder(this@NewRegisterDataActivity, OnTimeSelectListener { date, _ ->
                driverEndTime = TimeUtils.convertYMD(date!!)
                driverEndTimeTxt.text = TimeUtils.convertYMD(date)
            }).build()
            pvTime.show()
        }

        firstClaimTmeInput.setOnClickListener {
            BUtils.hideKeyboard(this@NewRegisterDataActivity)
            val pvTime = TimePickerBuilder(this@NewRegisterDataActivity, OnTimeSelectListener { date, _ ->
                firstClaimTme = TimeUtils.convertYMD(date!!)
                firstClaimTmeInput.text = TimeUtils.convertYMD(date)
            }).build()
            pvTime.show()
        }

        companyContair.setOnClickListener {
            // The chosen company comes back in onActivityResult under chooseCompany.
            startActivityForResult(Intent(mContext, CompanyListActivity::class.java), chooseCompany)
        }

        // Validation must run first, because it is isCanCommit that copies the current form values
        // into registerData.
        submitBtn.setOnClickListener {
            if (!isCanCommit()) {
                return@setOnClickListener
            }
            showProgress()
            presenter?.submitProfile(
                registerData!!.componyId,
                registerData!!.idCard,
                registerData!!.idCardBeginTime,
                registerData!!.idCardEndTime,
                registerData!!.idCardPicUp,
                registerData!!.idCardPicDown,
                registerData!!.driverCardPicUp,
                registerData!!.driverCardPicDown,
                registerData!!.firstClaimTme,
                registerData!!.driverCardStart,
                registerData!!.driverCardEnd,
                registerData!!.driverType
            )
        }
    }

    // Checks run in screen order and stop at the first gap with a matching toast. For example,
    // three photos uploaded and one picUrl still empty gives the photo toast, and no text field is
    // checked yet.
    private fun isCanCommit(): Boolean {

        if (curCompany == null) {
            ToastUtil.showShortToast("请选择公司", mContext!!)
            return false
        }

        if (TextUtils.isEmpty(driverType)) {
            ToastUtil.showShortToast("请选者司机类型", mContext!!)
            return false
        }
        // The return inside forEach leaves isCanCommit itself, not just the lambda.
        userInfoDatas?.forEach { item ->
            if (TextUtils.isEmpty(item.picUrl)) {
                ToastUtil.showShortToast("请上传身份证驾驶证照片", mContext!!)
                return false
            }
        }
        if (TextUtils.isEmpty(idCarNumInput.text.toString())) {
            ToastUtil.showShortToast("请输入身份证号", mContext!!)
            return false
        }
        if (TextUtils.isEmpty(idCardStartTimeTxt.text.toString())) {
            ToastUtil.showShortToast("请输入身份证开始日期", mContext!!)
            return false
        }
        if (TextUtils.isEmpty(idCardEndTimeTxt.text.toString())) {
            ToastUtil.showShortToast("请输入身份证结束日期", mContext!!)
            return false
        }
        if (TextUtils.isEmpty(driverStartTimeTxt.text.toString())) {
            ToastUtil.showShortToast("请输入驾驶证开始日期", mContext!!)
            return false
        }
        if (TextUtils.isEmpty(driverEndTimeTxt.text.toString())) {
            ToastUtil.showShortToast("请输入驾驶证结束日期", mContext!!)
            return false
        }
        if (TextUtils.isEmpty(firstClaimTmeInput.text.toString())) {
            ToastUtil.showShortToast("请输入驾驶证初次申领时间", mContext!!)
            return false
        }
        // The text views are taken as the final source, whether a value came from recognition, a
        // picker or typing.
        idCarNumber = idCarNumInput.text.toString()
        idCardStartTime = idCardStartTimeTxt.text.toString()
        idCardEndTime = idCardEndTimeTxt.text.toString()
        driverStartTime = driverStartTimeTxt.text.toString()
        driverEndTime = driverEndTimeTxt.text.toString()
        firstClaimTme = firstClaimTmeInput.text.toString()

        // The photo URLs are taken by fixed index, matching the order built in initAdapter.
        if (registerData != null) {
            registerData!!.componyName = curCompany!!.name
            registerData!!.componyId = curCompany!!.id
            registerData!!.idCard = idCarNumber
            registerData!!.idCardBeginTime = idCardStartTime
            registerData!!.idCardEndTime = idCardEndTime
            registerData!!.idCardPicUp = userInfoDatas!![0].picUrl
            registerData!!.idCardPicDown = userInfoDatas!![1].picUrl
            registerData!!.driverCardStart = driverStartTime
            registerData!!.driverCardEnd = driverEndTime
            registerData!!.driverCardPicUp = userInfoDatas!![2].picUrl
            registerData!!.driverCardPicDown = userInfoDatas!![3].picUrl
            registerData!!.firstClaimTme = firstClaimTme
            registerData!!.driverType = driverType
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the picker closes without a company extra, the previous choice and label are kept.
        if (requestCode == chooseCompany) {
            if (data != null && data.hasExtra(Contact.KEY_COMPANY)) {
                curCompany = data.getSerializableExtra(Contact.KEY_COMPANY) as Company
                companyLab.text = curCompany?.name
            }
        } else {
            // Any other request code is treated as a photo pick, and it is ignored unless the
            // result is OK and carries data.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                showProgress()
                presenter!!.submitPhoneVerification(selectList[0].compressPath!!, "VEHICLE_LICENSE");
                if (selectList.size > 0) {
                    // Maps the request code to a slot: 222 is the ID front, 223 the ID back, 224
                    // the licence front and 225 the licence back. ID slots are sent as ID_CARD,
                    // licence slots as DRIVING_LICENSE.
                    if (requestCode == userInfoRequestCode) {
                        picInfoType = 0
                        presenter!!.submitPhoneVerification(selectList[0].compressPath, "ID_CARD");
                    } else if (requestCode == userInfoRequestCode + 1) {
                        picInfoType = 1
                        presenter!!.submitPhoneVerification(selectList[0].compressPath, "ID_CARD");

                    } else if (requestCode == userInfoRequestCode + 2) {
                        picInfoType = 2
                        presenter!!.submitPhoneVerification(selectList[0].compressPath, "DRIVING_LICENSE");
                    } else if (requestCode == userInfoRequestCode + 3) {
                        picInfoType = 3
                        presenter!!.submitPhoneVerification(selectList[0].compressPath, "DRIVING_LICENSE");
                    }
                }
            }
        }
    }
}
