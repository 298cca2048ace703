/*
 * Activity that runs a driver registration flow: fragments call its public methods, which show
 * progress and ask the presenter to do the work, and the presenter reports back through the
 * RegisterCallback methods. Each callback compares the reply code with ServerConfig.successCode
 * and then either updates the visible fragment, moves to the next screen, or toasts the server's
 * message. The verification-code message id and the chosen company are kept as fields so that
 * later calls can use them. The presenter is created in initViews, so the public methods, which
 * dereference it with !!, must only run after that.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.teldevia.serve.R
import com.teldevia.serve.callback.RegisterCallback
import com.teldevia.serve.callback.ServiceFormCallback
import com.teldevia.serve.presenter.DriverRegisterPresenter
import com.teldevia.serve.model.CarRentalBizTypeModel
import com.teldevia.serve.model.RegisterModel
import com.teldevia.serve.model.SmsCodeModel
import com.teldevia.serve.model.UserMaterialModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Company
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.AlertView
import com.teldevia.serve.view.dialog.AuthFailDialog
import com.teldevia.serve.view.fragment.SubmitUserInfomationFragment
import com.teldevia.serve.view.fragment.UserRegisterFragment
import com.teldevia.serve.view.model.RegisterData
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity: BaseActivity(), RegisterCallback{

    // Created in initViews and cancelled in onDestroy; every request below goes through it.
    var presenter: ServiceFormCallback? = null

    // Set either from the company picker result or from restored user material, and checked by
    // submitData before anything is sent.
    private var curCompany: Company? = null

    private var userRegisterFragment: UserRegisterFragment? = null

    // Request code for the company picker, matched again in onActivityResult.
    private val chooseCompany = 1111

    // Filled from a successful verification-code reply and sent along in register; it stays empty
    // if no code request has succeeded or the reply had no data.
    private var validateCodeMsgId = ""

    private var userInfomationFragment: SubmitUserInfomationFragment? = null

    // Restores saved material only while the information fragment exists and is visible; the
    // company id and name are copied into curCompany so submitData accepts them without a new
    // pick.
    override fun onGetUserMaterialSuccess(model: UserMaterialModel) {
        if (ServerConfig.successCode == model.code){
            val data = model.data
            if (null != data){
                if (null != userInfomationFragment){
                    if (userInfomationFragment!!.isVisible){
                        curCompany = Company().apply { id = data.componyId }.apply { name = data.componyName }
                        val tip: TextView = findViewById(R.id.companyLab)
                        tip.text = data.componyName
                        userInfomationFragment!!.restoreDate(data)
                    }
                }
            }
        }else{
            if (!TextUtils.isEmpty(model.msg))
                ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    override fun onGetUserMaterialFail() {

    }

    // Business types are passed on only when the list is non-empty and the fragment is visible;
    // otherwise the reply is dropped after progress is hidden.
    override fun onGetCarRentalBizTypeSuccess(model: CarRentalBizTypeModel) {
        dismissProgress()
        if (ServerConfig.successCode == model.code){
            val datas = model.data
            if (null != datas && datas.isNotEmpty()){
                if (null != userInfomationFragment){
                    if (userInfomationFragment!!.isVisible)
                        userInfomationFragment!!.displayBizType(datas)
                }
            }
        }
    }

    override fun onGetCarRentalBizTypeFail() {
        dismissProgress()
    }

    // On success a non-cancelable dialog leads to the audit screen with the state REVIEW_BEING and
    // closes this screen. Code 100124 instead opens AuthFailDialog, whose confirm button goes to
    // the next registration screen. Any other code shows the server message if it has one.
    override fun onSubmitUserDataSuccess(model: BaseModel) {
        dismissProgress()
        if (ServerConfig.successCode == model.code){
            val alert = AlertView(mContext)
            alert.setCancelable(false)
            alert.showSubmitSuccess(object : AlertView.OnAlertActionClickListener{
                override fun onClick(action: AlertView.Action) {
                    alert.dismiss()
                    val intent = Intent(mContext, UserInfomationAuditActivity::class.java)
                    intent.putExtra(Contact.KEY_USER_STATE, "REVIEW_BEING")
                    startActivity(intent)
                    finish()
                }
            })
        }else if(model.code.equals("100124")){
            val authFailDialog = AuthFailDialog(mContext)
            authFailDialog.setListener(object : AuthFailDialog.onClickListener {
                override fun sureClick() {
                    toNext()
                }

            })
            authFailDialog.showDialog(authFailDialog)
        }else{
            if (!TextUtils.isEmpty(model.msg))
                ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    override fun onSubmitUserDateFail() {
        dismissProgress()
        showNetworkError()
    }

    override fun getContentResId(): Int = R.layout.activity_register

    // Codes 700103 and 700104 both show the image-code row and return early, so the row is hidden
    // and the timer started only for other codes.
    override fun onGetValidateCodeSuccess(model: SmsCodeModel) {
        if (model.code.equals("700103")){
            // The lambda has no receiver, so this is the activity.
            run { userRegisterFragment?.showImageCodeLL(this) }
            return
        }
        if (model.code.equals("700104")){
            run { userRegisterFragment?.showImageCodeLL(this) }
            return
        }
        userRegisterFragment?.hideImageCodeLL()
        // The countdown starts only on success, so a failed request leaves the resend button
        // usable at once.
        if (ServerConfig.successCode == model.code){
            if (null != model.data)
                validateCodeMsgId = model.data!!.msgId
            if (null != userRegisterFragment && userRegisterFragment!!.isVisible)
                userRegisterFragment!!.startTimer()
        }else{
            if (!TextUtils.isEmpty(model.msg))
                ToastUtil.showShortToast(model.msg, mContext)
            else
                ToastUtil.showShortToast(R.string.get_validate_code_tip, mContext)
        }
    }

    override fun onGetValidateCodeFail() {
        showNetworkError()
    }

    // A non-empty token from data is saved as the access token before the message service starts
    // and the flow moves on; on failure the server message is preferred over the generic tip.
    override fun onRegisterSuccess(model: RegisterModel) {
        dismissProgress()
        if (ServerConfig.successCode == model.code){
            if (!TextUtils.isEmpty(model.data))
                SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.ACCESS_TOKEN, model.data)
            BUtils.startMessageService(mContext)
            toNext()
        }else{
            if (!TextUtils.isEmpty(model.msg))
                ToastUtil.showShortToast(model.msg, mContext)
            else
                ToastUtil.showShortToast(R.string.register_fail_tip, mContext)
        }
    }

    override fun onRegisterFail() {
        dismissProgress()
        showNetworkError()
    }

    override fun initViews() {
        showDefaultLeftAction()
        presenter =  DriverRegisterPresenter(this, mContext)
        val intent = intent
        // A step of 2 skips the first fragment and opens the next screen directly; a missing extra
        // falls back to 1.
        val num: Int = intent.getIntExtra(Contact.KEY_REGISTER_STEP, 1)
        if (num == 2){
            toNext()
            val isRestore =
                    intent.getBooleanExtra(Contact.KEY_IS_RESTORE_DATA, false)
            if (isRestore){
                presenter!!.clearForm()
            }
        }else{
            toFirst()
        }
        // The line is measured first, and the margin is set in post because the width is only
        // final after layout. For example, a width of 200 px gives ll_line a left margin of 100
        // px.
        l_line.measure(0, 0)
        l_line.post(object : Runnable{
            override fun run() {
                val ll_line = findViewById<View>(R.id.ll_line)
                val ll_line_layParam = ll_line.layoutParams as RelativeLayout.LayoutParams
                ll_line_layParam.leftMargin = (l_line.getWidth() / 2)
                findViewById<RelativeLayout>(R.id.topContair).requestLayout()
            }
        })
    }

    // Passes the stored message id along with the phone, code and name; the result arrives in
    // onRegisterSuccess or onRegisterFail.
    fun register(phone: String, name: String, smsCode: String){
        showProgress()
        presenter!!.submitAddress(phone, smsCode, name, validateCodeMsgId)
    }

    // Result arrives in onGetCarRentalBizTypeSuccess or its fail callback, both of which hide the
    // progress shown here.
    fun getBizTypes() {
        showProgress()
        presenter!!.resetForm()
    }

    // Marks the first step indicator as selected and disables the second, then puts the phone and
    // code fragment into the container.
    private fun toFirst(){
        tOval.isSelected = true
        ttOval.isEnabled = false
        userRegisterFragment = UserRegisterFragment()
        var ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, userRegisterFragment!!)
        ft.commit()
    }

    // Finishing here keeps the user from returning to this screen with Back.
    private fun toNext() {
        startActivity(Intent(this, NewRegisterDataActivity::class.java))
        finish()
    }

    fun chooseCompany(){
        startActivityForResult(Intent(mContext, CompanyListActivity::class.java), chooseCompany)
    }

    // All three conditions must hold: OK result, the picker's request code and non-null data.
    // curCompany is updated even when the information fragment isn't visible, so a later
    // submitData still sees the choice.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && chooseCompany == requestCode && null != data){
            if (data!!.hasExtra(Contact.KEY_COMPANY)){
                curCompany = data!!.getSerializableExtra(Contact.KEY_COMPANY) as Company
                if (null != userInfomationFragment){
                    if (userInfomationFragment!!.isVisible){
                        curCompany?.let { userInfomationFragment!!.setCompanyName(it.name) }
                    }
                }

            }
        }
    }

    // The checks run in a fixed order (driver type, company, ID card, licence), and only the first
    // one that fails is reported. When all pass, a confirm dialog opens. ACTION_FOU only closes
    // it, while ACTION_SHI sends the form.
    fun submitData(idcardInfoData: RegisterData?, driverlicenseInfoData: RegisterData?, driverType: String) {
        if (TextUtils.isEmpty(driverType)){
            ToastUtil.showShortToast(getString(R.string.fail_choose_drivertype), mContext)
            return
        }
        if (null == curCompany){
            ToastUtil.showShortToast(R.string.incomplete_idicard_company, mContext)
            return
        }
        if (null == idcardInfoData){
            ToastUtil.showShortToast(R.string.incomplete_idicard_info, mContext)
            return
        }
        if (null == driverlicenseInfoData){
            ToastUtil.showShortToast(R.string.incomplete_driver_license_info, mContext)
            return
        }
        var alert = AlertView(mContext)
        alert.showConfirmSubmitData(object : AlertView.OnAlertActionClickListener{
            override fun onClick(action: AlertView.Action) {
                when(action){
                    AlertView.Action.ACTION_FOU -> {
                        alert.dismiss()
                    }
                    AlertView.Action.ACTION_SHI -> {
                        alert.dismiss()
                        showProgress()
                        // Every date gets the suffix " 00:00:00", so a date string D is sent as "D
                        // 00:00:00". The two nullable parameters are already known to be non-null
                        // here because of the early returns.
                        presenter!!.submitServiceForm(curCompany!!.id,
                                idcardInfoData.fStr, idcardInfoData.startDate+ " 00:00:00",
                                idcardInfoData.endDate+ " 00:00:00", idcardInfoData.fPicUrl, idcardInfoData.bPicUrl,
                                driverlicenseInfoData.fPicUrl, driverlicenseInfoData.bPicUrl,
                                driverlicenseInfoData.fStr, driverlicenseInfoData.startDate+ " 00:00:00",
                                driverlicenseInfoData.endDate+ " 00:00:00", driverType)
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending presenter work so that no callback reaches a destroyed activity through
        // the presenter.
        presenter?.onCancel()
    }

}
