/*
 * Runs the ERP home, ErpMainActivity, against a Backend started for each test. It checks the
 * shell's bottom tabs, the workbench page, switching into driver mode, onboarding for users
 * without a company, the message centre and the mine page. openErpHome logs in and waits until the
 * five tabs are built. page() then reaches each tab's fragment through the navigation host. Clicks
 * are followed through started(), which drains the shadow queue of started intents, and through
 * dialogText, which waits for a dialog that is showing. Many tests edit the backend's store first,
 * setting a user's company, a bonus or a company state, so the screen's first load reflects that
 * data.
 */
package com.teldevia.serve.erphome

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.AppTestSupport.waitUntil
import com.teldevia.serve.JMessageOpenClickActivity
import com.teldevia.serve.R
import com.teldevia.serve.erp.ErpMainActivity
import com.teldevia.serve.erp.activity.ERPWebViewActivity
import com.teldevia.serve.erp.fragment.HomeFragment
import com.teldevia.serve.erp.fragment.MessageListFragment
import com.teldevia.serve.erp.fragment.MineFragment
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.youth.banner.Banner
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The ERP home: shell, workbench, driver mode, onboarding, messages, mine. */
@RunWith(RobolectricTestRunner::class)
class ErpHomeTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        // Retrofit answers on the main thread, as on a device, only when it sees the VM name "Dalvik".
        System.setProperty("java.vm.name", "Dalvik")
        backend = AppTestSupport.startBackend()
    }

    @After
    fun tearDown() {
        // the prefs singleton outlives the test: leave driver mode so later tests don't send this token
        SharePreferencesApi.getInstance(RuntimeEnvironment.getApplication()).setString(SharePreferenceContact.DRIVER_USE_TOKEN, "")
        backend.stop()
    }

    /**
     * Tests set fields on this object before opening a screen and read them back after an action.
     */
    private fun user(id: String): JsonObject = backend.store().find("users", "id", id)

    /** The ERP home as BUtils.jumpToMain opens it after a login of [userId]. */
    private fun openErpHome(userId: String = "102"): ErpMainActivity {
        AppTestSupport.loginAs(backend, userId, LoginUserType.SERVER_ERP_APP)
        val intent = Intent(RuntimeEnvironment.getApplication(), ErpMainActivity::class.java).putExtra("is_login_page", true)
        val activity = Robolectric.buildActivity(ErpMainActivity::class.java, intent).setup().get()
        // Five menu items mean the tabs have been built, and every test starts from that point.
        assertTrue(waitUntil { nav(activity).menu.size() == 5 })
        return activity
    }

    private fun nav(activity: Activity) = activity.findViewById<BottomNavigationView>(R.id.btnNav)

    private fun <T : Fragment> page(activity: ErpMainActivity, type: Class<T>): T {
        // Goes from host_fragment to its primary navigation fragment, then to that fragment's
        // children. first() throws if the page of that type has not been created yet.
        val shell = activity.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        return type.cast(shell.childFragmentManager.fragments.first { type.isInstance(it) })
    }

    /**
     * A depth-first search for a TextView whose text matches exactly. Returns the first match, or
     * null.
     */
    private fun findText(root: View, text: String): TextView? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The list row (of any RecyclerView under [root]) that shows [text]. */
    private fun row(root: View, text: String): View {
        assertTrue("no row $text", waitUntil { findText(root, text) != null })
        var row: View = findText(root, text)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    private fun clickRow(root: View, text: String) = row(root, text).performClick()

    /** The next activity [from] started of [type], waiting for network answers. */
    private fun started(from: Activity, type: Class<*>): Intent {
        var found: Intent? = null
        waitUntil {
            found = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            found != null
        }
        // The waitUntil result is ignored, and this assertion reports the failure with the type's
        // name.
        assertNotNull("no ${type.simpleName} started", found)
        return found!!
    }

    /** The text view [id] of the latest dialog, once a showing dialog has it (not the loading one). */
    private fun dialogText(id: Int): TextView {
        // isShowing rules out dismissed dialogs such as the loading one. The id lookup then keeps
        // only a dialog that carries the view.
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(id) != null })
        return ShadowDialog.getLatestDialog().findViewById(id)
    }

    /**
     * This is the token that driver mode stores. Tests pass it to store().session to check which
     * user and role it belongs to.
     */
    private fun driverToken() = SharePreferencesApi.getInstance(RuntimeEnvironment.getApplication()).getString(SharePreferenceContact.DRIVER_USE_TOKEN, "")

    /** Tabs from account/menus, IM login with the findImUser account, unread badge, tab visits reported. */
    @Test
    fun shellBuildsTabsFromMenusAndLogsIntoIm() {
        val activity = openErpHome()
        val nav = nav(activity)
        assertEquals(listOf("工作台", "车辆排班", "同行调车", "消息", "我的"), (0 until 5).map { nav.menu.getItem(it).title.toString() })
        assertTrue(waitUntil {
            // The IM login is observed through the current IM id it saves to prefs.
            SharePreferencesApi.getInstance(activity).getString(SharePreferenceContact.IM_CURRENT_ID, "") == "13800000002"
        })
        assertTrue(waitUntil { findText(nav, "2") != null }) // badge: two unread push messages of 102

        // findViewById(3) finds the item view whose menu id is 3, here the message tab. Visiting
        // it is logged as MESSAGE.
        nav.findViewById<View>(3).performClick()
        assertTrue(waitUntil { backend.store().table("erpModelLogs").any { it.get("modelName").asString == "MESSAGE" } })
        // This is checked without a wait: the IN entry for 102 is expected to be stored by the
        // time the MESSAGE log has arrived.
        assertTrue(backend.store().table("inOutLogs").any { it.get("inOutType").asString == "IN" && it.get("userId").asString == "102" })

        activity.onBackPressed() // back on the home sends the app to the background and reports it, the home stays
        assertFalse(activity.isFinishing)
        assertTrue(waitUntil { backend.store().table("inOutLogs").any { it.get("inOutType").asString == "OUT" } })
    }

    /** Banner, today's order tasks, work-area menus with counts; a menu opens its H5 page. */
    @Test
    fun workbenchShowsBannerOrderTasksAndMenus() {
        val activity = openErpHome()
        // requireView throws if the workbench has no view yet. openErpHome has already waited for
        // the tabs.
        val home = page(activity, HomeFragment::class.java).requireView()
        val tasks = home.findViewById<RecyclerView>(R.id.orderTaskRecyclerView)
        // The wait is for all four task counters to be laid out before rows are looked up by their
        // labels.
        assertTrue(waitUntil { tasks.adapter?.itemCount == 4 && tasks.childCount == 4 })
        assertEquals("今日统计", home.findViewById<TextView>(R.id.textView_title).text.toString())
        // row() climbs from the label to its row, and the count is then read inside that row.
        assertEquals("1", row(tasks, "待派单").findViewById<TextView>(R.id.number_tv).text.toString())
        // realCount is the number of banner items given, one here.
        assertEquals(1, home.findViewById<Banner<*, *>>(R.id.banner).adapter.realCount)

        val areas = home.findViewById<RecyclerView>(R.id.workAreaRecyclerView)
        assertTrue(waitUntil { findText(areas, "订单管理") != null && findText(areas, "企业服务") != null })
        // Menus depend on the account: two expected labels are present, and one label is checked
        // to be absent.
        assertEquals(null, findText(areas, "个人中心"))
        // the waiting order counts on 调度派单 (dashboard/msg/count)
        assertTrue(waitUntil { row(areas, "调度派单").findViewById<View>(R.id.msgTag).visibility == View.VISIBLE })

        clickRow(areas, "调度派单")
        // The URL is the ERP base URL followed by the menu's page. The same click also logs a
        // visit named ORDER_LIST.
        assertEquals(ServerConfig.erpNewUrl + "orderList.html", started(activity, ERPWebViewActivity::class.java).getStringExtra("url"))
        assertTrue(waitUntil { backend.store().table("erpModelLogs").any { it.get("modelName").asString == "ORDER_LIST" } })

        clickRow(tasks, "待派单")
        // A task counter opens the order page filtered by its status in the query, here
        // WAIT_DISPATCH.
        assertEquals(ServerConfig.erpNewUrl + "order.html#/list?type=WAIT_DISPATCH", started(activity, ERPWebViewActivity::class.java).getStringExtra("url"))

        // a first visit shows the guide over the workbench; its button records that it was seen
        assertTrue(waitUntil { activity.findViewById<View>(R.id.knowTxt) != null })
        activity.findViewById<View>(R.id.knowTxt).performClick()
        // has() checks only that the field exists, whatever value the backend stored in it.
        assertTrue(waitUntil { backend.store().find("users", "id", "102").has("bootSeen") })
        // findViewById returns null once the guide is gone from the activity's views.
        assertEquals(null, activity.findViewById<View>(R.id.knowTxt))
    }

    /** An ERP-only user authorises the driver role and enters driver mode with a driver token. */
    @Test
    fun erpUserSwitchesIntoDriverMode() {
        val activity = openErpHome()
        // For a user without the driver role, the driver-service menu first asks for authorisation
        // in a dialog.
        clickRow(page(activity, HomeFragment::class.java).requireView(), "司机服务")
        assertEquals("开通[司机服务]需要您授权账号权限后,才可以使用", dialogText(R.id.tip_txt).text.toString())
        dialogText(R.id.sure_btn_txt).performClick()

        // started() is called only for its wait and its assertion. The MainActivity intent itself
        // is not checked.
        started(activity, MainActivity::class.java)
        // The stored driver token has to resolve to user 102 in the driver role, so driver mode
        // runs as the same person.
        val session = backend.store().session(driverToken())
        assertEquals("102", session.userId)
        assertEquals("SERVER_DRIVER_APP", session.role)
    }

    /** A driver bound to another company rebinds (driver/unbound) before driver mode. */
    @Test
    fun driverOfAnotherCompanyRebindsBeforeDriverMode() {
        // Company 1 makes 103's driver account bound elsewhere. After the rebind, the store holds
        // 2.
        user("103").addProperty("driverCompanyId", "1")
        val activity = openErpHome("103")
        clickRow(page(activity, HomeFragment::class.java).requireView(), "司机服务")
        assertEquals("你的司机账号已绑定其他公司，若继续使用，请改绑至本公司", dialogText(R.id.tip_txt).text.toString())
        dialogText(R.id.sure_btn_txt).performClick()

        started(activity, MainActivity::class.java)
        // The toast is read without a wait, because started() has already waited for MainActivity.
        assertEquals("改绑成功", ShadowToast.getTextOfLatestToast())
        assertEquals("2", user("103").get("driverCompanyId").asString)
        assertEquals("SERVER_DRIVER_APP", backend.store().session(driverToken()).role)
    }

    /** A user without a company is offered onboarding; 加入企业 opens the company search page. */
    @Test
    fun userWithoutCompanyIsOfferedToJoinOne() {
        // An empty companyId is what marks the user as having no company.
        user("102").addProperty("companyId", "")
        val activity = openErpHome()
        // With no company, a workbench menu click shows the join dialog instead of opening the
        // menu's page.
        clickRow(page(activity, HomeFragment::class.java).requireView(), "调度派单")
        dialogText(R.id.join_company_txt).performClick()
        assertEquals(ServerConfig.erpNewUrl + "userCenterIndex.html#/searchCompany", started(activity, ERPWebViewActivity::class.java).getStringExtra("url"))
    }

    /** An applicant's order tasks show the application's progress; the contract check opens contracts only for a signed company. */
    @Test
    fun applicationProgressAndContractCheck() {
        user("102").addProperty("companyId", "")
        // An APPLYING record for 102 turns the task click into a progress dialog that names the
        // applied company.
        backend.store().insert("applies", JsonObject().apply {
            addProperty("userId", "102"); addProperty("companyName", "深圳样板出行有限公司"); addProperty("state", "APPLYING")
        })
        var activity = openErpHome()
        clickRow(page(activity, HomeFragment::class.java).requireView().findViewById(R.id.orderTaskRecyclerView), "待派单")
        assertEquals("你已提交加入深圳样板出行有限公司申请，点击查看审核进度", dialogText(R.id.tip_txt).text.toString())

        user("102").addProperty("companyId", "1")
        // The company is set back and the home reopened, so the workbench reloads with the user as
        // a member.
        activity = openErpHome()
        clickRow(page(activity, HomeFragment::class.java).requireView(), "电子合同")
        // For a company in its stored default state, the contract menu opens the contract list.
        assertEquals(ServerConfig.erpNewUrl + "contractList.html", started(activity, ERPWebViewActivity::class.java).getStringExtra("url"))

        // Setting companySimplify to REGISTERED on company 1 turns the same click into a refusal
        // toast.
        backend.store().find("companies", "id", "1").addProperty("companySimplify", "REGISTERED")
        clickRow(page(activity, HomeFragment::class.java).requireView(), "电子合同")
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "你暂无该权限，电子合同认证请联系管理员" })
    }

    /** The message centre shows the notices' unread counts and opens their pages, lists chat partners with unread counts; a row opens the chat. */
    @Test
    fun messageCentreListsChatsAndOpensOne() {
        val activity = openErpHome()
        nav(activity).findViewById<View>(3).performClick()
        val centre = page(activity, MessageListFragment::class.java).requireView()
        // The system count is awaited. The work count is read once it has arrived, and the
        // activity counter is expected hidden.
        assertTrue(waitUntil { centre.findViewById<TextView>(R.id.textView_notice_system).text.toString() == "1" })
        assertEquals("1", centre.findViewById<TextView>(R.id.textView_notice_work).text.toString())
        assertEquals(View.GONE, centre.findViewById<View>(R.id.textView_notice_activity).visibility)
        // Each notice entry opens msgIndex.html with its own route. started() takes each intent
        // from the queue, so the next pass finds only its own.
        for ((entry, route) in listOf(R.id.frameLayout_system to "systemMsg", R.id.frameLayout_activity to "activityMsg", R.id.frameLayout_work to "noticeList")) {
            centre.findViewById<View>(entry).performClick()
            assertEquals(ServerConfig.erpNewUrl + "/msgIndex.html#/$route", started(activity, ERPWebViewActivity::class.java).getStringExtra("url"))
        }
        val list = centre.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { findText(list, "王队长") != null })
        val row = row(list, "王队长")
        assertEquals("有的，下午可以。", row.findViewById<TextView>(R.id.msg_content_text).text.toString())
        // The row shows the last message of the conversation and its own unread count.
        assertEquals("1", row.findViewById<TextView>(R.id.msg_unread).text.toString())

        row.performClick()
        // The chat opens through JMessageOpenClickActivity, with a JMessageExtra text that
        // contains the partner's number.
        assertTrue(started(activity, JMessageOpenClickActivity::class.java).getStringExtra("JMessageExtra")!!.contains("13800000003"))
    }

    /** Mine shows the user, certified company, balances and bonus; settings and service phone act. */
    @Test
    fun mineShowsAccountAndOpensSettingsAndServicePhone() {
        // The bonus and the company's bean total are set before the screen opens, so the first
        // load of mine shows them.
        user("102").addProperty("bonus", "12.50")
        backend.store().find("beanAccounts", "companyId", "1").addProperty("shenBeanTotal", "1350") // the company's own account
        // Granted in advance, so the call action never waits on a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
        val activity = openErpHome()
        // Menu id 4 is the mine tab.
        nav(activity).findViewById<View>(4).performClick()
        val mine = page(activity, MineFragment::class.java).requireView()
        // The user's name marks the profile answer as arrived.
        assertTrue(waitUntil { mine.findViewById<TextView>(R.id.userNameTxt).text.toString() == "李经理" })
        assertEquals("广州示例租车有限公司", mine.findViewById<TextView>(R.id.companyNameTxt).text.toString())
        assertEquals(View.GONE, mine.findViewById<View>(R.id.companyStateTxt).visibility) // certified
        // Each value is awaited on its own, not assumed to have loaded along with the name.
        assertTrue(waitUntil { mine.findViewById<TextView>(R.id.textView_total).text.toString() == "1350" })
        assertTrue(waitUntil { mine.findViewById<TextView>(R.id.bonusTxt).text.toString() == "12.50元" })
        assertTrue(waitUntil { mine.findViewById<View>(R.id.goShoppingMallUrl).visibility == View.VISIBLE })

        mine.findViewById<View>(R.id.settingLL).performClick()
        assertEquals(ServerConfig.erpNewUrl + "userCenterIndex.html#/userCenterSetIndex", started(activity, ERPWebViewActivity::class.java).getStringExtra("url"))

        mine.findViewById<View>(R.id.callServiceLL).performClick()
        // The service call asks for confirmation first, and the dial intent starts only after the
        // dialog's confirm view is clicked.
        dialogText(R.id.sure_btn_txt).performClick()
        var dial: Intent? = null
        assertTrue(waitUntil {
            // Drains the queue until an ACTION_DIAL intent appears. Any other started intents are
            // thrown away.
            dial = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_DIAL }
            dial != null
        })
        // The dial data is a tel: URI holding the service number.
        assertEquals("tel:020-00000000", dial!!.dataString)
    }
}
