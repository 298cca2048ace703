/*
 * Checks the first start of LoadActivity against a local test backend. The agreement dialog comes
 * up before anything else; agreeing stores the consent flag through SPUtils and leads on to the
 * advert screen, while declining finishes the activity and leaves the flag unset. Each test starts
 * and stops its own backend.
 */
package com.teldevia.serve.view

import android.widget.TextView
import backend.Backend
import com.blankj.utilcode.util.SPUtils
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.R
import com.teldevia.serve.view.utils.SharePreferenceContact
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

@RunWith(RobolectricTestRunner::class)
class LoadActivityTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppTestSupport.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun firstRunShowsAgreementAndAgreeingLeadsToTheAdPage() {
        // Guards that Robolectric built the manifest's application class, which the load screen
        // runs under.
        assertTrue(RuntimeEnvironment.getApplication() is CustomerApplication)
        val activity = Robolectric.buildActivity(LoadActivity::class.java).setup().get()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("平台服务协议与数据保密协议", dialog.findViewById<TextView>(R.id.title_txt).text.toString())
        // The flag is still false before the click, which is why the dialog appears on this start.
        assertFalse(SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).getBoolean(SharePreferenceContact.IS_AGREE_Privacy))

        dialog.findViewById<TextView>(R.id.sure_btn_txt).performClick()
        assertTrue(SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).getBoolean(SharePreferenceContact.IS_AGREE_Privacy))
        // The advert screen is started after the click returns, so the test polls for the started
        // intent.
        assertTrue(AppTestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val advert = AppTestSupport.next(activity, AdvertActivity::class.java)
        assertTrue(activity.isFinishing)
        // The advert screen receives an adInfo extra from the load screen.
        assertTrue(advert.intent.hasExtra("adInfo"))
    }

    @Test
    fun decliningTheAgreementLeaves() {
        val activity = Robolectric.buildActivity(LoadActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.cancel_btn_txt).performClick()
        assertTrue(activity.isFinishing)
        // Declining leaves the flag unset, so the agreement still stands in the way of the next
        // start.
        assertFalse(SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).getBoolean(SharePreferenceContact.IS_AGREE_Privacy))
    }
}
