/*
 * Drives the driver's order map through whole trips against a local test backend. Each test loads
 * a seeded order through the app's own HTTP client, opens OrderMapActivity with it, and moves the
 * order on by dispatching synthetic swipe gestures to the action button. After each swipe the test
 * waits until the app's stored current trip state and the backend's stored order state agree, then
 * checks the button label, the navigation target or the next screen. setUp logs in a driver,
 * grants permissions and fixes the GPS position; tearDown clears the shared location singleton and
 * stops the backend.
 */
package com.teldevia.serve.trip

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.amap.api.location.AMapLocation
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polyline
import com.amap.api.navi.AMapNavi
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.R
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.view.AddCheckOrderActivity
import com.teldevia.serve.view.CallPoliceActivity
import com.teldevia.serve.view.CheckCarOrderActivity
import com.teldevia.serve.view.NavigationActivity
import com.teldevia.serve.view.OrderMapActivity
import com.teldevia.serve.view.SureBillActivity
import com.teldevia.serve.view.UpdateAddressActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.MyLocation
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.widgets.SwipeButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The trip on the map, navigation, change of destination, emergency call. */
@RunWith(RobolectricTestRunner::class)
class TripTest {
    private lateinit var backend: Backend
    private val app get() = RuntimeEnvironment.getApplication()

    // Where the driver's phone is: Guangzhou, near the seeded orders.
    private val here = Location(LocationManager.GPS_PROVIDER).apply {
        // The accuracy of 12 is what the map draws as the radius of the circle around the position
        // marker, checked as 12.0 in the charter test.
        latitude = 23.1000; longitude = 113.2700; accuracy = 12f; time = System.currentTimeMillis()
    }

    @Before
    fun setUp() {
        backend = AppTestSupport.startBackend()
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        // Permissions are granted before any activity is built, so the checks the screens make
        // while starting already see them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The last known fix gives the map a position before any simulated update arrives.
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        // the home stores the driver's bandCar: 13800000001 drives his bound car
        SharePreferencesApi.getInstance(app).setBoolean(SharePreferenceContact.KEY_IS_NET_CAR, true)
        // AMap's navi engine is one per process; the previous test's one holds that test's context.
        AMapNavi::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        // MyLocation is a process-wide singleton: tests that seed it with a fix would otherwise
        // leave it set, and the emergency test without a fix needs it empty.
        MyLocation.getInstance().location = null
        backend.stop()
    }

    /** The order as the app loads it (order/orderDetail, as on resuming a trip): the KEY_ORDER extra BUtils.orderJump passes. */
    private fun order(taskId: String): Order = HttpManager.initWithContract(app).getDriverTaskOrderDetail(taskId).execute().body()!!.data!!

    /**
     * setup() takes the activity through create, start and resume, so the map and its first route
     * request already exist when this returns.
     */
    private fun orderMap(taskId: String): OrderMapActivity =
        Robolectric.buildActivity(OrderMapActivity::class.java, Intent(app, OrderMapActivity::class.java).putExtra(Contact.KEY_ORDER, order(taskId))).setup().get()

    /**
     * Builds one touch event at the vertical middle of the view, dispatches it synchronously and
     * then recycles it; only the action and the x position vary between calls.
     */
    private fun touch(view: View, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        val e = MotionEvent.obtain(now, now, action, x, view.height / 2f, 0)
        view.dispatchTouchEvent(e)
        e.recycle()
    }

    /**
     * A full swipe presses near the left edge, drags to the right edge and releases there; the
     * charter test shows that a press and release at the right edge alone does not count.
     */
    private fun swipe(button: View) {
        touch(button, MotionEvent.ACTION_DOWN, 1f)
        touch(button, MotionEvent.ACTION_MOVE, button.width.toFloat())
        touch(button, MotionEvent.ACTION_UP, button.width.toFloat())
    }

    /**
     * Down and up at the same x, with no move between them.
     */
    private fun tap(view: View) {
        touch(view, MotionEvent.ACTION_DOWN, 1f)
        touch(view, MotionEvent.ACTION_UP, 1f)
    }

    /**
     * Reified so filterIsInstance can test the runtime type; the result is whatever polylines,
     * markers or circles the map holds at the moment of the call.
     */
    private inline fun <reified T> overlays(a: Activity): List<T> =
        a.findViewById<TextureMapView>(R.id.mapView).map.overlays.filterIsInstance<T>()

    private fun label(map: Activity) = map.findViewById<SwipeButton>(R.id.actionBtn).text.toString()

    /**
     * Reads the order's state straight from the backend's store, the server side of every state
     * check.
     */
    private fun state(taskId: String) = backend.store().find("orders", "driverTaskId", taskId).get("state").asString

    /** Swipes the map's button and waits for the server's next state. */
    private fun swipeTo(map: Activity, taskId: String, next: String) {
        // Waiting for the app's own CURRENT_TASK_TRIP value first means the response has been
        // handled in the app; the store check afterwards confirms the server recorded the same
        // state.
        swipe(map.findViewById<SwipeButton>(R.id.actionBtn))
        assertTrue(AppTestSupport.waitUntil {
            SharePreferencesApi.getInstance(app).getString(SharePreferenceContact.CURRENT_TASK_TRIP, "") == next
        })
        assertEquals(next, state(taskId))
    }

    /** Where the map sends the navigation screen. */
    private fun naviEnd(map: Activity): String? {
        // The click starts the navigation screen for a result; nextStartedActivityForResult takes
        // that request off the queue, and its end place is longitude first, as in
        // 113.3000,23.3900.
        map.findViewById<LinearLayout>(R.id.navigationContair).performClick()
        return shadowOf(map).nextStartedActivityForResult.intent.getStringExtra(Contact.KEY_END_PLACE)
    }

    @Test
    fun charterTripRunsFromDepartureToThePickUpInspectionAndTheCheckOrder() {
        var map = orderMap("T1")   // the seeded charter, waiting to start
        // A drawn polyline means the route to the customer has been planned.
        assertTrue(AppTestSupport.waitUntil { overlays<Polyline>(map).isNotEmpty() })
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
        // The position marker is the one with the arrow icon; its longitude 113.27, like the
        // circle radius below, comes from the simulated fix.
        assertTrue(AppTestSupport.waitUntil { overlays<Marker>(map).any { it.icon.resourceId == R.drawable.locationarrow } })
        assertEquals(113.27, overlays<Marker>(map).first { it.icon.resourceId == R.drawable.locationarrow }.position.longitude, 1e-6)
        assertEquals(12.0, overlays<Circle>(map).single().radius, 1e-6)
        assertEquals("前往接客户", label(map))
        assertEquals("113.2700,23.1290", naviEnd(map))   // to the customer
        // a tap at the button's far end is no swipe: the trip stays where it is
        val button = map.findViewById<SwipeButton>(R.id.actionBtn)
        touch(button, MotionEvent.ACTION_DOWN, button.width.toFloat())
        touch(button, MotionEvent.ACTION_UP, button.width.toFloat())
        // The wait has to run out without the state ever leaving WAIT_START, so this check takes
        // the full wait time.
        assertFalse(AppTestSupport.waitUntil { state("T1") != "WAIT_START" })

        // For the charter only two swipes happen on this map; the move to RUNNING comes from the
        // check-order screen further down.
        swipeTo(map, "T1", "RECEPTION_PASSENGER")
        assertEquals("到达约定地点", label(map))
        swipeTo(map, "T1", "ARRIVE_CAR_DESTINATION")
        assertTrue(map.isFinishing)
        val check = AppTestSupport.next(map, CheckCarOrderActivity::class.java)
        // Submitting the mileage moves the order to RUNNING on the server, and the check screen
        // then opens the map again for the leg to the destination.
        check.findViewById<EditText>(R.id.enterMileageInput).setText("35300")
        AppTestSupport.swipe(check.findViewById(R.id.sureBtn))
        assertTrue(AppTestSupport.waitUntil { check.isFinishing })
        assertEquals("RUNNING", state("T1"))

        map = AppTestSupport.next(check, OrderMapActivity::class.java)
        assertEquals("到达目的地", label(map))
        // Once the trip is running, the entry for changing the destination is visible.
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.changeAddressLayout).visibility)
        assertTrue(AppTestSupport.waitUntil { overlays<Polyline>(map).isNotEmpty() })
        assertEquals("113.3000,23.3900", naviEnd(map))   // to the destination
        swipeTo(map, "T1", "ARRIVE_DESTINATION")
        assertTrue(map.isFinishing)
        // The extra defaults to 0 here, so reading 1 shows the map set isFinalCheck when it opened
        // the check screen.
        assertEquals(1, AppTestSupport.next(map, AddCheckOrderActivity::class.java).intent.getIntExtra("isFinalCheck", 0))
    }

    @Test
    fun airportTransferRunsFromDepartureToTheFeeSettlement() {
        // The order is overwritten in the store before orderMap loads it, so the app sees this
        // trip still waiting to start.
        backend.store().find("orders", "driverTaskId", "T2").addProperty("state", "WAIT_START")
        val map = orderMap("T2")
        assertEquals("去接客户", label(map))
        // Unlike the charter, the airport transfer stays on this map through all four swipes and
        // ends at the bill screen, not at a final check.
        swipeTo(map, "T2", "RECEPTION_PASSENGER")
        assertEquals("到达约定地点", label(map))
        swipeTo(map, "T2", "ARRIVE_CAR_DESTINATION")
        assertEquals("客户已上车", label(map))
        swipeTo(map, "T2", "RUNNING")
        assertEquals("到达目的地", label(map))
        assertEquals("113.3000,23.3900", naviEnd(map))
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.changeAddressLayout).visibility)
        swipeTo(map, "T2", "ARRIVE_DESTINATION")
        assertTrue(map.isFinishing)
        AppTestSupport.next(map, SureBillActivity::class.java)
    }

    @Test
    fun arrivingAtTheCustomerLogsTheWaitWhereTheDriverIs() {
        // The wait log is built from this fix, so it has to be in place before the click.
        MyLocation.getInstance().location = AMapLocation(here, true)
        backend.store().find("orders", "driverTaskId", "T3").addProperty("state", "SENDING_CAR")   // self-drive car on its way
        val map = orderMap("T3")
        // Longitude first, as in every end place the map hands to navigation.
        assertEquals("113.3170,23.0830", naviEnd(map))   // to the customer's place
        val arrive = map.findViewById<TextView>(R.id.currentStateTxt)
        assertEquals("到达约定地点", arrive.text.toString())
        // The click records a wait log on the server and moves the order from SENDING_CAR on; the
        // log is polled for because the request finishes later.
        arrive.performClick()
        val stored = backend.store().find("orders", "driverTaskId", "T3")
        assertTrue(AppTestSupport.waitUntil { stored.has("waitLogs") })
        assertEquals("ARRIVE_SEND_CAR_DESTINATION", stored.get("state").asString)
        assertEquals("一键验车", label(map))
        val log = stored.getAsJsonArray("waitLogs").single().asJsonObject
        // The same fix is stored twice: address as latitude,longitude with six decimals
        // (23.100000,113.270000), latlng with the plain double text (23.1,113.27).
        assertEquals("23.100000,113.270000", log.get("address").asString)
        assertEquals("23.1,113.27", log.get("latlng").asString)
    }

    @Test
    fun navigationPlansToTheDestinationAndShowsWhatRemains() {
        // the airport transfer on its way to the destination: the map plans the route there
        val map = orderMap("T2")
        assertTrue(AppTestSupport.waitUntil { overlays<Polyline>(map).isNotEmpty() })
        // single() requires exactly one route line; its last point, latitude 23.39, matches the
        // end place 113.3000,23.3900.
        val line = overlays<Polyline>(map).single().points
        assertEquals(23.39, line.last().latitude, 1e-6)
        assertTrue(overlays<Marker>(map).any { it.icon.resourceId == R.drawable.end })

        map.findViewById<LinearLayout>(R.id.navigationContair).performClick()
        // The request is kept so it can be answered with receiveResult once the navigation screen
        // is closed.
        val request = shadowOf(map).nextStartedActivityForResult
        val navi = AppTestSupport.next(map, NavigationActivity::class.java)
        // The navigation engine computes its path asynchronously; the GPS fix below only counts
        // once a path exists.
        assertTrue(AppTestSupport.waitUntil { AMapNavi.getInstance(app).naviPath != null })
        // The driver moves on: a GPS fix halfway along.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // From 23.2450,113.2850 the destination 23.39,113.30 is 0.145 degrees of latitude
            // (about 16.1 km) and 0.015 degrees of longitude (about 1.5 km) away, some 16.2 km in
            // a straight line, so a distance text starting 16. or 17. is accepted.
            latitude = 23.2450; longitude = 113.2850; time = System.currentTimeMillis()
        })
        // The top panel holding the remaining distance becomes visible once the engine has handled
        // the fix.
        assertTrue(AppTestSupport.waitUntil { navi.findViewById<View>(R.id.topContair).visibility == View.VISIBLE })
        val km = navi.findViewById<TextView>(R.id.distanceLab).text.toString()
        assertTrue(km, km.contains("16.") || km.contains("17."))

        // back on the map the route is planned again (the planning times out after 10 s without an answer)
        navi.finish()
        // Answering the saved request with RESULT_OK is what makes the map plan the route again.
        shadowOf(map).receiveResult(request.intent, Activity.RESULT_OK, null)
        // The real-time pause gives work off the main thread time to run before polling; the main
        // looper is moved on separately below.
        Thread.sleep(1500)
        assertTrue(AppTestSupport.waitUntil { overlays<Polyline>(map).isNotEmpty() })
        // Moving the main looper on 11 s goes past the 10 s planning timeout, so a failure toast
        // from a missing answer would already have appeared.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11))
        assertTrue(ShadowToast.getTextOfLatestToast()?.toString() != "线路规划失败")
    }

    @Test
    fun newDestinationFromThePlaceSearchGoesToTheServer() {
        val map = orderMap("T2")   // the running airport transfer offers the change
        // The entry is driven with raw touch events rather than performClick.
        tap(map.findViewById(R.id.changeAddressLayout))
        val screen = AppTestSupport.next(map, UpdateAddressActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.addressRecyclerView)
        assertTrue(AppTestSupport.waitUntil { list.adapter != null })   // the places around the first fix

        screen.findViewById<EditText>(R.id.addressInput).setText("23.200000,113.350000")
        assertTrue(AppTestSupport.waitUntil {
            // The list is measured and laid out on every poll so that child views exist;
            // findViewHolderForAdapterPosition gives null for a position without a laid-out
            // holder.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            // Coordinates typed into the search show up as the title of the first result.
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.title_txt)?.text == "23.200000,113.350000"
        })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertTrue(AppTestSupport.waitUntil { screen.isFinishing })
        val stored = backend.store().find("orders", "driverTaskId", "T2")
        // huanAddr keeps the typed text, while endCarPlaceAxis is longitude first:
        // 23.200000,113.350000 becomes 113.35,23.2.
        assertEquals("23.200000,113.350000", stored.get("huanAddr").asString)
        assertEquals("113.35,23.2", stored.get("endCarPlaceAxis").asString)
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        // The address screen hands RESULT_OK back to the map that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun emergencyCallShowsWhereTheDriverIsAndDials110() {
        MyLocation.getInstance().location = AMapLocation(here, true)
        val map = orderMap("T2")
        tap(map.findViewById(R.id.callPoliceImage))
        val police = AppTestSupport.next(map, CallPoliceActivity::class.java)
        // The address line shows the MyLocation fix, latitude first with six decimals.
        assertEquals("23.100000,113.270000", police.findViewById<TextView>(R.id.currentAddressTxt).text.toString())

        police.findViewById<LinearLayout>(R.id.callLL).performClick()
        // Confirming the dialog starts ACTION_DIAL, which only opens the dialer with tel:110
        // filled in and does not place the call.
        AppTestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.sure_btn_txt).performClick()
        val dial = shadowOf(police).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:110", dial.data.toString())
    }

    @Test
    fun emergencyCallWithoutAFixAsksForTheLocationPermission() {
        // Nothing sets MyLocation in this test and tearDown empties it, so the screen falls back
        // to its permission message.
        val police = Robolectric.buildActivity(CallPoliceActivity::class.java).setup().get()
        assertEquals("很抱歉未获取到当前位置，请检查位置权限是否开启", police.findViewById<TextView>(R.id.currentAddressTxt).text.toString())
    }
}
