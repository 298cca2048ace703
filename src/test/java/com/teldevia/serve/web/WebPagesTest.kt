package com.teldevia.serve.web

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.webkit.WebView
import backend.Backend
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue "Web pages and their JavaScript bridges, push notifications, sharing": J68, J70, J71, J72. */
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

    /** J68: the page loads under the H5 base; the bridge hands the page the login and opens new pages. */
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

    /** J68: the page switches into driver mode with the token it hands over. */
    @Test
    fun erpPageJumpsIntoDriverMode() {
        AppTestSupport.loginAs(backend, "103", LoginUserType.SERVER_ERP_APP)
        val page = openErpPage(ServerConfig.erpNewUrl + "index.html")
        bridge(page).callMethod("jumpDriver", """{"userId":"103","token":"driver-token-103"}""")
        assertEquals(MainActivity::class.java.name, started(page).component!!.className)
        assertEquals("driver-token-103", prefs().getString(SharePreferenceContact.DRIVER_USE_TOKEN, ""))
    }

    /** J68: base data the page asks for comes from the backend and goes back through JS, as does the app version. */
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
}
