/*
 * Exercises start-up routing, the upgrade offer, password, SMS and fingerprint login, role choice,
 * password setup and reset, driver registration and profile, company change, logout and the
 * environment switch. Each job is driven through the app's activities under Robolectric against a
 * Backend whose Store each test seeds, alters and inspects. setUp gives every test a fresh backend
 * and cleared preferences. open builds an activity, started finds the next launch of a type, and
 * follow combines the two. pass advances the main looper's clock until an asynchronous answer
 * appears on screen or in the Store.
 */
package com.teldevia.serve.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.app.DatePickerDialog
import android.content.DialogInterface
import com.teldevia.serve.view.CompanyListActivity
import com.teldevia.serve.view.UserInfomationAuditActivity
import com.teldevia.serve.view.adapter.ChangeCompanyAdapter
import com.teldevia.serve.view.adapter.UpLoadPicAdapter
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.UserType
import android.hardware.SensorManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.Backend
import backend.Store
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.SPUtils
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.AppTestSupport.clickText
import com.teldevia.serve.R
import com.teldevia.serve.erp.ErpMainActivity
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.AdvertActivity
import com.teldevia.serve.view.ChangeCompanyListActivity
import com.teldevia.serve.view.ChooseActionActivity
import com.teldevia.serve.view.ChooseRuleActivity
import com.teldevia.serve.view.FindPwdActivity
import com.teldevia.serve.view.FingerPrintLoginActivity
import com.teldevia.serve.view.FingerPrintSettingActivity
import com.teldevia.serve.view.LoadActivity
import com.teldevia.serve.view.LoginActivity
import com.teldevia.serve.view.LoginSecondStepActivity
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.MineActivity
import com.teldevia.serve.view.MsgVerificationActivity
import com.teldevia.serve.view.NewRegisterDataActivity
import com.teldevia.serve.view.RegisterActivity
import com.teldevia.serve.view.WelcomeActivity
import com.teldevia.serve.view.dialog.UpgralDialog
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Start-up and account jobs, driven through the app's own screens. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Created in setUp and stopped in tearDown, one per test.
     */
    private lateinit var backend: Backend
    /**
     * Getters rather than stored values, so they always follow the current Application and
     * backend.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharePreferencesApi.getInstance(app)
    private val store: Store get() = backend.store()

    @Before
    fun setUp() {
        // Retrofit answers on the main thread, as on a device, only when it sees the VM name "Dalvik".
        System.setProperty("java.vm.name", "Dalvik")
        // A fresh install: the app's static singletons would otherwise outlive the test's application.
        HttpManager.setInstance(null)
        // startBackend clears this file again; together with the HttpManager reset, no login from
        // an earlier test reaches this one.
        SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).clear()
        backend = AppTestSupport.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
        // The environment-switch test changes the retry count and sets serve.port.1. Both are
        // process-wide, so they are undone here for later tests.
        ServerConfig.setRetryCount(0)
        System.clearProperty("serve.port.1")
    }

    // ---- start and get routed ----

    @Test
    fun firstLaunchShowsTheAdCountdownThenTheGuideThenLogin() {
        open(LoadActivity::class.java)
        // On a fresh install, LoadActivity opens a dialog first; confirming it lets start-up
        // continue to the ad page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure_btn_txt).performClick()
        val advert = follow(AdvertActivity::class.java)
        // The skip button shows a one-digit seconds countdown.
        assertTrue(advert.text(R.id.jumpNext).matches(Regex("\\d秒 跳过")))
        advert.findViewById<View>(R.id.jumpNext).performClick()

        val welcome = follow(WelcomeActivity::class.java)
        val pager = welcome.findViewById<ViewPager>(R.id.welcome_contair)
        // Jumping to the last page is what reveals enterHouseTxt, and pass waits until it is
        // visible.
        pager.currentItem = pager.adapter!!.count - 1
        assertTrue(pass { welcome.findViewById<View>(R.id.enterHouseTxt).visibility == View.VISIBLE })
        // Which child view holds the last page is not fixed, so every child is clicked.
        for (i in 0 until pager.childCount) pager.getChildAt(i).performClick()
        started(LoginActivity::class.java)
        // Reaching login must also have recorded that the first launch is over.
        assertFalse(prefs.getBoolean(SharePreferenceContact.FIRST_LAUNCH, true))
    }

    @Test
    fun aLoggedInDriverAndAManagerAreRoutedToTheirHomes() {
        // A stored driver session together with the returning-user flags sends the launch straight
        // to the ad page.
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        open(LoadActivity::class.java)
        // Each pass round inside started moves the virtual clock 100 ms, so the ad timer finishes
        // without a click.
        follow(AdvertActivity::class.java) // the countdown runs out by itself
        started(MainActivity::class.java)
        // A pushBindings row for user 101 shows the home page registered for push with the
        // backend.
        assertTrue(pass { store.find("pushBindings", "userId", "101") != null })

        // Same backend and same install: loginAs overwrites the stored role and token with the
        // manager's.
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        open(LoadActivity::class.java)
        follow(AdvertActivity::class.java).findViewById<View>(R.id.jumpNext).performClick()
        started(ErpMainActivity::class.java)
    }

    // ---- upgrade check ----

    @Test
    fun withoutAnAdTheOfferedUpgradeIsDownloadedAndClosingItGoesOn() {
        // Every ad row gets status "0", which per the test name leaves no ad to show.
        store.table("ads").forEach { it.addProperty("status", "0") }
        // The returning-user flags skip the fresh-install dialog without storing a login, so
        // start-up ends on login.
        agreedReturningUser()
        open(LoadActivity::class.java)
        follow(AdvertActivity::class.java)
        assertTrue(pass { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The dialog's version text comes from the backend's upgrade data.
        val dialog = ShadowDialog.getLatestDialog() as UpgralDialog
        assertEquals("发现新版本 1.2.8", dialog.findViewById<TextView>(R.id.versionTxt).text.toString())
        val update = dialog.findViewById<TextView>(R.id.updateBtn)
        val url = dialog.data.updateUrl
        dialog.data.updateUrl = "$url.gone" // a 404 is no package: nothing is installed, the button comes back
        update.performClick()
        assertTrue(pass { update.isEnabled })
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast().toString())
        dialog.data.updateUrl = url
        update.performClick()
        // generateSequence stops at the first null, so this drains every recorded start looking
        // for one with the package-archive type.
        assertTrue(pass { generateSequence { shadowOf(app).nextStartedActivity }.any { it.type == "application/vnd.android.package-archive" } })
        dialog.findViewById<View>(R.id.closeBtn).performClick()
        // Closing the offer lets start-up go on, and with no stored session it ends on login.
        started(LoginActivity::class.java)
    }

    // ---- password login ----

    @Test
    fun passwordLoginOfADriverOpensTheDriverHome() {
        // This phone belongs to seeded user 101 and logs in with logIn's default password.
        logIn("13800000001")
        started(MainActivity::class.java)
        // The stored token must name a live backend session of user 101.
        val session = store.session(prefs.getString(SharePreferenceContact.ACCESS_TOKEN, ""))
        assertEquals("101", session.userId)
        assertEquals(LoginUserType.SERVER_DRIVER_APP.name, prefs.getString(SharePreferenceContact.KEY_LOGIN_USERTYPE, ""))
        // The backend's loginLogs must also hold a row for this phone with loginState "1".
        assertTrue(pass { store.where("loginLogs") { Store.str(it, "loginName") == "13800000001" && Store.str(it, "loginState") == "1" }.isNotEmpty() })
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndAFrozenDriverStaysOnLogin() {
        // 000000 differs from the seeded password, so the backend refuses the login.
        val login = logIn("13800000001", "000000")
        assertTrue(pass { login.findViewById<View>(R.id.tipLL).visibility == View.VISIBLE })
        assertEquals("账号或密码错误", login.text(R.id.tipTxt))

        // Per the test name this phone is a frozen driver; logIn opens a new LoginActivity for it.
        val frozen = logIn("13800000004")
        assertTrue(pass { ShadowToast.getTextOfLatestToast()?.toString() == "账号被冻结" })
        // No token may be stored, and the login page must stay open.
        assertEquals("", prefs.getString(SharePreferenceContact.ACCESS_TOKEN, ""))
        assertFalse(frozen.isFinishing)
    }

    // ---- SMS login (nothing in the app starts LoginSecondStepActivity: started with its extra) ----

    @Test
    fun smsCodeLoginOpensTheDriverHome() {
        val page = open(LoginSecondStepActivity::class.java,
            Intent(app, LoginSecondStepActivity::class.java).putExtra("loginPhone", "13800000001"))
        assertEquals("+8613800000001", page.text(R.id.tvLoginPhoneNum))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)) // the resend countdown
        page.findViewById<View>(R.id.tvGetCode).performClick()
        // The code is read from the backend's store and then typed in as a user would.
        assertTrue(pass { store.code("sms", "13800000001") != null })
        page.findViewById<EditText>(R.id.codeInputView).setText(store.code("sms", "13800000001"))
        page.findViewById<View>(R.id.loginBtn).performClick()
        started(MainActivity::class.java)
        assertEquals("101", store.session(prefs.getString(SharePreferenceContact.ACCESS_TOKEN, "")).userId)
    }

    // ---- choose role ----

    @Test
    fun aUserWithBothRolesChoosesTheManagerHome() {
        // This phone has both roles, so login stops at the role choice instead of a home.
        logIn("13800000003")
        follow(ChooseRuleActivity::class.java).findViewById<View>(R.id.managerBtn).performClick()
        started(ErpMainActivity::class.java)
        assertEquals(LoginUserType.SERVER_ERP_APP.name, prefs.getString(SharePreferenceContact.KEY_LOGIN_USERTYPE, ""))
        // Choosing manager must also switch the backend session to the ERP role.
        assertEquals(Store.ERP, store.session(prefs.getString(SharePreferenceContact.ACCESS_TOKEN, "")).role)
    }

    // ---- first-login set password (nothing starts erp RegisterActivity: started with its "model") ----

    @Test
    fun firstLoginSetsThePasswordAndGoesOnToTheHome() {
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        // The model carries the token loginAs stored, so the page's requests run in that session.
        val token = prefs.getString(SharePreferenceContact.ACCESS_TOKEN, "")
        val model = """{"phone":"13800000001","companyId":"1","driverState":"REVIEW_PASS","sysUserState":"NORMAL",
            "loginRoleList":[{"loginUserType":{"name":"SERVER_DRIVER_APP","ordinal":0},"userId":"101","token":"$token"}]}"""
        val page = open(com.teldevia.serve.erp.activity.RegisterActivity::class.java,
            Intent(app, com.teldevia.serve.erp.activity.RegisterActivity::class.java).putExtra("model", model))
        page.findViewById<EditText>(R.id.editText_password).setText("abc12345")
        page.findViewById<EditText>(R.id.editText_password_again).setText("abc12345")
        page.findViewById<CheckBox>(R.id.checkbox_agree).performClick()
        page.findViewById<View>(R.id.textView_confirm).performClick()
        started(MainActivity::class.java)
        // The backend keeps an MD5 of the new password; md5 below builds the same form for
        // comparison.
        assertEquals(md5("abc12345"), Store.str(store.find("users", "id", "101"), "passwordMd5"))
        assertTrue(pass { store.find("pushBindings", "userId", "101") != null })
    }

    // ---- forgot password ----

    @Test
    fun aForgottenPasswordIsResetWithAnSmsCode() {
        // A password reset starts from login and asks for the role first.
        open(LoginActivity::class.java).findViewById<View>(R.id.findPwdBtn).performClick()
        follow(ChooseRuleActivity::class.java).findViewById<View>(R.id.driverBtn).performClick()
        val verify = follow(MsgVerificationActivity::class.java)
        verify.findViewById<EditText>(R.id.phoneEdit).setText("13800000001")
        verify.findViewById<View>(R.id.getValidateCodeBtn).performClick()
        assertTrue(pass { store.code("sms", "13800000001") != null })
        verify.findViewById<EditText>(R.id.smsCodeEdit).setText(store.code("sms", "13800000001"))
        verify.findViewById<View>(R.id.submitBtn).performClick()

        val reset = follow(FindPwdActivity::class.java)
        reset.findViewById<EditText>(R.id.passwordEdit).setText("new12345")
        reset.findViewById<EditText>(R.id.confirmPasswordEdit).setText("new12345")
        reset.findViewById<View>(R.id.submitBtn).performClick()
        // On success, the reset page finishes itself.
        assertTrue(pass { reset.isFinishing })
        assertEquals(app.getString(R.string.password_setting_successful), ShadowToast.getTextOfLatestToast().toString())
        // The stored hash must now match the new password.
        assertEquals(md5("new12345"), Store.str(store.find("users", "id", "101"), "passwordMd5"))
    }

    // ---- fingerprint setting and login ----

    @Test
    fun fingerprintLoginIsSwitchedOnInMineAndUsedAtTheNextStart() {
        // The shadow fingerprint service reports hardware and one enrolled print, so the setting
        // can be switched on.
        val sensor = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        open(MineActivity::class.java).findViewById<View>(R.id.fingerPrintLL).performClick()
        val setting = follow(FingerPrintSettingActivity::class.java)
        setting.findViewById<View>(R.id.fingerSwitchBtn).performClick()
        // Completes the biometric prompt the switch opened, as if the print matched.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(pass { prefs.getBoolean(SharePreferenceContact.IS_OPEN_FINGER, false) })

        // A new launch of the same install, where the stored switch routes through
        // FingerPrintLoginActivity after the ad.
        open(LoadActivity::class.java)
        follow(AdvertActivity::class.java).findViewById<View>(R.id.jumpNext).performClick()
        follow(FingerPrintLoginActivity::class.java)
        // A successful match there leads to the driver home.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        started(MainActivity::class.java)
    }

    // ---- register as a driver (nothing starts ChooseActionActivity: started directly) ----

    @Test
    fun aNewDriverRegistersWithAnSmsCode() {
        open(ChooseActionActivity::class.java).findViewById<View>(R.id.registerBtn).performClick()
        follow(ChooseRuleActivity::class.java).findViewById<View>(R.id.driverBtn).performClick()
        val page = follow(RegisterActivity::class.java)
        // This phone is not in users yet; the lookup below finds the row that registration
        // creates.
        page.findViewById<EditText>(R.id.phoneEdit).setText("13900000009")
        page.findViewById<View>(R.id.getValidateCodeBtn).performClick()
        assertTrue(pass { store.code("sms", "13900000009") != null })
        page.findViewById<EditText>(R.id.nameEdit).setText("陈师傅")
        page.findViewById<EditText>(R.id.validateCodeEdit).setText(store.code("sms", "13900000009"))
        page.findViewById<View>(R.id.protrol).performClick()
        page.findViewById<View>(R.id.nextStepLab).performClick()
        started(NewRegisterDataActivity::class.java)
        val user = store.find("users", "phone", "13900000009")
        assertEquals("陈师傅", Store.str(user, "name"))
        // Registration also logs the new user in: the stored token's session belongs to the new
        // row.
        assertEquals(Store.str(user, "id"), store.session(prefs.getString(SharePreferenceContact.ACCESS_TOKEN, "")).userId)
    }

    // ---- complete the driver profile (opened after registering, or from the audit page) ----

    @Test
    fun aDriverCompletesTheProfileWithFourPhotos() {
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        // Storage permissions are granted up front so no permission request stands between the
        // taps and the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val form = open(NewRegisterDataActivity::class.java)
        form.findViewById<View>(R.id.submitBtn).performClick()
        // Submitting the empty form stops at the first missing field, the company.
        assertEquals("请选择公司", ShadowToast.getTextOfLatestToast().toString())

        form.findViewById<View>(R.id.companyContair).performClick()
        // The company page is started for a result. It is built here from that same intent, and
        // its result is forwarded back by hand with receiveResult.
        val pick = shadowOf(form).nextStartedActivityForResult
        val companies = open(CompanyListActivity::class.java, pick.intent)
        companies.findViewById<EditText>(R.id.companyKeyEditContair).setText("样板")
        clickRow(companies.findViewById(R.id.companyListView), 0)
        shadowOf(form).receiveResult(pick.intent, shadowOf(companies).resultCode, shadowOf(companies).resultIntent)
        form.findViewById<View>(R.id.driverTypeContair).performClick()
        // Confirms the driver-type dialog with its preselected choice, which the end checks as
        // HAVE.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(android.R.string.ok))

        val grid = form.findViewById<RecyclerView>(R.id.useInfoRecyclerView)
        val adapter = grid.adapter as UpLoadPicAdapter
        for (slot in 0..3) {
            Thread.sleep(1000) // the picker ignores a second tap within 800 ms
            // rootFl is the tappable part of each photo cell.
            clickRow(grid, slot, R.id.rootFl)
            AppTestSupport.answerPicker(form, shadowOf(form).nextStartedActivityForResult)
            // A picUrl containing "/files/" shows the backend stored that slot's upload.
            assertTrue(pass { adapter.datas[slot].picUrl.contains("/files/") })
        }
        form.findViewById<EditText>(R.id.idCarNumInput).setText("440101199001011234")
        for (date in listOf(R.id.idCardStartTimeTxt, R.id.idCardEndTimeTxt, R.id.driverStartTimeTxt, R.id.driverEndTimeTxt, R.id.firstClaimTmeInput)) {
            // Each date field opens a DatePickerDialog, and its positive button accepts the
            // preselected date.
            form.findViewById<View>(date).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        form.findViewById<View>(R.id.submitBtn).performClick()

        val user = store.find("users", "id", "101")
        // If the state never changes, the latest toast becomes the failure message, which shows
        // why the submission was refused.
        assertTrue(ShadowToast.getTextOfLatestToast()?.toString(), pass { Store.str(user, "driverState") == "REVIEW_BEING" })
        assertEquals("440101199001011234", Store.str(user, "idCard"))
        // Slot 3's upload URL must be the one saved as driverCardPicDown.
        assertEquals(adapter.datas[3].picUrl, Store.str(user, "driverCardPicDown"))
        assertEquals(UserType.HAVE.name, Store.str(user, "driverType"))
        // After the submission, a dialog with a fou button appears; clicking it opens the audit
        // page with the new state.
        assertTrue(pass { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.fou)?.isShown == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.fou).performClick()
        assertEquals("REVIEW_BEING", started(UserInfomationAuditActivity::class.java).getStringExtra(Contact.KEY_USER_STATE))
    }

    // ---- change company (a driver whose company was closed, at login) ----

    @Test
    fun aDriverWhoseCompanyWasClosedJoinsAnotherAtLogin() {
        // An empty companyId makes login treat the driver's company as closed.
        store.find("users", "id", "101").addProperty("companyId", "")
        val login = logIn("13800000001")
        assertTrue(pass { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure_btn_txt).performClick()
        // The intent is kept so the page's result can later be delivered to login for that same
        // request.
        val intent = started(ChangeCompanyListActivity::class.java)
        val change = open(ChangeCompanyListActivity::class.java, intent)
        assertFalse(change.findViewById<View>(R.id.sureBtn).isEnabled) // nothing to confirm before a search
        change.findViewById<EditText>(R.id.companyKeyEditContair).setText("样板")
        clickRow(change.findViewById(R.id.companyListView), 0)
        change.findViewById<View>(R.id.sureBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure_btn_txt).performClick()
        assertTrue(pass { change.isFinishing })
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast().toString())
        // The first row of that search has id "2".
        assertEquals("2", Store.str(store.find("users", "id", "101"), "companyId"))
        val dialogs = ShadowDialog.getShownDialogs().size
        // Forwards the page's result to login, as Android would when the page closes.
        shadowOf(login).receiveResult(intent, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size) // no second "company closed" prompt
    }

    @Test
    fun aNewSearchDropsTheCompanyPickedFromTheLastOne() {
        store.find("users", "id", "101").addProperty("companyId", "")
        logIn("13800000001")
        assertTrue(pass { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure_btn_txt).performClick()
        val change = open(ChangeCompanyListActivity::class.java, started(ChangeCompanyListActivity::class.java))
        val key = change.findViewById<EditText>(R.id.companyKeyEditContair)
        val list = change.findViewById<RecyclerView>(R.id.companyListView)
        key.setText("样板")
        clickRow(list, 0)
        // A second search replaces the list, and its only result has id "1".
        key.setText("示例")
        assertTrue(pass { (list.adapter as ChangeCompanyAdapter).data.map { it.id } == listOf("1") })
        change.findViewById<View>(R.id.sureBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure_btn_txt).performClick()
        assertTrue(pass { change.isFinishing })
        // The pick from the second search is saved, not row 0 of the first.
        assertEquals("1", Store.str(store.find("users", "id", "101"), "companyId"))
    }

    // ---- log out / forced logout ----

    @Test
    fun loggingOutInMineEndsTheSessionAndShowsLogin() {
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        // The token is kept so its backend session can be checked after logout.
        val token = prefs.getString(SharePreferenceContact.ACCESS_TOKEN, "")
        open(MineActivity::class.java).findViewById<View>(R.id.loginOutBtn).performClick()
        started(LoginActivity::class.java)
        assertEquals("", prefs.getString(SharePreferenceContact.ACCESS_TOKEN, ""))
        // The backend session must be closed as well as the token forgotten.
        assertTrue(pass { store.session(token) == null })
    }

    @Test
    fun aRequestWithADeadTokenLeadsBackToLogin() {
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        // Ends the session on the backend only, so the app still holds a token the backend now
        // rejects.
        store.close(prefs.getString(SharePreferenceContact.ACCESS_TOKEN, ""))
        open(LoadActivity::class.java)
        follow(AdvertActivity::class.java).findViewById<View>(R.id.jumpNext).performClick()
        // A rejected token is cleared and the app returns to login.
        started(LoginActivity::class.java)
        assertEquals("", prefs.getString(SharePreferenceContact.ACCESS_TOKEN, ""))
    }

    // ---- environment switch (debug build: shake on the login screen) ----

    @Test
    fun shakingTheLoginScreenSwitchesTheEnvironmentAndRestarts() {
        // The port for environment 1, which the base URL below must use; tearDown clears it.
        System.setProperty("serve.port.1", "18089")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val sensors = app.getSystemService(SensorManager::class.java)
        // An accelerometer is added to the shadow SensorManager so the login screen has one to
        // listen to.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors!!).addSensor(accelerometer)
        open(LoginActivity::class.java)
        // A single reading of 25 on x, with gravity on z, counts as the shake.
        shadowOf(sensors!!).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(25f, 0f, 9.8f)).build())
        assertTrue(pass { ShadowDialog.getLatestDialog()?.isShowing == true })
        // cameraBtn in the environment dialog switches the environment and restarts at
        // LoadActivity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cameraBtn).performClick()
        started(LoadActivity::class.java)
        // The stored environment type must equal ServerConfig.retryCount after the switch.
        assertEquals(ServerConfig.retryCount, prefs.getInt(SharePreferenceContact.Environmental_URL_TYPE, 0))
        assertEquals("http://127.0.0.1:18089/api/", ServerConfig.apiBaseUrl)
    }

    // ---- helpers ----

    /** Password login on the login screen; the button's 350 ms animation and the answer are waited out by [started]/[pass]. */
    private fun logIn(phone: String, password: String = "123456"): LoginActivity {
        // Opens a new LoginActivity on each call and does not wait; callers follow with started or
        // pass.
        val login = open(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.phoneEdit).setText(phone)
        login.findViewById<EditText>(R.id.pwdEdit).setText(password)
        login.findViewById<View>(R.id.loginBtn).performClick()
        return login
    }

    private fun agreedReturningUser() {
        // Sets the same flags loginAs sets but stores no session, so start-up goes on to login.
        SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).put(SharePreferenceContact.IS_AGREE_Privacy, true)
        prefs.setBoolean(SharePreferenceContact.FIRST_LAUNCH, false)
    }

    /** Advances the main looper's clock (animations, timers) until [done] holds; network answers arrive meanwhile. */
    private fun pass(done: () -> Boolean): Boolean {
        // Each of the 150 rounds moves the virtual clock 100 ms, so timers up to 15 s can fire.
        // Each round also sleeps 30 ms of real time for network threads, about 4.5 s in all.
        // Returns false on timeout, and callers assert.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(30)
        }
        return false
    }

    /** The intent of the next started activity of [type] (others started meanwhile are passed over). */
    private fun started(type: Class<*>): Intent {
        // Captured by the lambda, so a match found in an earlier round is kept.
        var found: Intent? = null
        assertTrue("${type.simpleName} was not started", pass {
            while (found == null) {
                // Reads the application's queue, so starts from any activity count. Non-matching
                // starts are removed and dropped, and a later started call for one of them fails.
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.className == type.name) found = next
            }
            found != null
        })
        return found!!
    }

    /**
     * setup runs create, start, resume and makes the activity visible, like a launch.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Waits for a start of type, then builds it from that exact intent with its extras.
     */
    private fun <T : Activity> follow(type: Class<T>): T = open(type, started(type))

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun clickRow(list: RecyclerView, position: Int, child: Int = 0) {
        // Measuring and laying out at 1080 × 1920 each round makes the RecyclerView bind rows
        // without a real window. It is retried because the adapter's data arrive asynchronously.
        assertTrue(pass { layOut(list).findViewHolderForAdapterPosition(position) != null })
        // child 0 clicks the whole row; any other id clicks that view inside it.
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (child == 0) row else row.findViewById(child)).performClick()
    }

    private fun layOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * Lowercase hex, the form compared with the stored passwordMd5.
     */
    private fun md5(text: String) = EncryptUtils.encryptMD5ToString(text).lowercase()
}
