package com.teldevia.serve.forms

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.Polyline
import com.amap.api.navi.AMapNavi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.AppTestSupport.clickText
import com.teldevia.serve.AppTestSupport.sign
import com.teldevia.serve.AppTestSupport.swipe
import com.teldevia.serve.AppTestSupport.waitUntil
import com.teldevia.serve.R
import com.teldevia.serve.model.SelectAddressModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.view.CarManagerActivity
import com.teldevia.serve.view.CheckCarOrderActivity
import com.teldevia.serve.view.DeliverCarInfoActivity
import com.teldevia.serve.view.DeliverCarOrderActivity
import com.teldevia.serve.view.EnterHouseActivity
import com.teldevia.serve.view.HuanCheOrderActivity
import com.teldevia.serve.view.OrderMapActivity
import com.teldevia.serve.view.PaicheOrderActivity
import com.teldevia.serve.view.QuCheOrderActivity
import com.teldevia.serve.view.SelectAddressActivity
import com.teldevia.serve.view.TotalCheckOrderDetailActivity
import com.teldevia.serve.view.adapter.AddPicAdapter
import android.os.Looper
import android.widget.GridView
import com.teldevia.serve.model.OptionItem
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.PictureItem
import com.teldevia.serve.view.adapter.CarOptionAdapter
import java.time.Duration
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.widgets.MyOilViewNew
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/** The car forms, their photos (uploaded, URL in the form) and signatures. */
@RunWith(RobolectricTestRunner::class)
class FormsTest {
    private lateinit var backend: Backend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Retrofit answers on the main thread, as on a device, only when it sees the VM name "Dalvik".
        System.setProperty("java.vm.name", "Dalvik")
        backend = AppTestSupport.startBackend()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        backend.stop()
    }


    @Test
    fun pickUpInspectionWithOilPhotoStartsTheTrip() {
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        // BUtils opens the inspection for a charter order that has reached the pick-up point
        val order = order("EX2024060100001").apply { state = "ARRIVE_CAR_DESTINATION" }
        val a = start(Intent(app, CheckCarOrderActivity::class.java).putExtra(Contact.KEY_ORDER, order))
        assertEquals("粤A12345", a.findViewById<TextView>(R.id.carNumTxt).text.toString())

        a.findViewById<EditText>(R.id.enterMileageInput).setText("35300")
        val photo = pickPhoto(a, a.findViewById(R.id.oilGridView))
        swipe(a.findViewById(R.id.sureBtn))

        assertTrue(waitUntil { shadowOf(a).peekNextStartedActivity() != null })
        val map = shadowOf(a).nextStartedActivity
        assertEquals(OrderMapActivity::class.java.name, map.component?.className)
        val stored = backend.store().find("orders", "orderNo", "EX2024060100001")
        val begin = stored.getAsJsonObject("beginTask")
        assertEquals("35300", begin.get("beginKilometer").asString)
        assertEquals(photo, begin.get("imgUrl").asString)
        assertEquals(stored.get("state").asString, (map.getSerializableExtra(Contact.KEY_ORDER) as Order).state)
        assertTrue(a.isFinishing)
    }


    @Test
    fun dispatchFormFromTheMapLeavesTheDepot() {
        // 孙师傅 has no car bound (bandCar false): his self-drive order waiting to start goes through the dispatch form
        AppTestSupport.loginAs(backend, "105", LoginUserType.SERVER_DRIVER_APP)
        mapReady()
        // the order as BUtils.orderJump hands it to the map (order/orderDetail)
        val order = HttpManager.initWithContract(app).getDriverTaskOrderDetail("T7").execute().body()!!.data!!
        val map = start(Intent(app, OrderMapActivity::class.java).putExtra(Contact.KEY_ORDER, order))
        assertEquals("确认出库", map.findViewById<TextView>(R.id.actionBtn).text.toString())
        swipe(map.findViewById(R.id.actionBtn))
        val a = AppTestSupport.next(map, PaicheOrderActivity::class.java)

        tickAll(a, "正常")
        a.findViewById<EditText>(R.id.enterMileageInput).setText("35260")
        a.findViewById<EditText>(R.id.remarkEdit).setText("左前门旧划痕")
        val photo = pickPhoto(a, a.findViewById(R.id.carImageGridView))
        swipe(a.findViewById(R.id.sureBtn))

        assertTrue(waitUntil { shown()?.findViewById<TextView>(R.id.tipTxt)?.text?.toString() == "出库成功" })
        val d = backend.store().find("dispatches", "orderNo", "EX2024060100007")
        assertEquals("35260", d.get("dispatchKilometer").asString)
        assertEquals("左前门旧划痕", d.get("remarks").asString)
        assertEquals(3, d.getAsJsonArray("rentCodeOptionDispatchRequests").size())
        assertEquals(listOf("11"), d.getAsJsonArray("rentCodeOptionDispatchRequests").map { it.asJsonObject.get("optionId").asString }.distinct())
        assertEquals(photo, image(d, "CAR_LOSS"))
        // the tip closes by itself and hands the order state back to the map
        assertTrue(waitUntil { a.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("SEND_WAIT_CAR", backend.store().find("orders", "orderNo", "EX2024060100007").get("state").asString)
        assertEquals("SEND_WAIT_CAR", shadowOf(a).resultIntent.getStringExtra(Contact.KEY_ORDER_STATE))
    }


    @Test
    fun deliveryToCustomerWithSignatureAndFuelLevel() {
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        val a = start(Intent(app, QuCheOrderActivity::class.java)
            .putExtra(Contact.KEY_ORDER, order("EX2024060100003")).putExtra(Contact.KEY_CAR_ORDER_TYPE, true))

        tickAll(a, "正常")
        a.findViewById<EditText>(R.id.enterMileageInput).setText("35280")
        val oilView = a.findViewById<MyOilViewNew>(R.id.oilView)
        tap(oilView.findViewById(R.id.om_oil_mass), 0.3f)
        val fuel = oilView.percentage
        assertTrue(fuel != "87.5") // moved off the default level
        val photo = pickPhoto(a, a.findViewById(R.id.oilGridView))
        sign(a.findViewById(R.id.userSignBtn))
        assertEquals(View.GONE, a.findViewById<View>(R.id.sinHintTxt).visibility)
        // the signature uploads without a spinner: let its answer arrive before submitting
        assertTrue(waitUntil { a.javaClass.getDeclaredField("userSignUrl").apply { isAccessible = true }.get(a) != null })
        swipe(a.findViewById(R.id.sureBtn))

        assertTrue(waitUntil { a.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        val f = backend.store().find("takeReturns", "orderNo", "EX2024060100003")
        assertEquals("FETCH_CAR", f.get("type").asString)
        assertEquals("35280", f.get("fetchKilometreNum").asString)
        assertEquals(fuel, f.get("remainOil").asString)
        assertEquals(photo, image(f, "DISPATCH_OLI_KILOMETRE"))
        assertUploaded(image(f, "FETCH_CAR_CUSTOMER_SIGNATURE"))
    }


    @Test
    fun takingTheCarBackOpensTheSettlement() {
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        val a = start(Intent(app, HuanCheOrderActivity::class.java)
            .putExtra(Contact.KEY_ORDER, order("EX2024060100003")).putExtra(Contact.KEY_CAR_ORDER_TYPE, false))

        tickAll(a, "划痕")
        a.findViewById<EditText>(R.id.enterMileageInput).setText("35900")
        a.findViewById<EditText>(R.id.carWashingInput).setText("30")
        a.findViewById<EditText>(R.id.carDamagePriceInput).setText("200")
        val photo = pickPhoto(a, a.findViewById(R.id.afterLoseGridView))
        swipe(a.findViewById(R.id.sureBtn))
        click(shown()!!, "确认提交") // the statement can't be changed afterwards

        assertTrue(waitUntil { shadowOf(a).peekNextStartedActivity() != null })
        val next = shadowOf(a).nextStartedActivity
        assertEquals(TotalCheckOrderDetailActivity::class.java.name, next.component?.className)
        assertEquals("EX2024060100003", next.getStringExtra(Contact.KEY_ORDER_ID))
        val r = backend.store().find("takeReturns", "type", "RETURN_CAR")
        assertEquals("35900", r.get("returnKilometreNum").asString)
        assertEquals("30", r.get("carWashPrice").asString)
        assertEquals("200", r.get("carDamagePrice").asString)
        assertEquals(photo, image(r, "CAR_LOSS"))
        assertEquals(listOf("12"), r.getAsJsonArray("rentCodeOptionDispatchRequests").map { it.asJsonObject.get("optionId").asString }.distinct())
    }


    @Test
    fun stockInFromTheTripRowGoesToTheCompanysDepot() {
        // 王队长 is handing 粤A12345 over: his trip row offers the hand-over and the stock-in
        val trips = tripRows("103")
        assertTrue(texts(trips).containsAll(listOf("车辆转交", "车辆入库", "接收司机：张**")))
        clickText(trips, "车辆入库")
        mapReady()
        val map = AppTestSupport.next(trips.context as Activity, OrderMapActivity::class.java)
        assertEquals("广州市天河区车库", map.findViewById<TextView>(R.id.addressLab).text.toString())
        assertTrue(waitUntil { map.findViewById<TextureMapView>(R.id.mapView).map.overlays.any { it is Polyline } })
        swipe(map.findViewById(R.id.actionBtn)) // 到达入库地点
        val a = AppTestSupport.next(map, EnterHouseActivity::class.java)
        assertTrue(waitUntil { a.findViewById<TextView>(R.id.carNumTxt).text.toString() == "粤A12345" })

        tickAll(a, "正常")
        a.findViewById<EditText>(R.id.enterMileageInput).setText("35999")
        val photo = pickPhoto(a, a.findViewById(R.id.oilGridView))
        swipe(a.findViewById(R.id.sureBtn))

        assertTrue(waitUntil { shown()?.findViewById<TextView>(R.id.tipTxt)?.text?.toString() == "入库成功" })
        val row = backend.store().find("stockIns", "orderNo", "EX2024060100003")
        assertEquals("35999", row.get("stockInKilometer").asString)
        assertEquals(photo, image(row, "DISPATCH_OLI_KILOMETRE"))
        assertEquals(listOf("广州市天河区车库", "113.3300,23.1400"), listOf("stockInAddress", "stockInLnglat").map { row.get(it).asString })
        assertEquals(4, backend.store().find("transfers", "id", "301").get("state").asInt) // off the trip lists
        assertTrue(waitUntil { a.isFinishing })
    }


    @Test
    fun aSavedStockInShowsItsSlotPhotosAndItsCheckOptions() {
        // as the order detail's 车辆转交单 row opens the stock-in saved earlier
        AppTestSupport.loginAs(backend, "103", LoginUserType.SERVER_DRIVER_APP)
        val saved = CarTransferLogResponse().apply {
            rentDispacthImageRequestList = arrayOf(PictureItem().apply { checkImageType = "AGO_CAR_COVER"; rentCarUri = backend.url("/files/front.png") })
            rentCodeOptionDispatchRequestList = arrayOf(OptionItem().apply { codeId = 1; optionId = 12 })
        }
        val a = start(Intent(app, EnterHouseActivity::class.java).putExtra(Contact.KEY_ORDER, order("EX2024060100003"))
            .putExtra(Contact.IS_CHANGE_FROM_DATA, true).putExtra(Contact.LAST_FROM_DATA, saved))
        // the front-cover photo stays in its slot, out of the damage photos
        assertEquals(emptyList<String>(), (a.findViewById<GridView>(R.id.loseGridView).adapter as AddPicAdapter).getData())
        assertTrue(waitUntil { a.findViewById<AdapterView<*>>(R.id.carOptionListView)?.adapter != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("12", (a.findViewById<AdapterView<*>>(R.id.carOptionListView).adapter as CarOptionAdapter).checkOptions["1"])
    }

    @Test
    fun handingTheCarToAnotherDriver() {
        AppTestSupport.loginAs(backend, "103", LoginUserType.SERVER_DRIVER_APP)
        val a = start(Intent(app, DeliverCarOrderActivity::class.java).putExtra(Contact.KEY_DELIVER_ID, "301"))
        assertTrue(waitUntil { a.findViewById<TextView>(R.id.carNumTxt).text.toString() == "粤A12345" })
        assertEquals("张**  |  尾号：0001", a.findViewById<TextView>(R.id.driverName).text.toString())

        tickAll(a, "正常")
        a.findViewById<EditText>(R.id.enterMileageInput).setText("35250")
        val photo = pickPhoto(a, a.findViewById(R.id.loseGridView))
        pickAddress(a, "广州南站")
        swipe(a.findViewById(R.id.sureBtn))
        click(shown()!!, "确定")

        assertTrue(waitUntil { a.isFinishing })
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast())
        val d = backend.store().find("transfers", "id", "301").getAsJsonObject("delivery")
        assertEquals("广州南站", d.get("receiveDriverAddress").asString)
        assertEquals("23.1,113.2", d.get("receiveDriverLagLat").asString)
        assertEquals("35250", d.get("kilometreNum").asString)
        assertEquals(photo, image(d, "CAR_LOSS"))
    }

    @Test
    fun handOverNeedsAPlaceAndKeepsThePlaceAlreadyAgreed() {
        AppTestSupport.loginAs(backend, "103", LoginUserType.SERVER_DRIVER_APP)
        val a = start(Intent(app, DeliverCarOrderActivity::class.java).putExtra(Contact.KEY_DELIVER_ID, "301"))
        assertTrue(waitUntil { a.findViewById<TextView>(R.id.carNumTxt).text.toString() == "粤A12345" })
        swipe(a.findViewById(R.id.sureBtn))
        assertEquals("请选择交付地点", ShadowToast.getTextOfLatestToast())
        assertNull(shown())

        // a hand-over whose place was agreed earlier is sent with that place
        backend.store().find("transfers", "id", "301").apply {
            addProperty("receiveDriverAddress", "广州东站")
            addProperty("receiveDriverLagLat", "23.15,113.32")
        }
        val b = start(Intent(app, DeliverCarOrderActivity::class.java).putExtra(Contact.KEY_DELIVER_ID, "301"))
        assertTrue(waitUntil { b.findViewById<TextView>(R.id.AddressTxt).text.toString() == "广州东站" })
        swipe(b.findViewById(R.id.sureBtn))
        click(shown()!!, "确定")
        assertTrue(waitUntil { b.isFinishing })
        val d = backend.store().find("transfers", "id", "301").getAsJsonObject("delivery")
        assertEquals("广州东站", d.get("receiveDriverAddress").asString)
        assertEquals("23.15,113.32", d.get("receiveDriverLagLat").asString)
    }


    @Test
    fun receivingAHandedOverCarFromTheTripRow() {
        // 张师傅 is to receive it: his row offers the receipt, not the hand-over
        val trips = tripRows("101")
        assertTrue(texts(trips).containsAll(listOf("车辆接收", "交付司机：王**")))
        assertEquals(View.GONE, trips.findViewById<View>(R.id.handleOverTxt).visibility)
        clickText(trips, "车辆接收")
        val a = AppTestSupport.next(trips.context as Activity, DeliverCarInfoActivity::class.java)
        assertTrue(waitUntil { a.findViewById<TextView>(R.id.carNumTxt).text.toString() == "粤A12345" })
        assertEquals("王**  |  尾号0003", a.findViewById<TextView>(R.id.driverName).text.toString())

        sign(a.findViewById(R.id.userSignBtn))
        assertTrue(waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing } })
        swipe(a.findViewById(R.id.sureBtn))
        click(shown()!!, "确定")

        assertTrue(waitUntil { a.isFinishing })
        assertEquals("接收成功", ShadowToast.getTextOfLatestToast())
        val trip = backend.store().find("transfers", "id", "301")
        assertUploaded(trip.get("signature").asString)
        assertEquals(1, trip.get("state").asInt) // received: his to stock in or pass on
    }

    // ---- helpers (this file only) ----

    private fun order(no: String): Order =
        Gson().fromJson(backend.store().find("orders", "orderNo", no).toString(), Order::class.java)

    /** The car trips of 车辆管理 (CarManagerActivity, as MineActivity opens it) of driver [userId], once loaded. */
    private fun tripRows(userId: String): RecyclerView {
        AppTestSupport.loginAs(backend, userId, LoginUserType.SERVER_DRIVER_APP)
        val trips = start(Intent(app, CarManagerActivity::class.java)).findViewById<RecyclerView>(R.id.carTripe)
        assertTrue(waitUntil { trips.childCount == 1 })
        return trips
    }

    /** The map screen's needs: location permission and a fix in Guangzhou; a fresh navi engine (one per process, it holds the last test's screen). */
    private fun mapReady() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 23.1; longitude = 113.27 })
        AMapNavi::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The dialog (or popup) showing last, if any. */
    private fun shown(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Taps the first cell of [grid] (the app opens PictureSelector), then returns a small image the way PictureSelector does; waits until its upload lands in the grid and returns its URL. */
    private fun pickPhoto(activity: Activity, grid: AdapterView<*>): String {
        val before = (grid.adapter as AddPicAdapter).getData()!!.size
        grid.performItemClick(grid.adapter.getView(0, null, grid as ViewGroup), 0, 0)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertNotNull("no picker started", request)
        shadowOf(activity).nextStartedActivity // the picker, seen
        AppTestSupport.answerPicker(activity, request)
        assertTrue(waitUntil { (grid.adapter as AddPicAdapter).getData()!!.size > before })
        val url = (grid.adapter as AddPicAdapter).getData()!!.last()
        assertUploaded(url)
        return url
    }

    private fun assertUploaded(url: String) {
        assertTrue("not an upload: $url", url.contains("/files/"))
        assertNotNull("no stored file for $url", backend.store().file(url.substringAfterLast("/files/")))
    }

    /** Ticks [option] on every check item once CheckCarOptionFragment has loaded them. */
    private fun tickAll(activity: Activity, option: String) {
        assertTrue(waitUntil { activity.findViewById<AdapterView<*>>(R.id.carOptionListView)?.adapter != null })
        val list = activity.findViewById<AdapterView<*>>(R.id.carOptionListView)
        for (i in 0 until list.adapter.count) {
            val row = list.getChildAt(i) ?: list.adapter.getView(i, null, list as ViewGroup)
            clickText(row, option)
        }
    }

    private fun pickAddress(activity: Activity, title: String) {
        activity.findViewById<View>(R.id.addressLl).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectAddressActivity::class.java.name, request.intent.component?.className)
        val place = SelectAddressModel().apply { this.title = title; addressName = "广东省广州市番禺区$title"; latitude = 23.1; longitude = 113.2 }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Contact.SELECT_ADDRESS, place))
    }

    private fun tap(view: View, fraction: Float) {
        val t = SystemClock.uptimeMillis()
        val x = view.width * fraction
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, view.height / 2f, 0))
    }

    private fun click(dialog: Dialog, text: String) = clickText(dialog.window!!.decorView, text)

    /** The URL of the form's image of [type]. */
    private fun image(form: JsonObject, type: String): String =
        form.getAsJsonArray("rentDispacthImageRequestList").map { it.asJsonObject }
            .first { it.get("checkImageType").asString == type }.get("rentCarUri").asString
}
