/*
 * Static helpers shared by the app's screens: Intent launchers for web, login, crop, order and
 * message screens, plus login routing, order-state routing, keyboard, clipboard, APK install and
 * WeChat-share helpers. Session state lives in SharePreferencesApi keys rather than in this
 * object. jumpToMain writes ACCESS_TOKEN, USER_ID and KEY_LOGIN_USERTYPE, jumpToLocal reads them
 * back and replays jumpToMain, isLogin tests the token, and loginOut clears it. handleState takes
 * a login result and routes it to jumpToLocal, jumpToMain or a role chooser, depending on how many
 * roles came back. The only in-memory state is mErpWebViewActivityList, held for the life of the
 * process by this singleton.
 */
package com.teldevia.serve.view.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.FileProvider

import cn.jpush.im.android.api.JMessageClient

import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.ReplaceDriverAddCheckOrderActivity
import com.teldevia.serve.erp.ErpMainActivity
import com.teldevia.serve.erp.activity.ERPWebViewActivity
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.jpush.JPushHelper
import com.teldevia.serve.model.LoginModel
import com.teldevia.serve.model.WechatShareModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.model.obj.PictureItem
import com.teldevia.serve.model.obj.WayCity
import com.teldevia.serve.view.AddCheckOrderActivity
import com.teldevia.serve.view.CarManagerActivity
import com.teldevia.serve.view.CheckCarOrderActivity
import com.teldevia.serve.view.CheckOrderListActivity
import com.teldevia.serve.view.ChooseActionActivity
import com.teldevia.serve.view.ChooseRuleActivity
import com.teldevia.serve.view.CropActivity
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.HuanCheOrderActivity
import com.teldevia.serve.view.LoadActivity
import com.teldevia.serve.view.LoginActivity
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.OrderDetailActivity
import com.teldevia.serve.view.OrderMapActivity
import com.teldevia.serve.view.QuCheOrderActivity
import com.teldevia.serve.view.RobOrderActivity
import com.teldevia.serve.view.SureBillActivity
import com.teldevia.serve.view.TotalCheckOrderDetailActivity
import com.teldevia.serve.view.UserInfomationAuditActivity
import com.teldevia.serve.view.WebViewActivity
import com.teldevia.serve.view.dialog.CallPhoneDialog
import com.teldevia.serve.view.model.websocket.RobOrderMessage
import com.teldevia.serve.wxapi.share.WechatShareTools

import java.io.File

object BUtils {

    /**
     * Global registry of open ERP web pages, read by closeAllErpWebViewActivity. It is a plain
     * ArrayList with no locking, so it should only be touched from the main thread.
     */
    var mErpWebViewActivityList = ArrayList<ERPWebViewActivity>()

    /**
     * 停止消息服务
     */
    fun stopMessageService(mContext: Context) {
        // Despite its name, this stops the LocationUtils service. It passes the application
        // context so the Activity argument is never handed to the singleton.
        LocationUtils.getInstance(mContext.applicationContext).stopLocationService()
    }

    /**
     * 开启消息服务
     */
    fun startMessageService(mContext: Context) {
        // Counterpart of stopMessageService; it starts the same LocationUtils service through the
        // application-context singleton.
        LocationUtils.getInstance(
            mContext.applicationContext
        ).startLocationService()
    }

    //用户是否登陆
    fun isLogin(mContext: Context): Boolean {
        // The user counts as logged in exactly when a non-empty ACCESS_TOKEN is stored.
        // jumpToMain's FREEZE branch and both loginOut overloads write "" here, which turns this
        // false.
        val accessToken =
            SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.ACCESS_TOKEN, "")
        return !TextUtils.isEmpty(accessToken)
    }

    //设置输入框有焦点
    fun setFocusableTrue(editText: EditText) {
        // Both focus flags must be set before requestFocus, because a view that is not focusable
        // (or not focusable in touch mode, while the device is in touch mode) refuses the request.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // The return value of findFocus is ignored; requestFocus above is what actually moves
        // focus.
        editText.findFocus()
    }

    //设置输入框没有焦点
    fun setFocusableFalse(editText: EditText) {
        // Turning off both flags keeps a tap from refocusing the field after clearFocus gives
        // focus up.
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
        editText.clearFocus()
    }

    //显示键盘
    fun showSoftInputFromWindow(activity: Activity, editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // Sets the soft-input mode of the whole window, not just this field, and the mode stays on
        // that window for later focus changes too.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    @SuppressLint("MissingPermission")
    fun callPhone(phone: String?, mContext: Context) {
        // Asks for the PHONE permission group through Blankj PermissionUtils. The dialog only
        // appears after the grant callback fires.
        val permission = PermissionUtils.permission("PHONE")
        // The callback has to be attached before request() below, otherwise the result has nowhere
        // to go.
        permission.callback(object : PermissionUtils.FullCallback {
            override fun onGranted(granted: List<String>) {
                // A confirmation dialog stands between the grant and the dial, so a granted
                // permission alone never starts a call.
                var mCallPhoneDialog = CallPhoneDialog(mContext, object : CallPhoneDialog.clickListener {
                    override fun sureClick() {
                        // A null or empty number makes confirming a no-op: the dialog closes
                        // without opening the dialer.
                        if (TextUtils.isEmpty(phone)) {
                            return
                        }
                        // ACTION_DIAL opens the dialer prefilled with "tel:<phone>", and the user
                        // still presses call there. For example, phone "10086" becomes the URI
                        // tel:10086.
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:$phone")
                        intent.data = data
                        mContext.startActivity(intent)
                    }
                })
                mCallPhoneDialog.showDialog(mCallPhoneDialog, mContext)
            }

            // On denial nothing is shown and no dialer opens.
            override fun onDenied(
                deniedForever: List<String>,
                denied: List<String>
            ) {

            }

        })
        permission.request()
    }

    /**
     * @param mContext
     * @param url      要跳转的地址
     */
    fun startToWebViewActivity(mContext: Context, url: String, title: String?, hidenToolbar: Boolean? = false) {
        // Opens WebViewActivity with the URL and toolbar flag always set. WEB_TITLE is set only
        // when non-empty, so the receiver sees the key as absent rather than blank.
        var intent = Intent(mContext, WebViewActivity::class.java)
        intent.putExtra(Contact.WEB_URL, url)

        intent.putExtra(Contact.ISHIDENT_TOOLBAR, hidenToolbar)
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Contact.WEB_TITLE, title)
        }
        mContext.startActivity(intent)
    }

    /**
     * Routes through RouteNavigator instead of WebViewActivity. title and hidenToolbar are not
     * used.
     */
    fun startToCacheWebViewActivity(mContext: Context, url: String, title: String?, hidenToolbar: Boolean? = false) {
        // mContext must really be an Activity; the cast throws ClassCastException otherwise.
        RouteNavigator.openRoute(mContext as Activity, url, "", false)
    }

    /**
     * Launches WebViewActivity, the same screen and extras as startToWebViewActivity(Context, …),
     * not ERPWebViewActivity.
     */
    fun startToERPWebViewActivity(mContext: Context, url: String, title: String?, hidenToolbar: Boolean? = false) {
        var intent = Intent(mContext, WebViewActivity::class.java)
        intent.putExtra(Contact.WEB_URL, url)
        intent.putExtra(Contact.ISHIDENT_TOOLBAR, hidenToolbar)
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Contact.WEB_TITLE, title)
        }
        mContext.startActivity(intent)
    }

    fun startToERPWebViewActivity(
        mContext: Context,
        url: String,
        title: String?,
        hidenToolbar: Boolean? = false,
        notifyJson: String?
    ) {
        var intent = Intent(mContext, WebViewActivity::class.java)
        intent.putExtra(Contact.WEB_URL, url)
        intent.putExtra(Contact.ISHIDENT_TOOLBAR, hidenToolbar)
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Contact.WEB_TITLE, title)
        }
        // "notifyJson" is a raw string key, not a Contact constant, so the receiving screen must
        // read exactly this name. A null value is stored as a null extra.
        intent.putExtra("notifyJson", notifyJson)
        mContext.startActivity(intent)
    }

    /**
     * @param activity
     * @param requestCode
     * @param url         要跳转的地址
     */
    fun startToWebViewActivity(
        activity: Activity,
        url: String,
        title: String?,
        requestCode: Int,
        hidenToolbar: Boolean? = false
    ) {
        // Same extras as the Context overload, but started for a result. The answer arrives in
        // activity.onActivityResult tagged with requestCode.
        var intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra(Contact.WEB_URL, url)
        intent.putExtra(Contact.ISHIDENT_TOOLBAR, hidenToolbar)
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Contact.WEB_TITLE, title)
        }
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * @param mContext
     */
    fun startToLoginActivity(mContext: Context) {
        var intent = Intent(mContext, LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK wipes the current task, so Back from login cannot
        // return to any earlier screen. NEW_TASK also allows calling this with a non-Activity
        // context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mContext.startActivity(intent)
    }

    /**
     * 不在栈底
     */
    fun startToLoginActivityNoClear(mContext: Context) {
        // Pushes login on top of the current stack with no flags, so Back returns to the caller.
        // Without NEW_TASK the platform expects an Activity context here.
        val intent = Intent(mContext, LoginActivity::class.java)
        mContext.startActivity(intent)
    }
    /**
     * @param mContext
     */
    fun startToChooseActionActivity(mContext: Context) {
        var intent = Intent(mContext, ChooseActionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mContext.startActivity(intent)
    }
    //返回主页面
    fun backToMainActivity(mContext: Context) {
        var intent = Intent(mContext, MainActivity::class.java)
        // CLEAR_TOP finishes every activity above an existing MainActivity in this task, so the
        // user lands back on the main screen with nothing stacked over it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mContext.startActivity(intent)
    }
    //返回erp主页面
    fun backToErpMainActivity(mContext: Context) {
        var intent = Intent(mContext, ErpMainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mContext.startActivity(intent)
    }

    fun closeAllErpWebViewActivity(){
        // Calls finish on each registered activity but does not modify the list itself.
        for(key in mErpWebViewActivityList){
            key.finish()
        }
    }

    /**
     * Passes only the picture path; CropActivity receives no aspect-ratio extras from this
     * overload.
     */
    fun startToCropActivity(picPath: String, requestCode: Int, activity: Activity) {
        var intent = Intent(activity, CropActivity::class.java)
        intent.putExtra(Contact.CROP_PIC_PATH, picPath)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Adds the crop aspect ratio as two ints, e.g. widthRatio 16 and heightRatio 9 for a 16:9
     * frame. The cropped result comes back through onActivityResult with requestCode.
     */
    fun startToCropActivity(
        picPath: String,
        requestCode: Int,
        activity: Activity,
        widthRatio: Int,
        heightRatio: Int
    ) {
        var intent = Intent(activity, CropActivity::class.java)
        intent.putExtra(Contact.CROP_PIC_PATH, picPath)
        intent.putExtra(Contact.CROP_WIDTHRATIO, widthRatio)
        intent.putExtra(Contact.CROP_HEIGHTRATIO, heightRatio)
        activity.startActivityForResult(intent, requestCode)
    }

    //电话号码后四位
    fun getPhoneNumEndFourStr(phone: String?): String {
        // Null or empty input gives "". Any other input must have at least four characters, or
        // substring throws.
        if (TextUtils.isEmpty(phone)) return ""
        // Takes the last four characters, e.g. "13812345678" gives "5678".
        return phone!!.substring(phone!!.length - 4, phone!!.length)
    }

    /**
     * Sorts in place by ascending seq with an O(n²) exchange sort. Lists of size 0 or 1 give empty
     * ranges and stay untouched. Trace for seq [3,1,2]: i=0 swaps with j=1 to give [1,3,2]; i=1
     * swaps with j=2 to give [1,2,3]. Items with equal seq can change relative order, e.g.
     * [3,2a,2b,1] ends as [1,2b,2a,3].
     */
    fun sortPic(datas: java.util.ArrayList<PictureItem>) {
        for (i in 0..datas.size - 2) {//外层循环控制排序趟数
            for (j in i + 1..datas.size - 1) {//内层循环控制每一趟排序多少次
                if (datas[i].seq > datas[j].seq) {
                    var temp = datas[i]
                    datas[i] = datas[j]
                    datas[j] = temp
                }
            }
        }
    }

    /**
     * The same in-place exchange sort as sortPic, keyed on sortNo, with the same
     * empty/single-element and equal-key behaviour.
     */
    fun sortWayCity(datas: java.util.ArrayList<WayCity>) {
        for (i in 0..datas.size - 2) {//外层循环控制排序趟数
            for (j in i + 1..datas.size - 1) {//内层循环控制每一趟排序多少次
                if (datas[i].sortNo > datas[j].sortNo) {
                    var temp = datas[i]
                    datas[i] = datas[j]
                    datas[j] = temp
                }
            }
        }
    }

    /**
     * Persists the chosen login role, token and user id, then picks the next screen from the role
     * and the account state. A null loginUserType returns before anything is written.
     * loginUserType.loginUserType must be non-null, or the !! throws.
     */
    fun jumpToMain(
        loginUserType: LoginModel.LoginRR?,
        mContext: Activity,
        bizCode: Int?,
        orderNo: String?,
        state: String?,
        liyou: String?,
        erpState: String?

    ) {
        if (loginUserType == null) {
            return
        }
        // These writes happen before any routing, so even a FREEZE or deactivated outcome has
        // already saved the token. FREEZE then overwrites it with "".
        SharePreferencesApi.getInstance(mContext).setString(
            SharePreferenceContact.KEY_LOGIN_USERTYPE,
            loginUserType.loginUserType!!.name
        )
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.ACCESS_TOKEN, loginUserType.token)
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_ID, loginUserType.userId)
        // Roles are compared by name string against the LoginUserType constants. A role matching
        // neither the driver nor the ERP name skips both branches and only reaches the final
        // finish().
        if (loginUserType.loginUserType!!.name == LoginUserType.SERVER_DRIVER_APP.name) {
            when (state) {
                // A null state launches nothing, but the final finish() below still closes
                // mContext.
                null -> {

                }
                "WAIT_COMMIT_INFOMATION" -> {
                    var intent = Intent(mContext, UserInfomationAuditActivity::class.java)
                    intent.putExtra(Contact.KEY_USER_STATE, state)
                    mContext.startActivity(intent)
                    mContext.finish()
                }
                "DRIVING_LICENCE_EXPIRES", "驾驶证到期", "", "REVIEW_PASS", "REVIEW_NORMAL" -> {
                    // These states all go to MainActivity. This branch does not finish mContext
                    // itself and relies on the trailing finish() at the end of the method.
                    val intent = Intent(mContext, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // bizCode and orderNo are forwarded only when meaningful (bizCode > 0, orderNo
                    // non-empty), so MainActivity can treat missing keys as "no deep link".
                    if (bizCode != null && bizCode > 0) {
                        intent.putExtra(Contact.KEY_BIZ_CODE, bizCode)
                    }
                    if (!TextUtils.isEmpty(orderNo)) {
                        intent.putExtra(Contact.KEY_ORDER_ID, orderNo)
                    }
                    mContext.startActivity(intent)
                }
                "FREEZE" -> {
                    // Clears the just-saved token so isLogin becomes false, then shows a toast.
                    SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.ACCESS_TOKEN, "")
                    ToastUtil.showShortToast("账号被冻结", mContext)
                    // When already on LoginActivity, the early return below leaves it open instead
                    // of reaching the trailing finish().
                    if (mContext !is LoginActivity) {
                        var intent = Intent(mContext, LoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mContext.startActivity(intent)
                        mContext.finish()
                    } else {
                        return
                    }
                }
                "REVIEW_BEING" -> {
                    var intent = Intent(mContext, UserInfomationAuditActivity::class.java)
                    intent.putExtra(Contact.KEY_USER_STATE, state)
                    mContext.startActivity(intent)
                    mContext.finish()
                }
                "REVIEW_REJECTION" -> {
                    var intent = Intent(mContext, UserInfomationAuditActivity::class.java)
                    intent.putExtra(Contact.KEY_USER_STATE, state)
                    intent.putExtra(Contact.KEY_USER_SHENHE_LIYOU, liyou)
                    mContext.startActivity(intent)
                    mContext.finish()
                }
            }

        } else if (loginUserType.loginUserType!!.name == LoginUserType.SERVER_ERP_APP.name) {
            // Only an erpState of exactly "NORMAL" opens the ERP home. null and every other value
            // take the deactivated path below.
            if (erpState != null && erpState == "NORMAL") {
                val intent = Intent(mContext, ErpMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // "is_login_page" is set to true for every caller except LoadActivity, letting
                // ErpMainActivity distinguish an interactive login from the loading screen.
                if (mContext !is LoadActivity) {
                    intent.putExtra("is_login_page", true)
                }
                mContext.startActivity(intent)
                mContext.finish()

            } else {
                // Shows a toast and sends the user to login. The token saved above is left in
                // place on this path, unlike FREEZE.
                ToastUtil.showShortToast("账号被注销", mContext)
                if (mContext !is LoginActivity) {
                    val intent = Intent(mContext, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    mContext.startActivity(intent)
                    mContext.finish()
                } else {
                    return
                }
            }
        }
        // Reached by every path except the two early returns taken while on LoginActivity.
        // Branches that already called finish() reach it as well.
        mContext.finish()
    }


    /**
     * Identical routing to the overload above; the only difference is that the ERP home Intent
     * also carries notifyJson.
     */
    fun jumpToMain(
        loginUserType: LoginModel.LoginRR?,
        mContext: Activity,
        bizCode: Int?,
        orderNo: String?,
        state: String?,
        liyou: String?,
        erpState: String?,
        notifyJson:String?

    ) {
        if (loginUserType == null) {
            return
        }
        SharePreferencesApi.getInstance(mContext).setString(
            SharePreferenceContact.KEY_LOGIN_USERTYPE,
            loginUserType.loginUserType!!.name
        )
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.ACCESS_TOKEN, loginUserType.token)
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_ID, loginUserType.userId)
        if (loginUserType.loginUserType!!.name == LoginUserType.SERVER_DRIVER_APP.name) {
            when (state) {
                null -> {

                }
                "WAIT_COMMIT_INFOMATION" -> {
                    var intent = Intent(mContext, UserInfomationAuditActivity::class.java)
                    intent.putExtra(Contact.KEY_USER_STATE, state)
                    mContext.startActivity(intent)
                    mContext.finish()
                }
                "DRIVING_LICENCE_EXPIRES", "驾驶证到期", "", "REVIEW_PASS", "REVIEW_NORMAL" -> {
                    val intent = Intent(mContext, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    if (bizCode != null && bizCode > 0) {
                        intent.putExtra(Contact.KEY_BIZ_CODE, bizCode)
                    }
                    if (!TextUtils.isEmpty(orderNo)) {
                        intent.putExtra(Contact.KEY_ORDER_ID, orderNo)
                    }
                    mContext.startActivity(intent)
                }
                "FREEZE" -> {
                    SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.ACCESS_TOKEN, "")
                    ToastUtil.showShortToast("账号被冻结", mContext)
                    if (mContext !is LoginActivity) {
                        var intent = Intent(mContext, LoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mContext.startActivity(intent)
                        mContext.finish()
                    } else {
                        return
                    }
                }
                "REVIEW_BEING" -> {
                    var intent = Intent(mContext, UserInfomationAuditActivity::class.java)
                    intent.putExtra(Contact.KEY_USER_STATE, state)
                    mContext.startActivity(intent)
                    mContext.finish()
                }
                "REVIEW_REJECTION" -> {
                    var intent = Intent(mContext, UserInfomationAuditActivity::class.java)
                    intent.putExtra(Contact.KEY_USER_STATE, state)
                    intent.putExtra(Contact.KEY_USER_SHENHE_LIYOU, liyou)
                    mContext.startActivity(intent)
                    mContext.finish()
                }
            }

        } else if (loginUserType.loginUserType!!.name == LoginUserType.SERVER_ERP_APP.name) {
            if (erpState != null && erpState == "NORMAL") {
                val intent = Intent(mContext, ErpMainActivity::class.java)
                // Only the ERP NORMAL path forwards notifyJson. Driver-role routing ignores it.
                intent.putExtra("notifyJson",notifyJson)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (mContext !is LoadActivity) {
                    intent.putExtra("is_login_page", true)
                }
                mContext.startActivity(intent)
                mContext.finish()

            } else {
                ToastUtil.showShortToast("账号被注销", mContext)
                if (mContext !is LoginActivity) {
                    val intent = Intent(mContext, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    mContext.startActivity(intent)
                    mContext.finish()
                } else {
                    return
                }
            }
        }
        mContext.finish()
    }


    /**
     * Replays jumpToMain from the saved session rather than a fresh login result. Nothing happens,
     * and mContext is not finished, when no login role was stored.
     */
    fun jumpToLocal(
        mContext: Activity,
        bizCode: Int?,
        orderNo: String?,
        state: String?,
        liyou: String?,
        erpState: String?
    ) {
        val loginRule = SharePreferencesApi.getInstance(mContext)
            .getString(SharePreferenceContact.KEY_LOGIN_USERTYPE, "")
        // A LoginRR is rebuilt from three stored strings. jumpToMain then writes the same values
        // straight back.
        if (!TextUtils.isEmpty(loginRule)) {
            val loginRR = LoginModel.LoginRR()
            val loginType = com.teldevia.serve.model.obj.LoginUserType()
            // The !! operators throw if SharePreferencesApi returns null for a key despite the ""
            // default.
            loginType.name = loginRule!!
            loginRR.loginUserType = loginType
            val token = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.ACCESS_TOKEN, "")
            loginRR.token = token!!
            val userId = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ID, "")
            loginRR.userId = userId!!
            // Routing still depends on the state and erpState the caller passes in; only the
            // identity comes from storage.
            jumpToMain(loginRR, mContext, bizCode, orderNo, state, liyou, erpState)
        }
    }

    /**
     * notifyJson variant of jumpToLocal; it forwards the value to the notifyJson overload of
     * jumpToMain.
     */
    fun jumpToLocal(
        mContext: Activity,
        bizCode: Int?,
        orderNo: String?,
        state: String?,
        liyou: String?,
        erpState: String?,
        notifyJson: String?
    ) {
        val loginRule = SharePreferencesApi.getInstance(mContext)
            .getString(SharePreferenceContact.KEY_LOGIN_USERTYPE, "")
        if (!TextUtils.isEmpty(loginRule)) {
            val loginRR = LoginModel.LoginRR()
            val loginType = com.teldevia.serve.model.obj.LoginUserType()
            loginType.name = loginRule!!
            loginRR.loginUserType = loginType
            val token = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.ACCESS_TOKEN, "")
            loginRR.token = token!!
            val userId = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ID, "")
            loginRR.userId = userId!!
            jumpToMain(loginRR, mContext, bizCode, orderNo, state, liyou, erpState, notifyJson)
        }
    }

    /**
     * Entry point for a login result that may offer several roles. A null or empty rules array
     * falls back to the stored role, exactly one role routes directly, and more than one opens a
     * chooser.
     */
    fun handleState(
        mContext: Activity,
        state: String?,
        liyou: String?,
        bizCode: Int?,
        orderNo: String?,
        rules: Array<LoginModel.LoginRR>?,
        erpState: String?
    ) {
        // Falling back to jumpToLocal means a response without roles reuses whatever role an
        // earlier login stored.
        if (rules == null || rules.isEmpty()) {
            jumpToLocal(mContext, bizCode, orderNo, state, liyou, erpState)
            return
        }
        // With a single role there is nothing to choose, so it goes straight to jumpToMain, which
        // saves that role's token.
        if (rules.size == 1) {
            jumpToMain(rules[0], mContext, bizCode, orderNo, state, liyou, erpState)

        } else {
            // The whole rules array goes to ChooseRuleActivity as an extra, together with state.
            // liyou and erpState are added only when non-empty. mContext is finished, so Back does
            // not return to it.
            val dats = Intent(mContext, ChooseRuleActivity::class.java)
            dats.putExtra(Contact.KEY_LOGIN_TYPES, rules)
            dats.putExtra("state", state)
            if (!TextUtils.isEmpty(liyou)) {
                dats.putExtra("liyou", liyou)
            }
            if (!TextUtils.isEmpty(erpState)) {
                dats.putExtra("erpState", erpState)
            }
            mContext.startActivity(dats)
            mContext.finish()
        }
    }

    /**
     * Picks the screen for an order from its TripState and OrderType. Checks run top to bottom and
     * the first match returns. States with no matching case for their type open nothing.
     */
    fun orderJump(order: Order, mContext: Context) {
        try {
            // Both valueOf calls sit inside the try. An unknown or null state or type string
            // throws here, the catch prints the trace, and no screen opens.
            val state = TripState.valueOf(order.state)
            val type = OrderType.valueOf(order.isTourOrder)
            // This test runs before the type dispatch, so WAIT_PAY and FINISH open
            // OrderDetailActivity keyed by driverTaskId for every order type.
            if (state == TripState.WAIT_PAY || state == TripState.FINISH) {
                val intent = Intent(mContext, OrderDetailActivity::class.java)
                intent.putExtra(Contact.KEY_ORDER_ID, order.driverTaskId)
                mContext.startActivity(intent)
                return
            }
            // Self-driving and long-rent orders: each pick-up and return state has its own screen,
            // and any other state falls through to the map at the end of this block.
            if (type == OrderType.SELF_DRIVING || type == OrderType.LONG_RENT) {
                if (state == TripState.RETURN_WAIT_CHECK_CAR) { //判断是否还车
                    // KEY_CAR_ORDER_TYPE tells the inspection screen which leg this is: false here
                    // for the return, true for the pick-up below.
                    val intent = Intent(mContext, HuanCheOrderActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, false)
                    mContext.startActivity(intent)
                    return
                }
                if (state == TripState.ARRIVE_RETURN_CAR_DESTINATION) {
                    val intent = Intent(mContext, OrderMapActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    mContext.startActivity(intent)
                    return
                }
                if (state == TripState.SEND_WAIT_CHECK_CAR) {
                    val intent = Intent(mContext, QuCheOrderActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, true)
                    mContext.startActivity(intent)
                    return
                }
                if (state == TripState.ARRIVE_SEND_CAR_DESTINATION) {
                    val intent = Intent(mContext, OrderMapActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    mContext.startActivity(intent)
                    return
                }
                // The two finish states use different screens and different id fields. The return
                // finish sends orderNo, the send finish sends driverTaskId.
                if (state == TripState.RETURN_CAR_FINISH || state == TripState.SEND_CAR_FINISH) {
                    if (state == TripState.RETURN_CAR_FINISH) {
                        val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER, order)
                        intent.putExtra(Contact.KEY_ORDER_ID, order.orderNo)
                        mContext.startActivity(intent)
                        return
                    }
                    if (state == TripState.SEND_CAR_FINISH) {
                        val intent = Intent(mContext, OrderDetailActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER_ID, order.driverTaskId)
                        mContext.startActivity(intent)
                    }
                    return
                }
                if (state == TripState.WAIT_PAY || state == TripState.FINISH) {
                    val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.KEY_ORDER_ID, order.orderNo)
                    mContext.startActivity(intent)
                    return
                }
                // Default for self-driving and long-rent: any state not handled above opens the
                // order map.
                val intent = Intent(mContext, OrderMapActivity::class.java)
                intent.putExtra(Contact.KEY_ORDER, order)
                mContext.startActivity(intent)
                return
            }
            // Airport and train transfers: in-progress states open the map, ARRIVE_DESTINATION
            // opens bill confirmation, and CREATE_CHECK_COLLECT opens the check list.
            if (type == OrderType.AIRPORT_TRANSFER || type == OrderType.TRAIN_TRANSFER) {
                if (state == TripState.WAIT_START || state == TripState.RECEPTION_PASSENGER || state == TripState.ARRIVE_CAR_DESTINATION || state == TripState.RUNNING || state == TripState.END_DAY_ROUTE ||
                    state == TripState.ARRIVE_WAY_DESTINATION
                ) {
                    val intent = Intent(mContext, OrderMapActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    mContext.startActivity(intent)
                    return
                }
                if (state == TripState.ARRIVE_DESTINATION) {
                    val intent = Intent(mContext, SureBillActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    mContext.startActivity(intent)
                    return
                }
                // Unlike the early check, this branch would key OrderDetailActivity by orderNo
                // instead of driverTaskId.
                if (state == TripState.FINISH) {
                    val intent = Intent(mContext, OrderDetailActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER_ID, order.orderNo)
                    mContext.startActivity(intent)
                    return
                } else if (state == TripState.CREATE_CHECK_COLLECT) {
                    val intent = Intent(mContext, CheckOrderListActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    mContext.startActivity(intent)
                    return
                } else if (state == TripState.WAIT_PAY) {
                    val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.KEY_ORDER_ID, order.driverTaskId)
                    mContext.startActivity(intent)
                    return
                }
            } else if ((type == OrderType.WITH_DRIVER_CHARTERD_CAR || type == OrderType.INSTEAD_OF_DRIVING) && (state == TripState.WAIT_START || state == TripState.RECEPTION_PASSENGER || state == TripState.RUNNING || state == TripState.END_DAY_ROUTE
                        || state == TripState.ARRIVE_WAY_DESTINATION)
            ) {
                // Chartered-with-driver and instead-of-driving orders in an in-progress state open
                // the map. The following else-if branches test the same two types against the
                // remaining states.
                val intent = Intent(mContext, OrderMapActivity::class.java)
                intent.putExtra(Contact.KEY_ORDER, order)
                mContext.startActivity(intent)
                return
            } else if ((type == OrderType.WITH_DRIVER_CHARTERD_CAR || type == OrderType.INSTEAD_OF_DRIVING) && state == TripState.ARRIVE_CAR_DESTINATION) {
                // Reaching the car's location opens the car inspection screen for these two types.
                val intent = Intent(mContext, CheckCarOrderActivity::class.java)
                intent.putExtra(Contact.KEY_ORDER, order)
                mContext.startActivity(intent)
                return
            } else if ((type == OrderType.WITH_DRIVER_CHARTERD_CAR || type == OrderType.INSTEAD_OF_DRIVING) && (state == TripState.FILL_OUT_LAST_CHECK || state == TripState.ARRIVE_DESTINATION || state == TripState.FILL_OUT_DAY_CHECK)) {
                if (type == OrderType.INSTEAD_OF_DRIVING) {
                    val intent = Intent(mContext, ReplaceDriverAddCheckOrderActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.KEY_JUMP_CHECKORDER_LIST, true)
                    mContext.startActivity(intent)
                } else {
                    val reintent = Intent(mContext, AddCheckOrderActivity::class.java)
                    reintent.putExtra(Contact.KEY_ORDER, order)
                    reintent.putExtra(Contact.KEY_JUMP_CHECKORDER_LIST, true)
                    mContext.startActivity(reintent)
                }
                return
            } else if (type == OrderType.WITH_DRIVER_CHARTERD_CAR || type == OrderType.INSTEAD_OF_DRIVING) {
                if (state == TripState.FINISH) { //行程结束
                    val intent = Intent(mContext, OrderDetailActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER_ID, order.driverTaskId)
                    mContext.startActivity(intent)
                    return
                } else if (state == TripState.CREATE_CHECK_COLLECT) {
                    val intent = Intent(mContext, CheckOrderListActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    mContext.startActivity(intent)
                    return
                } else if (state == TripState.WAIT_PAY) {
                    val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.KEY_ORDER_ID, order.driverTaskId)
                    mContext.startActivity(intent)
                    return
                }
            } else if (type == OrderType.CUSTOMIZED_CAR) {
                // Customized-car orders follow the transfer routing, except that
                // ARRIVE_DESTINATION also goes to the map.
                if (state == TripState.WAIT_START || state == TripState.RECEPTION_PASSENGER || state == TripState.ARRIVE_CAR_DESTINATION || state == TripState.RUNNING || state == TripState.END_DAY_ROUTE ||
                    state == TripState.ARRIVE_WAY_DESTINATION
                ) {
                    val intent = Intent(mContext, OrderMapActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    mContext.startActivity(intent)
                    return
                }
                if (state == TripState.ARRIVE_DESTINATION) {  //到达目的地
                    val intent = Intent(mContext, OrderMapActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    // KEY_ENTER_HOUSE=true is the only difference from the in-progress map launch
                    // just above.
                    intent.putExtra(Contact.KEY_ENTER_HOUSE, true)
                    mContext.startActivity(intent)
                    return
                }
                if (state == TripState.FINISH) {
                    val intent = Intent(mContext, OrderDetailActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER_ID, order.orderNo)
                    mContext.startActivity(intent)
                    return
                } else if (state == TripState.CREATE_CHECK_COLLECT) {
                    val intent = Intent(mContext, CheckOrderListActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    mContext.startActivity(intent)
                    return
                } else if (state == TripState.WAIT_PAY) {
                    val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.KEY_ORDER_ID, order.driverTaskId)
                    mContext.startActivity(intent)
                    return
                }
            }
        } catch (e: Exception) {
            // Any exception raised while routing, including from startActivity, is only printed,
            // so the caller cannot tell whether a screen opened.
            e.printStackTrace()
        }
    }

    /**
     * 隐藏软键盘
     */
    fun hideKeyboard(activity: Activity) {
        // Returns silently when nothing has focus. A focused view that is not an EditText is also
        // left alone.
        val curView = activity.currentFocus ?: return

        if (curView is EditText) {
            val im = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(curView.windowToken, 0)
        }
    }

    /**
     * Works without a focused EditText, which hideKeyboard needs. It asks the input method manager
     * to toggle the soft keyboard with HIDE_NOT_ALWAYS instead of hiding a specific window.
     */
    fun webViewHideKeyboard(activity: Activity) {
        // The currentFocus value read here is not used.
        activity.currentFocus
        val im = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * 安装apk
     */
    fun installApk(filePath: String, mContext: Context) {
        val file = File(filePath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            ///获取apk文件的标识  content://...
            val contentUri =
                FileProvider.getUriForFile(mContext, "com.teldevia.fileprovider", file)
            val install = Intent(Intent.ACTION_VIEW)
            //临时授权
            install.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // NEW_TASK lets a non-Activity context, such as the application, start the installer.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            install.setDataAndType(contentUri, "application/vnd.android.package-archive")
            mContext.startActivity(install)
        } else {
            //获取apk文件的标识  file://...
            val filectoryStr = Intent(Intent.ACTION_VIEW)
            filectoryStr.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
            filectoryStr.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(filectoryStr)
        }
    }

    /**
     * Stores a single boolean under IS_TRAVELING; the call does no other work.
     */
    fun setIsTraveling(isTraveling: Boolean, mContext: Context) {
        SharePreferencesApi.getInstance(mContext).setBoolean(SharePreferenceContact.IS_TRAVELING, isTraveling)
    }

    /**
     * Writes the current order number and a numeric USER_STATE code derived from the order's type
     * and state: 2 or 3 for self-drive and long-rent states, 4 or 5 for driver orders. All other
     * cases fall to the reset at the bottom. There is no try/catch, so a valueOf failure reaches
     * the caller.
     */
    fun setUserState(order: Order?, mContext: Context) {
        if (order != null) {
            val type = OrderType.valueOf(order.isTourOrder)
            val state = TripState.valueOf(order.state)
            when (type) {
                // Self-driving and long-rent orders: the two sending states store code 2 and
                // RETURN_CAR stores code 3. Any other state falls to the reset below.
                OrderType.SELF_DRIVING, OrderType.LONG_RENT -> {
                    when (state) {
                        //自驾 已取车
                        TripState.SENDING_CAR, TripState.ARRIVE_SEND_CAR_DESTINATION -> {
                            SharePreferencesApi.getInstance(mContext)
                                .setString(SharePreferenceContact.USER_ORDER_NO, order.orderNo)
                            SharePreferencesApi.getInstance(mContext)
                                .setInt(SharePreferenceContact.USER_STATE, 2)
                            return
                        }
                        //还车中
                        TripState.RETURN_CAR -> {
                            SharePreferencesApi.getInstance(mContext)
                                .setString(SharePreferenceContact.USER_ORDER_NO, order.orderNo)
                            SharePreferencesApi.getInstance(mContext)
                                .setInt(SharePreferenceContact.USER_STATE, 3)
                            return
                        }
                        else -> {
                        }
                    }
                }
                // Driver-service order types: RECEPTION_PASSENGER stores code 4, and the trip
                // states listed next store code 5.
                OrderType.AIRPORT_TRANSFER, OrderType.TRAIN_TRANSFER, OrderType.WITH_DRIVER_CHARTERD_CAR, OrderType.INSTEAD_OF_DRIVING -> {
                    //接单中
                    if (state == TripState.RECEPTION_PASSENGER) {
                        SharePreferencesApi.getInstance(mContext)
                            .setString(SharePreferenceContact.USER_ORDER_NO, order.orderNo)
                        SharePreferencesApi.getInstance(mContext)
                            .setInt(SharePreferenceContact.USER_STATE, 4)
                        return
                    }
                    if (state == TripState.ARRIVE_CAR_DESTINATION || state == TripState.RUNNING || state == TripState.END_DAY_ROUTE ||
                        state == TripState.FILL_OUT_DAY_CHECK
                    ) {
                        SharePreferencesApi.getInstance(mContext)
                            .setString(SharePreferenceContact.USER_ORDER_NO, order.orderNo)
                        SharePreferencesApi.getInstance(mContext)
                            .setInt(SharePreferenceContact.USER_STATE, 5)
                        return
                    }
                }
                else -> {
                }
            }
        }
        // Fallback for a null order or an unmatched state: USER_ORDER_NO is cleared and then
        // refilled with the order's number if it has one. For example, a FINISH order "A1" leaves
        // USER_ORDER_NO "A1" with USER_STATE 1, while a null order leaves "" and 1.
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_ORDER_NO, "")
        order?.orderNo?.let {
            SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_ORDER_NO, it)
        }
        SharePreferencesApi.getInstance(mContext).setInt(SharePreferenceContact.USER_STATE, 1)
    }

    fun startToRobOrder(mContext: Context, order: RobOrderMessage) {
        val intent = Intent(mContext, RobOrderActivity::class.java)
        // NEW_TASK allows starting the grab-order screen from a non-Activity context. The
        // RobOrderMessage goes under KEY_ORDER, the same key Order objects use elsewhere.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Contact.KEY_ORDER, order)
        mContext.startActivity(intent)
    }

    /**
     * Full logout. The push alias is removed first, while the user id is still stored, then the
     * session keys are cleared. KEY_LOGIN_USERTYPE is kept, so jumpToLocal can still read the last
     * role.
     */
    fun loginOut(mContext: Context) {
        deleteJpushAlias(mContext)
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.ACCESS_TOKEN, "")
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_ID, "")
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_PHONE, "")
        //不改登陆规则
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_ORDER_NO, "")
        SharePreferencesApi.getInstance(mContext).setInt(SharePreferenceContact.USER_STATE, 1)
        //关闭指纹开关
        SharePreferencesApi.getInstance(mContext).setBoolean(SharePreferenceContact.IS_OPEN_FINGER, false)
        // The location service is stopped before the task is cleared by startToLoginActivity.
        stopMessageService(mContext)
        startToLoginActivity(mContext)
        // JMessage logout comes last, after the login screen has been started.
        JMessageClient.logout()
    }
    /**
     * Performs the same clearing as loginOut(Context), but neither opens LoginActivity nor calls
     * JMessageClient.logout(). The caller handles navigation.
     */
    fun loginOut(mContext: Context,isJumpLoginActivity:Boolean) {
        deleteJpushAlias(mContext)
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.ACCESS_TOKEN, "")
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_ID, "")
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_PHONE, "")
        //不改登陆规则
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_ORDER_NO, "")
        SharePreferencesApi.getInstance(mContext).setInt(SharePreferenceContact.USER_STATE, 1)
        //关闭指纹开关
        SharePreferencesApi.getInstance(mContext).setBoolean(SharePreferenceContact.IS_OPEN_FINGER, false)
        stopMessageService(mContext)
    }


    /**
     * Sends an alias-delete request through JPushHelper.
     */
    fun deleteJpushAlias(mContext: Context) {
        var tagAliasBean = JPushHelper.TagAliasBean()
        //删除别名
        tagAliasBean.action = 3
        tagAliasBean.isAliasAction = true
        var jPushHelper = JPushHelper.getInstance()
        // CustomerApplication.jiPushCount serves as the request sequence number. It is incremented
        // after each call, so consecutive deletes carry distinct numbers, e.g. 5 and then 6.
        jPushHelper.handleAction(mContext, CustomerApplication.jiPushCount, tagAliasBean)
        ++CustomerApplication.jiPushCount
    }

    //按消息业务码跳转
    fun jumpMessageDetail(mContext: Context, orderNo: String?, bizCode: Int) {
        // Codes not listed here do nothing. The order codes open nothing when orderNo is empty.
        when (bizCode) {
            12002 -> {
                if (!TextUtils.isEmpty(orderNo)) {
                    // KEY_IS_USE_ORDER_NO=true tells OrderDetailActivity that KEY_ORDER_ID holds
                    // an order number. orderJump, by contrast, passes driverTaskId under the same
                    // key without this flag.
                    val intent = Intent(mContext, OrderDetailActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER_ID, orderNo)
                    intent.putExtra(Contact.KEY_IS_USE_ORDER_NO, true)
                    mContext.startActivity(intent)
                }
            }
            12003 -> {
                if (!TextUtils.isEmpty(orderNo)) {
                    val intent = Intent(mContext, OrderDetailActivity::class.java)
                    intent.putExtra(Contact.KEY_IS_USE_ORDER_NO, true)
                    intent.putExtra(Contact.KEY_ORDER_ID, orderNo)
                    mContext.startActivity(intent)
                }
            }

            12004, 12005 -> {
                if (!TextUtils.isEmpty(orderNo)) {
                    val intent = Intent(mContext, OrderDetailActivity::class.java)
                    intent.putExtra(Contact.KEY_IS_USE_ORDER_NO, true)
                    intent.putExtra(Contact.KEY_ORDER_ID, orderNo)
                    if (mContext !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // a tapped notification's receiver
                    mContext.startActivity(intent)
                }
            }

            // This code opens TotalCheckOrderDetailActivity without the KEY_IS_USE_ORDER_NO flag.
            12006 -> {
                if (!TextUtils.isEmpty(orderNo)) {
                    val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER_ID, orderNo)
                    mContext.startActivity(intent)
                }
            }
            // These two codes open CarManagerActivity whether or not orderNo is set.
            12013, 12014 -> {
                mContext.startActivity(Intent(mContext, CarManagerActivity::class.java))
            }
        }
    }

    /**
     * Colors ASCII digit characters orange (#ffa733) by placing a one-character span on each index
     * the loop visits. For example, "共12元" gets spans on indices 1 and 2. An empty string gives an
     * empty range and is returned unchanged.
     */
    fun changeMoneyColor(data: String): SpannableStringBuilder {
        var out = SpannableStringBuilder(data)
        var a = data.toCharArray()
        // The loop stops at a.size - 1 (exclusive), so the final index is never examined.
        for (i in 0 until a.size - 1) {
            if (a[i] >= '0' && a[i] <= '9') {
                out.setSpan(
                    ForegroundColorSpan(Color.parseColor("#ffa733")),
                    i, i + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return out
    }

    fun creatShareModel(mContext: Context,data: WechatShareModel, shareBitmap: Bitmap?): WechatShareModel {
        // A null or already recycled bitmap is replaced by R.drawable.customer, so the share
        // always carries a thumbnail. A recycled bitmap cannot be read.
        if (shareBitmap == null || shareBitmap.isRecycled) {
            val bm = BitmapFactory.decodeResource(mContext.resources, R.drawable.customer)
            // The passed-in data object is mutated and returned, not copied, so the caller's
            // instance gets the new bitmapData.
            val thumbData = WechatShareTools.compressThumbnail(bm, 32000, true, true)
            data.bitmapData = thumbData
            return data
        } else {
            val thumbData = WechatShareTools.compressThumbnail(shareBitmap, 32000, true, true)
            data.bitmapData = thumbData
            return data
        }
    }

    /**
     * Glide's get() blocks until the image loads and must run off the main thread. Any failure,
     * including a load error, falls back to sharing with the default thumbnail, so a share is
     * still attempted.
     */
    fun downLoadImage(mContext: Context,path: String, data: WechatShareModel) {
        try {
            // The image is requested at 100×100 before compressThumbnail shrinks it further.
            val myBitmap = Glide.with(mContext).asBitmap().load(path)
                .submit(100, 100).get()
            WechatShareTools.shareWebPage(creatShareModel(mContext,data, myBitmap))
        } catch (e: Exception) {
            WechatShareTools.shareWebPage(creatShareModel(mContext,data, null))
        }
    }

    fun copyContentToClipboard(content: String?, context: Context) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null content is passed straight into the plain-text clip. The toast appears after
        // setPrimaryClip returns.
        var mClipData = ClipData.newPlainText("Label", content)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtil.showLongToast("复制成功", context)
    }

    /**
     * Returns the first clip item coerced to text, or null when there is no clip or it has no
     * items. On Android 10 and later the system withholds the clip unless the app has input focus,
     * which also gives null here.
     */
    fun getClipboardContent(context: Context): String? {
        //1.获取剪切板管理器
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        //2.获取剪切板的剪切数据集
        if(cm==null)return null
        var data = cm.primaryClip?: return null
        //3.判断剪切数据集是否为空
        if (data != null && data.getItemCount() > 0) {
            //4.从数据集中获取（粘贴）第一条文本数据
            var item = data.getItemAt(0)
            if(item!=null){
                // coerceToText turns non-text items, such as URIs or intents, into a text form
                // instead of returning null for them.
                var text = item.coerceToText(context)
                return text?.toString()
            }
        }
        return null
    }

}
