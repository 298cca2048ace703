/*
 * Shows a schedule grid of cars: a horizontal strip of days, a row of type tabs, and a paged list
 * of cars whose rows are filled in day by day from each car's orders. Every fetch goes through
 * loadCarSchedules using the shared fields page, screenState, startDate, endDate and searchKey.
 * Before each call the code sets resetList, prependMode, appendMode and their offsets, and the
 * carSchedules observer later passes these to the content adapter. dateList is the one day range
 * both adapters draw. resetDateRange and onDatePicked rebuild it, the two edge callbacks widen it,
 * and the observer spreads each car's orders over it. The user's company state gates the add-order
 * and add-car actions.
 */
package com.teldevia.serve.erp.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.datepicker.DatePickerDialog
import app.datepicker.listener.OnDatePickedListener
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.google.gson.Gson
import com.teldevia.serve.R
import com.teldevia.serve.erp.adapter.ScheduleContentAdapter
import com.teldevia.serve.erp.adapter.ScheduleDateAdapter
import com.teldevia.serve.erp.adapter.ScheduleTypeAdapter
import com.teldevia.serve.erp.bean.CacheDataBean
import com.teldevia.serve.erp.bean.CarScheduleTagBean
import com.teldevia.serve.erp.bean.FindCarSchedulingBean
import com.teldevia.serve.erp.bean.NormalDataModel
import com.teldevia.serve.erp.bean.OrderInputBean
import com.teldevia.serve.erp.bean.WrapBean
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel
import com.teldevia.serve.erp.viewmodel2.ErpProfileViewModel
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.dialog.OpenCompanyDialog
import com.zs.base_library.base.PageConfig
import kotlinx.android.synthetic.main.fragment_schedule.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The fragment is also the date picker's callback and the content adapter's scroll listener.
 * Through these it relabels the month or widens dateList at either end.
 */
class CarScheduleFragment : BaseLoadingFragment(), OnDatePickedListener,
    ScheduleContentAdapter.HorizontalScrollListener {
    private var viewModel: ErpHomeViewModel? = null
    private var scheduleRepository: ErpProfileViewModel? = null

    private var dateAdapter: ScheduleDateAdapter? = null
    private var contentAdapter: ScheduleContentAdapter? = null
    private var typeAdapter: ScheduleTypeAdapter? = null

    private var companyOpened = false
    private var today = Calendar.getInstance()
    /**
     * True only for a load started by onRightEdge, which put 21 days in front of dateList. The
     * observer passes it with backwardDays to setLeftLoadState.
     */
    private var prependMode = false
    /**
     * True only for a load started by onLeftEdge, which appended 21 days to dateList. The observer
     * passes it with forwardIndex to setRightLoadState.
     */
    private var appendMode = false
    private val pageSize = 20
    /**
     * Page 1 makes the observer replace the whole list with setNewData. Load-more raises it, and
     * higher pages are appended with addData.
     */
    private var page = 1
    /**
     * This is the tag filter sent with every request. It starts as all and is replaced by the
     * screenState of the tapped type tab.
     */
    private var screenState = "all"
    /**
     * startDate and endDate form the yyyy-MM-dd range sent with each request. resetDateRange and
     * onDatePicked set both; onRightEdge moves only startDate and onLeftEdge moves only endDate.
     */
    private var startDate = ""
    private var endDate = ""
    private var searchKey = ""
    /**
     * These are the days shown, one Date per day, in ascending order. Each keeps the time of day
     * of the Calendar that built it.
     */
    private val dateList = ArrayList<Date>()
    /**
     * This index is handed to setFirstLoadState. It is set by updateTodayIndex, or by
     * onDatePicked, which stores the found index plus one.
     */
    private var todayIndex = -1
    /**
     * True for loads that rebuild the grid: start-up, search, swipe refresh, tab change and date
     * pick. Load-more and the edge loads set it false.
     */
    private var resetList = false
    /**
     * Always 21 when set, matching the number of days onRightEdge puts in front.
     */
    private var backwardDays = 0
    /**
     * This is the index in dateList of the first day onLeftEdge appended.
     */
    private var forwardIndex = 0
    /**
     * The index is re-applied to typeAdapter whenever the tags are reloaded, so the chosen tab
     * stays highlighted.
     */
    private var selectedTypeIndex = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_schedule
    }

    /**
     * Only the key and the clear icon are updated as the user types. Nothing is fetched until
     * textView_search is tapped, which sends the current searchKey.
     */
    private fun initSearchListener(){
        editText_search.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                searchKey = p0?.toString() ?:""
//                为空的时候隐藏清除按钮
                if(TextUtils.isEmpty(searchKey)){
                    imageView_clear.visibility = View.INVISIBLE
                }else{
                    imageView_clear.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun getBindingConfig(): PageConfig? {
        // The binding variable with id 1 is given scheduleRepository. It is null if initViewModel
        // has not run yet.
        val pageConfig = PageConfig(R.layout.fragment_schedule, scheduleRepository)
        pageConfig.addVariable(
            1,
            scheduleRepository
        )
        return pageConfig
    }

    override fun initViewModel() {
        viewModel = createViewModel(ErpHomeViewModel::class.java)
        scheduleRepository = createViewModel(ErpProfileViewModel::class.java)
    }

    /**
     * The adapters are created before resetDateRange so that its setNewData call reaches a real
     * date adapter. updateTodayIndex runs after it because it searches the freshly built dateList.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun initView() {
        initSwipeRefresh()
        initDateRecycler()
        initContentRecycler()
        initTypeRecycler()
        initDateAdapter()
        initContentAdapter()
        initTypeAdapter()
        resetDateRange()
        initClickListeners()
        initSearchListener()
        updateTodayIndex()
        showLoading()
        // The user info answer sets companyOpened through the userInfo observer. Until it arrives,
        // the order and car buttons fall through to checkCompanyState.
        viewModel?.loadUserInfo()
        resetList = true
        page = 1
        viewModel?.loadCarSchedules(pageSize, page, screenState, startDate, endDate,searchKey)
        viewModel?.loadCarScheduleTag()
    }

    private fun initClickListeners() {
        // The picker allows January 2000 through December of next year and opens on the current
        // year and month. Its result arrives in onDatePicked.
        linearLayout_date.setOnClickListener {
            val sEntity = DateEntity()
            val eEntity = DateEntity()
            val currentEntity = DateEntity()

            val now = Calendar.getInstance()
            now.time = TimeUtils.getNowDate()
            now.add(Calendar.YEAR, 1)
            sEntity.year = 2000
            sEntity.month = 1
            eEntity.year =
                TimeUtils.date2String(now.time, "yyyy").toInt()
            eEntity.month = 12
            currentEntity.year =
                TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy").toInt()
            currentEntity.month =
                TimeUtils.date2String(TimeUtils.getNowDate(), "MM").toInt()
            val datePicker = DatePickerDialog(mActivity)
            datePicker.setBodyHeight(240)
            datePicker.dateWheelLayout.setDateMode(1)
            datePicker.dateWheelLayout.setRange(sEntity, eEntity, currentEntity)
            datePicker.dateWheelLayout.setLabels("年", "月", "")
            datePicker.setOnDatePickedListener(this)
            datePicker.show()
        }

        // Search keeps the current date range and tab. It restarts from page 1 with the typed key
        // and reloads the tags.
        textView_search.setOnClickListener {
            updateTodayIndex()
            showLoading()
            resetList = true
            page = 1
            viewModel?.loadCarSchedules(pageSize, page, screenState, startDate, endDate,searchKey)
            viewModel?.loadCarScheduleTag()
            //隐藏键盘
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                0,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }

        // The new-order page gets an OrderInputBean as JSON whose pageFrom marks the schedule
        // page.
        linearLayout_orderInput.setOnClickListener {
            if (companyOpened) {
                val orderInputBean = OrderInputBean()
                orderInputBean.pageFrom = "schedulingPage"
                RouteNavigator.openRoute(
                    mActivity,
                    "orderingInfo.html#/newOrders",
                    Gson().toJson(orderInputBean)
                )
            } else {
                checkCompanyState()
            }
        }
        linearLayout_addCar.setOnClickListener {
            if (companyOpened) {
                RouteNavigator.openRoute(mActivity, "carList.html#/addCar")
            } else {
                checkCompanyState()
            }
        }
        // Setting empty text runs the watcher, which clears searchKey and hides this icon. No
        // reload happens until search is tapped again.
        imageView_clear.setOnClickListener {
            editText_search.setText("")
        }
    }

    private fun initSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.accent))
        // Unlike search, refresh also rebuilds the date range around the current week and clears
        // both edge modes. The spinner is stopped in the carSchedules observer.
        swipeRefreshLayout.setOnRefreshListener {
            resetDateRange()
            updateTodayIndex()
            resetList = true
            prependMode = false
            appendMode = false
            page = 1
            viewModel?.loadCarSchedules(pageSize, page, screenState, startDate, endDate,searchKey)
            viewModel?.loadCarScheduleTag()
        }
    }

    private fun initDateRecycler() {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView_date.layoutManager = layoutManager
        recyclerView_date.setHasFixedSize(true)
    }

    private fun initContentRecycler() {
        recyclerView_content.layoutManager = LinearLayoutManager(mContext)
        recyclerView_content.setHasFixedSize(true)

    }

    private fun initTypeRecycler() {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView_type.layoutManager = layoutManager
        recyclerView_type.setHasFixedSize(true)
    }

    private fun initDateAdapter() {
        dateAdapter = ScheduleDateAdapter()
        recyclerView_date.adapter = dateAdapter
    }

    private fun initContentAdapter() {
        // The content adapter gets the same width value, 805, that resetDateRange gives the date
        // strip and the date adapter.
        contentAdapter = ScheduleContentAdapter(this, recyclerView_date)
        if (recyclerView_date != null) {
            contentAdapter?.setParentViewWidth(805)
        }
        recyclerView_content.adapter = contentAdapter
        contentAdapter?.setScrollListener(this)
        // Paging keeps the current range, tab and key and only raises page. That makes the
        // observer append rows instead of replacing them.
        contentAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            resetList = false
            prependMode = false
            appendMode = false
            page += 1
            viewModel?.loadCarSchedules(pageSize, page, screenState, startDate, endDate,searchKey)
        }, recyclerView_content)
        // A row with an id opens the car's schedule detail, passing its carInfoId inside a
        // WrapBean tagged LAST_PAGE_PARAMS. A row without an id only shows a toast. Failures in
        // the cast or routing are caught and printed.
        contentAdapter?.setOnItemChildClickListener { adapter, view, position ->
            try {
                val item = adapter.data[position] as FindCarSchedulingBean

                if (item.id != null&&!TextUtils.isEmpty(item.id)) {
                    val orderInputBean = OrderInputBean()
                    orderInputBean.carInfoId = item.id!!

                    val pageParams = WrapBean()
                    pageParams.data = orderInputBean
                    pageParams.infoType = CacheDataBean.LAST_PAGE_PARAMS
                    val params = Gson().toJson(pageParams)
                    RouteNavigator.openRoute(mActivity, "orderList.html#/schedulCarDetail", params)
                }else{
                ToastUtils.showShort("此为演示数据，想用更多功能请添加车辆、订单信息")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initTypeAdapter() {
        typeAdapter = ScheduleTypeAdapter()
        recyclerView_type.adapter = typeAdapter
        // Choosing a tab restarts paging at page 1 with that tag's screenState, keeping the date
        // range and search key.
        typeAdapter!!.setOnItemClickListener { adapter, view, position ->
            val orderType = adapter.data[position] as CarScheduleTagBean
            selectedTypeIndex = position
            typeAdapter?.setSelectedIndex(selectedTypeIndex)
            adapter.notifyDataSetChanged()
            screenState = orderType.screenState
            page = 1
            showLoading()
            resetList = true
            viewModel?.loadCarSchedules(pageSize, page, screenState, startDate, endDate,searchKey)
        }
    }

    /**
     * Builds eight whole weeks around the current week, counting the week as the default locale's
     * Calendar does. With Monday-first weeks the range starts on the Monday three weeks back and
     * ends on the Sunday four weeks ahead. That gives 56 days, and the current Monday sits at
     * index 21. Both calendars keep the current time, so the inclusive loop also adds the last
     * day.
     */
    @SuppressLint("SetTextI18n")
    private fun resetDateRange() {
        val startCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()
        startCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        startCal.add(Calendar.DATE, -3 * 7)
        endCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        endCal.add(Calendar.DATE, 4 * 7)

        startDate = TimeUtils.date2String(startCal.time, "yyyy-MM-dd")
        endDate = TimeUtils.date2String(endCal.time, "yyyy-MM-dd")
        // A leading zero is dropped from the month label, so 05 shows as 5 and 10 stays 10.
        var month = TimeUtils.date2String(TimeUtils.getNowDate(), "MM")
        var singleNum = ""
        if (month.startsWith("0")) {
            singleNum = month.replace("0", "")
        }
        if (!TextUtils.isEmpty(singleNum)) {
            textView_month.text = singleNum + "月"
        } else {
            textView_month.text = month + "月"
        }
        textView_year.text = TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy")
        dateList.clear()
        // Calendar.getTime returns a new Date on every call. Each list entry is therefore a
        // separate day, not a shared object.
        while (TimeUtils.date2Millis(startCal.time) <= TimeUtils.date2Millis(endCal.time)) {
            dateList.add(startCal.time)
            startCal.add(Calendar.DATE, 1)
        }
        recyclerView_date.layoutParams.width = 805
        dateAdapter?.setParentWidth(805)
        dateAdapter?.setNewData(dateList)
    }

    /**
     * Gives 2 when the user has company details and 1 while an application is APPLYING. Every
     * other case gives 0: no user, no application state, NOT_APPLY, APPLY_CANCEL or
     * APPLY_REJECTED.
     */
    private fun getCompanyState(): Int {
        var state = 0
        val userInfo = NormalDataModel.get().userInfo
        if (userInfo != null) {
            if (userInfo.companyDetails != null) { //已加入公司
                state = 2
            } else if (userInfo.applyCompanyState != null && userInfo.applyCompanyState?.name.equals("APPLYING")) {//正在申请加入公司ing
                state = 1
            } else if (userInfo.applyCompanyState != null && userInfo.applyCompanyState?.name.equals("NOT_APPLY")) {//没加入任何一家公司
                state = 0
            } else if (userInfo.applyCompanyState != null && userInfo.applyCompanyState?.name.equals("APPLY_CANCEL")) {//取消申请加入公司ing
                state = 0
            } else if (userInfo.applyCompanyState != null && userInfo.applyCompanyState?.name.equals("APPLY_REJECTED")) {//拒绝申请加入公司ed
                state = 0
            } else if (userInfo.applyCompanyState == null) {//从未申请加入任何一家公司
                state = 0
            }
        } else {
            state = 0
        }
        return state
    }

    private fun showOpenCompanyDialog() {
        // Dialog choices 0, 1 and 2 open company registration, company search and personal auth.
        // Each uses the path from routeData when it is set and a fixed default route otherwise.
        val openCompanyDialog = OpenCompanyDialog(mContext,
            object : OpenCompanyDialog.clickListener {
                override fun click(type: Int) {
                    if (type == 0) {
                        if (NormalDataModel.get().routeData?.companyRegister != null) {
                            RouteNavigator.openRoute(
                                mActivity,
                                NormalDataModel.get().routeData?.companyRegister!!.path
                            )
                        } else {
                            RouteNavigator.openRoute(
                                mActivity,
                                "userCenterIndex.html#/companyRegister"
                            )
                        }
                    } else if (type == 1) {
                        if (NormalDataModel.get().routeData?.searchCompany != null) {
                            RouteNavigator.openRoute(
                                mActivity,
                                NormalDataModel.get().routeData?.searchCompany!!.path
                            )
                        } else {
                            RouteNavigator.openRoute(
                                mActivity,
                                "userCenterIndex.html#/searchCompany"
                            )
                        }
                    } else if (type == 2) {
                        if (NormalDataModel.get().routeData?.personalRegister != null) {
                            RouteNavigator.openRoute(
                                mActivity,
                                NormalDataModel.get().routeData?.personalRegister!!.path
                            )
                        } else {
                            RouteNavigator.openRoute(
                                mActivity,
                                "userCenterIndex.html#/personalAuth"
                            )
                        }
                    }
                }

            })
        openCompanyDialog.showDialog(openCompanyDialog, mContext)
    }

    private fun showNoticeDialog(msg: String) {

        val normalDialog = NormalDialog(
            mContext,
            "温馨提示",
            msg,
            true,
            false,
            true
        )
        normalDialog.setBtnMessage("取消","查看审核进度")
        // Only the confirm button is handled. It closes the dialog and opens the audit progress
        // page, from routeData if set and the default route otherwise.
        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                normalDialog.dismiss()
                if (NormalDataModel.get().routeData?.auditSchedule != null) {
                    RouteNavigator.openRoute(
                        mActivity,
                        NormalDataModel.get().routeData?.auditSchedule!!.path
                    )
                } else {
                    RouteNavigator.openRoute(mActivity, "userCenterIndex.html#/auditSchedule")
                }
            }
        })
        normalDialog.showDialog(normalDialog)
    }

    /**
     * Not joined opens the dialog of ways to join. A pending application fetches that application,
     * and the applyCompany observer then shows its notice. A joined user gets nothing here.
     */
    fun checkCompanyState() {
        when (getCompanyState()) {
            0 -> {
                showOpenCompanyDialog()
            }
            1 -> {
                showLoading()
                viewModel?.loadApplyCompany()
            }
            else -> {
            }
        }
    }

    /**
     * 更新本周一在日期列表中的索引
    */
    private fun updateTodayIndex() {
        // The Monday of the current week is looked for by comparing yyyy-MM-dd strings, so the
        // time of day is ignored. If that Monday is not in dateList, todayIndex keeps its old
        // value.
        val startCal = Calendar.getInstance()
        startCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        for (date in dateList) {
            val currentDate = TimeUtils.date2String(date, "yyyy-MM-dd")
            val todayString = TimeUtils.date2String(startCal.time, "yyyy-MM-dd")
            if (currentDate == todayString) {
                todayIndex = dateList.indexOf(date)
            }
        }
    }

    /**
     * The carSchedules observer is where every load lands, whatever started it. It reads the flags
     * set before that request to decide how the adapters redraw.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.carSchedules?.observe(this, Observer { schedules ->
            val isRefreshing = swipeRefreshLayout.isRefreshing
            if (isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }

            // Today at midnight, used to place orders with place "2".
            val mCurrentDate = TimeUtils.string2Millis(
                TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)),
                "yyyy-MM-dd"
            )

            // Each car with orders gets one SheetData per entry in dateList. Cars whose orders are
            // null get no SheetData.
            for (schedule in schedules) {
                val orders = schedule.orders
                if (orders != null) {
                    for (date in dateList) {
                        val data = FindCarSchedulingBean.SheetData()
                        data.sheetDate =
                            TimeUtils.date2String(date, "yyyy-MM-dd HH:mm:ss")
                        // The sheet date is written with a time but parsed with the date-only
                        // pattern, so the trailing time is ignored and the value is that day's
                        // midnight. Order start and end times are reduced the same way, so all
                        // comparisons are by whole day.
                        val mSheetDate = TimeUtils.string2Millis(
                            data.sheetDate,
                            "yyyy-MM-dd"
                        )
                        for (order in orders) {
                            val mStartDate = TimeUtils.string2Millis(
                                order.startTime,
                                "yyyy-MM-dd"
                            )
                            val mEndDate = TimeUtils.string2Millis(
                                order.endTime,
                                "yyyy-MM-dd"
                            )

                            // An order with endTime "1" fills every day. Any other order fills
                            // only the days from its start day to its end day, inclusive. One
                            // filling order is enough to mark the day.
                            if (order.endTime != "1") {
                                if (mStartDate <= mSheetDate && mEndDate >= mSheetDate) {
                                    data.isFilling = true
                                }
                            } else {
                                data.isFilling = true
                            }
                            // The day's count grows by one for each order matching its place rule:
                            // "1" counts on its end day, "2" on today and "3" on its start day.
                            if (order.place == "1" && mSheetDate == mEndDate ||
                                order.place == "2" && mSheetDate == mCurrentDate ||
                                order.place == "3" && mSheetDate == mStartDate
                            ) {
                                data.orderNum += 1
                            }
                        }
                        // Every SheetData gets the car's full order list, not only the orders that
                        // touch that day.
                        data.orders = orders.toMutableList()
                        schedule.sheetData.add(data)
                    }
                }
            }
            if (page == 1) {
                contentAdapter?.setNewData(schedules)
            } else {
                contentAdapter?.addData(schedules)
            }
            // These pass the flags and offsets set before this request, so the adapter can tell a
            // fresh grid, a prepend and an append apart.
            contentAdapter?.setFirstLoadState(resetList, todayIndex)
            contentAdapter?.setLeftLoadState(prependMode, backwardDays)
            contentAdapter?.setRightLoadState(appendMode, forwardIndex)
            // dateList is edited in place by the edge callbacks and onDatePicked, but it is only
            // handed to the date adapter in resetDateRange. This refresh is what redraws the strip
            // after those edits.
            dateAdapter?.notifyDataSetChanged()
            // An empty page marks the end of paging and shows the footer; any rows mark this page
            // as done.
            if(schedules.size!=0){
                contentAdapter?.loadMoreComplete()
            }else {
                //手动展示footer
                contentAdapter?.loadMoreEnd()
            }
            dismissLoading()
        })

        // The user info is stored globally before getCompanyState reads it. Only state 2 opens the
        // order and car actions.
        viewModel?.userInfo?.observe(this, Observer { userInfo ->
            dismissLoading()
            NormalDataModel.get().userInfo = userInfo
            val companyState = getCompanyState()
            if (companyState == 0 || companyState == 1) {
                companyOpened = false
            } else if (companyState == 2) {
                companyOpened = true
            } else if (companyState == 3) {
                companyOpened = false
            }
            contentAdapter?.setCompanyRegistered(companyOpened)
        })
        viewModel?.applyCompany?.observe(this, Observer { it ->
            dismissLoading()
            // The notice names the company from the application answer.
            var msg = "你已提交加入${it.companyName}申请，" + "点击查看审核进度"
            showNoticeDialog(msg)
        })
        // The saved tab index is set before the new tags are loaded, so the highlight survives a
        // reload.
        viewModel?.carScheduleTag?.observe(this, Observer { resp ->
            typeAdapter?.setSelectedIndex(selectedTypeIndex)
            typeAdapter?.setNewData(resp.voCarSchedulingTagDetails)
            contentAdapter?.setSendCarDriverPermission(resp.hasSendCarDriverPer)
        })
    }

    /**
     * Puts 21 days in front of the current first day of dateList, one by one, so the list stays
     * ascending. With 56 days it grows to 77, and the old first day moves to index 21. It reads
     * dateList[0], so it relies on a range already built by resetDateRange or onDatePicked. The
     * reload is page 1, so the observer replaces the list.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onRightEdge() {
        showLoading()
        val startCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()
        startCal.time = dateList[0]
        endCal.time = dateList[0]
        startCal.add(Calendar.DATE, -3 * 7)
        while (TimeUtils.date2Millis(startCal.time) < TimeUtils.date2Millis(endCal.time)) {
            endCal.add(Calendar.DATE, -1)
            dateList.add(0, endCal.time)
        }
        resetList = false
        prependMode = true
        appendMode = false
        backwardDays = 7 * 3
        page = 1
        // The field startDate takes the widened start, so this request and later page loads both
        // use it.
        startDate = TimeUtils.date2String(startCal.time, "yyyy-MM-dd")
        viewModel?.loadCarSchedules(
            pageSize,
            1,
            screenState,
            startDate,
            endDate,
            searchKey
        )
    }

    /**
     * Appends the 21 days after the current last day of dateList. Both calendars start from the
     * same Date, so the loop runs exactly 21 times. The reload asks for page 1 of the widened
     * range.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onLeftEdge() {
        showLoading()
        val startCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()
        startCal.time = dateList[dateList.lastIndex]
        endCal.time = dateList[dateList.lastIndex]
        endCal.add(Calendar.DATE, 3 * 7)
        while (TimeUtils.date2Millis(startCal.time) < TimeUtils.date2Millis(endCal.time)) {
            startCal.add(Calendar.DATE, 1)
            dateList.add(startCal.time)
        }
        resetList = false
        prependMode = false
        appendMode = true
        // Points at the first appended day. With 56 days the old last index is 55, the new one is
        // 76, and 76 - 20 = 56.
        forwardIndex = dateList.lastIndex - 20
        page = 1
        // The field endDate takes the widened end, so later page loads end there too.
        endDate = TimeUtils.date2String(endCal.time, "yyyy-MM-dd")
        viewModel?.loadCarSchedules(
            pageSize,
            1,
            screenState,
            startDate,
            endDate,
            searchKey
        )
    }

    /**
     * Relabels the month and year from the day at the reported position. Position 0 and positions
     * past the end of dateList are ignored.
     */
    @SuppressLint("SetTextI18n")
    override fun onPositionChanged(position: Int) {
        if (position > 0 && position < dateList.size) {
            val date = dateList[position]
            var month = TimeUtils.date2String(date, "MM")
            var year = TimeUtils.date2String(date, "yyyy")
            var singleNum = ""
            if (month.startsWith("0")) {
                singleNum = month.replace("0", "")
            }
            if (!TextUtils.isEmpty(singleNum)) {
                textView_month.text = singleNum + "月"
            } else {
                textView_month.text = month + "月"
            }
            textView_year.text = year

        }
    }

    /**
     * Shows six weeks around the picked month, starting from the Monday of the week that holds the
     * month's first day. Example: if that first day is a Sunday, the Monday six days earlier is
     * used. The range then runs 21 days before that Monday to 20 days after it, 42 days in all.
     * The Monday sits at index 21, and todayIndex is stored as 22.
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onDatePicked(year: Int, month: Int, day: Int) {

        textView_month.text = month.toString() + "月"
        textView_year.text = year.toString()

        val firstWeekCal = Calendar.getInstance()
        firstWeekCal.set(Calendar.YEAR, year)
        firstWeekCal.set(Calendar.MONTH, month - 1)
        firstWeekCal.set(
            Calendar.DAY_OF_MONTH,
            firstWeekCal.getActualMinimum(Calendar.DAY_OF_MONTH)
        )//其月的第一天
        val startCal = getWeekStartCalendar(firstWeekCal.time)//返回其日期的所在周的周一
        val endCal = getWeekStartCalendar(firstWeekCal.time)

        // Both calendars start at the same Monday. Only the start goes back three weeks, while the
        // end goes forward 20 days.
        startCal.add(Calendar.DATE, -3 * 7)//添加变量，以规划最终的日期范围
        endCal.add(Calendar.DATE, 20)

        startDate = TimeUtils.date2String(startCal.time, "yyyy-MM-dd")
        endDate = TimeUtils.date2String(endCal.time, "yyyy-MM-dd")

        dateList.clear()
        while (TimeUtils.date2Millis(startCal.time) <= TimeUtils.date2Millis(endCal.time)) {
            dateList.add(startCal.time)
            startCal.add(Calendar.DATE, 1)
        }

        for (date in dateList) {
            val currentDate = TimeUtils.date2String(date, "yyyy-MM-dd")
            val todayString = TimeUtils.date2String(
                getWeekStartCalendar(firstWeekCal.time).time,
                "yyyy-MM-dd"
            )
            if (currentDate == todayString) {
                todayIndex = dateList.indexOf(date) + 1
            }
        }
        getWeekStartCalendar(firstWeekCal.time)
        resetList = true
        prependMode = false
        appendMode = false
        page = 1
        showLoading()
        viewModel?.loadCarSchedules(pageSize, page, screenState, startDate, endDate,searchKey)
    }

    /**
     * 获取一个月日历表里面第一周的日期
     */
    @SuppressLint("SimpleDateFormat")
    private fun getWeekStartCalendar(date: Date): Calendar {
        // Example: a Wednesday gives 2 - 4 = -2 and lands on the Monday before it. A Sunday first
        // becomes Saturday, giving 2 - 7 = -5, the Monday six days earlier. The returned Calendar
        // keeps the time of day of the given date.
        val cal = Calendar.getInstance()
        cal.time = date
        val dayWeek = cal[Calendar.DAY_OF_WEEK]

        // 判断是否为周日（1）如果是则-1
        if (1 == dayWeek) {
            cal.add(Calendar.DAY_OF_MONTH, -1)
        }

        // 设置一个星期的第一天，按中国的习惯一个星期的第一天是周一
        cal.firstDayOfWeek = Calendar.MONDAY

        // 获得当前日期是一个星期的第几天
        val day = cal[Calendar.DAY_OF_WEEK]

        // 根据日历的规则，给当前日期减去星期几与一个星期第一天的差值
        cal.add(Calendar.DATE, cal.firstDayOfWeek - day)

        return cal
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
