/*
 * Lets a user set a login password after arriving with login data passed as JSON, then saves their
 * session and routes them onward. initViews wires up the agreement text, two password fields with
 * show/hide icons and the agreement checkbox, and their listeners keep password, confirmPassword
 * and agreed current and enable or disable the confirm button. Confirm checks the inputs and asks
 * AccountPresenter to set the MD5-hashed password; the result comes back through the LoginCallback
 * methods. On success, a driver whose company is gone is sent to choose a new company; otherwise
 * the login data is saved to preferences, the push alias is registered and BUtils.handleState is
 * called.
 */
package com.teldevia.serve.erp.activity

import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.ContextCompat

import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.teldevia.serve.R
import com.teldevia.serve.callback.LoginCallback
import com.teldevia.serve.jpush.JPushHelper
import com.teldevia.serve.presenter.AccountPresenter
import com.teldevia.serve.model.LoginModel
import com.teldevia.serve.model.SmsCodeModel
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.ChangeCompanyListActivity
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi

import kotlinx.android.synthetic.main.activity_forget.*

class RegisterActivity : BaseActivity(), LoginCallback {

    // Created in initViews with this activity as its callback, so set-password results arrive in
    // onSetPasswordSuccess or onSetPasswordFail.
    private var presenter: AccountPresenter? = null

    // Parsed from the "model" intent extra; when it is null, a successful password set only
    // dismisses the progress indicator.
    private var loginData: LoginModel.LoginData? = null

    // Show/hide state of each password field, flipped on each eye-icon tap; both start hidden.
    private var passwordVisible: Boolean = false

    private var confirmPasswordVisible: Boolean = false

    // Latest text of each field, copied in by the text watchers; a null Editable becomes an empty
    // string.
    private var password: String = ""

    private var confirmPassword: String = ""

    // Mirrors the agreement checkbox; while false the button stays disabled and a tap is refused
    // with a toast.
    private var agreed: Boolean = false

    override fun getContentResId(): Int{
        return R.layout.activity_forget
    }

    override fun initViews() {
        presenter = AccountPresenter(this, mContext)
        loginData = GsonUtils.fromJson(intent.getStringExtra("model"), LoginModel.LoginData::class.java)
        hideToolBar()
        // Each title gets a click span and a colour span over the same range, found by indexOf:
        // the first title starts at index 3 and is 6 characters long, so it covers 3 to 9; the
        // second covers 10 to 16, the end of the 16-character string.
        val mSpannableStrBuilder = SpannableStringBuilder("已同意《服务协议》和《隐私政策》")
        mSpannableStrBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                BUtils.startToWebViewActivity(mContext,ServerConfig.platformAgreementUrl,null)
            }

            override fun updateDrawState(ds: TextPaint) { //去掉下划线
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, "已同意《服务协议》和《隐私政策》".indexOf("《服务协议》"), "已同意《服务协议》和《隐私政策》".indexOf("《服务协议》") + "《服务协议》".length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        mSpannableStrBuilder.setSpan(ForegroundColorSpan(
            ContextCompat.getColor(this, R.color.goDeliveryColor)
        ), "已同意《服务协议》和《隐私政策》".indexOf("《服务协议》"), "已同意《服务协议》和《隐私政策》".indexOf("《服务协议》") + "《服务协议》".length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        mSpannableStrBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                BUtils.startToWebViewActivity(mContext,ServerConfig.privacyPolicyUrl,null)
            }

            override fun updateDrawState(ds: TextPaint) { //去掉下划线
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, "已同意《服务协议》和《隐私政策》".indexOf("《隐私政策》"), "已同意《服务协议》和《隐私政策》".indexOf("《隐私政策》") + "《隐私政策》".length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        mSpannableStrBuilder.setSpan(ForegroundColorSpan(
            ContextCompat.getColor(this, R.color.goDeliveryColor)
        ), "已同意《服务协议》和《隐私政策》".indexOf("《隐私政策》"), "已同意《服务协议》和《隐私政策》".indexOf("《隐私政策》") + "《隐私政策》".length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Without LinkMovementMethod the ClickableSpans would be drawn but would never receive
        // taps.
        textView_desc.movementMethod = LinkMovementMethod.getInstance()
        textView_desc.text = mSpannableStrBuilder

        imageView_back.setOnClickListener {
            finish()
        }

        editText_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Stores the text, recomputes the button from the other field and the agreement, and
            // shows the eye icon only while this field has text; INVISIBLE keeps the icon's layout
            // space so the row does not shift.
            override fun afterTextChanged(s: Editable?) {
                password = s?.toString()?:""
                textView_confirm.isEnabled = !TextUtils.isEmpty(confirmPassword) && agreed
                if (!TextUtils.isEmpty(s)) {
                    imageView_plain1.visibility = View.VISIBLE
                } else {
                    imageView_plain1.visibility = View.INVISIBLE
                }
            }
        })

        editText_password_again.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Same as the first watcher, with the two fields' roles swapped.
            override fun afterTextChanged(s: Editable?) {
                confirmPassword = s?.toString()?:""
                textView_confirm.isEnabled = !TextUtils.isEmpty(password) && agreed
                if (!TextUtils.isEmpty(s)) {
                    imageView_plain2.visibility = View.VISIBLE
                } else {
                    imageView_plain2.visibility = View.INVISIBLE
                }
            }
        })

        // The flag is flipped before it is applied, so the icon and the transformation always
        // match the stored state.
        imageView_plain1.setOnClickListener {
            passwordVisible = !passwordVisible
            applyPasswordVisibility(
                imageView_plain1,
                editText_password,
                passwordVisible
            )
        }

        imageView_plain2.setOnClickListener {
            confirmPasswordVisible = !confirmPasswordVisible
            applyPasswordVisibility(
                imageView_plain2,
                editText_password_again,
                confirmPasswordVisible
            )
        }

        checkbox_agree.setOnCheckedChangeListener { buttonView, isChecked ->
            agreed = isChecked
            // Enables the button only when both fields are non-empty and the box is ticked.
            textView_confirm.isEnabled = !TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword) && agreed
        }


        // Checks run in this order: both fields filled, then fields equal, then agreement given.
        // The first check that fails shows its toast and nothing is sent; for example, "abc" and
        // "abd" with the box ticked stop at the mismatch toast.
        textView_confirm.setOnClickListener {
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
                if (password == confirmPassword) {
                    if (agreed) {
                        showProgress()
                        // Sends the MD5 hex digest of the password rather than the plain text,
                        // with the phone from loginData or an empty string; progress stays shown
                        // until a callback dismisses it.
                        presenter?.setPassword(EncryptUtils.encryptMD5ToString(password), loginData?.phone?:"")
                    } else {
                        ToastUtils.showShort("请同意服务协议及隐私政策")
                    }
                } else {
                    ToastUtils.showShort("两次输入的密码不一致，请确保一致")
                }
            } else {
                ToastUtils.showShort("请输入登陆密码或确认登陆密码")
            }
        }
    }

    // Required by LoginCallback; this screen's own requests are set-password and push-ID upload,
    // so the login and SMS-code callbacks do nothing.
    override fun onLoginFail() {

    }

    override fun onLoginSuccess(model: LoginModel) {

    }

    override fun onGetValidateCodeFail() {

    }

    override fun onGetValidateCodeSuccess(model: SmsCodeModel) {

    }

    override fun onSetPasswordSuccess() {
        dismissProgress()

        // With no login data, success only dismisses the progress indicator.
        if (loginData != null) {
            //进行账号设置
            //No company and a single driver role: the former company has been cancelled
            if (TextUtils.isEmpty(loginData?.companyId) && null != loginData?.loginRoleList && loginData?.loginRoleList?.size == 1) {
                // Here companyId is empty and there is exactly one role; if it is the driver app
                // type, its token is kept, USER_PHONE is cleared, and the method returns before
                // the account data and push alias are saved.
                val rr = loginData?.loginRoleList!![0]
                if (rr!!.loginUserType!!.name.equals(LoginUserType.SERVER_DRIVER_APP.name)) {
                    SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.ACCESS_TOKEN, loginData?.loginRoleList!![0].token)
                    SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_PHONE, "")
                    showCompanyIsCancellation()
                    return
                }
            }

            // The writes run in order; a null or empty loginRoleList or a null bandCar throws and
            // skips the remaining writes, but the alias and routing below still run.
            try {
                SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_ACCOUNT, loginData!!.phone)
                SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.ACCESS_TOKEN, loginData?.loginRoleList!![0].token)
                SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_PHONE, loginData!!.phone)
                SharePreferencesApi.getInstance(mContext).setBoolean(SharePreferenceContact.IS_BAND_CAR, loginData?.bandCar!!)
                SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_TYPE, loginData!!.driverType)
                SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.KEY_COMPANY_ID, loginData!!.companyId)
            } catch (e: Exception) {
            }
            setJPushAlias(loginData?.phone)

            val state = loginData?.driverState

            // Called last, after the preferences and the push alias have been written.
            BUtils.handleState(this, state, loginData?.shenheliyou, null, null, loginData?.loginRoleList, loginData!!.sysUserState)
        }
    }

    // Only hides the progress indicator; the fields keep their contents so the user can try again.
    override fun onSetPasswordFail() {
        dismissProgress()
    }

    // The sure button opens ChangeCompanyListActivity with request code 17; cancel goes through
    // CancelDismissListener, which dismisses the dialog.
    private fun showCompanyIsCancellation() {
        val normalDialog = NormalDialog(mContext, "温馨提示",
        "您之前所在公司已被注销，需重新认证公司才可继续进行订单服务！",
        true, false, false)
        normalDialog.setBtnMessage("取消", "马上去")
        normalDialog.setListener(object:NormalDialog.onClickListener{
            override fun sureClick() {
                val intent = Intent(mContext, ChangeCompanyListActivity::class.java)
                startActivityForResult(intent, 17)
            }
        } )
        normalDialog.seCancelListener(CancelDismissListener(normalDialog));
        normalDialog.showDialog(normalDialog);
    }

    private fun setJPushAlias(phone: String?) {
        // The uploaded ID and the alias are keyed by the lowercased MD5 hex of the phone rather
        // than by the number itself.
        val account = EncryptUtils.encryptMD5ToString(phone).toLowerCase()

        presenter?.uploadPushId(account,JPushInterface.getRegistrationID(this))

        // Builds an alias-only request that carries the same hash as the upload above.
        val tagAliasBean = JPushHelper.TagAliasBean()
        tagAliasBean.action = 2
        tagAliasBean.isAliasAction = true
        tagAliasBean.alias = account
        JPushHelper.getInstance().sendTagAlias(
            this, CustomerApplication.jiPushCount, tagAliasBean
        )
    }

    // Swaps the eye icon and switches the field between plain and masked text according to isShow.
    private fun applyPasswordVisibility(
        imageView: ImageView,
        editText: EditText,
        isShow: Boolean
    ) {
        if (isShow) {
            imageView.setImageResource(R.mipmap.show_plain)
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            imageView.setImageResource(R.mipmap.close_plain)
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        editText.setSelection(editText.text.length)
    }
}
