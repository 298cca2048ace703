/*
 * Offers fingerprint re-login for an already stored account, showing the saved phone number
 * masked. On open, and again each time the fingerprint image is tapped, it runs the biometric
 * prompt. A match makes MainPresenter load the user state, and onGetUserStateSuccess then routes
 * the user through BUtils.handleState with the biz code and order number from the intent. Choosing
 * password, an authentication error or the password-login link all go through BUtils.loginOut.
 * Pending presenter requests are cancelled in onDestroy.
 */
package com.teldevia.serve.view

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.teldevia.serve.R
import com.teldevia.serve.callback.UpgradeStateCallback
import com.teldevia.serve.model.AdModel
import com.teldevia.serve.model.UpgralModel
import com.teldevia.serve.model.UserStateModel
import com.teldevia.serve.presenter.MainPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.fingerprint.BiometricPromptManager
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import kotlinx.android.synthetic.main.activity_finger_login.*

class FingerPrintLoginActivity : BaseActivity(), UpgradeStateCallback {
    var presenter: MainPresenter? = null
    // Stays 0 when the intent carries no KEY_BIZ_CODE; together with orderNo it is forwarded
    // unchanged to handleState.
    var bizCode = 0
    var orderNo = ""
    override fun getContentResId(): Int {
        return R.layout.activity_finger_login
    }

    override fun initViews() {
        hideToolBar()
        phoneTxt.text = settingPhone(SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ACCOUNT, ""))
        presenter = MainPresenter(this, mContext)
        if (intent.hasExtra(Contact.KEY_BIZ_CODE)) {
            bizCode = intent.getIntExtra(Contact.KEY_BIZ_CODE, -1)
        }
        if (intent.hasExtra(Contact.KEY_ORDER_ID)) {
            orderNo = intent.getStringExtra(Contact.KEY_ORDER_ID) ?: ""
        }
        showVerificationDialog()
        fingerImage.setOnClickListener { showVerificationDialog() }
        passwordLogin.setOnClickListener { BUtils.loginOut(mContext) }
    }

    private fun showVerificationDialog() {
        val mManager = BiometricPromptManager.from(this)
        // When the prompt is unavailable, the settings dialog appears only on API 23+ with
        // fingerprint hardware present; other devices get no dialog, and the user must tap
        // passwordLogin.
        if (mManager.isBiometricPromptEnable()) {
            mManager.authenticate(object : BiometricPromptManager.OnBiometricIdentifyCallback {
                override fun onUsePassword() {
                    BUtils.loginOut(mContext)
                }

                override fun onSucceeded() {
                    presenter?.loadUserState()
                }

                // A single unmatched finger does nothing here; only onError ends in the forced
                // password dialog.
                override fun onFailed() {}
                override fun onError(code: Int, reason: String?) {
                    showErrorDialog()
                }

                override fun onCancel() {}
            })
        } else {
            if (mManager.isAboveApi23() && mManager.isHardwareDetected()) showSettingDialog()
        }
    }
    // The dialog cannot be cancelled, so its single button, which logs out, is the only way
    // forward.
    fun showErrorDialog() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("安全提示")
        builder.setMessage("为了您的账号安全，请输入账号密码!")
        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                BUtils.loginOut(mContext)
            }
        })
        builder.setCancelable(false)
        builder.create().show()
    }

    private fun showSettingDialog() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("温馨提示")
        builder.setMessage("当前设备没有录入指纹，请到设置页面录入指纹")
        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                val intent = Intent()
                // ACTION_SETTINGS opens the general settings screen rather than a fingerprint
                // enrolment page.
                intent.action = Settings.ACTION_SETTINGS
                startActivity(intent)
            }
        })
        builder.setCancelable(false)
        builder.create().show()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.cancelRequests()
    }

    override fun onGetUserStateSuccess(model: UserStateModel) {
        // Both the success code and non-null data are required; any other response sends the user
        // back to the login activity.
        if (model.code == ServerConfig.successCode && model.data != null) {
            // The stored driverType must be saved before handleState runs.
            SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_TYPE, model.data!!.driverType)
            BUtils.handleState(this, model.data!!.driverState, model.data!!.shenheliyou, bizCode, orderNo, null, null)
        } else {
            BUtils.startToLoginActivity(mContext)
        }
    }

    override fun onGetUserStateFail() {}
    override fun onCheckUpgralSuccess(model: UpgralModel) {
    }

    override fun onCheckUpgralFail() {
    }

    override fun onRequestAdSuccess(model: AdModel) {}

    override fun onRequestAdFail() {}
    private fun settingPhone(phone: String?): String {
        // A null or empty saved account yields an empty label.
        if (phone == null || phone.length == 0) {
            return ""
        }
        //代表 返回 字符串 数字 + **** + 数字     拼接  相当于重新排版
        return phone.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
    }
}
