/*
 * Lets the user set a new password for the account described by a SetPasswordBean passed in the
 * launching intent. initViews must run first: it reads that bean, creates the LoginPresenter and
 * wires the click handlers. On submit, both fields are checked, and the password is MD5-hashed and
 * sent with the bean's phone and login type. The result comes back through the PasswordCallback
 * methods, which report it with a toast. Two eye icons each flip a flag, and setPwdSrc re-applies
 * the mask state of both fields from those flags.
 */
package com.teldevia.serve.view

import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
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
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.MD5Utils
import com.teldevia.serve.view.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_setting_password.*

class FindPwdActivity : BaseActivity(), View.OnClickListener, PasswordCallback {
    // Stays null when the intent has no KEY_SET_PASSWORD extra, and then a valid submit sends
    // nothing.
    private var setPasswordBean: SetPasswordBean? = null
    // Declared as BookingCallback, but initViews assigns a LoginPresenter built with this activity
    // as its callback.
    private var presenter: BookingCallback? = null
    private var onePassWordIsShow = false
    private var twoPassWordIsShow = false
    override fun onVerifyCodeSucess(model: BaseModel) {}

    fun onVerifyCodeFailed(model: BaseModel) {}

    // Every result path calls CircleChangeBtn on submitBtn, so the button is reset whether the
    // request fails or succeeds.
    override fun onUpdatePasswordFail() {
        showNetworkError()
        submitBtn.CircleChangeBtn()
    }

    override fun onUpdatePasswordSuccess(model: BaseModel) {
        submitBtn.CircleChangeBtn()
        // Only the server success code closes the screen; otherwise the server message is shown,
        // falling back to a generic failure string when it is empty.
        if (model.code == ServerConfig.successCode) {
            ToastUtil.showShortToast(R.string.password_setting_successful, mContext)
            finish()
        } else if (!TextUtils.isEmpty(model.msg)) {
            ToastUtil.showShortToast(model.msg, mContext)
        } else {
            ToastUtil.showShortToast(R.string.password_setting_failed, mContext)
        }
    }

    override fun onGetValidateCodeFail() {
        showNetworkError()
        submitBtn.CircleChangeBtn()
    }

    override fun onGetValidateCodeSuccess(model: SmsCodeModel) {

    }

    override fun onClick(v: View?) {
        if (v == submitBtn) {
            val passwordStr = passwordEdit.text.toString()
            val confirmPasswordStr = confirmPasswordEdit.text.toString()
            // Rejects the input when it is shorter than Contact.PASSWORD_MIN_LENGTH or the two
            // fields differ; for example, "abc123" against "abc124" shows the tip and returns.
            if (passwordStr.length < Contact.PASSWORD_MIN_LENGTH || passwordStr != confirmPasswordStr) {
                ToastUtil.showShortToast(R.string.password_tips, mContext)
                return
            }
            if (setPasswordBean != null) {
                // The presenter!! assumes initViews has already assigned it; only the hash of the
                // password is sent.
                presenter!!.submitDeposit(setPasswordBean!!.phone, MD5Utils.md5(passwordStr), setPasswordBean!!.loginType)
            }
        } else if (v == backLL) {
            finish()
        }
    }

    override fun getContentResId(): Int {
        return R.layout.activity_setting_password
    }

    override fun initViews() {
        if (intent.hasExtra(Contact.KEY_SET_PASSWORD)) {
            // The cast throws if the extra exists but is not a SetPasswordBean.
            setPasswordBean = intent.getSerializableExtra(Contact.KEY_SET_PASSWORD) as SetPasswordBean
        }
        showDefaultLeftAction()
        hideToolBar()
        presenter = LoginPresenter(this, mContext)
        submitBtn.setOnClickListener(this)
        backLL.setOnClickListener(this)
        // Both flags start false, so both fields open masked.
        setPwdSrc(onePassWordIsShow, twoPassWordIsShow)
        twoPassImage.setOnClickListener {
            twoPassWordIsShow = !twoPassWordIsShow
            setPwdSrc(onePassWordIsShow, twoPassWordIsShow)
        }
        onePassImage.setOnClickListener {
            onePassWordIsShow = !onePassWordIsShow
            setPwdSrc(onePassWordIsShow, twoPassWordIsShow)
        }
    }
    // The parameters shadow the fields of the same name; callers pass the fields after toggling
    // one of them.
    private fun setPwdSrc(onePassWordIsShow: Boolean, twoPassWordIsShow: Boolean) {
        //设置第一个输入框图片的显示
        if (onePassWordIsShow) {
            onePasswordImage.setImageResource(R.drawable.input_image_show)
            passwordEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            onePasswordImage.setImageResource(R.drawable.input_image_close)
            passwordEdit.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        //设置第二个输入框图片的显示
        if (twoPassWordIsShow) {
            surePasswordImage.setImageResource(R.drawable.input_image_show)
            confirmPasswordEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            surePasswordImage.setImageResource(R.drawable.input_image_close)
            confirmPasswordEdit.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        //切换后将EditText光标置于末尾
        passwordEdit.setSelection(passwordEdit.text!!.length)
        // Moving the cursor to the end is needed because swapping transformationMethod would
        // otherwise leave it at the start.
        confirmPasswordEdit.setSelection(confirmPasswordEdit.text!!.length)
    }
}
