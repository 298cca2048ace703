/*
 * Drives the car schedule tab and the single-car month screen under Robolectric, against a local
 * backend that each test starts, logs in to as user "102" with the ERP app type, and stops
 * afterwards. A tab test first builds a bare AppCompatActivity and adds the fragment. openSchedule
 * then waits until every coroutine of the fragment's ErpHomeViewModel has finished and one car,
 * three tags and the account are on screen. The helpers read the screen: plates from the row list,
 * tags from the tag list one scrolled position at a time, and day cells from the date strip in the
 * first car row. A tap that leaves the screen is checked through the next started activity, which
 * must be ERPWebViewActivity, by its url and last_page_params extras.
 */
package com.teldevia.serve.erpschedule

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.haibin.calendarview.CalendarView
import com.teldevia.serve.AppTestSupport
import com.teldevia.serve.AppTestSupport.waitUntil
import com.teldevia.serve.R
import com.teldevia.serve.erp.activity.ERPWebViewActivity
import com.teldevia.serve.erp.activity.ScheduleDetailActivity
import com.teldevia.serve.erp.bean.NormalDataModel
import com.teldevia.serve.erp.fragment.CarScheduleFragment
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel
import kotlinx.coroutines.Job
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.utils.LoginUserType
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** Car scheduling: the schedule tab (CarScheduleFragment) and the per-car month (ScheduleDetailActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp") // a phone's height: the car rows sit below tags and dates

class CarScheduleTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so no test sees another test's changes to
     * the store.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        // The backend must be running before loginAs, which is given this instance.
        backend = AppTestSupport.startBackend()
        AppTestSupport.loginAs(backend, "102", LoginUserType.SERVER_ERP_APP)
        // Cleared after the login, so the account shows up in the holder only once the screen has
        // fetched it; openSchedule waits for that.
        NormalDataModel.get().userInfo = null // a process-wide holder: start as a fresh process
    }

    @After
    fun tearDown() {
        // Runs even when a test fails, so a failed test leaves no backend behind for the next one.
        backend.stop()
    }

    /** The schedule tab as the ERP shell hosts it, once cars, tags and the account have arrived. */
    private fun openSchedule(): AppCompatActivity {
        // setup() takes the activity through create, start and resume, so the fragment added next
        // is resumed at once.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment right away, so fragments[0] in answered finds it without
        // waiting for a pending transaction.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CarScheduleFragment()).commitNow()
        // All four parts must hold at the same moment: exactly one car, plate 粤A12345, three tags
        // and a loaded account. A later test's narrowing is then measured from this known start.
        assertTrue(waitUntil { answered(activity) && cars(activity) == listOf("粤A12345") && tagCount(activity) == 3 && NormalDataModel.get().userInfo != null })
        return activity
    }

    /**
     * Every request of the tab has been answered (the next page it asks for on its own included),
     * so a late answer of an earlier filter can't replace the list afterwards.
     */
    private fun answered(a: AppCompatActivity): Boolean {
        // Looks the model up with the first fragment as owner. This is the same instance the
        // fragment uses only if the fragment takes its model from its own store.
        val model = ViewModelProvider(a.supportFragmentManager.fragments[0]).get(ErpHomeViewModel::class.java)
        // viewModelScope always carries a Job, so the !! holds. A request still running or a
        // follow-up page still loading is an active child, and the check stays false until all of
        // them finish.
        return model.viewModelScope.coroutineContext[Job]!!.children.none { it.isActive }
    }

    /**
     * Returns a platform type, so a missing id gives a null that fails only when the list is used.
     */
    private fun list(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)

    /** The plates of the car rows on screen. */
    private fun cars(a: Activity): List<String> = list(a, R.id.recyclerView_content).let { rv ->
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.car_num)?.text?.toString() }
    }

    /**
     * Gives 0 while the adapter is not yet set, so the wait in openSchedule keeps polling.
     */
    private fun tagCount(a: Activity) = list(a, R.id.recyclerView_type).adapter?.itemCount ?: 0

    /** The status tag at [i], scrolled into view (each tag is as wide as the screen). */
    private fun tag(a: Activity, i: Int): View {
        val rv = list(a, R.id.recyclerView_type)
        // A scroll request is applied on the next layout pass, so the view holder may be null
        // until the wait below has let layout run.
        rv.scrollToPosition(i)
        assertTrue(waitUntil { rv.findViewHolderForAdapterPosition(i) != null })
        // The non-null assertion holds because the wait above succeeded for the same position.
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The status tags: name to count. */
    private fun tags(a: Activity): Map<String, String> = (0 until tagCount(a)).map { tag(a, it) }.associate {
        // Tag name maps to its count as displayed text. Two tags with the same name would collapse
        // into one entry.
        it.findViewById<TextView>(R.id.tv_order_type).text.toString() to it.findViewById<TextView>(R.id.tv_order_num).text.toString()
    }

    /**
     * Scrolls through every tag and clicks the first whose name matches. first throws when no tag
     * has that name.
     */
    private fun tapTag(a: Activity, name: String) {
        (0 until tagCount(a)).map { tag(a, it) }.first { it.findViewById<TextView>(R.id.tv_order_type).text.toString() == name }.performClick()
    }

    /** The day cell at [index] of the date header in the first car row, scrolled into view. */
    private fun dayCell(a: Activity, index: Int): View {
        assertTrue(waitUntil { dayCellOrNull(a, index) != null })
        return dayCellOrNull(a, index)!!
    }

    private fun dayCellOrNull(a: Activity, index: Int): View? {
        // Null until the first car row and its date strip are laid out, so dayCell keeps waiting
        // rather than failing.
        val row = list(a, R.id.recyclerView_content).getChildAt(0)?.findViewById<RecyclerView>(R.id.activity_list) ?: return null
        // Scrolls only while the cell is unbound, so repeated polls do not queue a scroll each
        // time. The cell shows up on a later poll, after layout.
        if (row.findViewHolderForAdapterPosition(index) == null) row.scrollToPosition(index)
        // Returns null on the poll that requested the scroll. dayCell and the waits in the tests
        // retry until the cell is bound.
        return row.findViewHolderForAdapterPosition(index)?.itemView
    }

    /**
     * Collects the text of every TextView depth-first, whether or not it is visible.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Lists the view itself first and then every descendant in depth-first order, for filtering by
     * type.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun openedPage(a: Activity): android.content.Intent {
        // peek leaves the intent queued; the next line removes it, so a later call sees only the
        // activity started after it.
        assertTrue(waitUntil { shadowOf(a).peekNextStartedActivity() != null })
        val intent = shadowOf(a).nextStartedActivity
        // Every page this tab opens goes through the web view activity; the page is identified by
        // its url extra.
        assertEquals(ERPWebViewActivity::class.java.name, intent.component?.className)
        return intent
    }

    @Test
    fun scheduleListsTheCompanysCarsAndAFreeDayOpensDispatch() {
        val screen = openSchedule()
        // Counts are compared as the text the tags display, not as numbers.
        assertEquals(mapOf("全部" to "1", "服务中" to "1", "空闲" to "0"), tags(screen))
        val now = Date()
        // Year and month are formatted from today, so the header starts at the current month
        // whatever month the test runs in.
        assertEquals(SimpleDateFormat("yyyy").format(now), screen.findViewById<TextView>(R.id.textView_year).text.toString())
        assertEquals("${SimpleDateFormat("M").format(now)}月", screen.findViewById<TextView>(R.id.textView_month).text.toString())

        // the seeded orders are in 2024: this week's Monday (index 21) is free; the manager may dispatch
        dayCell(screen, 21).performClick()
        val intent = openedPage(screen)
        // A free day opens the dispatch page; compare the booked day below, whose url is the bare
        // order list.
        assertTrue(intent.getStringExtra("url")!!.endsWith("orderList.html#/allotCarList"))
        // The extra is JSON text, so the plate is matched as a key/value fragment.
        assertTrue(intent.getStringExtra("last_page_params")!!.contains("\"carNumber\":\"粤A12345\""))
    }

    @Test
    fun monthPickerMovesTheRangeAndABookedDayOpensItsOrders() {
        val screen = openSchedule()
        screen.findViewById<View>(R.id.linearLayout_date).performClick()
        // The date header's tap must have shown this picker as the latest dialog.
        val picker = ShadowDialog.getLatestDialog()
        // The first NumberPicker in the dialog's tree is taken as the year and the second as the
        // month.
        val wheels = views(picker.window!!.decorView).filterIsInstance<NumberPicker>()
        // Setting value in code does not fire a NumberPicker's change listener, so the test relies
        // on the dialog reading the wheels when OK is tapped.
        wheels[0].value = 2024
        wheels[1].value = 6
        // Finds the OK button by the platform's own OK string among the dialog's text views.
        views(picker.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString() == screen.getString(android.R.string.ok) }.performClick()
        assertEquals("6月", screen.findViewById<TextView>(R.id.textView_month).text.toString())
        assertEquals("2024", screen.findViewById<TextView>(R.id.textView_year).text.toString())

        // the range runs from 3 weeks before the Monday of 1 June's week (2024-05-27) for 42 days:
        // 2024-06-03 is day 28; the self-drive order EX…003 starts there, waiting to be handed over
        assertTrue(waitUntil { dayCellOrNull(screen, 28)?.let { texts(it).contains("待交车") } == true })
        // 2024-06-02, the day before the order starts, carries no mark; the mark begins exactly on
        // the start day.
        assertFalse(texts(dayCell(screen, 27)).contains("待交车"))
        dayCell(screen, 28).performClick()
        val intent = openedPage(screen)
        // Compared in full: a booked day opens the order list without the dispatch fragment that a
        // free day's url ends with.
        assertEquals(ServerConfig.erpNewUrl + "orderList.html", intent.getStringExtra("url"))
        val params = intent.getStringExtra("last_page_params")!!
        // params is the failure message, so a mismatch prints the whole JSON. The startTime check
        // stops at the date and a space, so any time of day passes.
        assertTrue(params, params.contains("\"orderList\":[\"EX2024060100003\"]") && params.contains("\"startTime\":\"2024-06-03 "))
    }

    @Test
    fun statusTagsAndSearchNarrowTheCars() {
        val screen = openSchedule()
        // The idle tag counts 0, so its filter must leave no rows.
        tapTag(screen, "空闲")
        // Waiting for answered as well keeps the previous filter's late answer from refilling the
        // list after the check.
        assertTrue(waitUntil { answered(screen) && cars(screen).isEmpty() })
        tapTag(screen, "服务中")
        assertTrue(waitUntil { answered(screen) && cars(screen) == listOf("粤A12345") })

        // A plate prefix that no car has must clear the list.
        screen.findViewById<EditText>(R.id.editText_search).setText("粤B")
        screen.findViewById<View>(R.id.textView_search).performClick()
        assertTrue(waitUntil { answered(screen) && cars(screen).isEmpty() })
        // A model name rather than a plate finds the car again, so the search matches more than
        // plates.
        screen.findViewById<EditText>(R.id.editText_search).setText("帕萨特")
        screen.findViewById<View>(R.id.textView_search).performClick()
        assertTrue(waitUntil { cars(screen) == listOf("粤A12345") })
    }

    @Test
    fun carMonthMarksItsOrdersAndABookedDayOffersTheOrderList() {
        // the self-drive order of 粤A12345 moved to run from yesterday to tomorrow
        val day = SimpleDateFormat("yyyy-MM-dd")
        // Formatted with the same pattern the order times below use, so the final check compares
        // like with like.
        val today = day.format(Date())
        // Relies on find returning the stored object itself, so addProperty changes what the
        // backend serves for this order.
        backend.store().find("orders", "orderNo", "EX2024060100003").apply {
            // 86400000 ms is 24 hours. Yesterday 10:00 to tomorrow 10:00 always spans all of
            // today, whatever time the test runs.
            addProperty("useCarTime", day.format(Date(System.currentTimeMillis() - 86400000L)) + " 10:00:00")
            addProperty("returnTime", day.format(Date(System.currentTimeMillis() + 86400000L)) + " 10:00:00")
        }
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity::class.java)
            .putExtra("data", "{\"id\":\"201\",\"carNumber\":\"粤A12345\",\"pingpai\":\"大众\"}")
        val detail = Robolectric.buildActivity(ScheduleDetailActivity::class.java, intent).setup().get()
        // The title shows the plate from the extra once the screen has set itself up.
        assertTrue(waitUntil { detail.findViewById<TextView>(R.id.textView_title).text.toString() == "粤A12345" })
        // The month header uses a four-digit year and a two-digit month, unlike the tab's unpadded
        // M月.
        assertEquals(SimpleDateFormat("yyyy年MM月").format(Date()), detail.findViewById<TextView>(R.id.textView_date).text.toString())

        // tap today's cell until the month's orders have arrived and the day sheet opens
        val month = (detail.findViewById<CalendarView>(R.id.calendarView)).getChildAt(1)
        // Today, whose day of month picks the row and column below.
        val cal = Calendar.getInstance()
        // The first of the current month, whose weekday sets how many cells come before day 1.
        val first = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        // Assumes a grid starting on Sunday. If the 1st is a Wednesday (DAY_OF_WEEK 4), today the
        // 10th is 4 − 1 + 10 − 1 = 12: column 12 % 7 = 5, row 12 / 7 = 1.
        val cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + cal.get(Calendar.DAY_OF_MONTH) - 1
        // The day sheet is looked up by its fragment tag, so a change to that tag hides it from
        // the test.
        fun sheet() = detail.supportFragmentManager.findFragmentByTag("NormalBottomSheetDialog")
        assertTrue(waitUntil {
            // Taps the centre of the cell in a 7-column, 6-row grid. The tap repeats on each poll
            // while no sheet exists, since a tap before the month's orders arrive opens nothing.
            if (sheet() == null) tap(month, (cell % 7 + 0.5f) * month.width / 7f, (cell / 7 + 0.5f) * month.height / 6f)
            // Waits for the sheet's view, not just the fragment, because the next lines look
            // inside it.
            sheet()?.view != null
        })
        // requireView throws if the sheet has lost its view since the wait.
        val orders = sheet()!!.requireView().findViewById<View>(R.id.linear_orderList)
        // The order list entry shows because the moved order covers today.
        assertEquals(View.VISIBLE, orders.visibility)
        orders.performClick()
        val page = openedPage(detail)
        assertTrue(page.getStringExtra("url")!!.endsWith("/orderList.html"))
        // The order list is opened from the start of the tapped day, 00:00:00, not from the
        // order's own start time.
        assertTrue(page.getStringExtra("last_page_params")!!.contains("\"startTime\":\"$today 00:00:00\""))
    }

    private fun tap(v: View, x: Float, y: Float) {
        // Both events share one down time, which marks them as a single gesture.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up comes 10 ms after the down at the same point, so the view sees a short tap rather
        // than a drag or long press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
    }
}
