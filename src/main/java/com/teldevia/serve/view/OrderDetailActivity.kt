/*
 * Shows the full detail of one vehicle order. initViews hands an order number from the launching
 * Intent to OrderDetailPresenter, and a successful detail reply stores its Order in the order
 * field. initData then spreads that Order over several lists of label/value rows, each bound to
 * its own RecyclerView. Which rows, documents and fees appear depends on the OrderType of the
 * order and on its state and flags. Tapping a document row opens the matching form screen with the
 * Order as an Intent extra, and two click handlers switch tabs and fold the fee breakdown open or
 * shut. The ArrayList row fields are only ever appended to, so each section is filled once per
 * reply.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teldevia.serve.R
import com.teldevia.serve.callback.OrderDetailOnlyCallback
import com.teldevia.serve.callback.SwitchCallback
import com.teldevia.serve.model.ContactInfoModel
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.OrderDetailPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.OrderDetailFeeAdapter
import com.teldevia.serve.view.adapter.OrderDetailFeeDesAdapter
import com.teldevia.serve.view.adapter.OrderDetailInfoAdapter
import com.teldevia.serve.view.adapter.OrderDetailInfoAdapter.InfoItem
import com.teldevia.serve.view.adapter.PassengerAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.expandtwo.ExpandableLayout
import com.teldevia.serve.view.model.FeeItem
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.FeeCode
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.TripState
import java.util.Date

/**
 * Implements OrderDetailOnlyCallback so that it can be passed to the presenter in initViews as the
 * receiver of the order detail reply, and overrides the getContentResId and initViews hooks of
 * BaseActivity.
 */
class OrderDetailActivity : BaseActivity(),OrderDetailOnlyCallback {

    // 单个订单对象
    private var order: Order? = null

    /**
     * Rows of the basic order section: order source, use time or departure time, and vehicle.
     */
    private var orderInfoList = ArrayList<InfoItem>()
    /**
     * Rows for the booker, the remarks and the user; the contact rows also carry a phone number as
     * their fourth constructor argument.
     */
    private var userInfoList = ArrayList<InfoItem>()
    /**
     * Passenger data from the contact info reply; onGetContackInfoSucess replaces this list as a
     * whole instead of appending to it.
     */
    private var wayPassengerInfo = listOf<ContactInfoModel.WayCityDo>()
    /**
     * Route rows: start place, joined waypoints and end place, depending on the order type.
     */
    private var wayInfoList = ArrayList<InfoItem>()
    /**
     * Document rows of the second tab; initTripeFromRecyclerView routes clicks by their names, and
     * reimbursement rows are always appended last.
     */
    private var tripeFromData = ArrayList<InfoItem>()
    /**
     * Deposit, prepayment and total rows, each amount prefixed with ￥.
     */
    private var costNormalInfo = ArrayList<OrderDetailFeeAdapter.InfoItem>()
    /**
     * Itemized fee rows taken from either extra driver prices or fee details, depending on
     * generateCollect.
     */
    private var costAdvanceInfo = ArrayList<FeeItem>()
    /**
     * Extended fee rows, filled only when extendPriceList is non-empty.
     */
    private var costExtendInfo = ArrayList<FeeItem>()
    /**
     * Read from the "isOrderListIn" extra, false when absent, and only forwarded to the settlement
     * screen.
     */
    private var mIsOrderListIn = false // 是否是从订单列表进

    /**
     * Declared as SwitchCallback but assigned an OrderDetailPresenter in initViews; the `!!` there
     * relies on that assignment coming first.
     */
    private var presenter: SwitchCallback? = null

    override fun getContentResId(): Int {
        return R.layout.activity_order_detail
    }

    /**
     * Reads the launch extras, shows the progress indicator and asks the presenter for the order.
     * A missing order id becomes an empty string, and the use-order-number flag is false unless
     * that extra is present.
     */
    override fun initViews() {
        presenter = OrderDetailPresenter(mContext, this)

        mIsOrderListIn = intent.getBooleanExtra("isOrderListIn",false)
        var orderNo = intent.getStringExtra(Contact.KEY_ORDER_ID) ?: ""
        var isUseOrderNo = false
        if (intent.hasExtra(Contact.KEY_IS_USE_ORDER_NO)) {
            isUseOrderNo = intent.getBooleanExtra(Contact.KEY_IS_USE_ORDER_NO, false)
        }
        showDefaultLeftAction()
        showProgress(true)

        // The progress indicator is shown before this request and both detail callbacks dismiss
        // it, so a reply of either kind clears it.
        presenter!!.setChecked(orderNo,isUseOrderNo)

        // The tab header listeners need no order data, so they are attached now rather than after
        // the reply.
        initListener()
    }

    /**
     * On the server success code the Order is stored and the screen is built. Any exception while
     * building, such as from a non-numeric time string or a null field reached through `!!`, is
     * only printed, so sections built so far stay filled and later ones stay empty. On other codes
     * the server message is toasted when non-empty.
     */
    override fun onGetOrderDetailSuccsee(model: OrderDetailModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            order = model.data
            try {
                initData()
            }catch (e:Exception) {
                e.printStackTrace()
            }
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }

    }

    /**
     * Only hides the progress indicator; no message is shown and every section stays empty.
     */
    override fun onGetOrderDetailFail() {
        dismissProgress()
    }

    //刷新联系人
    fun onGetContackInfoSucess(model: ContactInfoModel) {
        // The passenger section stays hidden unless the reply has the success code and a non-empty
        // wayCityDtoList; then the list is replaced and a new adapter is built for it.
        if (model.code == ServerConfig.successCode) {
            val info = model.data
            if (info != null && info.wayCityDtoList != null && !info.wayCityDtoList!!.isEmpty()) {
                val view = findViewById<LinearLayout>(R.id.tripInfoLL)
                view.visibility = View.VISIBLE
                wayPassengerInfo = info.wayCityDtoList!!
                initTripInfoRecyclerView()
            }

        }
    }

    /**
     * Maps the order state to one of three status labels, with a separate rule for rental types.
     * For self-driving and long rent, RETURN_CAR_FINISH, SEND_CAR_FINISH and FINISH give "已完成",
     * GET_CAT_ING and RENT_WAIT_CAR give "预约中", and any other state gives "行程中". For the other
     * types only FINISH counts as finished and only WAIT_START as reserved.
     */
    private fun setOrderState() {
        val orderType = OrderType.valueOf(order!!.isTourOrder)
        val state = TripState.valueOf(order!!.state)
        if (orderType == OrderType.SELF_DRIVING || orderType == OrderType.LONG_RENT) {
            if (state == TripState.RETURN_CAR_FINISH || state == TripState.SEND_CAR_FINISH || state == TripState.FINISH) {
                val view = findViewById<TextView>(R.id.taskStateTxt)
                view.text = "已完成"
            } else if (state == TripState.GET_CAT_ING || state == TripState.RENT_WAIT_CAR) {
                val view = findViewById<TextView>(R.id.taskStateTxt)
                view.text = "预约中"
            } else {
                val view = findViewById<TextView>(R.id.taskStateTxt)
                view.text = "行程中"
            }
        } else {
            if (state == TripState.FINISH) {
                val view = findViewById<TextView>(R.id.taskStateTxt)
                view.text = "已完成"
            } else if (state == TripState.WAIT_START) {
                val view = findViewById<TextView>(R.id.taskStateTxt)
                view.text = "预约中"
            } else {
                val view = findViewById<TextView>(R.id.taskStateTxt)
                view.text = "行程中"
            }
        }
    }

    /**
     * Fills the basic, user and route rows from the stored Order, then calls each section builder
     * and sets the fee list visibility. The row order matters because each adapter shows its list
     * in insertion order.
     */
    @SuppressLint("SetTextI18n")
    fun initData() {
        // Nothing is built without an order, so every section keeps its layout defaults.
        if (order == null) {
            return
        }
        val orderType = OrderType.valueOf(order!!.isTourOrder)
        val orderNoTextView = findViewById<TextView>(R.id.orderNo)
        // The heading joins the string resource of the order type, a colon and the number, e.g.
        // orderNo "A100" gives "<type name>:A100".
        orderNoTextView.text = mContext.getString(orderType.strId) + ":" + order?.orderNo
        setOrderState()
        // An empty source is shown as "无" rather than as a blank value.
        orderInfoList.add(
            InfoItem(
                "订单来源", if (TextUtils.isEmpty(order?.source)) {
                    "无"
                } else {
                    order?.source!!
                }
            )
        )
        // 机场、火车
        if (orderType == OrderType.AIRPORT_TRANSFER || orderType == OrderType.TRAIN_TRANSFER
        ) {
            // useCarTime is parsed as epoch milliseconds, e.g. "1700000000000" becomes a Date and
            // is formatted by convertYMD_HM.
            val useTime = order!!.useCarTime.toLong()
            val timeTxt = TimeUtils.convertYMD_HM(Date(useTime))
            orderInfoList.add(InfoItem("用车时间", timeTxt))
            wayInfoList.add(InfoItem("起始地点", order!!.useCarPlace))
            wayInfoList.add(InfoItem("结束地点", order!!.huanAddr))
        } else if (orderType == OrderType.SELF_DRIVING || orderType == OrderType.LONG_RENT) {
            val startTime = order!!.useCarTime.toLong()
            val startTimeTxt = TimeUtils.convertYMD_HM(Date(startTime))
            val endTime = order!!.returnTime.toLong()
            val endTimeTxt = TimeUtils.convertYMD_HM(Date(endTime))
            // Start and return times are joined by an em dash with no spaces; the chauffeured
            // branch below puts a space after the dash.
            val timeTxt = "$startTimeTxt—$endTimeTxt"
            orderInfoList.add(InfoItem("用车时间", timeTxt))
            wayInfoList.add(InfoItem("起始地点", order?.useCarPlace))
            wayInfoList.add(InfoItem("结束地点", order?.huanAddr))
        } else if (orderType == OrderType.WITH_DRIVER_CHARTERD_CAR) {
            val startTime = order!!.useCarTime.toLong()
            val startTimeTxt = TimeUtils.convertYMD_HM(Date(startTime))
            val endTime = order!!.returnTime.toLong()
            val endTimeTxt = TimeUtils.convertYMD_HM(Date(endTime))
            val timeTxt = "$startTimeTxt— $endTimeTxt"
            orderInfoList.add(InfoItem("用车时间", timeTxt))
            wayInfoList.add(InfoItem("起始地点", order!!.useCarPlace))
            // 途经点
            if (order?.wayCityDtoList != null && order?.wayCityDtoList!!.isNotEmpty()) {
                // Waypoint names are joined with newlines and no trailing newline, e.g. [A, B, C]
                // gives "A\nB\nC" and a single waypoint gives just "A".
                val strbuff = StringBuffer()
                for (i in 0 until (order?.wayCityDtoList!!.size)) {
                    strbuff.append(order?.wayCityDtoList!![i].name)
                    if (i != order?.wayCityDtoList!!.size - 1) {
                        strbuff.append("\n")
                    }
                }
                wayInfoList.add(InfoItem("途径点 ", strbuff.toString()))
            }
            wayInfoList.add(InfoItem("结束地点", order!!.huanAddr))
        } else if (orderType == OrderType.CUSTOMIZED_CAR) {
            // A customized order only gets a departure time row, so its route list stays empty.
            val startTime = order!!.useCarTime.toLong()
            val startTimeTxt = TimeUtils.convertYMD_HM(Date(startTime))
            orderInfoList.add(InfoItem("出发时间", startTimeTxt))
        }
        // The vehicle row is the plate number, a space, the seat count from getOrderDetailShow and
        // "座".
        orderInfoList.add(
            InfoItem(
                "用车车辆",
                "${order!!.carNumber} ${order?.getOrderDetailShow()}座"
            )
        )
        // The booker row shows the name and the phone tail, and passes true together with
        // plainUserPhone to the adapter row.
        userInfoList.add(
            InfoItem(
                "订车人",
                "${order!!.getBookingName()}  尾号  ${order!!.getBookingEndPhone()}",
                true,
                order!!.plainUserPhone
            )
        )
        // Remark and user rows are added only when their source text is non-empty, so these
        // sections can shrink to the booker row alone.
        if (!(TextUtils.isEmpty(order!!.remarks)))
            userInfoList.add(InfoItem("用车备注", order!!.remarks))
        if (!TextUtils.isEmpty(order?.usingName))
            userInfoList.add(
                InfoItem(
                    "用车人",
                    "${order!!.getUserName()}  尾号  ${order!!.getUserEndPhone()}",
                    true,
                    order!!.usingPhone
                )
            )

        // The section builders run only after the rows above are collected; the cost builders fill
        // their own lists.
        initUserInfoAdapter()
        initNormalInfoAdapter()
        initWayRecyclerView()
        initTripeFromData()
        initCostNormalAdapter()
        initCostDetailAdapter()
        initCostExtendAdapter()
        initMoreFeeListener()
        if (order != null) {
            // The fee list is shown only when isShowFeeDetails is true and removed from layout
            // otherwise.
            if (order!!.isShowFeeDetails) {
                val view = findViewById<LinearLayout>(R.id.feeListLL)
                view.visibility = View.VISIBLE
            } else {
                val view = findViewById<LinearLayout>(R.id.feeListLL)
                view.visibility = View.GONE
            }
        }
    }

    /**
     * Two tab headers switch between the route tab and the documents tab. Each click shows its own
     * underline and content and hides the other's. Underlines are hidden with INVISIBLE so they
     * keep their space, while content uses GONE so it takes no space.
     */
    fun initListener() {
        val itemListener = findViewById<LinearLayout>(R.id.tripeClickLL)
        itemListener.setOnClickListener {
            val view1 = findViewById<View>(R.id.tripeView)
            view1.visibility = View.VISIBLE
            val view2 = findViewById<View>(R.id.tripeFromView)
            view2.visibility = View.INVISIBLE
            val view3 = findViewById<LinearLayout>(R.id.TripeInfoLL)
            view3.visibility = View.VISIBLE
            val view4 = findViewById<LinearLayout>(R.id.tripeFromDataLL)
            view4.visibility = View.GONE
        }

        val lyListener = findViewById<LinearLayout>(R.id.tripeFromClickLL)
        lyListener.setOnClickListener {
            val view1 = findViewById<View>(R.id.tripeView)
            view1.visibility = View.INVISIBLE
            val view2 = findViewById<View>(R.id.tripeFromView)
            view2.visibility = View.VISIBLE
            val view3 = findViewById<LinearLayout>(R.id.TripeInfoLL)
            view3.visibility = View.GONE
            val view4 = findViewById<LinearLayout>(R.id.tripeFromDataLL)
            view4.visibility = View.VISIBLE
        }
    }

    /**
     * 行程
     */
    private fun initTripeFromData() {
        // Chooses document rows by order type and which responses are present. With no order the
        // list stays empty, but the recycler is still bound below.
        order?.let {
            val orderType = OrderType.valueOf(it.isTourOrder)
            if (orderType == OrderType.SELF_DRIVING || orderType == OrderType.LONG_RENT) {
                if (it.isReturn) {
                    // The return inspection row needs at least two take/return requests; with one
                    // request, or a null list, no row is added.
                    if (it.rentTakeReturnCarRequestList != null &&
                        it.rentTakeReturnCarRequestList!!.size >= 2
                    ) {
                        tripeFromData.add(
                            InfoItem(
                                "收车验车单",
                                true
                            )
                        )
                    }
                    if(it.generateCollect) {
                        tripeFromData.add(
                            InfoItem(
                                "行程结算单",
                                true
                            )
                        )
                    }
                    if (it.rentStockInResponse != null)
                        tripeFromData.add(InfoItem("车辆转交单", true))
                } else {
                    if (it.rentDispatchRespone != null) {
                        tripeFromData.add(
                            InfoItem(
                                "车辆出库单",
                                true
                            )
                        )
                    }
                    // The handover inspection row needs only a non-null list, even an empty one.
                    if( it.rentTakeReturnCarRequestList != null
                    ) {
                        tripeFromData.add(
                            InfoItem(
                                "交车验车单",
                                true
                            )
                        )
                    }
                }

                // 代驾
            } else if (orderType == OrderType.WITH_DRIVER_CHARTERD_CAR) {
                // Chauffeured orders can list dispatch, check list, inspection, transfer and
                // settlement documents, in that fixed order.
                if (it.rentDispatchRespone != null)
                    tripeFromData.add(InfoItem("车辆出库单", true))
                if (it.carCheckListResponseList != null)
                    tripeFromData.add(InfoItem("核对单信息", true))
                if (it.beginTaskResponse != null) {
                    tripeFromData.add(InfoItem("验车单", true))
                }
                if (it.rentStockInResponse != null)
                    tripeFromData.add(InfoItem("车辆转交单", true))
                if(it.generateCollect) {
                    tripeFromData.add(
                        InfoItem(
                            "行程结算单",
                            true
                        )
                    )
                }

                // 机场、火车
            } else if (orderType == OrderType.AIRPORT_TRANSFER || orderType == OrderType.TRAIN_TRANSFER
            ) {
                // Airport and train orders list the same documents as chauffeured ones, except the
                // inspection form.
                if (it.rentDispatchRespone != null)
                    tripeFromData.add(InfoItem("车辆出库单", true))
                if (it.carCheckListResponseList != null)
                    tripeFromData.add(InfoItem("核对单信息", true))
                if (it.rentStockInResponse != null)
                    tripeFromData.add(InfoItem("车辆转交单", true))
                if(it.generateCollect) {
                    tripeFromData.add(
                        InfoItem(
                            "行程结算单",
                            true
                        )
                    )
                }

            }
            // 报销
            if (it.rentReimbursementResponse != null) {
                // One reimbursement row is added per response entry, after all other documents, so
                // rows with the same label are contiguous; reimbursementIndex relies on this. The
                // label depends on rental type and isReturn.
                if (orderType == OrderType.LONG_RENT || orderType == OrderType.SELF_DRIVING) {
                    if (it.isReturn) {
                        for (i in 0 until  it.rentReimbursementResponse!!.size) {
                            tripeFromData.add(InfoItem("收车报销单", true))
                        }
                    } else {
                        for (i in 0 until  it.rentReimbursementResponse!!.size) {
                            tripeFromData.add(InfoItem("交车报销单", true))
                        }
                    }
                } else {
                    for (i in 0 until  it.rentReimbursementResponse!!.size) {
                        tripeFromData.add(InfoItem("报销单", true))
                    }
                }
            }

        }
        // Bound even when no rows were added, which leaves the documents tab empty.
        initTripeFromRecyclerView()
    }

    /**
     * The list is given both to the constructor and to setNewData; the same pattern is used by the
     * sibling builders.
     */
    private fun initNormalInfoAdapter() {
        val adapter = OrderDetailInfoAdapter(orderInfoList)
        val rv = findViewById<RecyclerView>(R.id.normalInfoRecyclerView)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        adapter.setNewData(orderInfoList)
    }

    private fun initUserInfoAdapter() {
        val adapter = OrderDetailInfoAdapter(userInfoList)
        val rv = findViewById<RecyclerView>(R.id.userInfoRecyclerView)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        adapter.setNewData(userInfoList)
    }

    /**
     * Called for each successful contact reply, creating a new adapter every time.
     */
    private fun initTripInfoRecyclerView() {
        val adapter = PassengerAdapter(wayPassengerInfo)
        val rv = findViewById<RecyclerView>(R.id.tripInfoRecyclerView)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        adapter.setNewData(wayPassengerInfo as MutableList<ContactInfoModel.WayCityDo>?)
    }

    private fun initWayRecyclerView() {
        val adapter = OrderDetailInfoAdapter(wayInfoList)
        val rv = findViewById<RecyclerView>(R.id.wayInfoRecyclerView)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        adapter.setNewData(wayInfoList)
    }

    /**
     * Turns a clicked row position into an index into rentReimbursementResponse by its distance
     * from the first row with the same name. E.g. rows [车辆出库单, 车辆转交单, 报销单, 报销单] and position 3:
     * the first 报销单 is at 2, so entry 1 is used.
     */
    private fun reimbursementIndex(position: Int): Int {
        val name = tripeFromData[position].name
        return position - tripeFromData.indexOfFirst { it.name == name }
    }

    /**
     * Binds the document rows and routes each click by the row name, so the names here must match
     * exactly those added in initTripeFromData.
     */
    private fun initTripeFromRecyclerView() {

        val adapter = OrderDetailInfoAdapter(tripeFromData)
        val rv = findViewById<RecyclerView>(R.id.tripeFromRecyclerView)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        // 单个行程条目点击事件为进入相应页面
        adapter.setOnItemClickListener { adapter, view1, position ->
            when (tripeFromData[position].name) {
                "车辆出库单" -> {
                    // Every destination gets the Order, and most also get IS_CHANGE_FROM_DATA set
                    // to true.
                    val intent = Intent(mContext, PaicheOrderActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA, true)
                    mContext.startActivity(intent)
                }
                "核对单信息" -> {

                    // The check list screen depends on type: airport and train orders go to
                    // SureBillActivity with the stored check list, others to
                    // CheckOrderListActivity.
                    if (OrderType.valueOf(order!!.isTourOrder) == OrderType.AIRPORT_TRANSFER || OrderType.valueOf(
                            order!!.isTourOrder
                        ) == OrderType.TRAIN_TRANSFER
                    ) {
                        val intent = Intent(mContext, SureBillActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER, order)
                        intent.putExtra(Contact.IS_CHANGE_FROM_DATA, true)
                        intent.putExtra(Contact.LAST_FROM_DATA, order?.carCheckListResponseList)
                        startActivity(intent)
                    } else {
                        val intent = Intent(mContext, CheckOrderListActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER, order)
                        intent.putExtra(Contact.IS_CHANGE_FROM_DATA, true)
                        mContext.startActivity(intent)
                    }

                }
                "验车单" -> {
                    val intent = Intent(mContext, CheckCarOrderActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA, true)
                    mContext.startActivity(intent)
                }
                "收车验车单" -> {
                    val intent = Intent(mContext, HuanCheOrderActivity::class.java)
                    // KEY_CAR_ORDER_TYPE is false for the return form here and true for the
                    // handover form below.
                    intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, false)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA, true)
                    mContext.startActivity(intent)
                }
                "交车验车单" -> {
                    val intent = Intent(mContext, QuCheOrderActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, true)
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA, true)
                    // The only destination started for a result, with REQUEST_CODE_QUHUAN_ORDER as
                    // the request code.
                    startActivityForResult(intent, Contact.REQUEST_CODE_QUHUAN_ORDER)
                }
                "报销单" -> {
                    val intent = Intent(mContext, AddTripReimbursementActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    // Passes the reimbursement entry that matches this row, found through
                    // reimbursementIndex.
                    intent.putExtra(Contact.LAST_FROM_DATA, order?.rentReimbursementResponse?.get(reimbursementIndex(position)))
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA, true)
                    mContext.startActivity(intent)
                }
                "收车报销单" -> {
                    val intent = Intent(mContext, AddTripReimbursementActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.LAST_FROM_DATA, order?.rentReimbursementResponse?.get(reimbursementIndex(position)))
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA, true)
                    mContext.startActivity(intent)
                }
                "交车报销单" -> {
                    val intent = Intent(mContext, AddTripReimbursementActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.LAST_FROM_DATA, order?.rentReimbursementResponse?.get(reimbursementIndex(position)))
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA, true)
                    mContext.startActivity(intent)
                }
                "车辆转交单" -> {
                    val intent = Intent(mContext, EnterHouseActivity::class.java)
                    // Order number and Order are added only when an order exists; the stock-in
                    // response is passed either way.
                    if (order != null) {
                        intent.putExtra(Contact.KEY_ORDER_ID, order!!.orderNo)
                        intent.putExtra(Contact.KEY_ORDER, order)
                    }
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA, true)
                    intent.putExtra(Contact.LAST_FROM_DATA, order?.rentStockInResponse)
                    mContext.startActivity(intent)
                }
                "行程结算单" -> {
                    val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
                    if (order != null) {
                        intent.putExtra(Contact.KEY_ORDER_ID, order!!.orderNo)
                        intent.putExtra(Contact.KEY_ORDER, order)
                        // Forwards the list-entry flag; unlike the other destinations, this one
                        // gets no IS_CHANGE_FROM_DATA extra.
                        intent.putExtra("isOrderListIn", mIsOrderListIn)
                    }

                    mContext.startActivity(intent)
                }
            }
        }
        adapter.setNewData(tripeFromData)
    }

    /**
     * Binds the adapter first, then adds rows and pushes them with setNewData and
     * notifyDataSetChanged. Empty amounts are skipped and others get a ￥ prefix, e.g.
     * rentalDeposit "500" gives "￥500". The prepayment row appears only when generateCollect is
     * true.
     */
    private fun initCostNormalAdapter() {
        val adapter = OrderDetailFeeAdapter(costNormalInfo)
        val rv = findViewById<RecyclerView>(R.id.normalCostRecyclerView)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        if (order != null) {
            if (!TextUtils.isEmpty(order!!.rentalDeposit)) {
                costNormalInfo.add(OrderDetailFeeAdapter.InfoItem("租车押金", "￥${order!!.rentalDeposit}"))
            }
            if (!TextUtils.isEmpty(order!!.illegalDeposit)) {
                costNormalInfo.add(OrderDetailFeeAdapter.InfoItem("违章押金", "￥${order!!.illegalDeposit}"))
            }
            if(order!!.generateCollect) {
                if (!TextUtils.isEmpty(order!!.onlinePrice)) {
                    costNormalInfo.add(OrderDetailFeeAdapter.InfoItem("预付款", "￥${order!!.onlinePrice}"))
                }
            }
            if (!TextUtils.isEmpty(order!!.orderTotal)) {
                costNormalInfo.add(OrderDetailFeeAdapter.InfoItem("订单总金额", "￥${order!!.orderTotal}"))
            }
            adapter.setNewData(costNormalInfo)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * generateCollect picks the title and data source. When true, rentCollectExtraDriverPrices
     * supplies items named by feeCode, and the subtotal view is hidden. Otherwise feeDetails
     * supplies items named by feeOptionCode, and the subtotal shows onlinePrice. When the chosen
     * list is null, the title stays unchanged and the recycler gets no adapter.
     */
    @SuppressLint("SetTextI18n")
    private fun initCostDetailAdapter() {
        if (order != null) {
            if(order!!.generateCollect) {
                if (order != null && order!!.rentCollectExtraDriverPrices != null) {
                    val view = findViewById<TextView>(R.id.oneFeeListTitle)
                    view.text = "费用明细"

                    for (price in order!!.rentCollectExtraDriverPrices!!) {
                        val feeItem = FeeItem()
                        // The display name is the string resource that FeeCode returns for the
                        // code, not the code itself.
                        val name = mContext.getString(FeeCode.valueOf(price.feeCode).strid)
                        feeItem.feeName = name
                        feeItem.feeMoney = "￥${price.totalPrice}"
                        costAdvanceInfo.add(feeItem)
                    }

                    val adapter = OrderDetailFeeDesAdapter(null)
                    val rv = findViewById<RecyclerView>(R.id.costDetailRecyclerView)
                    rv.layoutManager = LinearLayoutManager(mContext)
                    rv.adapter = adapter
                    adapter.setNewData(costAdvanceInfo)
                    val totalView = findViewById<TextView>(R.id.advanceTotalTxt)
                    totalView.visibility = View.GONE
                }
            } else {
                if (order != null && order!!.feeDetails != null) {
                    val view = findViewById<TextView>(R.id.oneFeeListTitle)
                    view.text = "预付款明细"

                    for (price in order!!.feeDetails!!) {
                        val feeItem = FeeItem()
                        val name = mContext.getString(FeeCode.valueOf(price.feeOptionCode).strid)
                        feeItem.feeName = name
                        feeItem.feeMoney = "￥${price.totalPrice}"
                        costAdvanceInfo.add(feeItem)
                    }
                    val adapter = OrderDetailFeeDesAdapter(null)
                    val rv = findViewById<RecyclerView>(R.id.costDetailRecyclerView)
                    rv.layoutManager = LinearLayoutManager(mContext)
                    rv.adapter = adapter
                    adapter.setNewData(costAdvanceInfo)
                    val totalView = findViewById<TextView>(R.id.advanceTotalTxt)
                    totalView.text = "小计：￥${order!!.onlinePrice}"
                }
            }

        }
    }


    /**
     * The extended fee block appears only for a non-empty extendPriceList, and realPrice is used
     * as given, without the ￥ prefix. The grand total text is set whenever an order exists, even
     * when the extended block stays hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun initCostExtendAdapter() {
        if (order != null && order!!.extendPriceList != null && order!!.extendPriceList!!.isNotEmpty()) {
            val view = findViewById<LinearLayout>(R.id.extendLL)
            view.visibility = View.VISIBLE

            for (price in order!!.extendPriceList!!) {
                val feeItem = FeeItem()
                val name = price.feeName!!
                feeItem.feeName = name
                feeItem.feeMoney = price.realPrice
                costExtendInfo.add(feeItem)
            }

            val adapter = OrderDetailFeeDesAdapter(null)
            val rv = findViewById<RecyclerView>(R.id.extendRecyclerView)
            rv.layoutManager = LinearLayoutManager(mContext)
            rv.adapter = adapter
            adapter.setNewData(costExtendInfo)
            val view1 = findViewById<TextView>(R.id.extendTotalTxt)
            view1.text = "小计：￥${order!!.extendTotalPrice}"
        }

        if (order != null) {
            val view = findViewById<TextView>(R.id.orderTotalTxt)
            view.text = "总计：￥${order!!.orderTotal}"
        }
    }

    /**
     * Toggles the fee panel, reading isExpanded on each click so the panel holds the state.
     * Opening rotates the arrow to 180 degrees and shows "收起"; closing sets -360 degrees, which
     * draws the same as 0, and shows "查看费用明细".
     */
    private fun initMoreFeeListener() {
        val view = findViewById<LinearLayout>(R.id.moreInfoLL)
        view.setOnClickListener {
            val view2 = findViewById<ExpandableLayout>(R.id.feeDetailExpand)
            if (view2.isExpanded) {
                val view = findViewById<ExpandableLayout>(R.id.feeDetailExpand)
                view.collapse()
                val view1 = findViewById<ImageView>(R.id.moreImage)
                view1.setRotation(-360.0f)
                val view3 = findViewById<TextView>(R.id.expandTxt)
                view3.text = "查看费用明细"
            } else {
                val view = findViewById<ExpandableLayout>(R.id.feeDetailExpand)
                view.expand()
                val view1 = findViewById<ImageView>(R.id.moreImage)
                view1.setRotation(180.0f)
                val view3 = findViewById<TextView>(R.id.expandTxt)
                view3.text = "收起"
            }
        }
    }

}
