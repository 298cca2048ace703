/*
 * Renders one schedule row per car: a plate and model label plus a horizontal inner list of date
 * cells backed by ScheduleSheetAdapter. Every inner list, and the date header list passed to the
 * constructor, is registered in recyclerViews, and scrolling any one of them moves all the others
 * to the same position and offset. The last synced position and offset are kept in fields, so rows
 * bound later start where the rest are. A tap on a date cell goes through
 * ScheduleSheetClickListener to handleSheetClick, which either opens an order page through
 * navigateToOrderPage, with its parameters serialized to JSON, or shows a dialog. The fragment is
 * expected to call the setters before rows are bound, because convert and the click handling read
 * that state.
 */
package com.teldevia.serve.erp.adapter

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.teldevia.serve.R
import com.teldevia.serve.erp.bean.CacheDataBean
import com.teldevia.serve.erp.bean.FindCarSchedulingBean
import com.teldevia.serve.erp.bean.OrderInputBean
import com.teldevia.serve.erp.bean.WrapBean
import com.teldevia.serve.erp.fragment.CarScheduleFragment
import com.teldevia.serve.erp.utils.RouteNavigator

class ScheduleContentAdapter(val fragment: Fragment,dateRecycler:RecyclerView) :
    BaseQuickAdapter<FindCarSchedulingBean, BaseViewHolder>(R.layout.layout_carschedule_item_content) {

    // 记录滑动后索引回调
    private var scrollListener: HorizontalScrollListener? = null
    /**
     * These flags and positions are read on every bind and every click, so they apply to all rows
     * bound after they are set, until they are set again.
     */
    private var horizontalLeftLoad = false
    private var leftLoadPos = 0
    private var companyRegistered = false
    private var firstLoad = false
    private var parentViewWidth: Int = 0
    private var hasSendCarDriverPermission = false
    /**
     * Holds every horizontal list joined to the scroll sync, including the date header. The set
     * rejects a list already added, which keeps one helper and one scroll listener per list.
     */
    private val recyclerViews: MutableSet<RecyclerView> = HashSet()
    /**
     * Written on each synced scroll and read by setupRecyclerView. A value of -1 (or 0) means no
     * restore is done.
     */
    private var firstPosition: Int = -1 // 默认不刷新数据
    private var firstRight: Int = -1 // 默认不刷新数据
    private var currentWeekFirstDayPos = -1

    /**
     * The date header joins the sync here. Its layout manager may still be null, in which case
     * only registration happens.
     */
    init {
        // 日期列表加入同步滑动
        setupRecyclerView(dateRecycler)
    }


    /**
     * While the flag is true, every row bound afterwards scrolls its inner list to leftLoadPos.
     */
    fun setLeftLoadState(isHorizontalLeftLoad: Boolean, leftLoadPos: Int) {
        this.horizontalLeftLoad = isHorizontalLeftLoad
        this.leftLoadPos = leftLoadPos
    }

    fun setRightLoadState(isHorizontalRightLoad: Boolean, rightLoadPos: Int) {
    }

    /**
     * 添加滑动回调事件
     *
     * @param onScrollHorizontally 设置滑动回调监听事件
     */
    fun setScrollListener(onScrollHorizontally: HorizontalScrollListener) {
        this.scrollListener = onScrollHorizontally
    }

    /**
     * 设置是否注册
     * @param companyIsRegister 公司是否注册
     */
    fun setCompanyRegistered(companyIsRegister: Boolean) {
        this.companyRegistered = companyIsRegister
    }

    /**
     * While firstLoad is true, each bound row jumps to currentWeekFirstDayPos, the first day of
     * the current week.
     */
    fun setFirstLoadState(firstLoad: Boolean,currentWeekFirstDayPos:Int){
        this.firstLoad = firstLoad
        this.currentWeekFirstDayPos = currentWeekFirstDayPos
    }


    /**
     * 设置父类布局的宽度
     */
    fun setParentViewWidth(parentViewWidth: Int) {
        this.parentViewWidth = parentViewWidth
    }

    /**
     * 是否有派车派驾权限标识
     */
    fun setSendCarDriverPermission(hasSendCarDriverPer: Boolean) {
        this.hasSendCarDriverPermission = hasSendCarDriverPer
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(helper: BaseViewHolder, item: FindCarSchedulingBean?) {

        val recyclerView = helper.getView<RecyclerView>(R.id.activity_list)
        val params = recyclerView.getLayoutParams()
        params.width = 805

        item?.run {

            //设置车牌
            helper.setText(R.id.car_num, carNumber)
            //设置车型
            helper.setText(R.id.car_data, "${nianfeng ?: ""} ${pingpai ?: ""} ${chexi ?: ""}")

            // Each bind installs a fresh layout manager, so a recycled row loses its old scroll
            // position and is placed by the scroll calls that follow.
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = RecyclerView.HORIZONTAL

            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            //首次加载定位到当前周的第一天
            if (firstLoad) { recyclerView.scrollToPosition(currentWeekFirstDayPos)}

            // Several scroll requests may be issued in one bind; setupRecyclerView runs last, so a
            // saved sync offset overrides these positions when one exists.
            if (horizontalLeftLoad) {recyclerView.scrollToPosition(leftLoadPos)}

            // 创建内部的日期adapter
                val sheetAdapter = ScheduleSheetAdapter(parentViewWidth)
                recyclerView.adapter = sheetAdapter
                sheetAdapter.setNewData(sheetData)
                // The listener captures this row's bean, so a tapped cell is resolved against its
                // own car.
                sheetAdapter.onItemClickListener =
                    ScheduleSheetClickListener(this,this@ScheduleContentAdapter,helper,recyclerView)

            // Registers the button for the outer adapter's item child click callback.
            helper.addOnClickListener(R.id.schedule_show_orders)

            setupRecyclerView(recyclerView)
        }

        val parentLayout =
            helper.getView<LinearLayout>(R.id.root_recycler_layout)
        val layoutParams = parentLayout.layoutParams
        layoutParams.height = SizeUtils.dp2px(64f)
    }

    private fun showAlertDialog(message: String) {
        AlertDialog.Builder(mContext).setTitle("温馨提示")
            .setMessage(message)
            .setNegativeButton("好的", DialogDismissListener)
            .show()
    }

    /**
     * 执行滑动多个滚动布局的核心逻辑
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupRecyclerView(recyclerView: RecyclerView) {
        // Restores the shared scroll state for a list that is being rebound; this only applies
        // when a layout manager is already set.
        val lastScrollHelper = recyclerView.layoutManager as LinearLayoutManager?
        // 滑动到浏览的位置
        if(lastScrollHelper!=null){
            if (firstPosition > 0 && firstRight > 0) {
                lastScrollHelper.scrollToPositionWithOffset(
                    firstPosition + 1,
                    firstRight
                )
            }
        }


        // 添加到列表中
        if (!recyclerViews.add(recyclerView)) return

        // 滚动辅助器处理手指滑动锚点衔接
        val scrollHelper = HorizontalScrollHelper()
        // The helper turns finger flings into anchored scrolls and reports index, edge and
        // position events through the callback below.
        scrollHelper.attach(recyclerView)
        /*
          Callback for horizontal scroll events.
             */
        scrollHelper.setCallback(object : HorizontalScrollHelper.ScrollCallback {
            override fun onIndexChanged(index: Int) {
            }

            // Edge events go on to the fragment's listener, if one was set, and then set the
            // shared SyncEnabled flag back to true.
            override fun onLeftEdge() {
                scrollListener?.onLeftEdge()

                HorizontalScrollHelper.SyncEnabled = true
            }

            override fun onRightEdge() {
                scrollListener?.onRightEdge()

                HorizontalScrollHelper.SyncEnabled = true
            }

            override fun onPositionChanged(position: Int) {
                scrollListener?.onPositionChanged(position)
            }
        })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //同步滑动其余的列表
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstPosition1 = layoutManager!!.findFirstVisibleItemPosition()

                // 获取当前可视范围内的第一个 item 的索引和偏移量
                val startView = layoutManager.getChildAt(0)
                if (startView != null) {
                    // Example: if item 3 is the first one visible and its right edge sits at 40
                    // px, every other list places item 4 with its left edge at 40 px, so its
                    // columns line up with this one, assuming equal cell widths.
                    val firstRight = layoutManager.getDecoratedRight(startView)

                    for (scrollerView in recyclerViews) {
                        // The list being scrolled is skipped, so it never repositions itself.
                        if (recyclerView !== scrollerView) {
                            val scrollerLayoutManager =
                                scrollerView.layoutManager as LinearLayoutManager
                            firstPosition = firstPosition1
                            this@ScheduleContentAdapter.firstRight = firstRight
                            scrollerLayoutManager.scrollToPositionWithOffset(
                                firstPosition + 1,
                                firstRight
                            )
                        }
                    }
                }
            }
        })


    }

    /**
     * 处理日期子项点击事件
     *
     * @param fragment          车辆排班Fragment对象
     * @param carInfo          每一行的车辆排班(车信息、订单信息)
     * @param sheetData         每一行的车辆排班表（日期、车图标）
     * @param companyIsRegister 公司是否注册成功
     */
    private fun handleSheetClick(
        fragment: Fragment,
        carInfo: FindCarSchedulingBean,
        sheetData: FindCarSchedulingBean.SheetData,
        companyIsRegister: Boolean
    ) {
        /*
         * 第一步验证是填空还是修改或派驾
         */
        // 判断填空填空
        if (sheetData.isFilling) {
            // 填空如果有订单，带订单id
            val orderIdList = ArrayList<String>()
            // Filling a gap collects the ids of orders whose start and end days both enclose the
            // cell's day, inclusive. Times are parsed at day granularity, so an order running from
            // day 3 to day 5 matches cells on days 3, 4 and 5.
            val orders = carInfo.orders
            if (orders != null) {
                for (info in orders) {

                    // 订单开始时间
                    if (TimeUtils.string2Millis(
                            info.startTime,
                            "yyyy-MM-dd"
                        ) <= TimeUtils.string2Millis(sheetData.sheetDate, "yyyy-MM-dd")
                        && TimeUtils.string2Millis(
                            info.endTime,
                            "yyyy-MM-dd"
                        ) >= TimeUtils.string2Millis(sheetData.sheetDate, "yyyy-MM-dd")
                    ) {
                        orderIdList.add(info.orderId)
                    }
                }
            }
            val routeName = "orderList.html"
            // The order ids are passed through so the order list page can show the orders covering
            // that day.
            navigateToOrderPage(routeName, carInfo, sheetData, orderIdList)

        } else {
            // 修改或派驾
            if (hasSendCarDriverPermission) {
                // Without registration, the fragment must be a CarScheduleFragment, or the cast
                // throws ClassCastException.
                if (companyIsRegister) {

                    // The allot page receives no order id list, so orderList stays null.
                    val routeName = "/orderList.html#/allotCarList"
                    navigateToOrderPage(routeName, carInfo, sheetData)
                } else {
                    (fragment as CarScheduleFragment).checkCompanyState()
                }

            } else {
                // Without the dispatch permission, the tap ends in this notice and nothing else.
                showAlertDialog("您没有派单派驾权限")
            }
        }

    }

    private fun navigateToOrderPage(
        routeName: String,
        carInfo: FindCarSchedulingBean,
        sheetData: FindCarSchedulingBean.SheetData,
        orderIdList: ArrayList<String>? = null
    ) {
        // Expects sheetDate and each order's start and end times to have at least 10 characters;
        // otherwise subSequence throws. The leading yyyy-MM-dd parts compare correctly as strings.
        val input = OrderInputBean().apply {
            pageFrom = "schedulingPage"
            startTime = sheetData.sheetDate
            var index1 = "0"
            for (order in sheetData.orders) {
                if (sheetData.sheetDate.subSequence(0, 10).toString()
                        .compareTo(order.startTime.subSequence(0, 10).toString()) >= 0
                ) {
                    if (sheetData.sheetDate.subSequence(0, 10).toString()
                            .compareTo(order.endTime.subSequence(0, 10).toString()) <= 0
                    ) {
                        // When several orders cover the day, the last match in sheetData.orders
                        // wins.
                        index1 = order.schedulingPage
                    }
                }
            }
            // A cell holding more than one order always starts at page index "0", whatever the
            // matching order's schedulingPage is.
            index = if (sheetData.orderNum > 1) "0" else index1
            orderList = orderIdList
            this.carInfo = carInfo
        }
        val wrapBean = WrapBean().apply {
            data = input
            infoType = CacheDataBean.LAST_PAGE_PARAMS
        }
        // requireActivity throws if the fragment is not attached when the cell is tapped.
        RouteNavigator.openRoute(
            fragment.requireActivity(),
            routeName,
            Gson().toJson(wrapBean)
        )
    }

    /**
     * 自定义 adapter 点击事件
     */
    private class ScheduleSheetClickListener(
        private val bean: FindCarSchedulingBean,
        private val contentAdapter: ScheduleContentAdapter,
        holder: BaseViewHolder,
        view: RecyclerView
    ) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
            // The cast relies on the inner adapter holding SheetData items, which is the data
            // convert sets.
            val sheetData = adapter.data[position] as FindCarSchedulingBean.SheetData
            val carId = bean.id
            if (carId != null) {
                if (!TextUtils.isEmpty(carId)) {
                    // companyRegistered is read at click time, so a change made after binding
                    // still takes effect. A null or empty car id marks demo data and shows the
                    // notice instead.
                    contentAdapter.handleSheetClick(contentAdapter.fragment,bean,sheetData,contentAdapter.companyRegistered)
                } else {
                    contentAdapter.showAlertDialog("此为演示数据，想用更多功能请添加车辆、订单信息")
                }
            } else {
                contentAdapter.showAlertDialog("此为演示数据，想用更多功能请添加车辆、订单信息")
            }
        }
    }

    /**
     * Receives the scroll events forwarded from HorizontalScrollHelper; index changes are not
     * forwarded.
     */
    interface HorizontalScrollListener {
        fun onPositionChanged(position: Int)
        fun onLeftEdge()
        fun onRightEdge()
    }
}

/**
 * A single shared listener that closes whichever alert dialog's negative button was pressed.
 */
private object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
