package com.teldevia.serve.checks

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.AppTestSupport.clickText
import com.teldevia.serve.AppTestSupport.sign
import com.teldevia.serve.AppTestSupport.swipe
import com.teldevia.serve.AppTestSupport.waitUntil
import com.teldevia.serve.R
import com.teldevia.serve.model.CollectResult
import com.teldevia.serve.model.CollectSignatureModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.AddCheckOrderActivity
import com.teldevia.serve.view.CheckOrderDetailActivity
import com.teldevia.serve.view.CheckOrderListActivity
import com.teldevia.serve.view.DeliverCarOrderActivity
import com.teldevia.serve.view.PayActivity
import com.teldevia.serve.view.SureBillActivity
import com.teldevia.serve.view.TotalCheckOrderDetailActivity
import com.teldevia.serve.view.TotalCheckOrderListActivity
import com.teldevia.serve.view.adapter.AddPicAdapterNew
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LoginUserType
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Daily check orders, their list and edit, fee settlement, signed settlement, after payment, settlement list. */
@RunWith(RobolectricTestRunner::class)
class ChecksTest {
    private lateinit var backend: Backend
    private val app get() = RuntimeEnvironment.getApplication()
    private val charter = "EX2024060100001"

    @Before
    fun setUp() {
        // Retrofit answers on the main thread, as on a device, only when it sees the VM name "Dalvik".
        System.setProperty("java.vm.name", "Dalvik")
        backend = AppTestSupport.startBackend()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
    }

    @After
    fun tearDown() {
        backend.stop()
    }


    @Test
    fun dailyCheckWithMileageFeesAndOilPhotoOpensTheCheckList() {
        // BUtils opens the day's check of a charter order with the jump to the list
        val order = order(charter).apply { state = "FILL_OUT_DAY_CHECK" }
        val a = start(Intent(app, AddCheckOrderActivity::class.java)
            .putExtra(Contact.KEY_ORDER, order).putExtra(Contact.KEY_JUMP_CHECKORDER_LIST, true))
        assertTrue(waitUntil { a.findViewById<TextView>(R.id.todayTxt).text.isNotEmpty() })
        assertEquals("粤A12345", a.findViewById<TextView>(R.id.carNumTxt).text.toString())

        a.findViewById<EditText>(R.id.enterMileageInput).setText("35320")
        assertEquals("110", a.findViewById<TextView>(R.id.todayRunKilTxt).text.toString()) // from the car's 35210
        fee(a, 1, "15"); fee(a, 2, "20"); fee(a, 7, "5")
        val photo = pickPhoto(a, a.findViewById(R.id.oilGridView))
        swipe(a.findViewById(R.id.sureBtn))

        assertTrue(waitUntil { shown()?.findViewById<TextView>(R.id.tipTxt)?.text?.toString() == "添加核对单成功" })
        val c = backend.store().find("checks", "orderNo", charter)
        assertEquals("35320", c.get("carKilometre").asString)
        assertEquals("110", c.get("dayKilometre").asString)
        assertEquals(listOf("15", "20", "5"), listOf("roadPrice", "parkingPrice", "otherPrice").map { c.get(it).asString })
        assertEquals("40.00", c.get("priceSubtotal").asString)
        assertEquals(0, c.get("finalCheck").asInt)
        assertEquals(photo, c.getAsJsonArray("rentDispacthImageRequestList")[0].asJsonObject.get("rentCarUri").asString)
        // the tip closes by itself and opens the order's check list
        assertTrue(waitUntil { a.isFinishing })
        assertEquals(charter, (AppTestSupport.next(a, CheckOrderListActivity::class.java).intent.getSerializableExtra(Contact.KEY_ORDER) as Order).orderNo)
    }

    @Test
    fun todaysDistanceNeverGoesBelowZeroAndALeadingZeroIsCleared() {
        val a = start(Intent(app, AddCheckOrderActivity::class.java).putExtra(Contact.KEY_ORDER, order(charter)))
        assertTrue(waitUntil { a.findViewById<TextView>(R.id.todayTxt).text.isNotEmpty() })
        val mileage = a.findViewById<EditText>(R.id.enterMileageInput)
        mileage.setText("35100")
        assertEquals("0", a.findViewById<TextView>(R.id.todayRunKilTxt).text.toString())
        mileage.setText("0")
        assertEquals("", mileage.text.toString())
    }


    @Test
    fun checkListEditADayThenGenerateTheSettlement() {
        val id = check(charter, "35320", road = "15", parking = "20", other = "5")
        val list = start(Intent(app, CheckOrderListActivity::class.java)
            .putExtra(Contact.KEY_ORDER, order(charter).apply { state = "CREATE_CHECK_COLLECT" }))
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { rv.adapter?.itemCount == 1 && row(rv, 0) != null })
        assertEquals("里程数：110", row(rv, 0)!!.findViewById<TextView>(R.id.kmLab).text.toString())
        assertEquals("费用：40.00", list.findViewById<TextView>(R.id.textView_cost).text.toString())

        // the day opens for editing; a new mileage and another fee are saved on the same check
        row(rv, 0)!!.performClick()
        val d = AppTestSupport.next(list, CheckOrderDetailActivity::class.java)
        val km = d.findViewById<EditText>(R.id.carKilInputTxt)
        assertTrue(waitUntil { km.text.toString() == "35320" && backend.store().code("checkToken", charter) != null })
        km.setText("35350")
        assertEquals("140", d.findViewById<TextView>(R.id.todayRunKilTxt).text.toString())
        val fees = d.findViewById<RecyclerView>(R.id.feeRecyclerView)
        val other = row(fees, 6)!! // ETC, cash road, parking, meals, fuel, lodging, other, wash
        assertTrue(text(other).contains("其他费用"))
        other.findViewById<EditText>(R.id.valueEdt).setText("8")
        d.findViewById<View>(R.id.textView_save).performClick()
        assertTrue(waitUntil { d.isFinishing })
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals(1, backend.store().where("checks") { it.get("orderNo").asString == charter }.size)
        val c = backend.store().find("checks", "id", id)
        assertEquals("35350", c.get("carKilometre").asString)
        assertEquals("140", c.get("dayKilometre").asString)
        assertEquals("8", c.get("otherPrice").asString)

        swipe(list.findViewById(R.id.sureBtn))
        assertTrue(waitUntil { shadowOf(list).peekNextStartedActivity() != null })
        assertNotNull(backend.store().find("collects", "orderNo", charter))
        val next = shadowOf(list).nextStartedActivity
        assertEquals(TotalCheckOrderDetailActivity::class.java.name, next.component?.className)
        assertEquals(charter, next.getStringExtra(Contact.KEY_ORDER_ID))
    }

    @Test
    fun aLongCheckListAddsItsNextPageBelowTheFirst() {
        repeat(12) { check(charter, (35220 + it * 10).toString(), road = "1", parking = "1", other = "1") }
        val list = start(Intent(app, CheckOrderListActivity::class.java).putExtra(Contact.KEY_ORDER, order(charter)))
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { rv.adapter?.itemCount == 10 })
        // scrolled to the bottom of the first page, the next page is asked for
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 600)
        rv.smoothScrollBy(0, 100000)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertTrue(waitUntil { rv.adapter?.itemCount == 12 })
    }


    @Test
    fun transferFeesAreSettledAndAddedToTheSettlement() {
        val no = "EX2024060100002"
        val a = start(Intent(app, SureBillActivity::class.java).putExtra(Contact.KEY_ORDER, order(no).apply { state = "ARRIVE_DESTINATION" }))
        assertEquals("260.00", a.findViewById<TextView>(R.id.orderPriceTxt).text.toString())
        a.findViewById<EditText>(R.id.roadPriceInput).setText("12.5")
        a.findViewById<EditText>(R.id.parkingInput).setText("10")
        swipe(a.findViewById(R.id.sureBtn))
        clickText(shown()!!.window!!.decorView, "确认提交")

        assertTrue(waitUntil { a.isFinishing })
        assertEquals("22.50", backend.store().find("orders", "orderNo", no).get("extendTotalPrice").asString)
        val total = AppTestSupport.next(a, TotalCheckOrderDetailActivity::class.java)
        assertEquals(no, total.intent.getStringExtra(Contact.KEY_ORDER_ID))
        assertTrue(ShadowToast.getTextOfLatestToast() ?: "", waitUntil { total.findViewById<TextView>(R.id.allPriceTxt).text.toString() == "22.50元" })
    }


    @Test
    fun settlementSentAndSignedByTheCustomerOpensPayment() {
        check(charter, "35320", road = "15", parking = "20", other = "5")
        // before the settlement is generated the server refuses the detail: the screen stops loading
        val early = start(Intent(app, TotalCheckOrderDetailActivity::class.java).putExtra(Contact.KEY_ORDER_ID, charter))
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "collect (generate it first) not found" })
        assertEquals(View.GONE, early.findViewById<View>(R.id.loadingRoot).visibility)
        collect(charter)
        // CheckOrderListActivity opens it after generating the settlement
        val a = start(Intent(app, TotalCheckOrderDetailActivity::class.java)
            .putExtra(Contact.KEY_ORDER, order(charter)).putExtra(Contact.KEY_ORDER_ID, charter))
        assertTrue(waitUntil { a.findViewById<View>(R.id.rootLL).visibility == View.VISIBLE })
        assertEquals(charter, a.findViewById<TextView>(R.id.orderNumerLab).text.toString())
        assertEquals("40.00元", a.findViewById<TextView>(R.id.allPriceTxt).text.toString())
        assertEquals("总计：应付", a.findViewById<TextView>(R.id.totalPayTxt).text.toString())
        assertEquals("110公里", a.findViewById<TextView>(R.id.allKilometreTxt).text.toString())

        (a as TotalCheckOrderDetailActivity).rightActionLab.performClick() // "发送订单"
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "发送成功" })
        assertTrue(backend.store().find("collects", "orderNo", charter).has("sentAt"))

        sign(a.findViewById(R.id.userSignBtn))
        assertTrue(waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing } })
        a.findViewById<View>(R.id.sureBtn).performClick()
        assertTrue(waitUntil { a.isFinishing })
        val url = backend.store().find("collects", "orderNo", charter).get("checkPayImg").asString
        assertNotNull("no stored signature $url", backend.store().file(url.substringAfterLast("/files/")))
        val pay = AppTestSupport.next(a, PayActivity::class.java).intent.getSerializableExtra(Contact.PAY_INFO) as CollectSignatureModel
        assertEquals("40.00", pay.data!!.payMoney)
        assertEquals(charter, pay.data!!.orderNo)
    }


    @Test
    fun afterPaymentTheCarGoesToTheDepotOrIsHandedOver() {
        // 张师傅 received 粤A12345 for the self-drive order (car trip 301) and has been paid for it:
        // the pay info TotalCheckOrderDetailActivity passes after the signature
        backend.store().find("transfers", "id", "301").addProperty("state", 1)
        val info = CollectSignatureModel().apply {
            code = "200"
            data = CollectResult().apply { orderNo = "EX2024060100003"; payMoney = "120.00"; shouldPay = false }
        }
        fun pay(): Activity = start(Intent(app, PayActivity::class.java).putExtra(Contact.PAY_INFO, info)).also { a ->
            assertTrue(waitUntil { a.findViewById<View>(R.id.allActionLL).visibility == View.VISIBLE })
        }
        var a = pay()
        assertEquals("订单行程结束", a.findViewById<TextView>(R.id.payTip).text.toString())

        clickText(a.findViewById(R.id.allActionLL), "入库") // to the company's depot
        val trip = shadowOf(a).nextStartedActivity.getSerializableExtra(Contact.KEY_CAR_INFO) as CarTransferLogResponse
        assertEquals(listOf("301", "广州市天河区车库", "113.3300,23.1400"), listOf(trip.id, trip.stockInAddress, trip.stockInLnglat))

        a = pay()
        clickText(a.findViewById(R.id.allActionLL), "转交")
        assertTrue(a.isFinishing)
        val deliver = AppTestSupport.next(a, DeliverCarOrderActivity::class.java)
        assertTrue(waitUntil { deliver.findViewById<TextView>(R.id.carNumTxt).text.toString() == "粤A12345" })

        // not paid yet: the payment QR code shows instead of the trip's end
        val png = java.io.ByteArrayOutputStream().also { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        info.data!!.apply { shouldPay = true; payImg = backend.url("/files/" + backend.store().putFile("png", "image/png", png.toByteArray())) }
        a = pay()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.payMoneyLL).visibility)
        assertTrue(waitUntil { a.findViewById<ImageView>(R.id.payImage).drawable != null })
        assertEquals("", a.findViewById<TextView>(R.id.payTip).text.toString())
    }


    @Test
    fun settlementListOpensASettlement() {
        collect(charter)
        val a = start(Intent(app, TotalCheckOrderListActivity::class.java)) // as MineActivity starts it
        val rv = a.findViewById<RecyclerView>(R.id.totalCheckOrderListView)
        assertTrue(waitUntil { rv.adapter?.itemCount == 1 && row(rv, 0) != null })
        val r = row(rv, 0)!!
        assertEquals(": $charter", r.findViewById<TextView>(R.id.orderNumerLab).text.toString())
        assertEquals("￥800.00", r.findViewById<TextView>(R.id.moneyLab).text.toString())
        assertEquals("填写人：张师傅", r.findViewById<TextView>(R.id.fillPersonLab).text.toString())
        assertEquals("06-01", r.findViewById<TextView>(R.id.startTimeLab).text.toString())
        assertEquals("带驾包车", r.findViewById<TextView>(R.id.orderTypeTxt).text.toString())

        r.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(TotalCheckOrderDetailActivity::class.java.name, next.component?.className)
        assertEquals(charter, next.getStringExtra(Contact.KEY_ORDER_ID))
    }

    // ---- helpers (this file only) ----

    private fun order(no: String): Order =
        Gson().fromJson(backend.store().find("orders", "orderNo", no).toString(), Order::class.java)

    /** A day's check as rentCheck/add stores it (the car read 35210 before). */
    private fun check(no: String, km: String, road: String, parking: String, other: String): String {
        val c = JsonObject().apply {
            addProperty("orderNo", no); addProperty("driverId", "101"); addProperty("seq", "1")
            addProperty("checkDate", "2024-06-01 18:00:00"); addProperty("carKilometre", km); addProperty("startKilometre", "35210")
            addProperty("dayKilometre", (km.toLong() - 35210).toString()); addProperty("dayHours", "32400000")
            addProperty("roadPrice", road); addProperty("parkingPrice", parking); addProperty("otherPrice", other)
            addProperty("priceSubtotal", "%.2f".format(road.toDouble() + parking.toDouble() + other.toDouble()))
        }
        return backend.store().insert("checks", c).get("id").asString
    }

    /** A settlement as collect/generatorCollect stores it. */
    private fun collect(no: String) {
        backend.store().insert("collects", JsonObject().apply {
            addProperty("orderNo", no); addProperty("driverId", "101"); addProperty("createDate", "2024-06-01 19:00:00")
        })
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Row [i] of [rv] once a frame has laid it out (the simulated clock moves on a frame). */
    private fun row(rv: RecyclerView, i: Int): View? {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (rv.height == 0 && rv.adapter != null) {
            // base_activity wraps every page in a ScrollView, where a weighted list measures 0 high: give it a phone's list area
            rv.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            rv.layout(rv.left, rv.top, rv.left + 360, rv.top + 600)
        }
        return rv.layoutManager?.findViewByPosition(i)
    }

    private fun text(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString("|") { text(v.getChildAt(it)) }
        else -> ""
    }

    /** Types [amount] into fee row [i] of AddCheckOrderActivity. */
    private fun fee(a: Activity, i: Int, amount: String) {
        val rv = a.findViewById<RecyclerView>(R.id.feeRecyclerView)
        val r = row(rv, i) ?: throw AssertionError("row $i: children ${rv.childCount} of ${rv.adapter?.itemCount}, h ${rv.height}, lm ${rv.layoutManager}")
        r.findViewById<EditText>(R.id.valueEdt).setText(amount)
    }

    private fun shown(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Taps the grid's add cell, returns a small image as PictureSelector does, and waits until its upload's URL is in the grid. */
    private fun pickPhoto(activity: Activity, grid: AdapterView<*>): String {
        grid.performItemClick(grid.adapter.getView(0, null, grid as ViewGroup), 0, 0)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertNotNull("no picker started", request)
        AppTestSupport.answerPicker(activity, request)
        val data = { (grid.adapter as AddPicAdapterNew).getData() }
        assertTrue(waitUntil { data()?.lastOrNull()?.url?.contains("/files/") == true })
        val url = data()!!.last().url
        assertNotNull("no stored file for $url", backend.store().file(url.substringAfterLast("/files/")))
        return url
    }
}
