/*
 * Shows a full-screen ad passed in the "adInfo" extra with a countdown, or runs an upgrade check
 * when there is no ad, and then hands off to toNext. toNext picks the next screen: welcome on
 * first launch, login, a local jump for ERP users, fingerprint login, or a user-state request
 * whose callback goes on to BUtils.handleState. userIsClickAdvert is shared by the click handlers
 * and the timer so the countdown does not navigate after the user has skipped or opened the ad. An
 * ad opened in the web view returns through onActivityResult with request code 1234, which resumes
 * the same flow.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.EncryptUtils
import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.callback.UpgradeStateCallback
import com.teldevia.serve.jpush.JPushHelper
import com.teldevia.serve.model.AdModel
import com.teldevia.serve.model.UpgralModel
import com.teldevia.serve.model.UserStateModel
import com.teldevia.serve.presenter.MainPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.UpgralDialog
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi

class AdvertActivity : BaseActivity(), UpgradeStateCallback, View.OnClickListener {

    var presenter: MainPresenter? = null
    //用户是否点击广告
    var userIsClickAdvert = false
    private var adModel: AdModel? = null
    /**
     * orderNo and bizCode are only forwarded to handleState, jumpToLocal and the fingerprint login
     * intent; both keep their defaults, "" and 0, when the extras are absent.
     */
    var orderNo: String = ""
    var bizCode: Int = 0

    override fun initViews() {
        if (intent.hasExtra("adInfo"))
            adModel = intent.getSerializableExtra("adInfo") as AdModel?
        presenter = MainPresenter(this, mContext)

        hideToolBar()
        if (intent.hasExtra(Contact.KEY_BIZ_CODE)) {
            bizCode = intent.getIntExtra(Contact.KEY_BIZ_CODE, -1)
        }
        if (intent.hasExtra(Contact.KEY_ORDER_ID)) {
            orderNo = intent.getStringExtra(Contact.KEY_ORDER_ID) ?: ""
        }
        if (adModel != null) {
            if (adModel!!.data != null) {
                Glide.with(mContext).load(adModel!!.data!!.url).into(findViewById(R.id.imageAdvert) as ImageView)
                // The extra second lengthens the timer so the shown count runs from about runTime
                // down toward 0, for example runTime 3 gives a 4000 ms timer.
                countDown(adModel!!.data!!.runTime + 1)
                // the next start asks for the ad after this one
                SharePreferencesApi.getInstance(mContext).setString(Contact.AD_INDEX, adModel!!.data!!.position)
            }
        }
        // Without an ad there is no countdown: the upgrade check's result goes on to toNext.
        if (adModel?.data == null) presenter!!.checkUpgrade()

        findViewById<ImageView>(R.id.imageAdvert).setOnClickListener {
            // Without an openUrl, tapping the image does nothing and the countdown keeps running.
            if (adModel == null || adModel!!.data == null || TextUtils.isEmpty(adModel!!.data!!.openUrl)) {
                return@setOnClickListener
            }
            // This is set before the web view opens so the countdown cannot navigate away while
            // the user is viewing the ad.
            userIsClickAdvert = true
            BUtils.startToWebViewActivity(this@AdvertActivity, adModel!!.data!!.openUrl, "", 1234, true)
        }

        val jumpNextBtn = findViewById(R.id.jumpNext) as TextView
        jumpNextBtn.setOnClickListener {
            // Skipping marks the ad as handled, so a later tick or onFinish does not call toNext a
            // second time.
            userIsClickAdvert = true
            toNext()
        }
    }

    private fun startToLoginActivity() {
        BUtils.startToLoginActivity(mContext)
        finish()
    }


    override fun onGetUserStateFail() {
        startToLoginActivity()
    }

    /**
     * On success, driverType is stored as USER_TYPE before driverState and shenheliyou go to
     * handleState; a non-success code or null data sends the user to login instead.
     */
    override fun onGetUserStateSuccess(model: UserStateModel) {
        if (model.code == ServerConfig.successCode && model.data != null) {
            SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_TYPE, model.data!!.driverType)

            val status = model.data!!.driverState
            val reason = model.data!!.shenheliyou
            BUtils.handleState(this@AdvertActivity, status, reason, bizCode, orderNo, null, null)
        } else {
            startToLoginActivity()
        }
    }

    override fun onRequestAdSuccess(model: AdModel) {

    }

    override fun onRequestAdFail() {

    }

    /**
     * Every outcome continues to toNext: a non-success code, null data or a failed request
     * continues directly, and a shown dialog continues when it is closed.
     */
    override fun onCheckUpgralSuccess(model: UpgralModel) {
        if (model.code == ServerConfig.successCode) {
            if (model.data != null) {
                val upgralDialog = UpgralDialog(mContext, model.data!!, object : UpgralDialog.OnActionListener {
                    override fun onClose() {
                        toNext()
                    }
                })
                upgralDialog.setOnDismissListener { }
                upgralDialog.show()
            } else {
                toNext()
            }
        } else {
            toNext()
        }
    }

    override fun onCheckUpgralFail() {
        toNext()
    }

    override fun getContentResId(): Int {
        return R.layout.activity_advert
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * 广告倒计时，结束后自动跳过
     */
    private fun countDown(timeInSenconds: Int) {
        // The total is timeInSenconds whole seconds and ticks come once per second.
        val timer = object : CountDownTimer((1000 * timeInSenconds).toLong(), (1000).toLong()) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value, so 2500 ms left shows 2.
                val remainTime = (millisUntilFinished / 1000).toInt()

                // A tick rounding down to 0 navigates early; any other tick only updates the skip
                // label, for example "3秒 跳过".
                if (remainTime == 0 && !userIsClickAdvert) {
                    userIsClickAdvert = true
                    toNext()
                } else {
                    val jumpNextBtn = findViewById(R.id.jumpNext) as TextView
                    jumpNextBtn.text = remainTime.toString() + "秒 跳过"
                }
            }

            // This covers the case where no tick reached 0 before the timer ended.
            override fun onFinish() {
                if (userIsClickAdvert) {
                    return
                }
                toNext()
            }
        }
        timer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending presenter requests are cancelled so their callbacks do not navigate after this
        // activity is destroyed.
        presenter?.cancelRequests()
    }

    fun toNext() {
        val isFirstLaunch = SharePreferencesApi.getInstance(mContext).getBoolean(SharePreferenceContact.FIRST_LAUNCH, true)

        if (isFirstLaunch) {
            // The flag is cleared before leaving, so only the first launch goes to
            // WelcomeActivity.
            SharePreferencesApi.getInstance(mContext).setBoolean(SharePreferenceContact.FIRST_LAUNCH, false)
            startActivity(Intent(mContext, WelcomeActivity::class.java))
            finish()
        } else {
            if (BUtils.isLogin(mContext)) {
                val loginUserTyp = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.KEY_LOGIN_USERTYPE, "")
                // A logged-in user without a stored login user type is sent back to login.
                if (TextUtils.isEmpty(loginUserTyp)) {
                    startToLoginActivity()
                    return
                }
                if (loginUserTyp == LoginUserType.SERVER_ERP_APP.name) {
                    var notifyJson = ""
                    if (intent.hasExtra("notifyJson")) {
                        notifyJson = intent.getStringExtra("notifyJson") ?: ""
                    }
                    // ERP users go straight to the local jump with the "NORMAL" mode and any
                    // notifyJson from the launching intent.
                    BUtils.jumpToLocal(this, bizCode, orderNo, null, null, "NORMAL", notifyJson)
                } else {
                    val isOpenFinger = SharePreferencesApi.getInstance(mContext).getBoolean(SharePreferenceContact.IS_OPEN_FINGER, false)
                    if (isOpenFinger) {//用于指纹登录时跳转
                        goToFingerLoginActivity()
                    } else {
                        // The result comes back through onGetUserStateSuccess or
                        // onGetUserStateFail.
                        presenter!!.loadUserState()
                    }
                }

                // This runs after whichever navigation the ERP or non-ERP branch started, for
                // every logged-in user whose stored phone is not null.
                val phone = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_PHONE, "")
                if (phone != null) {
                    setJPushAlias(phone)
                }
            } else {
                startToLoginActivity()
            }
        }
    }

    private fun goToFingerLoginActivity() {
        val loginUserTyp = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.KEY_LOGIN_USERTYPE, "")
        // Only SERVER_DRIVER_APP users are sent on; for any other type this method starts nothing.
        if (loginUserTyp == LoginUserType.SERVER_DRIVER_APP.name) {
            val intent = Intent(mContext, FingerPrintLoginActivity::class.java)
            intent.putExtra(Contact.KEY_BIZ_CODE, bizCode)
            intent.putExtra(Contact.KEY_ORDER_ID, orderNo)
            // The new activity starts in a fresh task with the old one cleared.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            mContext.startActivity(intent)//指纹登录跳转
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1234 is the request code used when the ad's openUrl was opened, so returning from the ad
        // continues startup.
        if (requestCode == 1234) {
            toNext()
        }
    }

    override fun onClick(v: View?) {

    }

    private fun setJPushAlias(alias: String) {
        // The alias is the lowercase MD5 hex string of the phone number, so the raw number itself
        // is not passed as the alias.
        val alia = EncryptUtils.encryptMD5ToString(alias).toLowerCase()

        // The same alias is bound on the server together with this device's JPush registration ID.
        if (presenter != null) presenter!!.bindPush(alia, JPushInterface.getRegistrationID(this))

        val jpush = JPushHelper.TagAliasBean()
        jpush.action = 2
        jpush.isAliasAction = true
        jpush.alias = alia
        JPushHelper.getInstance().sendTagAlias(this, CustomerApplication.jiPushCount, jpush)
    }
}
