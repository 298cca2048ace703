/*
 * Runs the second step of an SMS-code login. The phone number arrives by intent, a resend
 * countdown starts at once, and the user types the code they received. Sending a code goes through
 * AccountPresenter.getSmsCode, and some reply codes require an image captcha first; its answer is
 * kept in imageCode and reused on later sends. Login runs through the ConfirmBtn animation
 * listener: type 1 calls loginWithSmsCode, onLoginSuccess stores the reply in model, and type 2
 * calls loginNext, which saves the session and hands routing to BUtils.handleState. presenter is
 * created in initViews, so every presenter!! call relies on that having run first.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.teldevia.serve.R
import com.teldevia.serve.callback.LoginCallback
import com.teldevia.serve.presenter.AccountPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.model.LoginModel
import com.teldevia.serve.model.SmsCodeModel
import com.teldevia.serve.model.UserStateModel
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.dialog.VerificationCodeDialog
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.TimeCountUtil
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.ConfirmBtn

/**
 * 短信验证码登录页
 */
class LoginSecondStepActivity:BaseActivity(), View.OnClickListener, LoginCallback {
    var presenter: AccountPresenter? = null
    private var timeCountUtil: TimeCountUtil? = null
    /**
     * Holds the last reply passed to onLoginSuccess. loginNext reads this field rather than taking
     * a parameter, so it must be set before the type 2 animation branch runs.
     */
    var model: LoginModel? = null
    /**
     * Filled only from the data of a successful SMS send.
     */
    private var validateCodeMsgId:String = ""
    /**
     * Stays empty until the captcha dialog is confirmed. After that, every getSmsCode call sends
     * the last value entered.
     */
    var imageCode = ""
    var loginPhone = ""

    override fun onGetValidateCodeFail() {
        showNetworkError()
        dismissProgress()
    }
    override fun onGetValidateCodeSuccess(model: SmsCodeModel) {
        dismissProgress()
        // Either of these two reply codes means the server wants an image captcha. The dialog's
        // confirm then retries the send with the typed answer.
        if (model.code == "700103"||model.code == "700104"){
            showImageCodeDialog(getImageCodeUrl(loginPhone))
        }else if (model.code == ServerConfig.successCode){
            // A successful send keeps the msgId and starts a new countdown on tvGetCode.
            model.data?.let { validateCodeMsgId = it.msgId }
            timeCountUtil = TimeCountUtil(findViewById(R.id.tvGetCode),Contact.SMS_CODE_TIME)
            timeCountUtil?.start()
        }else {
            // Falls back to the generic failure string when the server message is empty.
            if (!TextUtils.isEmpty(model.msg)){
                ToastUtil.showShortToast(model.msg,mContext)
            }else {
                ToastUtil.showShortToast(R.string.get_sms_code_fail,mContext)
            }
        }
    }

    /**
     * Empty: this screen does nothing with password results.
     */
    override fun onSetPasswordSuccess() {
    }
    override fun onSetPasswordFail() {
    }
    /**
     * The phone is appended raw after "phone=", so the captcha image is tied to loginPhone.
     */
    fun getImageCodeUrl(phone:String): String {
        return ServerConfig.authCenterUrl+"/account/register/getImgCode?phone="+phone}
    private fun showImageCodeDialog(imageAddress:String){
        val refreshImageCodeDialog = VerificationCodeDialog(mContext, imageAddress)
        refreshImageCodeDialog.showDialog(refreshImageCodeDialog)
        refreshImageCodeDialog.setListener(object :VerificationCodeDialog.onClickListener{
            override fun sureClick(code: String?) {
                // A null answer does nothing, so no request is sent.
                code?.let {
                    imageCode = it
                    showProgress()
                    presenter!!.getSmsCode(loginPhone,imageCode) }
            }

            // Reloads the captcha from the same URL, built again for loginPhone.
            override fun refreshImageCode() {
                refreshImageCodeDialog.setNewRefreshImageUrl(getImageCodeUrl(loginPhone))
            }

        })
    }
    @SuppressLint("SetTextI18n")
    override fun initViews() {
        presenter = AccountPresenter(this, mContext)
        showDefaultLeftAction()
        hideTitle()
        initListener()
        // A missing extra becomes an empty string, so later requests send an empty phone instead
        // of failing here.
        loginPhone = intent.getStringExtra("loginPhone")?:""
        // The +86 prefix is for display only; loginPhone itself is sent without it.
        findViewById<TextView>(R.id.tvLoginPhoneNum).text = "+86"+loginPhone
        // The countdown starts as soon as the screen opens, before this screen has sent any code.
        timeCountUtil = TimeCountUtil(findViewById(R.id.tvGetCode),Contact.SMS_CODE_TIME)
        timeCountUtil?.start()
    }

    override fun onClick(v: View?) {
    }

    override fun getContentResId(): Int {
        return R.layout.activity_login_second_step
    }

    override fun onLoginFail() {
        dismissProgress()
        // Restores the button from its circle state so the user can try again.
        showNetworkError()
        findViewById<ConfirmBtn>(R.id.loginBtn).CircleChangeBtn()
    }

    override fun onLoginSuccess(model: LoginModel) {
        dismissProgress()
        this.model = model
        // Both branches restore the button, but only a non-success code shows msg. Routing is left
        // to loginNext.
        if (model.code== ServerConfig.successCode){
            findViewById<ConfirmBtn>(R.id.loginBtn).CircleChangeBtn()
        }else {
            findViewById<ConfirmBtn>(R.id.loginBtn).CircleChangeBtn()
            ToastUtil.showShortToast(model.msg,mContext)
        }
    }

    /**
     * If the user-state lookup fails, registration opens at its default step.
     */
    fun onGetUserStateFail(){
        startActivity(Intent(mContext,RegisterActivity::class.java))
    }
    fun onGetUserStateSuccess(model: UserStateModel){
        if (model.code == ServerConfig.successCode) {
            // A success reply without data throws here. FREEZE deliberately stays on this screen,
            // and the two review states open registration at step 2, the rejected case also asking
            // it to restore data.
            when (model.data!!.driverState) {
                "FREEZE" -> {
                    // 冻结状态不跳转
                }
                "WAIT_COMMIT_INFOMATION" -> {
                    val intent = Intent(mContext, RegisterActivity::class.java)
                    intent.putExtra(Contact.KEY_REGISTER_STEP, 2)
                    mContext.startActivity(intent)
                }
                "REVIEW_REJECTION" -> {
                    val intent = Intent(mContext, RegisterActivity::class.java)
                    intent.putExtra(Contact.KEY_REGISTER_STEP, 2)
                    intent.putExtra(Contact.KEY_IS_RESTORE_DATA, true)
                    mContext.startActivity(intent)
                }
                else -> {
                    startActivity(Intent(mContext, RegisterActivity::class.java))
                }
            }
        }else {
            startActivity(Intent(mContext,RegisterActivity::class.java))
        }
    }

    fun initListener(){
        findViewById<TextView>(R.id.tvGetCode).setOnClickListener {
            showProgress()
            // Sends imageCode as it currently stands, which is empty until a captcha has been
            // answered.
            presenter?.getSmsCode(loginPhone,imageCode)
        }

        findViewById<SmsCaptchaInputView>(R.id.codeInputView).addTextChangedListener(object :
                TextWatcher {
            override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Enables login from six characters up; for example, 5 typed characters leave it
                // disabled and 6 enable it.
                findViewById<Button>(R.id.loginBtn).isEnabled =
                        s.toString().length >= 6
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

        findViewById<ConfirmBtn>(R.id.loginBtn).setOnClickListener {
            // A click only starts the button animation; the request itself is sent from the
            // animator listener below.
            findViewById<ConfirmBtn>(R.id.loginBtn).BtnChangeCircle()

        }

        findViewById<ConfirmBtn>(R.id.loginBtn).setmListener(object :
                ConfirmBtn.AnimatorEndListener {
            override fun listener(isEnd: Boolean, type: Int) {
                // Type 1 sends the login request with the typed code, and type 2 continues with
                // the stored reply.
                if (isEnd && type == 1) {
                    presenter!!.loginWithSmsCode(loginPhone,findViewById<AppCompatEditText>(R.id.codeInputView).text.toString())

                } else if (isEnd && type == 2) {
                    loginNext()
                }
            }
        })

        findViewById<CustomFitViewTextView>(R.id.userXieYiTxt).setOnClickListener {
            BUtils.startToWebViewActivity(mContext, ServerConfig.platformAgreementUrl, null)
        }
        findViewById<CustomFitViewTextView>(R.id.yingShiTxt).setOnClickListener {
            BUtils.startToWebViewActivity(mContext, ServerConfig.userAgreementUrl, null)
        }
    }

    /**
     * Does nothing when no reply has been stored. A non-success reply only shows a message, and a
     * success reply without data does nothing.
     */
    private fun loginNext() {
        if (model != null) {
            if (model?.code == ServerConfig.successCode) {
                if (model?.data != null) {
                    val data = model?.data
                    // Matches a driver with no companyId who has exactly one role, and that role
                    // is SERVER_DRIVER_APP. A null loginRoleList fails the check, but a null entry
                    // or null loginUserType in it throws.
                    if (TextUtils.isEmpty(model?.data!!.companyId)
                            && model?.data!!.loginRoleList != null
                            && model?.data!!.loginRoleList!!.size == 1
                            && model?.data!!.loginRoleList?.get(
                                    0
                            )!!.loginUserType!!.name
                                    .equals(LoginUserType.SERVER_DRIVER_APP.name)
                    ) { //当前司机未绑定公司且只有一个 SERVER_DRIVER_APP 角色时
                        // This path stores only the role token under ACCESS_TOKEN and clears
                        // USER_PHONE. It then shows the dialog and skips handleState.
                        SharePreferencesApi.getInstance(mContext)
                                .setString(
                                        SharePreferenceContact.ACCESS_TOKEN,
                                        model?.data!!.loginRoleList!!.get(0).token
                                )
                        SharePreferencesApi.getInstance(mContext)
                                .setString(SharePreferenceContact.USER_PHONE, "")
                        showCompanyIsCancellation()
                        return
                    }
                    //存入数据
                    try {
                        // These writes run in order. An exception, such as from a null or empty
                        // loginRoleList, stops the remaining writes and is swallowed, so
                        // handleState still runs.
                        SharePreferencesApi.getInstance(mContext)
                                .setString(SharePreferenceContact.USER_ACCOUNT, loginPhone)
                        SharePreferencesApi.getInstance(mContext).setString(
                                SharePreferenceContact.KEY_USER_TOKEN,
                                model?.data!!.loginRoleList!!.get(0).token
                        )
                        SharePreferencesApi.getInstance(mContext).setString(
                                SharePreferenceContact.USER_PHONE,
                                model?.data!!.phone
                        )
                        SharePreferencesApi.getInstance(mContext)
                                .setBoolean(SharePreferenceContact.IS_BAND_CAR, model?.data!!.bandCar)
                        SharePreferencesApi.getInstance(mContext)
                                .setString(SharePreferenceContact.USER_TYPE, model?.data!!.driverType)
                        SharePreferencesApi.getInstance(mContext)
                                .setString(SharePreferenceContact.KEY_COMPANY_ID, model?.data!!.companyId)
                    } catch (e: Exception) {
                    }
                    // Routing depends on driverState, shenheliyou, sysUserState and the role list
                    // taken from the stored reply.
                    BUtils.handleState(
                            this,
                            data!!.driverState,
                            data.shenheliyou,
                            null,
                            null, model?.data!!.loginRoleList, data.sysUserState
                    )
                }
            } else {
                // Shows the server message, or the generic login failure when it is empty.
                if (!TextUtils.isEmpty(model!!.msg)) {
                    ToastUtil.showShortToast(model!!.msg, mContext)
                } else {
                    ToastUtil.showShortToast(R.string.login_fail, mContext)
                }
            }
        }
    }

    private fun showCompanyIsCancellation() {
        val normalDialog = NormalDialog(mContext, "温馨提示", "您之前所在公司已被注销，需重新认证公司才可继续进行订单服务！", true, false, false)
        normalDialog.setBtnMessage("取消", "马上去")
        normalDialog.setListener(object : NormalDialog.onClickListener{
            override fun sureClick() {
                // Opens the company list with request code 17.
                startActivityForResult(Intent(mContext,ChangeCompanyListActivity::class.java),17)
            }

        })
        normalDialog.seCancelListener(object : NormalDialog.onCancelListener {
            // Cancel only closes the dialog; the ACCESS_TOKEN written earlier stays stored.
            override fun onCancel() {
                normalDialog.dismiss()
            }
        })
        normalDialog.showDialog(normalDialog)
    }
}
