/*
 * Hosts the ERP main screen around a navigation host fragment. While it is open, its WebView loads
 * a fixed list of ERP page paths one after another: each load starts when the previous page
 * reaches full progress or closes its window. At creation it also opens any pending web route and
 * turns a notification JSON from the intent into a click-handling activity. The view model lives
 * in the companion object. init asks it for the IM login, and the observers set up in observe log
 * into JMessage, load the user info and store it in NormalDataModel. Lifecycle callbacks report IN
 * or OUT status to the control server, and a LoginOutEvent clears the web cache and asks the user
 * to log in again.
 */
package com.teldevia.serve.erp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView

import androidx.lifecycle.Observer

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.event.LoginStateChangeEvent
import cn.jpush.im.api.BasicCallback

import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.teldevia.serve.JMessageOpenClickActivity
import com.teldevia.serve.OpenClickActivity
import com.teldevia.serve.R
import com.teldevia.serve.erp.activity.ImMessageActivity
import com.teldevia.serve.erp.bean.NormalDataModel
import com.teldevia.serve.erp.bean.NotifyMessageBean
import com.teldevia.serve.erp.bean.UserInfoBean
import com.teldevia.serve.erp.fragment.ErpMainFragment
import com.teldevia.serve.erp.normalWebView.NewWebView
import com.teldevia.serve.erp.normalWebView.WebViewEventListener
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel
import com.teldevia.serve.model.bean.JMessageExtraBean
import com.teldevia.serve.myIm.ChatActivity
import com.teldevia.serve.myIm.bean.JiLoginBean
import com.teldevia.serve.myIm.bean.ToChatBean
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.event.LoginOutEvent
import com.teldevia.serve.view.utils.AppChannelUtil
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.LocationUtils
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.youth.banner.util.LogUtils

import java.net.URLDecoder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst

class ErpMainActivity : ImMessageActivity() {

    companion object {
        /**
         * Held statically so other classes can reach it through getViewModel; it is set by
         * initViewModel, stays null before that, and every caller here uses a safe call so earlier
         * calls are skipped.
         */
        private var viewModel: ErpHomeViewModel? = null
        /**
         * Set true at the end of onCreate; nothing in this class sets it back to false.
         */
        var isStarted = false
            private set

        fun getViewModel(): ErpHomeViewModel? {
            return viewModel
        }
    }

    private var webView: WebView? = null
    /**
     * Index into pageUrls of the page being loaded; it only grows, and once it passes the last
     * index loadCurrentPage stops loading.
     */
    private var pageIndex = 0
    private var pageUrls: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocationUtils.getInstance(this).startOnlyLocationService()
        initImmersionBar()
        val app = application as CustomerApplication
        app.addActivity(this)
        EventBus.getDefault().register(this)
        loadCurrentPage()
        initWebListener()
        // A route left in CustomerApplication.web_route is URL-decoded and opened once, then
        // cleared so a later creation does not open it again.
        if (!TextUtils.isEmpty(CustomerApplication.web_route)) {
            val decodeUrl = URLDecoder.decode(CustomerApplication.web_route)
            RouteNavigator.openRoute(this, decodeUrl, "", false)
            CustomerApplication.web_route = ""
        }

        if (this.intent.hasExtra("is_login_page")) {
            this.intent.getBooleanExtra("is_login_page" , false)
        }

        // The notification JSON is parsed twice: once into NotifyMessageBean, then its
        // notificationExtras string into the extras bean; if that string is null, Gson returns
        // null and nothing is dispatched.
        if (this.intent.hasExtra("notifyJson") && !TextUtils.isEmpty(intent.getStringExtra("notifyJson"))) {
            val cpageNoticeBean =
                Gson().fromJson(
                    intent.getStringExtra("notifyJson"),
                    NotifyMessageBean::class.java
                )
            val notificationExtrasBean: NotifyMessageBean.NotificationExtrasBean? =
                Gson().fromJson(
                    cpageNoticeBean.notificationExtras,
                    NotifyMessageBean.NotificationExtrasBean::class.java
                )
            val messageBeanCopy = JMessageExtraBean()
            val extra = JMessageExtraBean.ExtrasBean()
            extra.contentType = notificationExtrasBean?.contentType
            extra.messageType = notificationExtrasBean?.messageType
            extra.messageCenterId = notificationExtrasBean?.messageCenterId
            messageBeanCopy.n_extras = extra
            // messageType takes precedence and contentType is only a fallback, so extras with
            // messageType "SEND_IM_MESSAGE" open the IM click activity whatever their contentType.
            val type = notificationExtrasBean?.messageType
            if (type != null) {
                dispatchNotification(this, type, messageBeanCopy)
            } else {
                val iconType = notificationExtrasBean?.contentType
                if (iconType != null) {
                    dispatchNotification(this, iconType, messageBeanCopy)
                }
            }
        }
        isStarted = true
        reportAppStatus(1)
    }

    /**
     * 处理通知跳转
     */
    private fun dispatchNotification(context: Context, type: String, extraBean: JMessageExtraBean) {
        // The IM case starts from the application's current activity and is skipped when there is
        // none. Every other type starts OpenClickActivity from the given context. Both pass the
        // extras as JSON under "JMessageExtra".
        val activity: Activity? = CustomerApplication.instance.getCurActivity()
        when (type) {
            "SEND_IM_MESSAGE" -> {
                if (activity != null) {
                    val intent = Intent(activity, JMessageOpenClickActivity::class.java)
                    intent.putExtra("JMessageExtra", Gson().toJson(extraBean))
                    activity.startActivity(intent)
                }
            }

            else -> {
                val intent: Intent = Intent(context, OpenClickActivity::class.java)
                intent.putExtra("JMessageExtra", Gson().toJson(extraBean))
                context.startActivity(intent)
            }
        }
    }

    private fun initImmersionBar() {
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.transparentStatusBar()
        mImmersionBar.navigationBarColor(R.color.white)
        mImmersionBar.init()
        // The translucent status flag is added after ImmersionBar has applied its settings.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun onDestroy() {
        // Undoes the EventBus registration and the application activity tracking done in onCreate,
        // and stops any page still loading from the preload list.
        EventBus.getDefault().unregister(this)
        val app = application as CustomerApplication
        if (webView != null) {
            webView!!.stopLoading()
        }
        webView = null
        app.finishActivity(this)
        super.onDestroy()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The IM credentials arrive through the jiLogin observer in observe, which then logs in
        // and loads user info.
        getViewModel()?.loadJiLogin()
        fetchPersonalRoute()
    }

    override fun observe() {
        super.observe()
        getViewModel()?.jiLogin?.observe(this, object: Observer<JiLoginBean> {
            override fun onChanged(t: JiLoginBean) {
                // loginIm works asynchronously, so loadUserInfo runs at once, whether or not the
                // IM login succeeds.
                loginIm(t.username, t.password)
                getViewModel()?.loadUserInfo()
            }

        })
        getViewModel()?.userInfo?.observe(this, object: Observer<UserInfoBean> {
            override fun onChanged(t: UserInfoBean) {
                // The company id is saved only when companyDetails is present; otherwise the
                // previously stored id is kept, while NormalDataModel always receives the new user
                // info.
                if (t.companyDetails != null) {
                    SharePreferencesApi.getInstance(this@ErpMainActivity)
                        .setString(SharePreferenceContact.KEY_COMPANY_ID, t.companyDetails!!.id)
                }
                NormalDataModel.get().userInfo  = t
            }

        })

        getViewModel()?.userChat?.observe(this, object: Observer<ToChatBean.UserInfo> {
            override fun onChanged(t: ToChatBean.UserInfo) {
                // The chat target is wrapped in a ToChatBean and passed to ChatActivity as JSON
                // under "data".
                val toChatBean = ToChatBean()
                toChatBean.userInfo = t
                val intent = Intent(this@ErpMainActivity, ChatActivity::class.java)
                intent.putExtra("data", Gson().toJson(toChatBean))
                startActivity(intent)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_erp_main
    }

    override fun initViewModel() {
        viewModel = getActivityViewModel(ErpHomeViewModel::class.java)
    }

    override fun onBackPressed() {
        val mainNavFragment =
            supportFragmentManager.findFragmentById(R.id.host_fragment)
        val fragment =
            mainNavFragment?.childFragmentManager?.primaryNavigationFragment
        // When the main fragment does not consume Back, the app goes to the background instead of
        // finishing and reports OUT. Any other primary fragment gets the default Back behaviour.
        if (fragment is ErpMainFragment) {
            if (!fragment.isBackHandled()) {
                moveTaskToBack(true)
                reportAppStatus(2)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // IN is reported again whenever the activity returns from being stopped.
        reportAppStatus(1)
    }

    override fun onStop() {
        // Every stop reports OUT, pairing with the IN from onRestart. The first IN of a launch
        // comes from onCreate, because onRestart is not called on the first start.
        reportAppStatus(2)
        super.onStop()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        val mainNavFragment =
            supportFragmentManager.findFragmentById(R.id.host_fragment)
        val fragment =
            mainNavFragment?.childFragmentManager?.primaryNavigationFragment
        // Results go to the nav host's visible child fragment first, so fragments started from
        // inside the navigation graph receive them.
        fragment?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginOutEvent(event: LoginOutEvent) {
        WebViewCacheInterceptorInst.getInstance().clearCache()
        showSessionExpiredDialog()
    }

    private fun showSessionExpiredDialog() {
        val normalDialog =
            NormalDialog(this, "身份过期", "账号身份已过期请重新登录", true, false, false)
        normalDialog.setBtnMessage("", "确认")
        normalDialog.showDialog(normalDialog)
        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                // Only the confirm button is wired; it hands logout to BUtils.
                BUtils.loginOut(this@ErpMainActivity)
            }
        })
    }

    /**
     * Callable from other classes; it does nothing unless the visible navigation fragment is
     * ErpMainFragment.
     */
    fun refreshMainFragment() {
        val hostFragment = supportFragmentManager.findFragmentById(R.id.host_fragment)
        val navHostFragment = hostFragment?.childFragmentManager
        val fragment = navHostFragment?.primaryNavigationFragment
        if (fragment is ErpMainFragment) {
            fragment.selectCurrentTab()
        }
    }

    fun loadCurrentPage() {
        // Only the first call sets up the WebView: it takes the inner WebView of NewWebView, drops
        // its cache including disk files, wipes cookies and web storage, and builds the page list.
        // Later calls only load the next page.
        if (this.webView == null) {
            this.webView = findViewById<NewWebView>(R.id.webView).getWebView()
            this.webView!!.clearCache(true)
            clearCache()
            pageUrls = createPageUrls()
        }
        // For example, with pageIndex 2 the URL is the ERP base URL plus "shuntOrder.html". After
        // the 23rd page, index 23 exceeds the last index 22 and loading stops.
        if (this.pageIndex <= this.pageUrls!!.size - 1) {
            this.webView?.loadUrl(ServerConfig.getErpNewUrl() + this.pageUrls?.get(this.pageIndex))
        }
    }

    private fun clearCache() {
        try {
            val cookieManager = CookieManager.getInstance()
            // The null callbacks mean removal runs without notifying anyone. flush persists the
            // emptied cookie store. Any exception is only logged, so the page preload still goes
            // on.
            cookieManager.removeSessionCookies(null)
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
            val storage = WebStorage.getInstance()
            storage.deleteAllData()
        } catch (e: Exception) {
            LogUtils.e("清理缓存失败")
        }
    }

    private fun initWebListener() {
        val newWeb = findViewById<NewWebView>(R.id.webView)
        // Only onProgressChanged and onCloseWindow act; each advances pageIndex by one and loads
        // the next page, which drives the preload through the list.
        newWeb.setListener(object : WebViewEventListener {
            override fun onReceivedIcon(
                view: WebView?,
                icon: Bitmap?
            ) {
            }

            override fun onReceivedTitle(
                view: WebView?,
                title: String?
            ) {
            }

            override fun onProgressChanged(
                view: WebView?,
                progress: Int?
            ) {
                if (progress != null) {
                    if (progress == 100) {
                        pageIndex += 1
                        loadCurrentPage()
                    }
                }
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
            }

            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
            }

            override fun onCloseWindow(view: WebView?) {
                pageIndex += 1
                loadCurrentPage()
            }
        })
    }

    private fun createPageUrls(): ArrayList<String> {
        // The list order is the load order. Paths are relative to ServerConfig.getErpNewUrl(), and
        // the part after '#' selects a route inside the same HTML file.
        val result = ArrayList<String>()
        result.add("carSource.html#/carSourceDetail")
        result.add("carSource.html#/carSourceStore")
        result.add("shuntOrder.html")
        result.add("msgIndex.html")
        result.add("releaseDemand.html")
        result.add("carTransferIn.html")
        result.add("orderingInfo.html")
        result.add("orderList.html")
        result.add("interchangeIndex.html")
        result.add("returnCarIndex.html")
        result.add("reportFillList.html")
        result.add("riskManageFind.html")
        result.add("violationList.html")
        result.add("blackListFind.html")
        result.add("contractList.html")
        result.add("departmentList.html")
        result.add("carList.html")
        result.add("signedClient.html")
        result.add("gpsCarLocation.html")
        result.add("userCenterIndex.html#/userInfo")
        result.add("userCenterIndex.html#/taskList")
        result.add("userCenterIndex.html#/companyDetail")
        result.add("userCenterIndex.html#/userCenterSetIndex")
        return result
    }

    private fun loginIm(userName: String?, passWord: String?) {
        JMessageClient.login(userName, passWord, object : BasicCallback() {
            override fun gotResult(
                responseCode: Int,
                message: String?
            ) {
                // A response code of 0 means success: the user name is saved as the current IM id
                // and the global login flag is raised. Any other code is only logged and leaves
                // the flag as it was.
                if (responseCode == 0) {
                    SharePreferencesApi.getInstance(this@ErpMainActivity)
                        .setString(SharePreferenceContact.IM_CURRENT_ID, userName!!)
                    CustomerApplication.IM_LOGIN_SUCESS = true
                } else {
                    LogUtils.e("IM 登录失败 正在重新尝试···")
                }
            }
        })
    }

    /**
     * 监听极光状态变化 处理离线情况
     */
    fun onEvent(event: LoginStateChangeEvent) {
        val reason = event.reason
        // Only user_logout clears the IM login flag; other reasons are ignored.
        when (reason) {
            LoginStateChangeEvent.Reason.user_logout -> CustomerApplication.IM_LOGIN_SUCESS = false
        }
    }

    /**
     * 上报进入(IN)/退出(OUT)状态
     */
    fun reportAppStatus(type: Int) {
        try {
            // An empty string is sent when no user id has been stored yet.
            val userId =
                SharePreferencesApi.getInstance(this).getString(SharePreferenceContact.USER_ID, "")
            /* IN / OUT */
            val status: String
            // Type 1 maps to IN and every other value to OUT, so 2 and any unexpected number both
            // report OUT.
            if (type == 1) {
                me.jessyan.autosize.utils.LogUtils.e("上报数据 进入")
                status = "IN"
            } else {
                me.jessyan.autosize.utils.LogUtils.e("上报数据 退出")
                status = "OUT"
            }
            // A client for the control server URL is built on each report, and the reply goes to
            // BaseModelCallback, which ignores it. Exceptions while building or sending the
            // request are only printed.
            HttpManager.initWithBaseUrl(this, ServerConfig.getControlUrl())
                .registerDevice(this, AppChannelUtil.getChannelId(), status, userId)
                .enqueue(BaseModelCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取个人权限列表
     */
    private fun fetchPersonalRoute() {
        // PersonalRouteCallback stores the returned route list in NormalDataModel.
        HttpManager.initWithBaseUrl(this, ServerConfig.getMobileUrl())
            .getPersonalRoute()
            .enqueue(PersonalRouteCallback())
    }
}
