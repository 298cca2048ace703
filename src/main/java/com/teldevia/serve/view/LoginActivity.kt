/*
 * Handles phone-and-password login and routes the user afterwards. Text watchers keep the login
 * button enabled only while both fields are long enough. A tap on the button starts a two-stage
 * exchange with ConfirmBtn: its callback of type 1 sends the request through AccountPresenter,
 * onLoginSuccess or onLoginFail calls CircleChangeBtn, and type 2 runs loginNext on the stored
 * model. loginNext saves session values through SharePreferencesApi and hands the role list to
 * BUtils.handleState, or it shows the company-cancelled dialog, which the result of the company
 * screen can reopen. A log-out notice in the launching intent or in a later one is shown in an
 * AlertView.
 */
package com.teldevia.serve.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText
import com.teldevia.serve.AppFlags
import com.teldevia.serve.R
import com.teldevia.serve.callback.LoginCallback
import com.teldevia.serve.model.LoginModel
import com.teldevia.serve.model.SmsCodeModel
import com.teldevia.serve.model.UserStateModel
import com.teldevia.serve.presenter.AccountPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.AlertView
import com.teldevia.serve.view.dialog.ChangeIpChooseDialog
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.utils.AppChannelUtil
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.MD5Utils
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.ShakeUtils
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.ValidateUtils
import com.teldevia.serve.view.widgets.ConfirmBtn

class LoginActivity : BaseActivity(), View.OnClickListener, LoginCallback {

    /**
     * Last login response. It stays null until onLoginSuccess, and loginNext does nothing while it
     * is null.
     */
    private var model: LoginModel? = null
    /**
     * Whether the password is shown in clear. It starts hidden and flips on each tap of showPwdLL.
     */
    private var isShowPwd = false
    private var presenter: AccountPresenter? = null
    /**
     * Only created when AppFlags.isDebugEnabled, which is why onResume and onPause check it for
     * null.
     */
    private var shakeUtils: ShakeUtils? = null
    /**
     * Created on the first shake and reused afterwards.
     */
    private var ipChooseDialog: ChangeIpChooseDialog? = null

    private fun isLocalTest(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initViews() {
        testMarginTop()
        hideToolBar()
        findViewById<TextInputEditText>(R.id.phoneEdit).setOnClickListener(this)
        findViewById<TextInputEditText>(R.id.pwdEdit).setOnClickListener(this)
        findViewById<ConfirmBtn>(R.id.loginBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.findPwdBtn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.receiverLL).setOnClickListener(this)
        // The account saved by loginNext on an earlier login is put back in the phone field, and
        // focus moves to the password field.
        val accountStr =
          SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ACCOUNT, "")
        if (!TextUtils.isEmpty(accountStr)) {
            findViewById<TextInputEditText>(R.id.phoneEdit).setText(accountStr)
            BUtils.setFocusableFalse(findViewById(R.id.phoneEdit))
            BUtils.setFocusableTrue(findViewById(R.id.pwdEdit))
        }
        initEditConfig()
        presenter = AccountPresenter(this, mContext)
        // Log-out flag from the launching intent; a missing title or message becomes an empty
        // string. onNewIntent handles the same extras for an instance that is already running.
        if (intent.hasExtra(Contact.KEY_IS_LOGINOUT)) {
            val isLoginOut = intent.getBooleanExtra(Contact.KEY_IS_LOGINOUT, false)
            if (isLoginOut) {
                val title = intent.getStringExtra("title") ?: ""

                val message = intent.getStringExtra("message") ?: ""
                showLoginOut(title, message)
            }
        }
        // Applies the initial hidden state so the icon and the transformation match isShowPwd
        // before the first toggle.
        setOpenPwdSrc(isShowPwd)
        findViewById<LinearLayout>(R.id.showPwdLL).setOnClickListener({
            isShowPwd = !isShowPwd
            setOpenPwdSrc(isShowPwd)
        })
        val logoImage = findViewById<ImageView>(R.id.logoImage)
        showLogoImageAnimator(logoImage)
        snakeListener()
        AppChannelUtil.getChannelId()
    }


    /**
     * 把主布局的上边距设为屏幕高度的四分之一
     */
    private fun testMarginTop() {
        // Example: a screen 2400 px tall gives a 600 px top margin. The cast fails if the parent
        // of mainLL does not use FrameLayout.LayoutParams; the exception is only printed, and the
        // margin stays as the layout set it.
        try {
            val mainLayout = findViewById<LinearLayout>(R.id.mainLL)
            val layoutParams = mainLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) / 4
            mainLayout.layoutParams = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showChangeIpDialog() {
        // The dialog is built once and shown only when it is not already visible, so repeated
        // shakes do not stack dialogs.
        if (ipChooseDialog == null) {
            ipChooseDialog = ChangeIpChooseDialog(this, 0)
        }
        if (!ipChooseDialog!!.isShowing) {
            ToastUtil.showShortToast("找到后门了", mContext)
            ipChooseDialog!!.show()
        }
    }

    /**
     * 设置摇一摇切换IP
     */
    private fun snakeListener() {
        // Shake handling exists only in debug-enabled builds.
        if (AppFlags.isDebugEnabled) {
            shakeUtils = ShakeUtils(this)
            shakeUtils?.setOnShakeListener {
                showChangeIpDialog()

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // ShakeUtils is resumed and paused along with the activity.
        if (shakeUtils != null) {
            shakeUtils!!.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (shakeUtils != null) {
            shakeUtils!!.onPause()
        }
    }

    private fun showLogoImageAnimator(imageView: View) {
        // Scale and alpha animate from 0 to 1 together over 1.5 seconds, so the logo grows and
        // fades in at once.
        val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f)
        val alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY, alpha)
        animatorSet.setDuration(1500)
        animatorSet.start()
    }

    /**
     * 初始化EditText的配置
     */
    private fun initEditConfig() {
        findViewById<TextInputEditText>(R.id.pwdEdit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?,
              start: Int,
              count: Int,
              after: Int) {
            }

            override fun onTextChanged(s: CharSequence?,
              start: Int,
              before: Int,
              count: Int) {
                // Any edit hides the error row that loginNext shows for a server message.
                findViewById<LinearLayout>(R.id.tipLL).visibility = View.GONE

                // The eye icon is hidden while the password is empty. The button is enabled only
                // when the phone has at least 11 characters and the password has at least
                // PASSWORD_MIN_LENGTH; for example, an 11-digit phone with a password one
                // character short keeps the button disabled.
                if (TextUtils.isEmpty(s)) {
                    findViewById<LinearLayout>(R.id.showPwdLL).visibility = View.INVISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.showPwdLL).visibility = View.VISIBLE
                    val phoneEdit = findViewById<TextInputEditText>(R.id.phoneEdit)
                    val phoneStr = phoneEdit.text
                    if (!TextUtils.isEmpty(phoneStr) && phoneStr!!.length >= 11) {
                        val minLength = s!!.length >= Contact.PASSWORD_MIN_LENGTH
                        findViewById<ConfirmBtn>(R.id.loginBtn).isEnabled = minLength
                    } else {
                        findViewById<ConfirmBtn>(R.id.loginBtn).isEnabled = false
                    }
                }

            }

        })
        findViewById<TextInputEditText>(R.id.phoneEdit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?,
              start: Int,
              count: Int,
              after: Int) {
            }

            override fun onTextChanged(s: CharSequence?,
              start: Int,
              before: Int,
              count: Int) {
                findViewById<LinearLayout>(R.id.tipLL).visibility = View.GONE
                // Clearing the phone also clears the password, which through the password watcher
                // hides the eye icon; the button is disabled either way.
                val isEmpty = TextUtils.isEmpty(s)
                if (isEmpty) {
                    findViewById<ConfirmBtn>(R.id.loginBtn).isEnabled = false
                    findViewById<TextInputEditText>(R.id.pwdEdit).setText("")
                } else {
                    // Exactly 11 characters moves focus to the password field; any other length
                    // keeps focus on the phone field.
                    if (s!!.length == 11) {
                        BUtils.setFocusableFalse(findViewById(R.id.phoneEdit))
                        BUtils.setFocusableTrue(findViewById(R.id.pwdEdit))
                    } else {
                        BUtils.setFocusableFalse(findViewById(R.id.pwdEdit))
                        BUtils.setFocusableTrue(findViewById(R.id.phoneEdit))
                    }
                    val password = findViewById<TextInputEditText>(R.id.pwdEdit).text
                    // This mirrors the password watcher, except that the phone is checked against
                    // Contact.PHONE_LENGTH instead of the literal 11.
                    if (!TextUtils.isEmpty(password) && password!!.length >= Contact.PASSWORD_MIN_LENGTH) {
                        val minLength = s.length >= Contact.PHONE_LENGTH
                        findViewById<ConfirmBtn>(R.id.loginBtn).isEnabled = minLength
                    } else {
                        findViewById<ConfirmBtn>(R.id.loginBtn).isEnabled = false
                    }
                }
            }

        })
        // The underline of a focused field takes colorPrimary; an unfocused one takes
        // color_E2E2E2.
        findViewById<TextInputEditText>(R.id.phoneEdit).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<View>(R.id.phoneLine).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                } else {
                    findViewById<View>(R.id.phoneLine).setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E2E2E2))
                }
            }

        })
        findViewById<TextInputEditText>(R.id.pwdEdit).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<View>(R.id.pwdLine).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                } else {
                    findViewById<View>(R.id.pwdLine).setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E2E2E2))
                }
            }

        })
        // Returns true for every action, so the editor action is always consumed here; only
        // actionId 0 hides the keyboard.
        findViewById<TextInputEditText>(R.id.pwdEdit).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == 0) {
                    BUtils.hideKeyboard(this@LoginActivity)
                }
                return true
            }
        })
        findViewById<TextView>(R.id.userXieYiTxt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                BUtils.startToWebViewActivity(mContext, ServerConfig.platformAgreementUrl, null)
            }

        })
        findViewById<TextView>(R.id.yingShiTxt).setOnClickListener({
            BUtils.startToWebViewActivity(mContext, ServerConfig.privacyPolicyUrl, null)
        })
        // setCompoundDrawables draws with the bounds already set, so each icon is sized to 13 x 18
        // dp first.
        var drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_phone_icon)
        drawable?.setBounds(0, 0, ScreenUtil.getDpToPx(13, mContext),
          ScreenUtil.getDpToPx(18, mContext))
        findViewById<TextInputEditText>(R.id.phoneEdit).setCompoundDrawables(drawable, null, null, null)

        drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_pwd_icon)
        drawable?.setBounds(0, 0, ScreenUtil.getDpToPx(13, mContext),
          ScreenUtil.getDpToPx(18, mContext))
        findViewById<TextInputEditText>(R.id.pwdEdit).setCompoundDrawables(drawable, null, null, null)
        findViewById<TextInputEditText>(R.id.pwdEdit).inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        findViewById<TextInputEditText>(R.id.pwdEdit).imeOptions = EditorInfo.IME_ACTION_DONE
    }


    override fun getContentResId(): Int {
        return R.layout.activity_login_new
    }

    /**
     * Compares the clicked view with each widget found by id. The login branch only checks the
     * phone with ValidateUtils.isPhoneNumber and starts the button animation; the request itself
     * is sent from the ConfirmBtn callback below.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<TextInputEditText>(R.id.pwdEdit)) {
            BUtils.setFocusableFalse(findViewById(R.id.phoneEdit))
            BUtils.setFocusableTrue(findViewById(R.id.pwdEdit))
        } else if (v == findViewById<TextInputEditText>(R.id.phoneEdit)) {
            BUtils.setFocusableFalse(findViewById(R.id.pwdEdit))
            BUtils.setFocusableTrue(findViewById(R.id.phoneEdit))
        } else if (v == findViewById<TextView>(R.id.loginBtn)) {
            if (isLocalTest()) {
                BUtils.startToERPWebViewActivity(mContext, "http://192.168.8.26:8081", null, true)
                return
            }
            val phoneStr = findViewById<TextInputEditText>(R.id.phoneEdit).text.toString()
            if (ValidateUtils.isPhoneNumber(phoneStr)) {
                findViewById<ConfirmBtn>(R.id.loginBtn).BtnChangeCircle()
            } else {
                ToastUtil.showShortToast(R.string.phone_validate_tip, mContext)
            }

        } else if (v == findViewById<TextView>(R.id.findPwdBtn)) {
            val intent = Intent(mContext, ChooseRuleActivity::class.java)
            intent.putExtra(Contact.KEY_IS_FIND_PWD, true)
            startActivity(intent)
        } else if (v == findViewById<LinearLayout>(R.id.receiverLL)) {
            BUtils.startToWebViewActivity(mContext, ServerConfig.companyRegisterUrl, "注册",true)
        }
        // The ConfirmBtn callback is set again after every click on any of these views. With
        // isEnd, type 1 sends the login, with the password passed through MD5Utils.md5, and type 2
        // runs loginNext on the model stored by onLoginSuccess; every other combination is
        // ignored.
        findViewById<ConfirmBtn>(R.id.loginBtn).setmListener { isEnd, type ->
            if (isEnd && type == 1) {
                val phoneStr = findViewById<TextInputEditText>(R.id.phoneEdit).text.toString()
                presenter!!.loginWithPhonePassword(phoneStr,
                  MD5Utils.md5(findViewById<TextInputEditText>(R.id.pwdEdit).text.toString()))

            } else if (isEnd && type == 2) {
                loginNext()
            }
        }
    }

    /**
     * The response is stored before CircleChangeBtn is called, so it is in place for loginNext.
     */
    override fun onLoginSuccess(model: LoginModel) {
        dismissProgress()
        this.model = model
        findViewById<ConfirmBtn>(R.id.loginBtn).CircleChangeBtn()

    }

    /**
     * Shows the network error and restores the button without changing model.
     */
    override fun onLoginFail() {
        dismissProgress()
        showNetworkError()
        findViewById<ConfirmBtn>(R.id.loginBtn).CircleChangeBtn()
    }

    override fun onSetPasswordFail() {

    }

    override fun onSetPasswordSuccess() {

    }

    override fun onGetValidateCodeFail() {

    }

    override fun onGetValidateCodeSuccess(model: SmsCodeModel) {

    }

    /**
     * Routes by driverState only when the code equals ServerConfig.successCode. REVIEW_REJECTION
     * opens RegisterActivity at step 2 with KEY_IS_RESTORE_DATA, WAIT_COMMIT_INFOMATION opens it
     * at step 2 without that extra, FREEZE stays here, and any other state or code opens
     * RegisterActivity with no extras. data is asserted non-null, so a success response without
     * data throws.
     */
    fun onGetUserStateSuccess(model: UserStateModel) {
        if (model.code.equals(ServerConfig.successCode)) {
            when (model.data!!.driverState) {

                "REVIEW_REJECTION" -> {
                    //审核拒绝
                    val intent = Intent(mContext, RegisterActivity::class.java)
                    intent.putExtra(Contact.KEY_REGISTER_STEP, 2)
                    intent.putExtra(Contact.KEY_IS_RESTORE_DATA, true)
                    mContext.startActivity(intent)
                }
                "WAIT_COMMIT_INFOMATION" -> {
                    val intent = Intent(mContext, RegisterActivity::class.java)
                    intent.putExtra(Contact.KEY_REGISTER_STEP, 2)
                    mContext.startActivity(intent)

                }
                "FREEZE" -> {

                }
                else ->
                    startActivity(Intent(mContext, RegisterActivity::class.java))
            }
        } else {
            startActivity(Intent(mContext, RegisterActivity::class.java))
        }
    }

    fun onGetUserStateFail() {
        //跳到注册页面
        startActivity(Intent(mContext, RegisterActivity::class.java))
    }

    /**
     * Does nothing when no response is stored or when its data is null. A code other than success
     * shows model.msg in tipLL, or a generic toast when msg is empty.
     */
    private fun loginNext() {
        if (model == null) {
            return
        }
        if (model!!.code.equals(ServerConfig.successCode)) {
            val loginData = model!!.data
            if (loginData != null) {

                //保存当前的信息
                if (TextUtils.isEmpty(loginData.companyId) && loginData.loginRoleList != null &&
                        loginData.loginRoleList!!.size == 1 &&
                        (loginData.loginRoleList!!.get(0)).loginUserType!!.name == LoginUserType.SERVER_DRIVER_APP.name) {
                    // Reached when companyId is empty and there is exactly one role, of type
                    // SERVER_DRIVER_APP. The token goes under ACCESS_TOKEN, USER_PHONE is cleared,
                    // and the company-cancelled dialog opens instead of routing. Example: an empty
                    // companyId with roles [SERVER_DRIVER_APP] lands here, while two roles or any
                    // companyId take the else branch.
                    SharePreferencesApi.getInstance(mContext)
                      .setString(SharePreferenceContact.ACCESS_TOKEN, loginData.loginRoleList!!.get(0).token)
                    SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_PHONE, "")
                    showCompanyIsCancellation()
                } else {
                    //记录账号
                    SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_ACCOUNT,
                      findViewById<TextInputEditText>(R.id.phoneEdit).text.toString())
                    // The else branch saves the account, driver type, bandCar, the first role's
                    // token and the company id. loginRoleList is asserted non-null and read at
                    // index 0, so a null or empty list throws there.
                    SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_TYPE,
                      loginData.driverType)
                    SharePreferencesApi.getInstance(mContext).setBoolean(SharePreferenceContact.IS_BAND_CAR,
                      loginData.bandCar)
                    SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.KEY_USER_TOKEN,
                      loginData.loginRoleList!!.get(0).token)
                    SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.KEY_COMPANY_ID,
                      loginData.companyId)
                    SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_PHONE, loginData.phone)
                    val state = loginData.driverState
                    val sysUserState = loginData.sysUserState
                    // Routing after login is left to BUtils.handleState, given the driver state,
                    // shenheliyou, the role list and sysUserState.
                    BUtils.handleState(this, state,
                      loginData.shenheliyou, null, null, loginData.loginRoleList, sysUserState)
                }
            }
        } else {
            if (!TextUtils.isEmpty(model!!.msg)) {
                findViewById<LinearLayout>(R.id.tipLL).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tipTxt).text = model!!.msg
            } else {
                ToastUtil.showShortToast(R.string.login_next_fail, mContext)
            }
        }
    }

    private fun setOpenPwdSrc(isShowPwd: Boolean) {
        if (isShowPwd) {
            findViewById<ImageView>(R.id.seePwdImage).setImageResource(R.drawable.icon_visible)
            findViewById<TextInputEditText>(R.id.pwdEdit).transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            findViewById<ImageView>(R.id.seePwdImage).setImageResource(R.drawable.icon_invisible)
            findViewById<TextInputEditText>(R.id.pwdEdit).transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        findViewById<TextInputEditText>(R.id.pwdEdit).setSelection(findViewById<TextInputEditText>(R.id.pwdEdit).text!!.length)

    }

    // 退出登录提示框
    var alertView: AlertView? = null

    /**
     * Each call builds a new AlertView and keeps it in alertView, which onDestroy dismisses if it
     * is still showing; any action closes it.
     */
    private fun showLoginOut(title: String, content: String) {
        alertView = AlertView(mContext)
        alertView!!.showLoginOutHint(object : AlertView.OnAlertActionClickListener {
            override fun onClick(action: AlertView.Action) {
                alertView!!.dismiss()
            }
        }, title, content)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (alertView != null && alertView!!.isShowing) {
            alertView!!.dismiss()
        }
    }

    /**
     * Handles log-out extras when the running activity receives a new intent, using the same
     * empty-string defaults as initViews.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            if (intent.hasExtra(Contact.KEY_IS_LOGINOUT)) {
                val isLoginOut = intent.getBooleanExtra(Contact.KEY_IS_LOGINOUT, false)
                if (isLoginOut) {
                    var title = intent.getStringExtra("title")
                    if (title == null) {
                        title = ""
                    }
                    var message = intent.getStringExtra("message")
                    if (message == null) {
                        message = ""
                    }
                    showLoginOut(title, message)
                }
            }
        }
    }

    private fun showCompanyIsCancellation() {

        val normalDialog = NormalDialog(mContext,
          "温馨提示",
          "您之前所在公司已被注销，需重新认证公司才可继续进行订单服务！",
          true,
          false,
          false)
        // Confirming opens ChangeCompanyListActivity with request code 17; cancelling only
        // dismisses, leaving the user on the login screen.
        normalDialog.setBtnMessage("取消", "马上去")
        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                startActivityForResult(Intent(mContext, ChangeCompanyListActivity::class.java),
                  17)
            }
        })
        normalDialog.seCancelListener(object : NormalDialog.onCancelListener {
            override fun onCancel() {
                normalDialog.dismiss()
            }

        })
        normalDialog.showDialog(normalDialog)
    }

    override fun onActivityResult(requestCode: Int,
      resultCode: Int,
      data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 17, a result intent without the isSucess extra reopens the dialog, and one
        // carrying it leaves the dialog closed. A null intent, as when the screen returns without
        // setting a result, also leaves it closed.
        if (requestCode == 17 && data != null) {
            if (!data.hasExtra("isSucess")) {
                showCompanyIsCancellation()
            }
        }
    }
}
