/*
 * Covers driver 101's trip list and the order detail screen. The list is reached from the home's
 * trip button and split into business-type tabs, each shown by its own OrderListFragment. A row
 * opens OrderDetailActivity by task id. The detail screen shows the order's fields and a section
 * of forms, and each form opens its own screen by order number. shownList finds the tab that is
 * currently showing and waits until its rows are both loaded and laid out before the checks read
 * them.
 */
package com.teldevia.serve.driverhome

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.tabs.TabLayout
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.R
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.OrderDetailActivity
import com.teldevia.serve.view.OrderListActivity
import com.teldevia.serve.view.OrderListFragment
import com.teldevia.serve.view.TotalCheckOrderDetailActivity
import com.teldevia.serve.view.adapter.OrderAdapter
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

/** List my orders (tabs per business type), order detail and its forms. */
@RunWith(RobolectricTestRunner::class)
class OrderListDetailTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        answersOnMainThread()
        backend = AppTestSupport.startBackend()
        // Both tests act as driver 101, so the login happens in setUp, before either test builds a
        // screen.
        AppTestSupport.loginAs(backend, "101", LoginUserType.SERVER_DRIVER_APP)
    }

    @After
    fun tearDown() {
        LocationUtils.instance = null
        backend.stop()
    }

    /**
     * Collects the text of every TextView under a view, depth first. The detail checks search
     * these flat lists.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list of the tab shown now (the one resumed fragment), once it holds [count] rows. */
    private fun shownList(screen: OrderListActivity, count: Int): RecyclerView {
        // Assigned inside the polling lambda, so the list seen by the last successful poll is the
        // one returned.
        var list: RecyclerView? = null
        assertTrue(AppTestSupport.waitUntil {
            // The fragments of other tabs can sit in the manager as well. Filtering on isResumed
            // picks the one that is showing.
            val page = screen.supportFragmentManager.fragments.filterIsInstance<OrderListFragment>().firstOrNull { it.isResumed }
            list = page?.view?.findViewById(R.id.tripListView)
            // childCount > 0 makes sure rows are laid out, because callers read getChildAt(0)
            // right after.
            list?.adapter?.itemCount == count && list!!.childCount > 0
        })
        // This is non-null here, because the wait only succeeded after a list with rows had been
        // assigned.
        return list!!
    }

    @Test
    fun tripListShowsMyOrdersInTabsPerBusinessTypeAndOpensADetail() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.tripListBtn).performClick()
        val screen = AppTestSupport.next(home, OrderListActivity::class.java)

        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        // The wait makes sure all six tabs have been added before their titles are read.
        assertTrue(AppTestSupport.waitUntil { tabs.tabCount == 6 })
        assertEquals(listOf("全部", "带驾包车", "自驾", "接送机", "接送站", "长租"), (0 until 6).map { tabs.getTabAt(it)!!.text.toString() })

        // all my orders, newest use first
        val all = shownList(screen, 4)
        // Order numbers are read from the adapter's datas, which is independent of how many rows
        // are laid out.
        assertEquals(listOf("EX2024060100003", "EX2024060100002", "EX2024060100001", "EX2024053000004"), (all.adapter as OrderAdapter).datas.map { it.orderNo })
        assertEquals("广州市海珠区客户家", all.getChildAt(0).findViewById<TextView>(R.id.startAddressLab).text.toString())
        assertEquals("06月03日 10:00", all.getChildAt(0).findViewById<TextView>(R.id.startTimeLab).text.toString())
        assertEquals("￥ 900.00", all.getChildAt(0).findViewById<TextView>(R.id.orderMoneyLab).text.toString())

        // Index 3 is the fourth title in the list asserted above.
        tabs.getTabAt(3)!!.select()
        // Only one of driver 101's four orders falls under this tab, against four under the first
        // tab.
        val airport = shownList(screen, 1)
        val row = airport.getChildAt(0)
        assertEquals("接送机", row.findViewById<TextView>(R.id.carTypeLab).text.toString())
        assertEquals("广州市白云机场T1", row.findViewById<TextView>(R.id.endAddressLab).text.toString())

        row.performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, intent.component?.className)
        // The detail screen is keyed by the task id, T2, not by the order number.
        assertEquals("T2", intent.getStringExtra(Contact.KEY_ORDER_ID))
        // The list also passes isOrderListIn as true, and the detail test below sets the same flag
        // by hand.
        assertTrue(intent.getBooleanExtra("isOrderListIn", false))
    }

    @Test
    fun orderDetailShowsTheOrderAndOpensItsSettlementForm() {
        // as the list row of the finished charter order EX…004 opens it
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
            .putExtra(Contact.KEY_ORDER_ID, "T4").putExtra("isOrderListIn", true)
        // The intent is built by hand with the same extras a list row passes, here for task T4.
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()

        val header = detail.findViewById<TextView>(R.id.orderNo)
        // The header reads type label, colon, order number, so once it matches, the detail answer
        // has arrived.
        assertTrue(AppTestSupport.waitUntil { header.text.toString() == "带驾:EX2024053000004" })
        assertEquals("已完成", detail.findViewById<TextView>(R.id.taskStateTxt).text.toString())
        val info = texts(detail.findViewById(R.id.normalInfoRecyclerView))
        // info.toString() is the failure message, so every text is printed if the date range is
        // missing.
        assertTrue(info.toString(), info.contains("2024-05-30 14:00— 2024-05-30 18:00"))
        assertTrue(texts(detail.findViewById(R.id.wayInfoRecyclerView)).contains("深圳市63路"))

        detail.findViewById<View>(R.id.tripeFromClickLL).performClick()
        // The forms section becomes visible on the click itself, with no wait. Its rows load
        // afterwards.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tripeFromDataLL).visibility)
        val forms = detail.findViewById<RecyclerView>(R.id.tripeFromRecyclerView)
        // The result is ignored, because the exact count is asserted next.
        AppTestSupport.waitUntil { forms.childCount == 1 }
        assertEquals(1, forms.childCount)
        assertEquals("行程结算单", texts(forms)[0])

        forms.getChildAt(0).performClick()
        val form = shadowOf(detail).nextStartedActivity
        assertEquals(TotalCheckOrderDetailActivity::class.java.name, form.component?.className)
        // The form screen receives the order number under KEY_ORDER_ID, where the detail screen
        // received the task id.
        assertEquals("EX2024053000004", form.getStringExtra(Contact.KEY_ORDER_ID))
        assertTrue(form.getBooleanExtra("isOrderListIn", false))
    }
}
