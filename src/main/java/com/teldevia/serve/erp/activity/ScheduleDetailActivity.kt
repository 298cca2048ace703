/*
 * Shows one car's booking calendar and lets the user start an order from it. The car arrives as
 * JSON in the "data" intent extra and fills the header. The presenter then loads scheduling
 * details for the month on screen, and again on every month change. Each success replaces
 * schedulingDetails and marks the booked days; each failure shows a toast. Both callbacks dismiss
 * the progress shown before the request. Tapping a day opens a bottom sheet that leads to a new
 * order, plus the order list when the day is booked. Both paths send the car and a start time to a
 * routed page as JSON.
 */
package com.teldevia.serve.erp.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.Gson
import com.haibin.calendarview.CalendarView
import com.teldevia.serve.R
import com.teldevia.serve.presenter.ScheduleDetailPresenter
import com.teldevia.serve.erp.bean.CacheDataBean
import com.teldevia.serve.erp.bean.FindCarSchedulingBean
import com.teldevia.serve.erp.bean.FindCarSchedulingDetailsBean
import com.teldevia.serve.erp.bean.OrderInputBean
import com.teldevia.serve.erp.bean.WrapBean
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.view.ScheduleDetailContract
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.NormalBottomSheetDialog
import com.teldevia.serve.view.model.ScheduleModel
import kotlinx.android.synthetic.main.activity_schedule_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleDetailActivity : BaseActivity(), ScheduleDetailContract.View {


    /**
     * Car id sent with every details request. It stays empty when the parsed car or its id is
     * null.
     */
    private var selectedId = ""
    private var presenter: ScheduleDetailContract.Presenter? = null
    /**
     * Parsed once in initViews and sent as carInfo by both openNewOrder and openOrderList. While
     * it is null, the header is left unfilled.
     */
    private var carScheduling: FindCarSchedulingBean? = null
    /**
     * Replaced by each successful response. While it is null, tapping a day opens nothing.
     */
    private var schedulingDetails: List<FindCarSchedulingDetailsBean>? = null

    override fun getContentResId(): Int {
        return R.layout.activity_schedule_detail
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        showDefaultLeftAction()
        titleLab.text = "查看详情"
        val data = intent.getStringExtra("data")
        carScheduling = Gson().fromJson(data, FindCarSchedulingBean::class.java)
        // Created before the posted block below, which casts it to ScheduleDetailPresenter for
        // each request.
        presenter = ScheduleDetailPresenter(this, this.mContext)
        textView_addCarSchedule.setOnClickListener {
            // The header button starts a new order at the current time rather than at a selected
            // day.
            val datetime = TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd HH:mm:ss")
            openNewOrder(datetime)
        }
        // The setup runs in a runnable posted to calendarView, so it happens after initViews
        // returns.
        calendarView.post {
            if (carScheduling != null) {
                selectedId = carScheduling!!.id ?: ""
                textView_title.text = carScheduling!!.carNumber
                textView_content.text =
                    carScheduling!!.nianfeng + "款 " + carScheduling!!.displacement +
                            " " + carScheduling!!.pingpai + " " + carScheduling!!.chexi +
                            " " + carScheduling!!.boxNumber + " " + carScheduling!!.pedestal + "座"
            }

            calendarView.setCalendarItemHeight(SizeUtils.dp2px(66.5f))
            val currentCalendar = Calendar.getInstance()
            // 获取当前年
            val mCurrentYear = TimeUtils.getNowString(SimpleDateFormat("yyyy", Locale.CHINA)).toString()
            // 获取当前月
            val mCurrentMonth = TimeUtils.getNowString(SimpleDateFormat("MM", Locale.CHINA)).toString()
            textView_date.text = "${mCurrentYear}年${mCurrentMonth}月"
            // Each request shows progress first; both findCarSchedulingDetailsSuccess and
            // dataRequestFail dismiss it.
            showProgress()
            (presenter as ScheduleDetailPresenter).findCarSchedulingDetails(
                "${mCurrentYear}-${mCurrentMonth}-${currentCalendar.getActualMinimum(
                    Calendar.DAY_OF_MONTH
                )}",
                "${mCurrentYear}-${mCurrentMonth}-${currentCalendar.getActualMaximum(
                    Calendar.DAY_OF_MONTH
                )}",
                selectedId
            )
            // For year 2023 and month 2, currentMonth becomes "02" and the request range is
            // "2023-02-1" to "2023-02-28". The day is not zero-padded.
            calendarView.setOnMonthChangeListener { year, month ->
                textView_date.text = "${year}年${month}月"
                var currentMonth = ""
                if (month < 10) {
                    currentMonth = "0" + month.toString()
                } else {
                    currentMonth = month.toString()
                }
                // 当前显示月份的日历
                val monthCalendar = Calendar.getInstance()
                // The date is set to the 1st of the displayed month so getActualMaximum gives that
                // month's length, not the current month's.
                monthCalendar.set(year, month - 1, 1)
                showProgress()
                (presenter as ScheduleDetailPresenter).findCarSchedulingDetails(
                    "${year}-${currentMonth}-${monthCalendar.getActualMinimum(
                        Calendar.DAY_OF_MONTH
                    )}",
                    "${year}-${currentMonth}-${monthCalendar.getActualMaximum(
                        Calendar.DAY_OF_MONTH
                    )}",
                    selectedId
                )
            }

            calendarView.setOnCalendarSelectListener(object :
                CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {}

                override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
                    // A selection that does not come from a click gets today's date. The options
                    // sheet below opens only for clicks.
                    if (!isClick) {
                        calendar.year = TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy").toInt()
                        calendar.month = TimeUtils.date2String(TimeUtils.getNowDate(), "MM").toInt()
                        calendar.day = TimeUtils.date2String(TimeUtils.getNowDate(), "dd").toInt()
                    }
                    // The day counts as booked if its millis fall within any item. The start is
                    // parsed with "yyyy-MM-dd", while the end uses the single-argument
                    // string2Millis overload. The loop does not stop at the first match.
                    if (schedulingDetails != null && isClick) {
                        var flag = false
                        for (item in schedulingDetails!!) {
                            if (calendar.timeInMillis >= TimeUtils.string2Millis(item.startTime, "yyyy-MM-dd") &&
                                calendar.timeInMillis <= TimeUtils.string2Millis(item.endTime)
                            ) {
                                flag = true
                            }
                        }
                        // Both branches pass the tapped day formatted as "yyyy-MM-dd HH:mm:ss";
                        // only the row visibility differs.
                        if (flag) {
                            showOptionsSheet(
                                TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd HH:mm:ss"),
                                true
                            )
                        } else {
                            showOptionsSheet(
                                TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd HH:mm:ss"),
                                false
                            )
                        }
                    }
                }
            })
        }
    }

    @SuppressLint("InflateParams")
    private fun showOptionsSheet(startTime: String, hasOrder: Boolean) {
        val dialogView = LayoutInflater.from(this.mContext).inflate(
            R.layout.bottomsheet_schedule_select_dialog,
            null
        )
        val dialogSchemeUp =
            NormalBottomSheetDialog(
                dialogView
            )
        val eus_createNewOrder = dialogView.findViewById<View>(R.id.linear_create) as LinearLayout
        val linear_orderList = dialogView.findViewById<View>(R.id.linear_orderList) as LinearLayout
        if (hasOrder) {
            linear_orderList.visibility = View.VISIBLE
        } else {
            linear_orderList.visibility = View.GONE
        }
        eus_createNewOrder.setOnClickListener {
            dialogSchemeUp.dismiss()
            openNewOrder(startTime)
        }
        linear_orderList.setOnClickListener {
            dialogSchemeUp.dismiss()
            openOrderList(startTime)
        }
        dialogSchemeUp.show(this.supportFragmentManager, "NormalBottomSheetDialog")
    }

    /**
     * Wraps the car and startTime in an OrderInputBean, tagged "schedulingPage", inside a WrapBean
     * of type LAST_PAGE_PARAMS. The result goes to the new-order route as JSON.
     */
    private fun openNewOrder(startTime: String) {
        val orderInputBean = OrderInputBean()
        orderInputBean.pageFrom = "schedulingPage"
        orderInputBean.startTime = startTime
        orderInputBean.carInfo = carScheduling
        val wrapBean = WrapBean()
        wrapBean.data = orderInputBean
        wrapBean.infoType = CacheDataBean.LAST_PAGE_PARAMS
        val gson = Gson()
        val json = gson.toJson(wrapBean)
        RouteNavigator.openRoute(this, "/orderingInfo.html#/newOrders", json)
    }

    /**
     * Sends the same payload as openNewOrder, but to the order list route.
     */
    private fun openOrderList(startTime: String) {
        val orderInputBean = OrderInputBean()
        orderInputBean.pageFrom = "schedulingPage"
        orderInputBean.startTime = startTime
        orderInputBean.carInfo = carScheduling
        val wrapBean = WrapBean()
        wrapBean.data = orderInputBean
        wrapBean.infoType = CacheDataBean.LAST_PAGE_PARAMS
        val gson = Gson()
        val json = gson.toJson(wrapBean)
        RouteNavigator.openRoute(this, "/orderList.html", json)
    }

    /**
     * Builds a library Calendar marker for one day, carrying the given scheme color and text.
     */
    private fun createSchemeCalendar(
        year: Int,
        month: Int,
        day: Int,
        color: Int,
        text: String
    ): com.haibin.calendarview.Calendar {
        val calendar = com.haibin.calendarview.Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color //如果单独标记颜色、则会使用这个颜色
        calendar.scheme = text
        return calendar
    }

    /**
     * If the list is null, the previous schedulingDetails and markings are left unchanged.
     */
    override fun findCarSchedulingDetailsSuccess(model: ScheduleModel) {
        dismissProgress()
        val list = model.getData()
        if (list != null) {
            schedulingDetails = list
            val map = hashMapOf<String, com.haibin.calendarview.Calendar>()
            // Each item is expanded day by day from start to end inclusive, keyed by "yyyyMMdd".
            // For example, 2024-03-30 to 2024-04-01 gives 20240330, 20240331 and 20240401.
            // Overlapping items write the same key again. An item whose start is after its end
            // adds no days.
            for (item in list) {
                // 获取当前指定时间
                val startDate = Calendar.getInstance() // 通过getInstance()方法获得Calendar类实例
                // 获取当前指定时间
                val endDate = Calendar.getInstance() // 通过getInstance()方法获得Calendar类实例
                startDate.time = TimeUtils.string2Date(item.startTime, "yyyy-MM-dd")
                endDate.time = TimeUtils.string2Date(item.endTime, "yyyy-MM-dd")
                while (TimeUtils.date2Millis(startDate.time) <= TimeUtils.date2Millis(endDate.time)) {
                    val key = TimeUtils.date2String(startDate.time, "yyyyMMdd")
                    val year = TimeUtils.date2String(startDate.time, "yyyy").toInt()
                    val month = TimeUtils.date2String(startDate.time, "MM").toInt()
                    val day = TimeUtils.date2String(startDate.time, "dd").toInt()
                    val color = ContextCompat.getColor(this, R.color.color_6988DF)
                    // Every marked day carries the whole list serialized as JSON, not just its own
                    // item.
                    val time = Gson().toJson(list)
                    map[key] = createSchemeCalendar(year, month, day, color, time)
                    startDate.add(Calendar.DATE, 1)
                }
                // This call runs once per item with the growing map, so the last call carries
                // every day.
                calendarView.setSchemeDate(map)
            }
        }

    }

    /**
     * Dismisses the progress and shows the presenter's message. schedulingDetails keeps its
     * earlier value.
     */
    override fun dataRequestFail(msg: String) {
        dismissProgress()
        ToastUtils.showShort(msg)
    }

}
