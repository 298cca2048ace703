/*
 * Drives the driver-side "mine" screens end to end under Robolectric against a local backend, then
 * checks both what the screens show and what the backend's store holds afterwards. Each test
 * starts from a fresh backend with driver 101 logged in. It opens an activity with the intent
 * extras that activity reads, fills and clicks views, and hands results from pickers and child
 * screens back by hand through the shadow activity. The helpers at the bottom build orders and
 * claims from store rows, locate fee rows and picture grids, fake album, selector and crop
 * results, and gather the visible texts of a view tree. Asynchronous answers are awaited with
 * waitUntil before anything is asserted.
 */
package com.teldevia.serve.mine

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Polyline
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.AppTestSupport.clickText
import com.teldevia.serve.AppTestSupport.next
import com.teldevia.serve.AppTestSupport.waitUntil
import com.teldevia.serve.R
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.model.obj.ReimbursementOrder
import com.teldevia.serve.view.AboutActivity
import com.teldevia.serve.view.AddTripReimbursementActivity
import com.teldevia.serve.view.AlbumActivity
import com.teldevia.serve.view.CarBrandListActivity
import com.teldevia.serve.view.CarDetailActivity
import com.teldevia.serve.view.CarManagerActivity
import com.teldevia.serve.view.CropActivity
import com.teldevia.serve.view.InstanceServiceListActivity
import com.teldevia.serve.view.LoginActivity
import com.teldevia.serve.view.MineActivity
import com.teldevia.serve.view.ModifyPasswordActivity
import com.teldevia.serve.view.OrderFinishActivity
import com.teldevia.serve.view.PersionDataActivity
import com.teldevia.serve.view.OrderDetailActivity
import com.teldevia.serve.view.ReimbursementDetailActivity
import com.teldevia.serve.view.ReimbursementManagerActivity
import com.teldevia.serve.view.adapter.AddPicAdapter
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.widgets.LetterView
import com.teldevia.wheelview.view.WheelView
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
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat

/** Reimbursements, my cars, binding a car, the driver's own pages and the two orphan screens. */
@RunWith(RobolectricTestRunner::class)
class MineJobsTest {
    private lateinit var backend: Backend
    /**
     * A getter, so every use reads the current Robolectric application instead of holding one
     * captured before setUp ran.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * claims() filters the reimbursements table on this order number, so every claim these tests
     * submit lands under it.
     */
    private val finished = "EX2024053000004" // driver 101's finished charter order
    /**
     * Time in milliseconds of the last pickBySelector call. Starting at 0 means the first call's
     * wait passes at once, because the current time minus 0 is far above 1000.
     */
    private var lastPick = 0L

    @Before
    fun setUp() {
        // A fresh backend is started for every test, and tearDown stops it, so no stored claim,
        // car or password change carries over between tests.
        backend = AppTestSupport.startBackend()
        // Retrofit answers on the main thread, as on a device, only when it sees the VM name "Dalvik".
        System.setProperty("java.vm.name", "Dalvik")
        // The camera and storage permissions are granted before any screen starts, so the photo
        // flows below meet them as already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Logging in comes after the VM-name property is set, so any request made while logging in
        // is answered the same way as those made by the screens later.
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
    }

    @After
    fun tearDown() {
        // Stops the backend started in setUp; the next test gets a new one.
        backend.stop()
    }


    @Test
    fun newReimbursementWithReceiptIsStored() {
        // submitClaim only returns once a claim is stored and the form is finishing; the assertion
        // below repeats the finishing check on the returned activity.
        val a = submitClaim("25.5", "高速停车")
        assertTrue(a.isFinishing)
        // single() also fails if more than one claim was stored, so one submission must create
        // exactly one row.
        val x = claims().single()
        assertEquals("25.5", x.get("parkingPrice").asString)
        assertEquals("高速停车", x.get("remarks").asString)
        val pic = x.getAsJsonArray("rentDispacthImageRequestList").single().asJsonObject
        assertEquals("PARKING_IMAGE", pic.get("checkImageType").asString)
        // The stored URI's part after its last "/files/" is the key of the backend file store; for
        // example ".../files/p.png" gives "p.png". A non-null file proves the receipt was uploaded
        // and not only referenced.
        assertNotNull(backend.store().file(pic.get("rentCarUri").asString.substringAfterLast("/files/")))
    }

    @Test
    fun amountAndReceiptMustGoTogether() {
        // Fee row 0 is checked here (row 1 is the parking fee used by submitClaim). Amount and
        // receipt must be given together, and the amount must be well formed.
        val a = start(Intent(app, AddTripReimbursementActivity::class.java).putExtra(Contact.KEY_ORDER, listed(finished)))
        feeEdit(a, 0).setText("12")
        a.findViewById<View>(R.id.submitBtn).performClick()
        // An amount with no receipt is refused with the toast asking for the receipt.
        assertEquals("请上传过路过桥费", ShadowToast.getTextOfLatestToast())

        feeEdit(a, 0).setText("")
        // The amount is cleared first, so this time only the receipt is present.
        pickByDialog(a, feeRow(a, 0).findViewById(R.id.feePics))
        assertTrue(waitUntil { picCount(a, 0) == 1 })
        a.findViewById<View>(R.id.submitBtn).performClick()
        // A receipt with no amount is refused with the toast asking for the amount.
        assertEquals("请输入过路过桥费", ShadowToast.getTextOfLatestToast())

        // Three decimal places are refused with the same toast as an empty amount.
        feeEdit(a, 0).setText("12.345")
        a.findViewById<View>(R.id.submitBtn).performClick()
        assertEquals("请输入过路过桥费", ShadowToast.getTextOfLatestToast())
        // None of the three refusals reached the backend.
        assertTrue(claims().isEmpty())
    }

    @Test
    fun editingAStoredClaimReplacesIt() {
        // The stored claim is then fed back into the form in the shape the order detail passes it.
        submitClaim("25.5", "")
        // the order detail opens the stored claim with the order as the server now gives it
        val order = listed(finished).apply { rentReimbursementResponse = arrayListOf(claim(claims().single())) }
        // LAST_FROM_DATA carries the claim and IS_CHANGE_FROM_DATA puts the form in change mode
        // instead of new-claim mode.
        val a = start(Intent(app, AddTripReimbursementActivity::class.java).putExtra(Contact.KEY_ORDER, order)
            .putExtra(Contact.LAST_FROM_DATA, order.rentReimbursementResponse!![0]).putExtra(Contact.IS_CHANGE_FROM_DATA, true))
        val action = a.findViewById<TextView>(R.id.right_action)
        // Fee row 1 is filled from the claim asynchronously, so the value is awaited before the
        // read-only state is checked.
        assertTrue(waitUntil { feeEdit(a, 1).text.toString() == "25.5" })
        assertEquals("修改", action.text.toString())
        // In change mode the form opens read-only: the action reads "修改" and the remarks cannot be
        // edited.
        assertFalse(a.findViewById<EditText>(R.id.remarksEdit).isEnabled)

        // The first click switches the form to editing and relabels the action "保存". The second
        // click, after the amount changes, submits.
        action.performClick()
        assertEquals("保存", action.text.toString())
        feeEdit(a, 1).setText("30")
        action.performClick()
        // If the form does not finish, the latest toast becomes the failure message, which shows
        // why the save was refused.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitUntil { a.isFinishing })
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        // single() shows the edit replaced the stored claim instead of adding a second one.
        assertEquals("30", claims().single().get("parkingPrice").asString)
    }

    @Test
    fun eachClaimRowOfTheOrderDetailOpensItsOwnClaim() {
        submitClaim("25.5", "")
        submitClaim("30", "")
        // Opens the order detail by id; its claim rows must list both claims submitted above.
        val detail = start(Intent(app, OrderDetailActivity::class.java).putExtra(Contact.KEY_ORDER_ID, "T4"))
        // The claim rows appear only after this header is clicked.
        detail.findViewById<View>(R.id.tripeFromClickLL).performClick()
        val forms = detail.findViewById<RecyclerView>(R.id.tripeFromRecyclerView)
        // Three children for two claims: child 0 is not a claim row, so child 2 is the second
        // stored claim, claims()[1].
        assertTrue(waitUntil { forms.childCount == 3 })
        forms.getChildAt(2).performClick()
        // The click starts the claim form; the claim it carries in LAST_FROM_DATA must have the id
        // of the row that was tapped.
        val opened = shadowOf(detail).nextStartedActivity.getSerializableExtra(Contact.LAST_FROM_DATA) as ReimbursementOrder
        assertEquals(claims()[1].get("id").asLong, opened.id)
    }


    @Test
    fun reimbursementListOpensItsDetail() {
        submitClaim("25.5", "高速停车")
        val mine = start(Intent(app, MineActivity::class.java))
        // The reimbursement list is reached the way a user reaches it, from the mine page.
        mine.findViewById<View>(R.id.reimbursementManagerLab).performClick()
        val list = next(mine, ReimbursementManagerActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.reimbursementManagerList)
        // Both counts are awaited: the adapter holding the row is not enough, and childCount
        // confirms the row has been laid out before its views are read.
        assertTrue(waitUntil { rows.adapter?.itemCount == 1 && rows.childCount == 1 })
        assertEquals("司机：张师傅", rows.getChildAt(0).findViewById<TextView>(R.id.driverNameLab).text.toString())
        assertTrue(rows.getChildAt(0).findViewById<TextView>(R.id.timeLab).text.startsWith("报销时间："))

        rows.getChildAt(0).findViewById<View>(R.id.openDetailBtn).performClick()
        val detail = next(list, ReimbursementDetailActivity::class.java)
        assertTrue(waitUntil { detail.findViewById<TextView>(R.id.orderNumerLab).text.toString() == finished })
        assertEquals("广州市铁路12楼-深圳市63路", detail.findViewById<TextView>(R.id.orderLineLab).text.toString())
        assertEquals("高速停车", detail.findViewById<TextView>(R.id.remarksLab).text.toString())
        // The fee list is searched through all of its nested texts, and the parking fee must
        // appear with its "元" suffix.
        assertTrue(texts(detail.findViewById(R.id.feeList)).contains("25.5元"))
    }


    @Test
    fun myCarsAndCarTripsLoad() {
        val mine = start(Intent(app, MineActivity::class.java))
        mine.findViewById<View>(R.id.carManagerLab).performClick()
        val cars = next(mine, CarManagerActivity::class.java)
        val carList = cars.findViewById<RecyclerView>(R.id.carList)
        val trips = cars.findViewById<RecyclerView>(R.id.carTripe)
        // Each list is awaited until it holds one laid-out row before texts(...) collects their
        // labels.
        assertTrue(waitUntil { carList.childCount == 1 && trips.childCount == 1 })
        assertTrue(texts(carList).containsAll(listOf("粤A12345", "大众-黑色")))
        assertTrue(texts(trips).containsAll(listOf("粤A12345", "交付司机：王**", "车辆接收")))
        assertEquals(View.GONE, cars.findViewById<View>(R.id.emptyLayout).visibility)
        // Driver 101 already has a car, so the add action stays hidden.
        // bindACarWithBrandColourAndPhotos shows it becoming visible for a driver without one.
        assertEquals(View.GONE, cars.findViewById<View>(R.id.right_action).visibility)
    }


    @Test
    fun bindACarWithBrandColourAndPhotos() {
        // 孙师傅 (an affiliated driver) has no car yet: 车辆管理 offers "add car"
        AppTestSupport.loginAs(backend, "105", LoginUserType.SERVER_DRIVER_APP)
        // Started directly after the second login, which replaces the driver set up in setUp.
        val cars = start(Intent(app, CarManagerActivity::class.java)) // as MineActivity opens it
        val add = cars.findViewById<View>(R.id.right_action)
        // The add action only appears once the car list has loaded empty.
        assertTrue(waitUntil { add.visibility == View.VISIBLE })
        add.performClick()
        val a = next(cars, CarDetailActivity::class.java)
        a.findViewById<EditText>(R.id.carNumEdit).setText("粤A88888")
        a.findViewById<EditText>(R.id.carOwnerEdit).setText("张三")
        a.findViewById<EditText>(R.id.carriageNumEdit).setText("LSVAA00000000009")

        // brand list with its letter index, then brand -> series -> model
        a.findViewById<View>(R.id.carBrandModelLab).performClick()
        val brandRequest = shadowOf(a).nextStartedActivityForResult
        val brands = Robolectric.buildActivity(CarBrandListActivity::class.java, brandRequest.intent).setup().get()
        val brandList = brands.findViewById<ListView>(R.id.carBrandListView)
        assertTrue(waitUntil { brandList.adapter != null })
        // Each adapter row is reduced to its first text, which shows letter headers placed before
        // their brands.
        assertEquals(listOf("B", "别克", "D", "大众"), (0 until brandList.adapter.count).map { texts(brandList.adapter.getView(it, null, brandList)).first() })
        slideTo(brands, "D")
        // Sliding to "D" selects position 2, the "D" header, not the brand below it.
        assertEquals(2, brandList.selectedItemPosition)
        // Position 3 is a brand row; clicking it fills the model list.
        brandList.performItemClick(brandList.adapter.getView(3, null, brandList), 3, 3)
        val models = brands.findViewById<ListView>(R.id.carModelListView)
        var series = models.adapter.getView(0, null, models)
        series.findViewById<View>(R.id.modelNameLab).performClick()
        // The series row is fetched again after the click because getView builds a fresh view, and
        // only the new view shows the expanded model list.
        series = models.adapter.getView(0, null, models)
        val details = series.findViewById<ListView>(R.id.detailListView)
        assertEquals(View.VISIBLE, details.visibility)
        details.performItemClick(details.adapter.getView(0, null, details), 0, 0)
        // Picking a model finishes the brand screen, and its result code and intent are passed
        // back to the form below.
        assertTrue(brands.isFinishing)
        shadowOf(a).receiveResult(brandRequest.intent, shadowOf(brands).resultCode, shadowOf(brands).resultIntent)
        assertEquals("帕萨特", a.findViewById<TextView>(R.id.carBrandModelLab).text.toString())

        // colour from the options picker
        a.findViewById<View>(R.id.carColorLab).performClick()
        // The colour click opens the options picker as a dialog; its wheel is awaited before it is
        // used.
        assertTrue(waitUntil { shown()?.findViewById<WheelView>(R.id.options1) != null })
        // Wheel item 1 is chosen, then the dialog's OK text is clicked to confirm it.
        shown()!!.findViewById<WheelView>(R.id.options1).setCurrentItem(1)
        clickText(shown()!!.window!!.decorView, app.getString(android.R.string.ok))
        assertEquals("白色", a.findViewById<TextView>(R.id.carColorLab).text.toString())

        // licence (front), car photo and insurance photo
        pickBySelector(a) { a.findViewById<View>(R.id.FPic).performClick() }
        assertTrue(waitUntil { shown() == null }) // the upload's progress closes
        // Rows 0 and 1 of the picture list are the car photo and the insurance photo.
        val pics = a.findViewById<ListView>(R.id.picListView)
        for (row in 0..1) {
            val grid = pics.adapter.getView(row, null, pics).findViewById<AdapterView<*>>(R.id.picsGridView)
            // The position argument is the grid's last cell, the add cell, which opens the
            // selector.
            pickBySelector(a) { grid.performItemClick(grid.adapter.getView(0, null, grid as ViewGroup), grid.adapter.count - 1, 0) }
        }
        // Both grids are awaited because the uploads finish asynchronously.
        assertTrue(waitUntil { picsOf(pics, 1).size == 1 && picsOf(pics, 0).size == 1 })

        a.findViewById<View>(R.id.submitBtn).performClick()
        assertTrue(waitUntil { a.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        val car = backend.store().find("cars", "carNumber", "粤A88888")
        assertEquals("5101", car.get("carModelId").asString)
        assertEquals("WHITE", car.get("carColorCode").asString)
        assertEquals("LSVAA00000000009", car.get("frameNumber").asString)
        // Three files: the licence photo plus one photo in each of the two picture grids.
        assertEquals(3, car.getAsJsonArray("carFIlesInfoResponeList").size())
        // Binding also writes the new car's id onto the driver's user row.
        assertEquals(car.get("id").asString, backend.store().find("users", "id", "105").get("carId").asString)

        // back in 车辆管理 the list holds his car alone; its row opens its page: what was sent, the owner, the photos under their kinds
        shadowOf(cars).receiveResult(shadowOf(cars).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val list = cars.findViewById<RecyclerView>(R.id.carList)
        assertTrue(waitUntil { list.adapter?.itemCount == 1 && list.childCount == 1 })
        assertTrue(texts(list).contains("粤A88888"))
        list.getChildAt(0).performClick()
        val detail = next(cars, CarDetailActivity::class.java)
        // Tapping the row opens the detail with the car's id as its extra, not with the add flag.
        assertEquals(car.get("id").asString, detail.intent.getStringExtra(Contact.KEY_CAR_ID))
        val shownPics = detail.findViewById<ListView>(R.id.picListView)
        // The colour label is awaited as the sign that the car's details have loaded.
        assertTrue(waitUntil { detail.findViewById<TextView>(R.id.carColorLab).text.toString() == "白色" })
        assertEquals("帕萨特", detail.findViewById<TextView>(R.id.carBrandModelLab).text.toString())
        assertEquals("张三", detail.findViewById<TextView>(R.id.carOwnerEdit).text.toString())
        assertEquals(1, picsOf(shownPics, 0).size)
        assertEquals(1, picsOf(shownPics, 1).size)
    }

    @Test
    fun aBadPlateIsRefusedBeforeAnythingElse() {
        // KEY_IS_ADD_CAR opens the empty add form directly.
        val a = start(Intent(app, CarDetailActivity::class.java).putExtra(Contact.KEY_IS_ADD_CAR, true))
        a.findViewById<EditText>(R.id.carNumEdit).setText("ABC123")
        a.findViewById<View>(R.id.submitBtn).performClick()
        // A plate that fails the plate check is refused with the plate toast before any other
        // field is looked at.
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.carNumEdit).setText("粤A88888")
        a.findViewById<View>(R.id.submitBtn).performClick()
        // With a valid plate the check moves on to the empty owner field.
        assertEquals(app.getString(R.string.fail_carowner), ShadowToast.getTextOfLatestToast())
        // Neither refusal stored a car.
        assertEquals(null, backend.store().find("cars", "carNumber", "粤A88888"))
    }


    @Test
    fun minePageShowsDriverAndCarAndOpensAbout() {
        // the installed build's version (the manifest here names none)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.2.7"
        // The mine page must show the logged-in driver, the order count and the bound car once its
        // data loads.
        val mine = start(Intent(app, MineActivity::class.java))
        assertTrue(waitUntil { mine.findViewById<TextView>(R.id.nameLab).text.toString() == "张师傅" })
        assertEquals("13800000001", mine.findViewById<TextView>(R.id.phoneLab).text.toString())
        assertEquals("累计订单4单", mine.findViewById<TextView>(R.id.orderNumerLab).text.toString())
        assertEquals("粤A12345", mine.findViewById<TextView>(R.id.carNumTxt).text.toString())
        assertEquals("帕萨特", mine.findViewById<TextView>(R.id.carBrandLab).text.toString())
        assertEquals("黑色", mine.findViewById<TextView>(R.id.carColorTxt).text.toString())

        mine.findViewById<View>(R.id.about).performClick()
        val about = next(mine, AboutActivity::class.java)
        // The About screen prefixes the package's version name with "V".
        assertEquals("V1.2.7", about.findViewById<TextView>(R.id.versionLab).text.toString())
    }


    @Test
    fun personalDataAndCroppedAvatarUpload() {
        val mine = start(Intent(app, MineActivity::class.java))
        mine.findViewById<View>(R.id.dataSettingBtn).performClick()
        // The personal data screen is opened from the mine page's settings button.
        val data = next(mine, PersionDataActivity::class.java)
        assertTrue(waitUntil { data.findViewById<TextView>(R.id.nameLab).text.toString() == "张师傅" })
        assertEquals("广州市越秀区", data.findViewById<TextView>(R.id.homeAddressLab).text.toString())
        assertEquals("C1", data.findViewById<TextView>(R.id.driverLicenseTypeLab).text.toString())
        assertEquals("广州示例租车有限公司", data.findViewById<TextView>(R.id.driverCompanyLab).text.toString())

        // Tapping the avatar opens PictureSelector. The photo returned by pickBySelector is then
        // sent on to the crop screen.
        pickBySelector(data) { data.findViewById<View>(R.id.userHeadContair).performClick() }
        val cropRequest = shadowOf(data).nextStartedActivityForResult
        assertEquals(CropActivity::class.java.name, cropRequest.intent.component?.className)
        // The crop screen is built by hand from the captured request; its right action confirms
        // the crop and finishes with a result.
        val crop = Robolectric.buildActivity(CropActivity::class.java, cropRequest.intent).setup().get()
        crop.findViewById<TextView>(R.id.right_action).performClick()
        assertTrue(crop.isFinishing)
        // The crop's result is handed back to the data screen, which uploads the avatar.
        shadowOf(data).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        // headPic becomes non-empty once the upload is saved on the user row.
        assertTrue(waitUntil { backend.store().find("users", "id", "101").get("headPic").asString.isNotEmpty() })
        val head = backend.store().find("users", "id", "101").get("headPic").asString
        assertNotNull(backend.store().file(head.substringAfterLast("/files/")))
        // The data screen sets RESULT_OK after the avatar is saved.
        assertTrue(waitUntil { shadowOf(data).resultCode == Activity.RESULT_OK })
    }


    @Test
    fun changePasswordForcesReLogin() {
        val data = start(Intent(app, PersionDataActivity::class.java))
        data.findViewById<View>(R.id.modifyPwdBtn).performClick()
        val a = next(data, ModifyPasswordActivity::class.java)
        // Order of the arguments: old password, new password, new password again.
        typePasswords(a, "123456", "654321", "654321")
        assertTrue(waitUntil { a.isFinishing })
        // The login screen is started through the application, not the finishing activity, so it
        // is read from the application's shadow.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The default "x" tells a cleared token (empty string) apart from a missing key.
        assertEquals("", SharePreferencesApi.getInstance(app).getString(SharePreferenceContact.ACCESS_TOKEN, "x"))
        // The backend keeps the new password as its lowercase MD5 hex, which md5() reproduces.
        assertEquals(md5("654321"), backend.store().find("users", "id", "101").get("passwordMd5").asString)
    }

    @Test
    fun wrongSecondEntryOrOldPasswordChangesNothing() {
        val a = start(Intent(app, ModifyPasswordActivity::class.java))
        typePasswords(a, "123456", "654321", "654322")
        // A confirmation that differs is refused locally with the hint toast, with no request
        // made.
        assertEquals(app.getString(R.string.new_password_second_hint), ShadowToast.getTextOfLatestToast())

        typePasswords(a, "111111", "654321", "654321")
        // A wrong old password is refused by the backend, so its toast has to be awaited.
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "原密码错误" })
        assertFalse(a.isFinishing)
        // The stored password is still the original one after both refusals.
        assertEquals("123456", backend.store().find("users", "id", "101").get("password").asString)
    }

    // ---- nothing in the app opens it: started with the extra it reads ----

    @Test
    fun instantServiceOrderWithDamagePhoto() {
        // Started with the order id extra, which the screen uses to load the order's car and its
        // service list.
        val a = start(Intent(app, InstanceServiceListActivity::class.java).putExtra(Contact.KEY_ORDER_ID, "EX2024060100002"))
        val carNum = a.findViewById<EditText>(R.id.carNumTxt)
        assertTrue(waitUntil { carNum.text.toString() == "粤A12345" })
        assertTrue(texts(a.findViewById(R.id.recyclerView)).contains("EX2024060100002"))

        a.findViewById<View>(R.id.carHaveDamageLL).performClick()
        // After damage is marked, committing with no photo is refused with the damage-photo toast.
        a.findViewById<View>(R.id.commitTxt).performClick()
        assertEquals("请上传车损图片", ShadowToast.getTextOfLatestToast())
        val grid = a.findViewById<AdapterView<*>>(R.id.beforeServerGridView)
        pickByDialog(a, grid)
        // The photo from the album flow lands in the before-service grid.
        assertTrue(waitUntil { (grid.adapter as AddPicAdapter).getData()!!.size == 1 })
        a.findViewById<EditText>(R.id.remarksInput).setText("右后门划痕")
        a.findViewById<View>(R.id.commitTxt).performClick()

        assertTrue(waitUntil { a.isFinishing })
        val row = backend.store().find("services", "orderNo", "EX2024060100002")
        // The damage toggle is stored as lossy = 1.
        assertEquals(1, row.get("lossy").asInt)
        assertEquals("粤A12345", row.get("carNum").asString)
        assertEquals("右后门划痕", row.get("remarks").asString)
        assertEquals("SERVICES_AGO_IMAGE", row.getAsJsonArray("rentDispacthImageRequestList")[0].asJsonObject.get("checkImageType").asString)
        // The created service row's id is returned to the caller under KEY_ORDER_STATE.
        assertEquals(row.get("id").asString, shadowOf(a).resultIntent.getStringExtra(Contact.KEY_ORDER_STATE))
    }

    // ---- nothing in the app opens it: started with the extra it reads ----

    @Test
    fun finishedRideDrawsItsRecordedRoute() {
        // Three recorded positions in order; the drawn route must keep this order.
        val points = listOf(23.129 to 113.264, 23.130 to 113.270, 23.135 to 113.280)
        points.forEachIndexed { i, (lat, lng) ->
            backend.store().insert("positions", JsonObject().apply {
                addProperty("orderNo", finished); addProperty("kind", "report"); addProperty("seq", i)
                // seq and updateTime both rise with the index, one minute (60000 ms) apart.
                addProperty("lat", lat.toString()); addProperty("lng", lng.toString()); addProperty("updateTime", 1717048800000L + i * 60000L)
            })
        }
        val order = listed(finished)
        val a = start(Intent(app, OrderFinishActivity::class.java).putExtra(Contact.KEY_ORDER, order))
        // Addresses and plate come from the order passed in, not from the backend.
        assertEquals(order.useCarPlace, a.findViewById<TextView>(R.id.startAddressLab).text.toString())
        assertEquals(order.huanAddr, a.findViewById<TextView>(R.id.endAddressLab).text.toString())
        assertTrue(a.findViewById<TextView>(R.id.carNumLab).text.endsWith(":" + order.carNumber))
        val map = a.findViewById<MapView>(R.id.mapView).map
        // The route is drawn asynchronously, so the map is awaited until it holds a polyline.
        assertTrue(waitUntil { map.overlays.any { it is Polyline } })
        val line = map.overlays.filterIsInstance<Polyline>().single()
        // Only latitudes are compared, point by point and in the order inserted.
        assertEquals(points.map { it.first }, line.points.map { it.latitude })
    }

    // ---- helpers ----

    /** An order of the store as the order list hands it on (times in epoch ms). */
    private fun listed(no: String): Order {
        // Parses with the JVM's default time zone.
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return Gson().fromJson(backend.store().find("orders", "orderNo", no).toString(), Order::class.java).apply {
            // Each time string in the store is replaced by its epoch milliseconds written as a
            // decimal string. parse throws on text that does not match the pattern.
            useCarTime = f.parse(useCarTime)!!.time.toString()
            returnTime = f.parse(returnTime)!!.time.toString()
        }
    }

    /**
     * Every reimbursement row of the finished order, in the store's order.
     */
    private fun claims() = backend.store().where("reimbursements") { it.get("orderNo").asString == finished }

    /**
     * Turns a store row into the claim object the screens pass between them.
     */
    private fun claim(row: JsonObject): ReimbursementOrder = Gson().fromJson(row, ReimbursementOrder::class.java)

    /** Opens the claim form from the order list's button, fills the parking fee with one receipt and submits. */
    private fun submitClaim(parking: String, remarks: String): Activity {
        // Fills only the parking fee (row 1) and the remarks; the form is opened with the order
        // from listed().
        val a = start(Intent(app, AddTripReimbursementActivity::class.java).putExtra(Contact.KEY_ORDER, listed(finished)))
        feeEdit(a, 1).setText(parking)
        pickByDialog(a, feeRow(a, 1).findViewById(R.id.feePics))
        assertTrue(waitUntil { picCount(a, 1) == 1 })
        a.findViewById<EditText>(R.id.remarksEdit).setText(remarks)
        a.findViewById<View>(R.id.submitBtn).performClick()
        // Waits for both the stored row and the form finishing, so callers can read claims() at
        // once.
        assertTrue(waitUntil { claims().isNotEmpty() && a.isFinishing })
        return a
    }

    private fun feeRow(a: Activity, row: Int): View {
        val list = a.findViewById<ViewGroup>(R.id.feeList)
        // Fee rows are added after the form starts, so the requested row is awaited first.
        assertTrue(waitUntil { list.childCount > row })
        return list.getChildAt(row)
    }

    private fun feeEdit(a: Activity, row: Int): EditText = feeRow(a, row).findViewById(R.id.feeMoneyEdit)

    /**
     * A grid whose adapter has no data counts as zero pictures.
     */
    private fun picCount(a: Activity, row: Int) =
        (feeRow(a, row).findViewById<AdapterView<*>>(R.id.feePics).adapter as AddPicAdapter).getData()?.size ?: 0

    /**
     * Builds the row's view fresh through the adapter and reads the pictures its grid holds.
     */
    private fun picsOf(list: ListView, row: Int) =
        (list.adapter.getView(row, null, list).findViewById<AdapterView<*>>(R.id.picsGridView).adapter as AddPicAdapter).getData()!!

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Returns the latest dialog only while it is showing, so a dismissed progress dialog reads as
     * null.
     */
    private fun shown(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * A fresh 16x16 PNG in the cache directory; nanoTime keeps each call's file name distinct.
     */
    private fun photo(a: Activity): File = File(a.cacheDir, "pick${System.nanoTime()}.png").also { file ->
        FileOutputStream(file).use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Taps the add cell of [grid], picks "album" in the photo dialog and returns a photo the way AlbumActivity does. */
    private fun pickByDialog(a: Activity, grid: AdapterView<*>) {
        // The add cell is the grid's last position.
        val last = grid.adapter.count - 1
        grid.performItemClick(grid.adapter.getView(last, null, grid as ViewGroup), last, last.toLong())
        // The photo dialog must be open at this point; its album button starts the album activity
        // for a result.
        shown()!!.findViewById<View>(R.id.albumBtn).performClick()
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, request.intent.component?.className)
        // The picked file's URI is returned under IMAGE_OUTPUT_URI with RESULT_OK.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Contact.IMAGE_OUTPUT_URI, Uri.fromFile(photo(a))))
    }

    /** Runs [open] (which starts PictureSelector) and returns a photo the way PictureSelector does; gives the file name. */
    private fun pickBySelector(a: Activity, open: () -> Unit): String {
        // PictureSelector ignores a second opening within 800 ms (a double tap); a user is slower
        assertTrue(waitUntil { System.currentTimeMillis() - lastPick > 1000 })
        // Recorded before open() so the next call waits a full second from this one.
        lastPick = System.currentTimeMillis()
        open()
        val request = shadowOf(a).nextStartedActivityForResult
        // Fails with a message if open() started no activity for a result.
        assertNotNull("no picker started", request)
        val file = photo(a)
        // The media is marked compressed with the same path, so the compressed path and the
        // original path point to the one file.
        val media = LocalMedia().apply { path = file.path; compressPath = file.path; isCompressed = true }
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        // Returns the name of the file handed to the caller.
        return file.name
    }

    /**
     * Fills the three password fields in order and submits.
     */
    private fun typePasswords(a: Activity, old: String, new: String, again: String) {
        a.findViewById<EditText>(R.id.oldPwdEdit).setText(old)
        a.findViewById<EditText>(R.id.newPwdEdit).setText(new)
        a.findViewById<EditText>(R.id.confirmPasswordEdit).setText(again)
        a.findViewById<View>(R.id.submitBtn).performClick()
    }

    /**
     * Two lowercase hex digits per digest byte; for example byte 10 gives "0a".
     */
    private fun md5(s: String) = java.security.MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    /** Slides a finger down the letter index until [letter] is picked (the screen shows it big in centerLab). */
    private fun slideTo(a: Activity, letter: String) {
        // The finger moves at x = 5, starting at y = 0.
        val view = a.findViewById<LetterView>(R.id.letterView)
        val big = a.findViewById<TextView>(R.id.centerLab)
        val t = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5f, 0f, 0))
        var y = 0f
        // Moves down one pixel at a time until the big label shows the letter or the finger passes
        // the index's height; the asserts below fail in the second case.
        while (big.text.toString() != letter && y < view.height) {
            y += 1f
            // Each move is stamped y ms after the down event.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y.toLong(), android.view.MotionEvent.ACTION_MOVE, 5f, y, 0))
        }
        assertEquals(View.VISIBLE, big.visibility)
        assertEquals(letter, big.text.toString())
        // Lifts the finger at the last position, ending the slide.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 5f, y, 0))
    }

    /**
     * Collects texts depth first in child order; EditText is a TextView, so typed text is
     * included, and views that are neither add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
