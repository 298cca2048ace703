/*
 * Runs an SMS verification screen where the user enters a phone number, requests a code and
 * submits it. Requests for a code come from the get-code button and from the image-code dialog;
 * both call presenter.submitBooking with the phone, ruleStr and imageCode. Submitting calls
 * presenter.onPayResult with the phone, the SMS code and validateCodeMsgId. The overridden
 * callbacks close the progress indicator the clicks opened, then toast errors, store the message
 * ID and start the countdown, or open the image-code dialog. Because validateCodeMsgId is only set
 * by a successful code request, a submit made before one sends an empty ID.
 */
package com.teldevia.serve.view

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.teldevia.serve.R
import com.teldevia.serve.callback.BookingCallback
import com.teldevia.serve.callback.PasswordCallback
import com.teldevia.serve.model.SetPasswordBean
import com.teldevia.serve.model.SmsCodeModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.LoginPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.VerificationCodeDialog
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.TimeCountUtil
import com.teldevia.serve.view.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_msg_verification.*

/**
 * 短信验证码校验页
 */
class MsgVerificationActivity : BaseActivity(), View.OnClickListener, PasswordCallback {
    // Set from the code-request success response and read by submit and by verify success; it
    // keeps its old value if a response carries no data.
    private var validateCodeMsgId: String = "" //短信ID
    // Replaced on every successful code request and cancelled and cleared in onDestroy.
    private var timeCountUtil:TimeCountUtil?=null
    private var presenter: BookingCallback? = null
    // Last value entered in the image-code dialog; it is kept, so later get-code clicks send it
    // again.
    var imageCode=""
    // Copied from the KEY_LOGIN_TYPE extra, or empty when that extra is missing or null; sent with
    // code requests and stored as loginType in SetPasswordBean.
    var ruleStr = ""
    override fun initViews() {
        hideToolBar()
        val intent=intent
        if(intent.hasExtra(Contact.KEY_LOGIN_TYPE)){
            ruleStr=intent.getStringExtra(Contact.KEY_LOGIN_TYPE)?:""
        }
        showDefaultLeftAction()
        // Must run before any click or dialog callback, because those use presenter!!.
        presenter= LoginPresenter(this,mContext)
        submitBtn.setOnClickListener(this)
        getValidateCodeBtn.setOnClickListener(this)
        backLL.setOnClickListener(this)
        initEditConfig()
    }

    private fun initEditConfig(){
        phoneEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enables the button only at exactly PHONE_LENGTH characters; if that length is
                // 11, then 10 or 12 characters disable it.
                val ic=!TextUtils.isEmpty(s)&&s!!.length== Contact.PHONE_LENGTH
                getValidateCodeBtn.isSelected=ic
                getValidateCodeBtn.isEnabled=ic
            }

        })
    }

    override fun getContentResId(): Int {
        return R.layout.activity_msg_verification
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending presenter work and the countdown once the screen is gone.
        presenter?.onCancel()
        timeCountUtil?.cancel()
        timeCountUtil=null
    }

    /**
     * 验证码成功
     */
    override fun onVerifyCodeSucess(model: BaseModel) {
        // On success, passes phone, SMS code, msgId, passwordType 1 and ruleStr to
        // FindPwdActivity, and finishes this screen so Back does not return here.
        if (model.code == ServerConfig.successCode){
            dismissProgress()
            val intent= Intent(mContext,FindPwdActivity::class.java)
            val passwordBean=SetPasswordBean()
            passwordBean.msgCode=smsCodeEdit.text.toString()
            passwordBean.phone=phoneEdit.text.toString()
            passwordBean.msgId=validateCodeMsgId
            passwordBean.passwordType=1
            passwordBean.loginType=ruleStr
            intent.putExtra(Contact.KEY_SET_PASSWORD,passwordBean)
            startActivity(intent)
            finish()
        }else{
            dismissProgress()
            ToastUtil.showShortToast(model.msg,mContext)
        }
    }

    // Not one of the overrides here; it only hides progress.
    fun onVerifyCodeFailed(model: BaseModel) {
        dismissProgress()
    }

    /**
     * 更新密码/设置新的密码失败
     */
    override fun onUpdatePasswordFail() {
        dismissProgress()
        showNetworkError()
    }

    /**
     * 更新密码/设置新的密码成功
     */
    override fun onUpdatePasswordSuccess(model: BaseModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            ToastUtil.showShortToast(R.string.update_password_success,mContext)
            finish()
        } else {
            if (!TextUtils.isEmpty(model.msg)){
                ToastUtil.showShortToast(model.msg,mContext)
            }else{
                ToastUtil.showShortToast(R.string.canot_change_password_now,mContext)
            }
        }
    }

    /**
     * 获取验证码失败
     */
    override fun onGetValidateCodeFail() {
        showNetworkError()
        dismissProgress()
    }

    fun getImageCodeUrl(phone:String): String {
        // Builds the image-code address from the base URL, the phone and the app key; the dialog
        // loads it, and it is rebuilt on every refresh.
        var url= ServerConfig.apiBaseUrl+"/"+"login/createImg?phone="+phone +"&accessKey="+ ServerConfig.appKey
        return url
    }

    /**
     * 获取验证码成功
     */
    override fun onGetValidateCodeSuccess(model: SmsCodeModel) {
        dismissProgress()
        // 这两个返回码要求先输入图形验证码
        if(model.code=="700103"||model.code=="700104"){
            showImageCodeDialog(getImageCodeUrl(phoneEdit.text.toString()))
            return
        }
        if (model.code == ServerConfig.successCode) {
            if (model.data!=null){
                validateCodeMsgId= model.data!!.msgId
            }
            // Counts down on getValidateCodeBtn for Contact.SMS_CODE_TIME.
            timeCountUtil= TimeCountUtil(getValidateCodeBtn, Contact.SMS_CODE_TIME)
            timeCountUtil!!.start()
        }else {
            if (!TextUtils.isEmpty(model.msg)){
                ToastUtil.showShortToast(model.msg,mContext)
            }else{
                ToastUtil.showShortToast(R.string.verify_code_not_correct,mContext)
            }
        }
    }

    private fun showImageCodeDialog(codeUrl:String){
        val verifyCodeDialog= VerificationCodeDialog(mContext,codeUrl)
        verifyCodeDialog.showDialog(verifyCodeDialog)
        verifyCodeDialog.setListener(object : VerificationCodeDialog.onClickListener {
            override fun sureClick(code: String?) {
                // A null code sends no request and shows no progress.
                if(code!=null){
                    imageCode=code
                    showProgress()
                    presenter!!.submitBooking(phoneEdit.text.toString(),ruleStr,imageCode)
                }
            }
            override fun refreshImageCode() {
                // Uses the phone field as it is now, so an edited number gets a new image.
                verifyCodeDialog.setNewRefreshImageUrl(getImageCodeUrl(phoneEdit.text.toString()))
            }
        })
    }

    override fun onClick(v: View?) {
        // These are separate ifs, and a view matches at most one of them.
        if (v == getValidateCodeBtn) { //获取验证码
            showProgress()
            presenter!!.submitBooking(phoneEdit.text.toString(),ruleStr,imageCode)
        }
        if(v == submitBtn){
            showProgress()
            // Skips the request when presenter is null, but progress is already shown by then.
            presenter?.let {
                presenter?.onPayResult(phoneEdit.text.toString(),smsCodeEdit.text.toString(),validateCodeMsgId)
            }
        }

        if(v== backLL){
            finish()
        }
    }
}
