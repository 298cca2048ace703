/*
 * Runs the driver home screen, MainActivity, under Robolectric against a Backend that is started
 * for each test and stopped after it. The screen is checked for its counters, its list of
 * unfinished orders, the prompt for a trip in progress, what a row click leads to, and leaving
 * driver mode. Each test logs in through AppTestSupport before the activity is built, so the
 * activity's first requests already carry that session. Answers arrive asynchronously, so every
 * check first polls with AppTestSupport.waitUntil. Screens started by a click are taken from the
 * shadow activity's queue of started intents.
 */
package com.teldevia.serve.driverhome

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.gson.JsonObject
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.R
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.OrderMapActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LocationUtils
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.WebSocketUtils
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Driver home, open an order / resume the trip, leave driver mode. */
@RunWith(RobolectricTestRunner::class)
class DriverHomeTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        // This has to run before the backend starts and before any request is made, for the reason
        // given on answersOnMainThread.
        answersOnMainThread()
        // The backend is started here and stopped in tearDown, so each test works against its own
        // running instance and its own store.
        backend = AppTestSupport.startBackend()
    }

    @After
    fun tearDown() {
        // These are static singletons that outlive the activity. Releasing them here keeps a
        // socket or a location instance from one test out of the next.
        WebSocketUtils.destroy()
        LocationUtils.instance = null
        backend.stop()
    }

    /**
     * The default user 101 is the driver whose three unfinished orders the list assertions expect.
     */
    private fun openHome(userId: String = "101"): MainActivity {
        AppTestSupport.loginAs(backend, userId, LoginUserType.SERVER_DRIVER_APP)
        // setup() drives the activity through create, start, resume and visible, so the home has
        // already sent its first loads when this returns.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * This is the RecyclerView of unfinished orders, read by the count waits and by clickRow.
     */
    private fun rows(home: MainActivity) = home.findViewById<RecyclerView>(R.id.noCompeleteOrderList)

    /** The dialog on screen that shows [text]. */
    private fun dialogWith(text: String): android.app.Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(text) }

    @Test
    fun homeShowsTodaysCountersBannerUnfinishedOrdersCarTripsAndUnreadBadge() {
        val home = openHome()
        // The wait covers both the list and the counter, so neither assertion below reads a view
        // before its data has arrived.
        assertTrue(AppTestSupport.waitUntil { rows(home).adapter?.itemCount == 3 && home.findViewById<TextView>(R.id.todayOrderNum).text.isNotEmpty() })
        assertEquals("3", home.findViewById<TextView>(R.id.todayOrderNum).text.toString())
        assertEquals("0.00", home.findViewById<TextView>(R.id.todayMoneyTxt).text.toString())
        // Only the shape is checked here, digits then h then digits then min, and not the value.
        assertTrue(home.findViewById<TextView>(R.id.timeTxt).text.toString().matches(Regex("\\d+h\\d+min")))
        val badge = home.findViewById<TextView>(R.id.messageNumLab)
        assertEquals(View.VISIBLE, badge.visibility)
        // The badge shows one unread message, matching the single red-tagged row that
        // MessageListTest finds for the same user.
        assertEquals("1", badge.text.toString())
        assertTrue(AppTestSupport.waitUntil { home.findViewById<RecyclerView>(R.id.carTripRecyclerView).adapter?.itemCount == 1 })
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.carTripLL).visibility)
        assertTrue(AppTestSupport.waitUntil { home.findViewById<View>(R.id.banner).visibility == View.VISIBLE })
        // the airport order EX…002 is under way: the home offers to re-enter it
        assertTrue(AppTestSupport.waitUntil { dialogWith("你有一个订单正在行程中") != null })
    }

    @Test
    fun enteringTheTripInProgressResumesItOnTheMap() {
        val home = openHome()
        assertTrue(AppTestSupport.waitUntil { dialogWith("你有一个订单正在行程中") != null })
        // The dialog's confirm text view is what starts the map screen when clicked.
        dialogWith("你有一个订单正在行程中")!!.findViewById<TextView>(R.id.sure_btn_txt).performClick()
        // peek leaves the intent in the queue, so the next line can still take it.
        assertTrue(AppTestSupport.waitUntil { shadowOf(home).peekNextStartedActivity() != null })
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(OrderMapActivity::class.java.name, intent.component?.className)
        val order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order
        assertEquals("EX2024060100002", order.orderNo)
        assertEquals("RUNNING", order.state)
    }

    @Test
    fun tappingAnUnfinishedOrderOpensTheScreenOfItsCurrentState() {
        // the server moved EX…001 on since the list was loaded: the jump follows the server's state
        val home = openHome()
        assertTrue(AppTestSupport.waitUntil { rows(home).adapter?.itemCount == 3 })
        // Driver 101 gets the in-progress prompt here as well. It is dismissed if it is showing,
        // so later dialog lookups see only the dialogs this test causes.
        dialogWith("你有一个订单正在行程中")?.dismiss()
        backend.store().find("orders", "orderNo", "EX2024060100001").addProperty("state", "ARRIVE_CAR_DESTINATION")
        clickRow(home, "EX2024060100001")
        assertTrue(AppTestSupport.waitUntil { shadowOf(home).peekNextStartedActivity() != null })
        val intent = shadowOf(home).nextStartedActivity
        // The class is named by its string because it is not imported. This is the screen for the
        // state just written to the store, not for the state the list row loaded with.
        assertEquals("com.teldevia.serve.view.CheckCarOrderActivity", intent.component?.className)
        assertEquals("EX2024060100001", (intent.getSerializableExtra(Contact.KEY_ORDER) as Order).orderNo)
    }

    @Test
    fun anOrderWhoseCarIsNotFreeIsNotOpened() {
        // EX…003 waits for 王队长 to hand the car over: the driver is offered a call to him
        val home = openHome()
        assertTrue(AppTestSupport.waitUntil { rows(home).adapter?.itemCount == 3 })
        dialogWith("你有一个订单正在行程中")?.dismiss()
        clickRow(home, "EX2024060100003")
        // Here the row click ends in a dialog rather than a new screen, and the wait finds that
        // dialog by its message text.
        assertTrue(AppTestSupport.waitUntil { dialogWith("车辆未入库，请联系正在使用的驾驶员？") != null })

        // the car of EX…001 is still under way in another driver's order: refused
        dialogWith("车辆未入库，请联系正在使用的驾驶员？")!!.dismiss()
        // This builds a RUNNING order for driver 103 on car 201, which stands in the store as the
        // car of EX…001. The car check on the next click then finds that car busy.
        val other = JsonObject()
        for ((k, v) in mapOf("orderNo" to "EX2024060100009", "driverTaskId" to "T9", "driverId" to "103", "carId" to "201", "state" to "RUNNING", "isTourOrder" to "AIRPORT_TRANSFER"))
            other.addProperty(k, v)
        backend.store().insert("orders", other)
        clickRow(home, "EX2024060100001")
        assertTrue(AppTestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "车辆正在服务中，如有疑问，请联系公司" })
        // No screen was queued, because the refusal stopped the jump.
        assertEquals(null, shadowOf(home).peekNextStartedActivity())
    }

    @Test
    fun anErpUserLeavesDriverModeBackToErp() {
        // An ERP manager acting as driver (DRIVER_USE_TOKEN as login/identity/erp/to/driver stores it)
        AppTestSupport.loginAs(backend, "103", LoginUserType.SERVER_ERP_APP)
        val prefs = SharePreferencesApi.getInstance(RuntimeEnvironment.getApplication())
        // open() creates a driver-role session for 103 in the store. Its token becomes the
        // driver-mode token, so MainActivity runs as driver 103 even though the login was ERP.
        prefs.setString(SharePreferenceContact.DRIVER_USE_TOKEN, backend.store().open("103", "SERVER_DRIVER_APP").token)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the home is the driver's: the orders of driver 103
        assertTrue(AppTestSupport.waitUntil { rows(home).adapter?.itemCount == 1 })
        // One driver connection on the backend shows that the socket opened with the driver token.
        assertTrue(AppTestSupport.waitUntil { backend.ws().driverConnections() == 1 })

        home.findViewById<View>(R.id.backErpLL).performClick()
        assertTrue(home.isFinishing)
        // The default "x" means a missing key fails this check too. Only a value reset to empty
        // passes.
        assertEquals("", prefs.getString(SharePreferenceContact.DRIVER_USE_TOKEN, "x"))
        // Leaving driver mode also drops the driver socket, as the backend sees it.
        assertTrue(AppTestSupport.waitUntil { backend.ws().driverConnections() == 0 })
    }

    /**
     * Collects the text of every TextView under a view, depth first. Other leaf views add nothing
     * to the list.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Finds the adapter position of the order number, scrolls to it and clicks the row's container
     * view, the way a tap on the row would.
     */
    private fun clickRow(home: MainActivity, orderNo: String) {
        val list = rows(home)
        // The cast to BaseQuickAdapter gives access to its data list. first() throws if no row has
        // that number.
        @Suppress("UNCHECKED_CAST")
        val at = (0 until list.adapter!!.itemCount).first {
            ((list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<Order, *>).data[it]).orderNo == orderNo
        }
        // Scrolling makes the row laid out. Without it, a row off the screen has no view holder
        // and the click line would fail on null.
        list.scrollToPosition(at)
        // The result is ignored here, because a timeout already shows up as the !! failure on the
        // next line.
        AppTestSupport.waitUntil { list.findViewHolderForAdapterPosition(at) != null }
        list.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<View>(R.id.container).performClick()
    }
}
