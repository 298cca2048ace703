package com.teldevia.serve.web

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.jpush.android.api.NotificationMessage
import com.teldevia.serve.JMessageOpenClickActivity
import com.teldevia.serve.OpenClickActivity
import com.teldevia.serve.erp.ErpMainActivity
import com.teldevia.serve.erp.bean.ShareInfoBean
import com.teldevia.serve.erp.fragment.ErpWebFragment
import com.teldevia.serve.jpush.PushMessageReceiver
import com.teldevia.serve.myIm.ChatActivity
import com.teldevia.serve.view.CarManagerActivity
import com.teldevia.serve.view.ChooseRuleActivity
import com.teldevia.serve.view.LoadActivity
import com.teldevia.serve.view.OrderDetailActivity
import com.teldevia.serve.view.TotalCheckOrderDetailActivity
import com.teldevia.serve.view.ShareBottomPop
import com.teldevia.serve.view.WebViewActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.NotificationUtils
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import backend.Backend
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.AppTestSupport.waitUntil
import com.teldevia.serve.R
import com.teldevia.serve.erp.activity.ERPWebViewActivity
import com.teldevia.serve.erp.normalWebView.JavascriptInterface
import com.teldevia.serve.erp.normalWebView.NewWebView
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Web pages and their JavaScript bridges, push notifications, sharing. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    private lateinit var backend: Backend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Retrofit answers on the main thread, as on a device, only when it sees the VM name "Dalvik".
        System.setProperty("java.vm.name", "Dalvik")
        backend = AppTestSupport.startBackend()
    }

    @After
    fun tearDown() {
        SharePreferencesApi.getInstance(app).setString(SharePreferenceContact.DRIVER_USE_TOKEN, "")
        backend.stop()
    }

    private fun prefs() = SharePreferencesApi.getInstance(app)

    /** An ERP H5 page opened as RouteNavigator.openRoute opens it. */
    private fun openErpPage(url: String): ERPWebViewActivity {
        val intent = Intent(app, ERPWebViewActivity::class.java).putExtra("url", url).putExtra("last_page_params", "")
        return Robolectric.buildActivity(ERPWebViewActivity::class.java, intent).setup().get()
    }

    private fun webView(activity: Activity): WebView = activity.findViewById<NewWebView>(R.id.webView).getWebView()

    private fun bridge(activity: Activity) =
        shadowOf(webView(activity)).getJavascriptInterface("sjAndroid") as JavascriptInterface

    private fun started(from: Activity): Intent {
        assertTrue(waitUntil { shadowOf(from).peekNextStartedActivity() != null })
        return shadowOf(from).nextStartedActivity
    }

    /** The page loads under the H5 base; the bridge hands the page the login and opens new pages. */
    @Test
    fun erpPageGetsTokenAndOpensPages() {
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        val page = openErpPage(ServerConfig.erpNewUrl + "orderList.html")
        assertEquals(ServerConfig.erpNewUrl + "orderList.html", shadowOf(webView(page)).lastLoadedUrl)

        val login = JsonParser.parseString(bridge(page).callMethod("getTokenAndId")).asJsonObject
        assertEquals(prefs().getString(SharePreferenceContact.ACCESS_TOKEN, ""), login.get("token").asString)
        assertEquals("102", login.get("userId").asString)

        bridge(page).callMethod("openNewWebView", """{"url":"carDetail.html#/detail?id=7","title":"车辆"}""")
        val next = started(page)
        assertEquals(ERPWebViewActivity::class.java.name, next.component!!.className)
        assertEquals(ServerConfig.erpNewUrl + "carDetail.html#/detail?id=7", next.getStringExtra("url"))
    }

    /** The page switches into driver mode with the token it hands over. */
    @Test
    fun erpPageJumpsIntoDriverMode() {
        AppTestSupport.loginAs(backend, "103", LoginUserType.SERVER_ERP_APP)
        val page = openErpPage(ServerConfig.erpNewUrl + "index.html")
        bridge(page).callMethod("jumpDriver", """{"userId":"103","token":"driver-token-103"}""")
        assertEquals(MainActivity::class.java.name, started(page).component!!.className)
        assertEquals("driver-token-103", prefs().getString(SharePreferenceContact.DRIVER_USE_TOKEN, ""))
    }

    /** A photo the page asks for is picked, uploaded to the driver API and handed back through JS. */
    @Test
    fun erpPagePhotoIsUploadedAndHandedBack() {
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        val page = openErpPage(ServerConfig.erpNewUrl + "index.html")
        bridge(page).callMethod("getPicInfo", """{"data":"DRIVING_LICENSE"}""")
        val file = AppTestSupport.answerPicker(page, shadowOf(page).nextStartedActivityForResult)

        val web = shadowOf(webView(page))
        assertTrue(waitUntil { web.lastEvaluatedJavascript?.startsWith("javascript:onGetPicInfo(") == true })
        val url = Regex("/files/[^\\\\\"]+").find(web.lastEvaluatedJavascript.replace("\\/", "/"))!!.value
        assertTrue(backend.store().file(url.removePrefix("/files/")).bytes.contentEquals(file.readBytes()))
    }

    /** Base data the page asks for comes from the backend and goes back through JS, as does the app version. */
    @Test
    fun erpPageBaseDataAndVersionGoBackThroughJs() {
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        val page = openErpPage(ServerConfig.erpNewUrl + "index.html")
        val web = shadowOf(webView(page))
        bridge(page).callMethod("getBaseInfoData", """{"infoType":"USER_INFO"}""")
        assertTrue(waitUntil { web.lastEvaluatedJavascript?.startsWith("javascript:onBaseInfoDataResult(") == true })
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains("USER_INFO"))
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains("13800000002"))

        bridge(page).callMethod("getAppVersion")
        assertTrue(waitUntil { web.lastEvaluatedJavascript.startsWith("javascript:appVersionResult(") })
        assertEquals("javascript:appVersionResult(\"2.9.9\")", web.lastEvaluatedJavascript)
    }

    /** The peer-dispatch tab of the ERP home hosts its H5 page with the same bridge; the page hides the tab bar. */
    @Test
    fun erpTabPageLoadsAndHidesTheTabBar() {
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        val intent = Intent(app, ErpMainActivity::class.java).putExtra("is_login_page", true)
        val home = Robolectric.buildActivity(ErpMainActivity::class.java, intent).setup().get()
        val nav = home.findViewById<View>(R.id.btnNav)
        assertTrue(waitUntil { fragments(home).any { it is ErpWebFragment && it.view != null } })
        val tab = fragments(home).first { it is ErpWebFragment }
        val web = tab.requireView().findViewById<NewWebView>(R.id.webView).getWebView()
        assertEquals(ServerConfig.erpNewUrl + "carSource.html#/search", shadowOf(web).lastLoadedUrl)

        val bridge = shadowOf(web).getJavascriptInterface("sjAndroid") as JavascriptInterface
        bridge.callMethod("tabBarChange", """{"data":false}""")
        assertTrue(waitUntil { nav.visibility == View.GONE })
    }

    private fun fragments(home: ErpMainActivity): List<Fragment> =
        home.supportFragmentManager.findFragmentById(R.id.host_fragment)?.childFragmentManager?.primaryNavigationFragment?.childFragmentManager?.fragments ?: emptyList()

    /** A notification opened from the tray, as JPush hands it to the app's receiver. */
    private fun openPush(extras: String) {
        val message = NotificationMessage().apply { msgId = "1"; notificationTitle = "通知"; notificationExtras = extras }
        PushMessageReceiver().onNotifyMessageOpened(app, message)
    }

    /** A chat push opens the chat with the sender the backend names for its phone. */
    @Test
    fun chatPushOpensTheChat() {
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        val page = openErpPage(ServerConfig.erpNewUrl + "index.html")
        openPush("""{"messageType":"SEND_IM_MESSAGE","messageCenterId":"13800000003"}""")
        val opener = AppTestSupport.next(page, JMessageOpenClickActivity::class.java)
        val chat = started(opener)
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        val peer = JsonParser.parseString(chat.getStringExtra("data")).asJsonObject.getAsJsonObject("userInfo")
        assertEquals("13800000003", peer.get("friendName").asString)
        assertEquals("13800000002", peer.get("userName").asString)
        assertTrue(opener.isFinishing)
    }

    /** A notice push opens its H5 message page; each type has its page. */
    @Test
    fun noticePushesOpenTheirMessagePages() {
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        val page = openErpPage(ServerConfig.erpNewUrl + "index.html")
        openPush("""{"messageType":"SYSTEM","messageCenterId":"77"}""")
        val opener = AppTestSupport.next(page, OpenClickActivity::class.java)
        assertEquals(ServerConfig.erpNewUrl + "/msgIndex.html#/systemMsgDetail?pushId=77", started(opener).getStringExtra("url"))
        assertTrue(opener.isFinishing)

        val pages = mapOf(
            """{"messageType":"WORK_NOTICE"}""" to "/msgIndex.html#/noticeList",
            """{"messageType":"SYSTEM_MSG"}""" to "/msgIndex.html#/systemMsg",
            """{"contentType":"ACTIVITY","messageCenterId":"9"}""" to "/msgIndex.html#/activityMsgDetail?pushId=9",
            """{"messageType":"ACTIVITY"}""" to "/msgIndex.html#/activityMsg",
            """{"messageType":"SHUNT_FRIEND_USER_APPLY"}""" to "/msgIndex.html#/noticeList",
        )
        for ((extras, route) in pages) {
            val intent = Intent(app, OpenClickActivity::class.java).putExtra("JMessageExtra", """{"n_extras":$extras}""")
            val click = Robolectric.buildActivity(OpenClickActivity::class.java, intent).setup().get()
            assertEquals(extras, ServerConfig.erpNewUrl + route, started(click).getStringExtra("url"))
        }
    }

    /** A push without extras opens nothing, from the receiver in front or from the ERP home it starts. */
    @Test
    fun pushWithoutExtrasOpensNothing() {
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        openErpPage(ServerConfig.erpNewUrl + "index.html")
        shadowOf(app).clearNextStartedActivities()
        val message = NotificationMessage().apply { msgId = "2"; notificationTitle = "通知" }
        PushMessageReceiver().onNotifyMessageOpened(app, message)
        val intent = Intent(app, ErpMainActivity::class.java).putExtra("notifyJson", Gson().toJson(message))
        Robolectric.buildActivity(ErpMainActivity::class.java, intent).setup()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(opened.toString(), opened.any { it == OpenClickActivity::class.java.name || it == JMessageOpenClickActivity::class.java.name })
    }

    /** Tapping a driver notification routes by biz code: the order screen in front, the launcher from the background. */
    @Test
    fun driverNotificationTapRoutesByBizCode() {
        val manager = app.getSystemService(NotificationManager::class.java)
        fun tap(): Intent {
            shadowOf(manager).allNotifications.last().contentIntent.send()
            assertTrue(waitUntil { shadowOf(app).peekNextStartedActivity() != null })
            return shadowOf(app).nextStartedActivity
        }
        NotificationUtils.handleCancelOrder(app, "订单取消", "乘客取消了订单", "O100", 12003)
        val cold = tap()
        assertEquals(LoadActivity::class.java.name, cold.component!!.className)
        assertEquals(12003, cold.getIntExtra(Contact.KEY_BIZ_CODE, 0))
        assertEquals("O100", cold.getStringExtra(Contact.KEY_ORDER_ID))

        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        openErpPage(ServerConfig.erpNewUrl + "index.html")
        shadowOf(app).clearNextStartedActivities()
        val warm = tap()
        assertEquals(OrderDetailActivity::class.java.name, warm.component!!.className)
        assertEquals("O100", warm.getStringExtra(Contact.KEY_ORDER_ID))
        assertTrue(warm.getBooleanExtra(Contact.KEY_IS_USE_ORDER_NO, false))
        NotificationUtils.handleGaiPaiOrStartOrder(app, "开始计费", "订单开始计费", "O100", 12005) // opened by BUtils on the receiver's context
        assertEquals(OrderDetailActivity::class.java.name, tap().component!!.className)

        NotificationUtils.handleCarPassOrRefundMessage(app, "车辆认证", "车辆认证已通过", 12013)
        assertEquals(CarManagerActivity::class.java.name, tap().component!!.className)

        NotificationUtils.handlePaySuccess(app, "支付成功", "行程已支付", "7001", 12006)
        val paid = tap()
        assertEquals(TotalCheckOrderDetailActivity::class.java.name, paid.component!!.className)
        assertEquals("7001", paid.getStringExtra(Contact.KEY_ORDER_ID))
    }

    /** An agreement link of the first-run dialog opens the generic web page with its bridge; the page closes it. */
    @Test
    fun agreementOpensInTheWebPage() {
        SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).put(SharePreferenceContact.IS_AGREE_Privacy, false)
        val load = Robolectric.buildActivity(LoadActivity::class.java).setup().get()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tip_txt)
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        spans.first().onClick(text)
        val page = AppTestSupport.next(load, WebViewActivity::class.java)
        val web = page.findViewById<WebView>(R.id.webView)
        assertEquals(ServerConfig.platformAgreementUrl, shadowOf(web).lastLoadedUrl)

        val bridge = shadowOf(web).getJavascriptInterface("sjAndroid") as WebViewActivity.JsHandler
        bridge.onBack()
        assertTrue(page.isFinishing)
    }

    /** A banner page gets the login, the app version, and opens a new page through its bridge. */
    @Test
    fun bannerPageBridgeAnswersAndOpensPages() {
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        val banner = ServerConfig.erpNewUrl + "activity.html"
        val intent = Intent(app, WebViewActivity::class.java).putExtra(Contact.WEB_URL, banner)
            .putExtra(Contact.ISHIDENT_TOOLBAR, false).putExtra(Contact.WEB_TITLE, "活动")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)
        assertEquals(banner, shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("sjAndroid") as WebViewActivity.JsHandler

        val login = JsonParser.parseString(bridge.getTokenAndId()).asJsonObject
        assertEquals(prefs().getString(SharePreferenceContact.ACCESS_TOKEN, ""), login.get("token").asString)
        assertEquals("101", login.get("userId").asString)

        bridge.getAppVersion()
        assertTrue(waitUntil { shadowOf(web).lastEvaluatedJavascript == "javascript:appVersionResult('2.9.9')" })

        shadowOf(app).clearNextStartedActivities()
        bridge.openNewWebView("""{"url":"${ServerConfig.erpNewUrl}help.html","title":"帮助"}""")
        val next = started(page)
        assertEquals(ERPWebViewActivity::class.java.name, next.component!!.className)
        assertEquals(ServerConfig.erpNewUrl + "help.html", next.getStringExtra("url"))
    }

    /** Links to another site open in the browser, away from the bridge; only the app's own site gets the camera. */
    @Test
    fun otherSitesGetNeitherTheBridgeNorTheCamera() {
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        val intent = Intent(app, WebViewActivity::class.java).putExtra(Contact.WEB_URL, ServerConfig.erpNewUrl + "activity.html")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val erp = openErpPage(ServerConfig.erpNewUrl + "index.html")
        for ((activity, web) in listOf(page to page.findViewById<WebView>(R.id.webView), erp to webView(erp))) {
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, ServerConfig.erpNewUrl + "help.html")
            assertEquals(ServerConfig.erpNewUrl + "help.html", shadowOf(web).lastLoadedUrl)
            shadowOf(app).clearNextStartedActivities()
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://example.com/news.html")
            assertEquals(ServerConfig.erpNewUrl + "help.html", shadowOf(web).lastLoadedUrl)
            val browser = started(activity)
            assertEquals(listOf(Intent.ACTION_VIEW, "https://example.com/news.html"), listOf(browser.action, browser.dataString))
        }
        fun ask(origin: String): Boolean? {
            var granted: Boolean? = null
            shadowOf(webView(erp)).webChromeClient!!.onPermissionRequest(object : PermissionRequest() {
                override fun getOrigin(): Uri = Uri.parse(origin)
                override fun getResources(): Array<String> = arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                override fun grant(resources: Array<String>?) { granted = true }
                override fun deny() { granted = false }
            })
            return granted
        }
        assertEquals(true, ask(ServerConfig.erpNewUrl))
        assertEquals(false, ask("https://example.com/"))
    }

    /** A file input of a web page opens the image chooser and the page gets the picked image. */
    @Test
    fun webPageFileInputGetsThePickedImage() {
        val intent = Intent(app, WebViewActivity::class.java).putExtra(Contact.WEB_URL, ServerConfig.erpNewUrl + "upload.html")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)
        var picked: Array<android.net.Uri>? = null
        shadowOf(web).webChromeClient!!.onShowFileChooser(web, { picked = it }, null)
        val request = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, request.intent.action)
        val image = android.net.Uri.parse("content://media/external/images/media/7")
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(image))
        assertEquals(listOf(image), picked?.toList())
    }

    /** Registering as a manager opens the company registration page without a toolbar. */
    @Test
    fun managerRegistrationOpensCompanyRegisterPage() {
        val intent = Intent(app, ChooseRuleActivity::class.java).putExtra(Contact.KEY_IS_REGISTER_USER, true)
        val choose = Robolectric.buildActivity(ChooseRuleActivity::class.java, intent).setup().get()
        choose.findViewById<View>(R.id.managerBtn).performClick()
        val page = AppTestSupport.next(choose, WebViewActivity::class.java)
        assertEquals(ServerConfig.companyRegisterUrl, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("注册", page.intent.getStringExtra(Contact.WEB_TITLE))
        assertTrue(page.intent.getBooleanExtra(Contact.ISHIDENT_TOOLBAR, false))
    }

    /** WeChat is installed and the app registered with it, as the app does at start for a user who agreed. */
    private fun wechatInstalled() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        (app as CustomerApplication).registerWeXin(app)
    }

    /** The share request the app last handed to WeChat. */
    private fun sharedToWechat(): SendMessageToWX.Req {
        var sent: Intent? = null
        assertTrue(waitUntil {
            sent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.packageName == "com.tencent.mm" }
            sent != null
        })
        return SendMessageToWX.Req(sent!!.extras)
    }

    /** A page's share goes to WeChat as a web-page message; without WeChat the user is told. */
    @Test
    fun erpPageSharesToWechat() {
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        (app as CustomerApplication).registerWeXin(app)
        val page = openErpPage(ServerConfig.erpNewUrl + "carDetail.html")
        val share = """{"url":"${ServerConfig.erpNewUrl}carDetail.html#/detail?id=7","title":"好车推荐","desc":"一辆好车","scene":1}"""
        bridge(page).callMethod("shareInfo", share)
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast())

        wechatInstalled()
        bridge(page).callMethod("shareInfo", share)
        val req = sharedToWechat()
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene)
        assertEquals("好车推荐", req.message.title)
        assertEquals(ServerConfig.erpNewUrl + "carDetail.html#/detail?id=7", (req.message.mediaObject as WXWebpageObject).webpageUrl)
        assertNotNull(req.message.thumbData)
    }

    /** The share sheet sends the link to Moments, or copies it. */
    @Test
    fun shareSheetSendsToMomentsOrCopiesTheLink() {
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        wechatInstalled()
        val page = openErpPage(ServerConfig.erpNewUrl + "index.html")
        val info = ShareInfoBean().apply { title = "邀请你加入"; desc = "车队"; link = ServerConfig.erpNewUrl + "invite.html" }
        ShareBottomPop(page, info).apply { showDialog(this) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pyqLL).performClick()
        val req = sharedToWechat()
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene)
        assertEquals(info.link, (req.message.mediaObject as WXWebpageObject).webpageUrl)

        ShareBottomPop(page, info).apply { showDialog(this) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.copyLinkLL).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(info.link, clip.getItemAt(0).text.toString())
    }

    /** WeChat's answer to a share reaches the open web pages as shareResult. */
    @Test
    fun shareResultReachesTheWebPages() {
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        wechatInstalled()
        val erpPage = openErpPage(ServerConfig.erpNewUrl + "index.html")
        val intent = Intent(app, WebViewActivity::class.java).putExtra(Contact.WEB_URL, ServerConfig.erpNewUrl + "activity.html")
        val webPage = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        // WeChat answers the share by starting the app's WXEntryActivity
        val resp = SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; transaction = "webpage1" }
        val answer = Bundle().also { resp.toBundle(it) }
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token")
        shadowOf(app).clearNextStartedActivities()
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; content = "weixin://sendresp"; bundle = answer })
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(entry.isFinishing)

        assertTrue(waitUntil { shadowOf(webView(erpPage)).lastEvaluatedJavascript == "javascript:shareResult(\"-2\")" })
        assertEquals("javascript:shareResult('-2')", shadowOf(webPage.findViewById<WebView>(R.id.webView)).lastEvaluatedJavascript)
    }
}
