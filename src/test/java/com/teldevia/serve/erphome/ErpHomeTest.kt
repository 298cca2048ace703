package com.teldevia.serve.erphome

import android.view.View
import android.widget.TextView
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.AppTestSupport.waitUntil
import com.teldevia.serve.R
import com.teldevia.serve.erp.ErpMainActivity
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErpHomeTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppTestSupport.startBackend()
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun openErpHome(): ErpMainActivity {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ErpMainActivity::class.java)
            .putExtra("is_login_page", true)
        return Robolectric.buildActivity(ErpMainActivity::class.java, intent).setup().get()
    }

    private fun tabs(activity: ErpMainActivity) = activity.findViewById<BottomNavigationView>(R.id.btnNav)

    /** J60: the shell builds its tabs from account/menus, logs into IM and reports the tab opened. */
    @Test
    fun shellBuildsTabsFromMenusAndLogsIntoIm() {
        val activity = openErpHome()
        val nav = tabs(activity)
        assertTrue(waitUntil { nav.menu.size() == 5 })
        assertEquals(listOf("工作台", "车辆排班", "同行调车", "消息", "我的"), (0 until 5).map { nav.menu.getItem(it).title.toString() })
        assertTrue(waitUntil {
            SharePreferencesApi.getInstance(activity).getString(SharePreferenceContact.IM_CURRENT_ID, "") == "13800000002"
        })
        nav.findViewById<View>(3).performClick()
        assertTrue(waitUntil { backend.store().table("erpModelLogs").any { it.get("modelName").asString == "MESSAGE" } })
    }
}
