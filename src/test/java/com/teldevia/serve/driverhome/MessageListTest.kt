/*
 * Opens the message list from driver 101's home and checks the two messages: their titles, their
 * content and their unread markers. It then taps the unread one and follows two results, the jump
 * to order detail and the read flag stored in the backend. Screens are chained through
 * AppTestSupport.next and the shadow's queue of started intents. Each view check waits for the
 * backend's answer first.
 */
package com.teldevia.serve.driverhome

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.R
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.MessageListActivity
import com.teldevia.serve.view.OrderDetailActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LocationUtils
import com.teldevia.serve.view.utils.LoginUserType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Driver messages: list, open, read. */
@RunWith(RobolectricTestRunner::class)
class MessageListTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        answersOnMainThread()
        backend = AppTestSupport.startBackend()
    }

    @After
    fun tearDown() {
        LocationUtils.instance = null
        backend.stop()
    }

    @Test
    fun messagesListNewestFirstAndTappingOneMarksItRead() {
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // messageContair is the home's entry to messages. The click starts MessageListActivity,
        // which AppTestSupport.next then builds and returns.
        home.findViewById<View>(R.id.messageContair).performClick()
        val screen = AppTestSupport.next(home, MessageListActivity::class.java)

        val list = screen.findViewById<RecyclerView>(R.id.messageListView)
        // childCount == 2 waits for both rows to be laid out, not just counted, because getChildAt
        // reads them next.
        assertTrue(AppTestSupport.waitUntil { list.adapter?.itemCount == 2 && list.childCount == 2 })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.emptyLayout).visibility)
        // Children come in layout order: index 0 holds the settled message and index 1 the unread
        // new-order message.
        val (settled, fresh) = list.getChildAt(0) to list.getChildAt(1)
        assertEquals("结算完成", settled.findViewById<TextView>(R.id.titleLab).text.toString())
        assertEquals(View.INVISIBLE, settled.findViewById<View>(R.id.redTag).visibility)
        assertEquals("新订单", fresh.findViewById<TextView>(R.id.titleLab).text.toString())
        assertEquals("您有新的订单 EX2024060100001，请按时出发。", fresh.findViewById<TextView>(R.id.contentLab).text.toString())
        assertEquals(View.VISIBLE, fresh.findViewById<View>(R.id.redTag).visibility)

        fresh.findViewById<View>(R.id.container).performClick()
        // The intent is taken straight away, because the row click starts the detail screen
        // without waiting for an answer.
        val detail = shadowOf(screen).nextStartedActivity // the order the message names, by its biz code 12002
        assertEquals(OrderDetailActivity::class.java.name, detail.component?.className)
        assertEquals("EX2024060100001", detail.getStringExtra(Contact.KEY_ORDER_ID))
        // The read flag reaches the store through a request the tap sends, so it is awaited rather
        // than checked at once.
        assertTrue(AppTestSupport.waitUntil { backend.store().find("messages", "id", "501").get("read").asBoolean })
        // The result is ignored, because the assertion below reports a timeout.
        AppTestSupport.waitUntil { list.getChildAt(1).findViewById<View>(R.id.redTag).visibility == View.INVISIBLE }
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById<View>(R.id.redTag).visibility)
    }
}
