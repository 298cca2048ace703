/*
 * Covers the driver's real-time side: grabbing a pushed order, the grab countdown, and the
 * websocket in driver mode. offer() starts RobOrderActivity directly through
 * BUtils.startToRobOrder, using a message built from the stored order, so the grab screen can be
 * tested without a socket push. The last test runs the full path instead. It opens a socket with a
 * driver token, feeds simulated GPS fixes, and lets the backend push an order that the app must
 * acknowledge. Time-based behaviour is moved along by idling the main looper for set durations.
 */
package com.teldevia.serve.driverhome

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import backend.Backend
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.R
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.RobOrderActivity
import com.teldevia.serve.view.dialog.RobOrderFailDialog
import com.teldevia.serve.view.dialog.RobOrderSuccessDialog
import com.teldevia.serve.view.model.websocket.RobOrderMessage
import com.teldevia.serve.view.utils.BUtils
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
import java.time.Duration

/** Grab a pushed order, location upload and order events over the websocket. */
@RunWith(RobolectricTestRunner::class)
class RealtimeOrderTest {
    private lateinit var backend: Backend
    /**
     * A getter, so every use returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        answersOnMainThread()
        backend = AppTestSupport.startBackend()
    }

    @After
    fun tearDown() {
        WebSocketUtils.destroy()
        LocationUtils.instance = null
        backend.stop()
    }

    /** Driver 103's home, after its dashboard (and the grab countdown setting) has arrived. */
    private fun home(): MainActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A non-empty today counter marks the dashboard answer as arrived. offer() relies on the
        // countdown setting that comes with it.
        assertTrue(AppTestSupport.waitUntil { home.findViewById<TextView>(R.id.todayOrderNum).text.isNotEmpty() })
        return home
    }

    /** The grab screen for [orderNo], started the way the socket's 12001 handler starts it. */
    private fun offer(home: MainActivity, orderNo: String): RobOrderActivity {
        // Every field of the message comes from the stored order, so the screen shows the store's
        // data. A missing field throws on asString.
        val o = backend.store().find("orders", "orderNo", orderNo)
        val msg = RobOrderMessage().apply {
            this.orderNo = orderNo; bizType = o.get("isTourOrder").asString
            startAddr = o.get("useCarPlace").asString; endAddr = o.get("huanAddr").asString; price = o.get("orderPrice").asString
        }
        // This is the same entry point the socket handler uses, so the grab screen gets the same
        // intent it would get from a push.
        BUtils.startToRobOrder(home, msg)
        return AppTestSupport.next(home, RobOrderActivity::class.java)
    }

    @Test
    fun grabbingAPushedOrderAssignsItAndShowsTheCustomerContact() {
        AppTestSupport.loginAs(backend, "103", LoginUserType.SERVER_DRIVER_APP)
        val rob = offer(home(), "EX2024060100005")
        assertEquals("长租抢单", rob.findViewById<TextView>(R.id.bizTypeLab).text.toString())
        assertEquals("广州市番禺区万博", rob.findViewById<TextView>(R.id.startAddressLab).text.toString())
        assertEquals("订单金额:6000.00元", rob.findViewById<TextView>(R.id.orderMoneyLab).text.toString())
        // the countdown runs from the server's orderDispatchExpired (30 s)
        assertEquals("29秒", rob.findViewById<TextView>(R.id.timeCountLab).text.toString())

        rob.findViewById<android.view.View>(R.id.robBtn).performClick()
        // The dialog follows the grab answer, so it is awaited. getLatestDialog checks only the
        // most recent dialog.
        assertTrue(AppTestSupport.waitUntil { ShadowDialog.getLatestDialog() is RobOrderSuccessDialog })
        assertEquals("13900000006", (ShadowDialog.getLatestDialog() as RobOrderSuccessDialog).phone)
        assertTrue(rob.isFinishing)
        // The store now assigns the order to 103, the driver who grabbed it.
        assertEquals("103", backend.store().find("orders", "orderNo", "EX2024060100005").get("driverId").asString)
    }

    @Test
    fun anOrderAlreadyTakenShowsTheFailDialog() {
        AppTestSupport.loginAs(backend, "103", LoginUserType.SERVER_DRIVER_APP)
        // EX…001 already belongs to driver 101, so a grab by 103 fails.
        val rob = offer(home(), "EX2024060100001")
        rob.findViewById<android.view.View>(R.id.robBtn).performClick()
        assertTrue(AppTestSupport.waitUntil { ShadowDialog.getLatestDialog() is RobOrderFailDialog })
        assertTrue(rob.isFinishing)
        // The driver is still 101, so the failed grab changed nothing in the store.
        assertEquals("101", backend.store().find("orders", "orderNo", "EX2024060100001").get("driverId").asString)
    }

    @Test
    fun ignoringOrLettingTheCountdownRunOutClosesTheOffer() {
        AppTestSupport.loginAs(backend, "103", LoginUserType.SERVER_DRIVER_APP)
        val home = home()
        val rob = offer(home, "EX2024060100005")
        // The ignore button closes the offer at once. The backend also records 103 in the order's
        // ignoredBy array.
        rob.findViewById<TextView>(R.id.hulueBtn).performClick()
        assertTrue(rob.isFinishing)
        assertTrue(AppTestSupport.waitUntil {
            // ?.toString covers an array that does not exist yet: null never equals the text, so
            // polling continues.
            backend.store().find("orders", "orderNo", "EX2024060100005").getAsJsonArray("ignoredBy")?.toString() == "[\"103\"]"
        })

        val again = offer(home, "EX2024060100005")
        // Main-looper time moves only by hand. After 29 s the offer is still open. One more second
        // brings it to 30 s, the setting, and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertTrue(!again.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(again.isFinishing)
    }

    @Test
    fun inDriverModeTheSocketCarriesPositionsAndPushedOrders() {
        // an ERP manager acting as driver: the socket opens with the driver token
        AppTestSupport.loginAs(backend, "103", LoginUserType.SERVER_ERP_APP)
        SharePreferencesApi.getInstance(app).setString(SharePreferenceContact.DRIVER_USE_TOKEN, backend.store().open("103", "SERVER_DRIVER_APP").token)
        // The permission and the enabled GPS provider are both set in the shadow system, so
        // simulated fixes reach the app's location listeners.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        home()
        assertTrue(AppTestSupport.waitUntil { backend.ws().driverConnections() == 1 })

        // Three fixes, 3 s apart, at latitudes 23.1290, 23.1300 and 23.1310. Each idleFor lets the
        // main looper's timers and listeners run.
        for (i in 0..2) {
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 23.1290 + i * 0.001; longitude = 113.2700; accuracy = 10f
                time = System.currentTimeMillis() + i * 3000L; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        }
        // The extra 10 s lets any upload pending on the main looper run before the store is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // the first fix only anchors the track; the next two are reported (12101)
        assertTrue(AppTestSupport.waitUntil { backend.store().where("positions") { it.get("userId").asString == "103" }.size == 2 })
        // [1] is the later reported fix, i = 2: 23.1290 + 2 × 0.001 = 23.131.
        assertEquals(23.131, backend.store().where("positions") { it.get("userId").asString == "103" }[1].get("lat").asDouble, 1e-9)

        assertTrue(backend.pushOrder("103", "EX2024060100005"))
        // The grab screen started by the push shows up in the application's queue of started
        // intents, which is read here.
        assertTrue(AppTestSupport.waitUntil { shadowOf(app).peekNextStartedActivity() != null })
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RobOrderActivity::class.java.name, intent.component?.className)
        // The extra holds a RobOrderMessage, the same type that offer() builds by hand.
        assertEquals("EX2024060100005", (intent.getSerializableExtra(Contact.KEY_ORDER) as RobOrderMessage).orderNo)
        // the push needed an ack
        assertTrue(AppTestSupport.waitUntil { backend.store().where("pushes") { it.get("acked").asBoolean }.size == 1 })
    }
}
