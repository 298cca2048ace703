/*
 * Drives the car-sharing market fragment under Robolectric against a local backend that each test
 * starts, logs in to as user "102" with the ERP app type, and stops. openMarket hosts the fragment
 * in a bare activity and waits until a known car model shows and the account has been fetched. The
 * tests then click cards, search, publish, action tiles and the new-user popup. Each outgoing page
 * is checked through the next started activity, which must be ERPWebViewActivity, and the tests
 * read the backend store to confirm that clicks were reported.
 */
package com.teldevia.serve.erpschedule

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.AppTestSupport.waitUntil
import com.teldevia.serve.R
import com.teldevia.serve.erp.activity.ERPWebViewActivity
import com.teldevia.serve.erp.bean.NormalDataModel
import com.teldevia.serve.erp.fragment.CarShoppingFragment
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.utils.LoginUserType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The car-sharing market (CarShoppingFragment): banner, action grid, car lists, the new-user popup. */
@RunWith(RobolectricTestRunner::class)
class CarShoppingTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so clicks and logs recorded in one test
     * never reach another.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppTestSupport.startBackend()
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        // Cleared after the login, so openMarket's wait proves the fragment fetched the account
        // itself.
        NormalDataModel.get().userInfo = null // a process-wide holder: start as a fresh process
    }

    @After
    fun tearDown() {
        // Runs even when a test fails.
        backend.stop()
    }

    /** The market page, once its lists and the account have arrived. */
    private fun openMarket(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its views can be looked up in the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CarShoppingFragment()).commitNow()
        // Done when the model name GL8 shows among the visible texts of the lists and the account
        // holder is filled.
        assertTrue(waitUntil { texts(activity.findViewById(R.id.carShoppingRecyclerView)).contains("GL8") && NormalDataModel.get().userInfo != null })
        return activity
    }

    private fun texts(v: View): List<String> = when {
        // Hidden subtrees add nothing, so assertions on these texts count only what the user can
        // see.
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tile(a: Activity, name: String): View {
        val grid = a.findViewById<RecyclerView>(R.id.actionRecyclerView)
        // Only attached tiles are searched, and first throws when none has that name.
        return (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_name).text.toString() == name }.findViewById(R.id.action_rl)
    }

    /**
     * Picks the last dialog still showing that contains image_btn, so other dialogs are never
     * mistaken for the popup.
     */
    private fun popup(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.image_btn) != null }

    private fun openedUrl(a: Activity): String {
        assertTrue(waitUntil { shadowOf(a).peekNextStartedActivity() != null })
        // nextStartedActivity removes the intent from the queue, so each call checks a different
        // page.
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(ERPWebViewActivity::class.java.name, intent.component?.className)
        // Joins url and params with one space, so a startsWith on url + " " checks the exact url.
        // A missing params extra appears as "null".
        return intent.getStringExtra("url")!! + " " + intent.getStringExtra("last_page_params")
    }

    @Test
    fun marketShowsBannerActionsAndCarsAndACarOpensItsGoodsPage() {
        val market = openMarket()
        assertEquals(View.VISIBLE, market.findViewById<View>(R.id.banner).visibility)
        // Exactly these two tile names, in this order, with nothing else visible in the grid.
        assertEquals(listOf("发布车源", "找车"), texts(market.findViewById(R.id.actionRecyclerView)))
        val lists = texts(market.findViewById(R.id.carShoppingRecyclerView))
        // The texts are the failure message, so a missing entry shows what was on screen.
        assertTrue(lists.toString(), lists.containsAll(listOf("待租车专区", "顺风车专区", "返空车专区", "GL8", "450", "深圳样板出行有限公司", "可带司机")))

        val grid = market.findViewById<ViewGroup>(R.id.carShoppingRecyclerView)
        // Depth-first search for the first car card anywhere in the list, or null if none is laid
        // out.
        fun card(v: View): View? = if (v.id == R.id.layout_carmodel_item) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { card(g.getChildAt(it)) } }
        card(grid)!!.performClick()
        val goods = openedUrl(market)
        // The card's goods number travels in the params JSON.
        assertTrue(goods, goods.startsWith(ServerConfig.erpNewUrl + "carSource.html#/goodsDetail ") && goods.contains("\"goodsNo\":\"G1001\""))

        market.findViewById<View>(R.id.searchRl).performClick()
        assertTrue(openedUrl(market).startsWith(ServerConfig.erpNewUrl + "carSource.html#/search "))
        market.findViewById<View>(R.id.upLoadCarLL).performClick()
        assertTrue(openedUrl(market).startsWith(ServerConfig.erpNewUrl + "carSource.html#/publish "))
    }

    @Test
    fun anActionTileCountsTheClickAndOpensOnlyForUsersItAllows() {
        val market = openMarket()
        tile(market, "发布车源").performClick()
        assertTrue(openedUrl(market).startsWith(ServerConfig.erpNewUrl + "carSource.html#/publish "))
        // The click count is kept by the backend, so the tile must report the click over the
        // network before the wait passes.
        assertTrue(waitUntil { backend.store().code("clicks", "s1") == "1" })

        // a tile that names no user type is not open yet
        tile(market, "找车").performClick()
        // A tile without a user type shows a toast instead of opening a page.
        assertEquals("当前功能暂未开放", ShadowToast.getTextOfLatestToast())
        // No page may open for the closed tile.
        assertNull(shadowOf(market).peekNextStartedActivity())
    }

    @Test
    fun newUserPopupOpensItsLinkAndReportsTheClick() {
        val market = openMarket()
        // The popup opens without any tap once the market has loaded.
        assertTrue(waitUntil { popup() != null })
        val dialog = popup()!!
        dialog.findViewById<View>(R.id.image_btn).performClick()
        // Tapping the button closes the popup before the page opens.
        assertFalse(dialog.isShowing)
        assertTrue(openedUrl(market).startsWith(ServerConfig.erpNewUrl + "activity.html#/newCompanyGift "))
        assertTrue(waitUntil {
            // Matches a log row by both its data type and its access type, so a report with only
            // one of them right does not count.
            backend.store().table("activityLogs").any {
                it.get("dataType").asString == "APP_CLICK_ACTIVITIES_POPUP_GET_MORE_BUTTON_DATA_TYPE" && it.get("actAccessType").asString == "CANVASSING_ACTIVITIES_POPUP"
            }
        })
    }
}
