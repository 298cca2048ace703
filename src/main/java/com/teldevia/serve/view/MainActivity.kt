/*
 * Drives the driver home screen: a paged list of pending orders, a list of car trips, today's
 * figures, a banner, and links to other screens. initViews sets up the views and restores the last
 * cached orders and figures by feeding them through the same success callbacks used for network
 * replies. It then asks the HomePresenter for fresh data, which comes back through the
 * HomeCallback overrides; these fill the lists, write values to SharePreferencesApi and refresh
 * the cache. isRequesting, curPage and totalCount are shared by pull-to-refresh, load-more,
 * onResume and the order callbacks to track paging and skip overlapping refreshes. isOrderData and
 * isTripData together decide whether the empty layout or either list is shown.
 */
package com.teldevia.serve.view

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.lxj.xpopup.impl.ConfirmPopupView
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.teldevia.serve.R
import com.teldevia.serve.callback.ActionCallback
import com.teldevia.serve.callback.HomeCallback
import com.teldevia.serve.presenter.HomePresenter
import com.teldevia.serve.model.BannerModel
import com.teldevia.serve.model.CarTripModel
import com.teldevia.serve.model.MainInfoModel
import com.teldevia.serve.model.NextOrderDriverInfoModel
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.OrdersModel
import com.teldevia.serve.model.ProjectConfigModel
import com.teldevia.serve.model.UserStateModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.CarTripAdapter
import com.teldevia.serve.view.adapter.CustomBannerAdapter
import com.teldevia.serve.view.adapter.LinearLayoutItemDecoration
import com.teldevia.serve.view.adapter.TaskItemAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.utils.ACache
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.GpsUtils
import com.teldevia.serve.view.utils.MusicUtil
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ThreadUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.WebSocketUtils
import com.teldevia.serve.view.widgets.DragFloatActionButton
import com.teldevia.serve.view.widgets.HorizontalItemDecoration
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.transformer.ZoomOutPageTransformer
import com.lxj.xpopup.XPopup
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_main.*
import me.jessyan.autosize.utils.LogUtils

/**
 * Implements HomeCallback so the presenter built in initViews can deliver its results here, and
 * View.OnClickListener for the three header views registered in initViews.
 */
class MainActivity : BaseActivity(), View.OnClickListener, HomeCallback {

    /**
     * Created on the first non-empty order page and kept afterwards; it is built over orderDatas
     * itself.
     */
    private var adapter: TaskItemAdapter? = null
    /**
     * Created on the first non-empty car trip result; later results only replace its data through
     * setNewData.
     */
    private var carAdapter: CarTripAdapter? = null
    /**
     * Total order count reported by the server; load-more stops once the adapter holds this many
     * items, e.g. total 23 with 20 loaded still allows one more page.
     */
    private var totalCount: Long = 0
    private var aCache: ACache? = null
    private lateinit var gson: Gson
    private var presenter: ActionCallback? = null
    /**
     * Orders gathered across pages; it is cleared only when a response with current == 1 arrives.
     */
    private val orderDatas = ArrayList<Order>()

    /**
     * Set when a refresh starts and cleared by both order callbacks; pull-to-refresh and
     * refershData do nothing while it is true.
     */
    private var isRequesting = false
    private val pageSize = 10
    /**
     * Taken from the server's current field after each order response, not counted up locally.
     */
    private var curPage = 1
    /**
     * These two flags are read by isShowEmptyLayout to pick which sections are visible.
     */
    private var isOrderData = false
    private var isTripData = false

    //当前点击的订单号
    private var clickOrderNo = ""

    //当前点击的是哪个订单
    private var currentOrder: Order? = null


    /**
     * With no banner data the banner is simply hidden.
     */
    override fun getBanberInfoFail() {
        setBannerData(null, true)
    }

    fun onLoginOutSuccess(model: BaseModel) {

    }

    fun onLoginOutFail() {

    }

    /**
     * Stores config values in preferences; each optional field is written only when non-null, so a
     * previously stored value stays when the server omits it. A non-empty onDriverTaskId also
     * opens the unfinished-trip dialog.
     */
    override fun onGetConfigSucess(model: ProjectConfigModel) {
        val configModel = model.data
        if (configModel != null) {
            //获取到车管状态
            configModel.bandCar
            // bandCar is written on every successful config, unlike the nullable fields below.
            SharePreferencesApi.getInstance(mContext).setBoolean(SharePreferenceContact.KEY_IS_NET_CAR, model.data!!.bandCar)
            //获取到orderNO
            configModel.orderNo?.let {
                SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.CURRENT_ORDER_NO, it)
            }
            //获取当前taskTrip
            configModel.taskState?.let {
                SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.CURRENT_TASK_TRIP, it)
            }
            configModel.onDriverTaskId?.let {
                SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.CURRENT_TASK_ID, it)
            }
            configModel.imgCompression?.let {
                SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.IMG_COMPRESSION_PARAMS, it)
            }

            /**
             * 判断是否有未完成的订单
             */
            if (!TextUtils.isEmpty(configModel.onDriverTaskId)) {
                // The task id is kept by the dialog and sent to the presenter only if the user
                // confirms.
                showNoCompleteDialog(configModel.onDriverTaskId!!)
            }
        }
    }

    fun onGetConfigFail(message: String) {

    }

    /**
     * Dismisses progress, then decides how to open the clicked order: null data shows the server
     * message; onTaskEnd false shows a toast and stops; task true opens the order through
     * gotoOrderMap; otherwise the user is offered a call to driverPhone.
     */
    override fun onGetCarInfoByIdSucess(model: NextOrderDriverInfoModel) {
        dismissProgress()
        if (model.data == null) {
            ToastUtil.showShortToast(model.msg, mContext)
            return
        }
        model.data?.let {
            if (!it.onTaskEnd) {//判断是否有未结束的任务
                ToastUtil.showShortToast("车辆正在服务中，如有疑问，请联系公司", mContext)
                return
            }
            if (it.task) {
                gotoOrderMap(model)
            } else {
                showCallPhoneDialog(it.driverPhone)
            }
        } ?: kotlin.run {
            //无此字段
            gotoOrderMap(model)
        }

    }

    /**
     * Needs currentOrder to have been set by clickOrder, otherwise the !! throws. Copies a
     * non-empty driverTask into the order's state, records the order number and driver task id in
     * CustomerApplication (onResume clears them again), then hands the order to BUtils.orderJump.
     */
    private fun gotoOrderMap(model: NextOrderDriverInfoModel) {
        clickOrderNo = currentOrder!!.orderNo
        if (!TextUtils.isEmpty(model.data?.driverTask)) {
            currentOrder!!.state = model.data?.driverTask!!
        }
        CustomerApplication.currentActionOrderNum = clickOrderNo
        CustomerApplication.currentActionDriverTaskId = currentOrder!!.driverTaskId
        BUtils.orderJump(currentOrder!!, mContext)
    }

    //显示未完成的订单dialog
    private fun showNoCompleteDialog(taskId: String) {
        // Confirming shows progress and passes the task id to the presenter; the other button only
        // closes the dialog.
        val normalDialog = NormalDialog(mContext, "行程进展", "你有一个订单正在行程中", true, false, true)
        normalDialog.setBtnMessage("稍后进入", "立即进入")
        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                showProgress()
                presenter?.setNote(taskId)
            }
        })
        normalDialog.showDialog(normalDialog)
    }

    //gps dialog
    private fun showGPSDialog() {
        val normalDialog = NormalDialog(mContext, "温馨提示", "为了定位更准确建议打开GPS", true, false, true)
        normalDialog.setBtnMessage("取消", "去设置")
        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                // Opens the system location settings; the result returns under request code
                // Contact.OPEN_GPS.
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, Contact.OPEN_GPS)
            }
        })
        normalDialog.showDialog(normalDialog)
    }


    private fun showCallPhoneDialog(phone: String) {
        val confirmPopupView = ConfirmPopupView(mContext)
        confirmPopupView.setTitleContent("联系司机", "车辆未入库，请联系正在使用的驾驶员？", "")
        // The first lambda is the XPopup confirm action and dials the phone; the second is the
        // cancel action and just dismisses.
        confirmPopupView.setListener({
            BUtils.callPhone(phone, mContext)
        }, {
            confirmPopupView.dismiss()
        })
        XPopup.get(mContext).asCustom(confirmPopupView).show()
    }

    /**
     * Neither flag set shows only the empty layout; otherwise the empty layout is hidden and each
     * section follows its own flag. E.g. isOrderData true and isTripData false gives emptyLayout
     * GONE, orderTripLL VISIBLE, carTripLL GONE.
     */
    private fun isShowEmptyLayout() {
        if (isTripData || isOrderData) {
            emptyLayout.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.VISIBLE
            orderTripLL.visibility = View.GONE
            carTripLL.visibility = View.GONE
        }
        if (isOrderData) {
            orderTripLL.visibility = View.VISIBLE
        } else {
            orderTripLL.visibility = View.GONE
        }
        if (isTripData) {
            carTripLL.visibility = View.VISIBLE
        } else {
            carTripLL.visibility = View.GONE
        }
    }

    override fun onGetCarTripSucess(model: CarTripModel) {
        // Elvis binds tighter than the comparison, so a null list counts as size 0 and takes the
        // else branch that hides the trip section.
        if (model.data?.size ?: 0 > 0) {
            isTripData = true
            isShowEmptyLayout()
            carTripLL.visibility = View.VISIBLE
            if (model.data != null) {
                if (carAdapter == null) {
                    carAdapter = CarTripAdapter(model.data?.toList())
                    carTripRecyclerView.adapter = carAdapter
                    // The listener reads carAdapter.data at click time, so it sees the latest
                    // setNewData list. Type 1 opens the deliver order screen with the id and the
                    // whole trip, type 2 the deliver info screen with the id only, type 3 the map
                    // screen flagged with KEY_ENTER_HOUSE; other types are ignored.
                    carAdapter!!.setListener(object : CarTripAdapter.onClickItem {
                        override fun onClick(type: Int, position: Int) {
                            when (type) {
                                1 -> {
                                    val intent = Intent(mContext, DeliverCarOrderActivity::class.java)
                                    intent.putExtra(Contact.KEY_DELIVER_ID, carAdapter!!.data[position].let { it.id })
                                    intent.putExtra(Contact.KEY_CAR_INFO, carAdapter!!.data[position] as Serializable)
                                    startActivity(intent)
                                }
                                2 -> {
                                    val intent = Intent(mContext, DeliverCarInfoActivity::class.java)
                                    intent.putExtra(Contact.KEY_DELIVER_ID, carAdapter!!.data[position].let { it.id })
                                    startActivity(intent)
                                }
                                3 -> {
                                    val intent = Intent(mContext, OrderMapActivity::class.java)
                                    intent.putExtra(Contact.KEY_CAR_INFO, carAdapter!!.data[position] as Serializable)
                                    intent.putExtra(Contact.KEY_ENTER_HOUSE, true)
                                    mContext.startActivity(intent)
                                }

                            }
                        }

                    })
                }
                // Runs on every non-empty result, including the one that just created the adapter.
                carAdapter?.setNewData(model.data?.toList())
            }
        } else {
            carTripLL.visibility = View.GONE
            isTripData = false
            isShowEmptyLayout()
        }
    }

    /**
     * Opens the order only when the code is success and data is present, and replaces currentOrder
     * with that data; every other reply just dismisses progress.
     */
    override fun onGetOrderDetailSuccsee(model: OrderDetailModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            if (model.data != null) {
                currentOrder = model.data
                BUtils.orderJump(model.data!!, mContext)
            }
        }
    }

    override fun onGetOrderDetailFail() {
        dismissProgress()
    }

    fun onPickOutCarFail() {
        showNetworkError()
    }

    /**
     * Only a failed code with a non-empty message gives feedback; a success needs no action here.
     */
    fun onPickOutCarSuccess(model: BaseModel, carState: String) {
        if (model.code != ServerConfig.successCode) {
            //执行失败
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    override fun onGetUserStateFail() {
    }

    override fun onGetUserStateSuccess(model: UserStateModel) {
        if (model.code == ServerConfig.successCode) {
            if (model.data != null) {
                // driverType is saved as the user type for later screens to read.
                SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_TYPE, model.data!!.driverType)
            }
        }
    }

    /**
     * Clears the request flag and closes both refresh animations so a new pull can start; the
     * shown list is left as is.
     */
    override fun onGetOrdersFail() {
        isRequesting = false
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }


    /**
     * Pull-to-refresh restarts from page 1 with the same presenter calls as refershData, unless a
     * request is running, in which case the header just closes. Load-more asks for the page after
     * curPage unless there is no adapter yet or it already holds totalCount items.
     */
    private fun initSmartRefresh() {
        refreshLayout.setOnRefreshListener(OnRefreshListener {
            if (!isRequesting) {
                curPage = 1
                isRequesting = true
                presenter!!.setRange(curPage, pageSize)
                presenter!!.submit()
                presenter!!.refresh()
            } else {
                it.finishRefresh()
            }
        })
        refreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            if (adapter == null || adapter!!.itemCount >= totalCount) {
                it.finishLoadMore()
            } else {
                isRequesting = true
                // E.g. curPage 2 with pageSize 10 asks for range (3, 10); curPage is only updated
                // when the response reports its current page.
                presenter!!.setRange(curPage + 1, pageSize)
            }
        })
        // Material style header tinted with the two theme colors, classic footer, and auto
        // load-more near the bottom.
        val header = MaterialHeader(mContext)
        header.setColorSchemeResources(R.color.color_theme_dark, R.color.color_theme)
        refreshLayout.setRefreshHeader(header)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setEnablePureScrollMode(false)


    }

    /**
     * currentOrder is stored before the presenter call so the callbacks that follow, such as
     * gotoOrderMap, can read it.
     */
    private fun clickOrder(order: Order) {
        showProgress()
        currentOrder = order
        presenter!!.setAddress(currentOrder!!.driverTaskId)
    }

    /**
     * Also called by restoreCacheDate with cached data. Clears the request flag and both
     * animations, then on success takes the page number and total, clears the list for page 1,
     * appends records, creates the adapter once and pushes the list. isOrderData is recomputed
     * from the gathered list even when the code is not success.
     */
    override fun onGetOrdersSuccess(model: OrdersModel) {
        isRequesting = false
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (model.code == ServerConfig.successCode) {
            if (model.data != null) {
                curPage = model.data!!.current
                // Page 1 replaces the list and later pages append, e.g. 10 records on page 1 then
                // 3 on page 2 leave 13 orders.
                if (curPage == 1) {
                    orderDatas.clear()
                }
                totalCount = model.data!!.total
                if (model.data!!.records != null && model.data!!.records!!.isNotEmpty()) {
                    orderDatas.addAll(model.data!!.records!!)
                    if (adapter == null) {
                        adapter = TaskItemAdapter(orderDatas)
                        noCompeleteOrderList.adapter = adapter
                        adapter!!.setmListener(object : TaskItemAdapter.onClickListener {
                            override
                            fun click(position: Int) {
                                // Reads the adapter's current data at click time, so the position
                                // matches the list as shown now.
                                var order = adapter!!.data[position] as Order
                                clickOrder(order)
                            }

                        })
                        noCompeleteOrderList.adapter = adapter
                    }
                }
                adapter?.setNewData(orderDatas)
                // Caches a snapshot on a worker thread holding all gathered orders as records
                // together with the latest page numbers, so restoreCacheDate replays it as a
                // single page; any error is printed and dropped.
                ThreadUtils.addTask(Runnable {
                    try {
                        val ordersModel = OrdersModel()
                        ordersModel.code = model.code
                        ordersModel.msg = model.msg
                        val orderData = OrdersModel.OrderData()
                        orderData.current = model.data!!.current
                        orderData.size = model.data!!.size
                        orderData.total = model.data!!.total
                        orderData.records = orderDatas.toTypedArray()
                        ordersModel.data = orderData
                        aCache!!.put(Contact.ACACHE_KEY_MAIN_ORDER, gson.toJson(ordersModel))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            }
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
        // Computed from the gathered list after both success and failure, so a failed page keeps
        // whatever was already shown.
        isOrderData = orderDatas.size > 0
        isShowEmptyLayout()
    }

    override fun onGetMainInfoFail() {
        showNetworkError()

    }


    /**
     * On success saves orderDispatchExpired under KEY_ROBTIME, fills today's order count, income
     * and online hours, and updates the unread badge. The whole model is cached under
     * ACACHE_KEY_MAIN_BANNER, which restoreCacheDate reads back as a MainInfoModel.
     */
    override fun onGetMainInfoSuccess(model: MainInfoModel) {
        if (model.code == ServerConfig.successCode) {
            val info = model.data
            if (info != null) {
                SharePreferencesApi.getInstance(mContext).setInt(SharePreferenceContact.KEY_ROBTIME, model.data!!.orderDispatchExpired)
                (findViewById<View>(R.id.todayOrderNum) as TextView).text = info.orderNum
                (findViewById<View>(R.id.todayMoneyTxt) as TextView).text = info.dayOrderPrice
                (findViewById<View>(R.id.timeTxt) as TextView).text = info.onlineHours
                // With zero unread the badge becomes INVISIBLE, which keeps its layout space,
                // unlike GONE.
                if (info.notReadNum > 0) {
                    (findViewById<View>(R.id.messageNumLab) as TextView).visibility = View.VISIBLE
                    (findViewById<View>(R.id.messageNumLab) as TextView).text = info.notReadNum.toString()
                } else {
                    (findViewById<View>(R.id.messageNumLab) as TextView).visibility = View.INVISIBLE
                }
                ThreadUtils.addTask(Runnable {
                    try {
                        aCache!!.put(Contact.ACACHE_KEY_MAIN_BANNER, gson.toJson(model))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            }

        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    /**
     * Any non-success code or empty list falls back to hiding the banner.
     */
    override fun getBannerInfoSucess(model: BannerModel) {
        if (model.code == ServerConfig.successCode) {
            if (model.data != null && model.data!!.size > 0) {
                setBannerData(model, false)
            } else {
                setBannerData(null, true)
            }
        } else {
            setBannerData(null, true)
        }
    }

    /**
     * Matches by identity against the three views registered in initViews; other views are
     * ignored.
     */
    override fun onClick(v: View?) {
        if (v == personCenterBtn) {
            //进入个人中心
            startActivity(Intent(mContext, MineActivity::class.java))
        } else if (v == tripListBtn) {
            //进入行程列表
            startActivity(Intent(mContext, OrderListActivity::class.java))
        } else if (v == messageContair) {
            startActivity(Intent(mContext, MessageListActivity::class.java))
        }
    }

    override fun getContentResId(): Int {
        return R.layout.activity_main
    }

    override fun toolBarView(): View {
        return mtoolbar
    }

    /**
     * aCache and gson must exist before restoreCacheDate, since the replayed callbacks use both;
     * cached content shows first, then fresh requests are sent.
     */
    override fun initViews() {
        hideToolBar()
        presenter = HomePresenter(this, mContext)
        presenter!!.clearAll()
        aCache = ACache.get(mContext)
        gson = Gson()
        noCompeleteOrderList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        noCompeleteOrderList.addItemDecoration(LinearLayoutItemDecoration(false, true, resources.getDimensionPixelSize(R.dimen.list_item_space)))
        carTripRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        carTripRecyclerView.addItemDecoration(HorizontalItemDecoration(resources.getDimensionPixelSize(R.dimen.list_item_space), 0, false, true))
        personCenterBtn.setOnClickListener(this)
        tripListBtn.setOnClickListener(this)
        messageContair.setOnClickListener(this)
        initLisenter()
        // Runs after the lists get their layout managers, so restored orders can be shown at once.
        restoreCacheDate()
        var params = banner.layoutParams
        // Banner height is a quarter of the screen width, e.g. 1080 px wide gives 270 px.
        params.height = ScreenUtil.getScreenWidth(mContext) * 1 / 4
        banner.layoutParams = params
        // isRequesting is not set by these calls, so the refershData issued by onResume right
        // after creation is not held back by them.
        presenter!!.dismiss()
        presenter!!.submit()
        presenter!!.setRange(curPage, pageSize)
        presenter!!.refresh()
        presenter!!.setPhone("DRIVER")

        /**
         * 根据通知的业务码跳转
         */
        if (intent.hasExtra(Contact.KEY_BIZ_CODE)) {
            when (intent.getIntExtra(Contact.KEY_BIZ_CODE, -1)) {
                12003 -> {
                    if (intent.hasExtra(Contact.KEY_ORDER_ID)) {
                        val orderId = intent.getStringExtra(Contact.KEY_ORDER_ID)
                        // This local intent shadows the activity's intent for the rest of the
                        // branch.
                        val intent = Intent(mContext, OrderDetailActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER_ID, orderId)
                        intent.putExtra(Contact.KEY_IS_USE_ORDER_NO, true)
                        startActivity(intent)
                    }
                }
                12004, 12005 -> {
                    if (intent.hasExtra(Contact.KEY_ORDER_ID)) {
                        val orderId = intent.getStringExtra(Contact.KEY_ORDER_ID)
                        BUtils.jumpMessageDetail(mContext, orderId, intent.getIntExtra(Contact.KEY_BIZ_CODE, -1))
                    }
                }
                12006 -> {
                    if (intent.hasExtra(Contact.KEY_ORDER_ID)) {
                        val orderId = intent.getStringExtra(Contact.KEY_ORDER_ID)
                        val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER_ID, orderId)
                        mContext.startActivity(intent)
                    }

                }
                // Unlike the other branches, this one does not need KEY_ORDER_ID.
                12013, 12014 -> {
                    val intent = Intent(mContext, CarManagerActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
                    mContext.startActivity(intent)
                }
            }
        }
        // A true result with a non-empty customer phone shows the success prompt; a false result
        // or a missing phone shows the failure prompt.
        if (intent.hasExtra(Contact.KEY_ROB_RES)) {
            val result = intent.getBooleanExtra(Contact.KEY_ROB_RES, false)
            val phoneMuber = intent.getStringExtra(Contact.KEY_ROB_CUSTOMER_PHONE) ?: ""
            if (result && !TextUtils.isEmpty(phoneMuber)) {
                showRobOrderSuccess(phoneMuber)
            } else {
                showRobOrderFail()
            }
        }

        BUtils.startMessageService(this)
        MusicUtil.initMusic(mContext)

        // Non-focusable lists with nested scrolling off do not grab focus or scroll on their own.
        carTripRecyclerView.isFocusable = false
        carTripRecyclerView.isNestedScrollingEnabled = false
        noCompeleteOrderList.isFocusable = false
        noCompeleteOrderList.isNestedScrollingEnabled = false

        callPoliceImage.setOnClickListener(object : DragFloatActionButton.OnClickListener {
            override fun onClick() {
                startActivity(Intent(mContext, CallPoliceActivity::class.java))
            }
        })


        // Offers the location settings only when GpsUtils reports GPS as off.
        if (!GpsUtils.checkGPSIsOpen(mContext)) {
            showGPSDialog()
        }

        // Closes the login screen by name; any failure is printed and ignored.
        try {
            (application as CustomerApplication).finishActivityByName("LoginActivity")
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {


        LogUtils.e("um初始化")
        super.onCreate(savedInstanceState)
    }

    /**
     * Replays cached JSON through the normal success callbacks so the last data shows before any
     * reply arrives. Orders are restored first; if that step throws, the figures restore is
     * skipped too, since one catch covers both.
     */
    private fun restoreCacheDate() {
        try {
            val dataOrder = aCache!!.getAsString(Contact.ACACHE_KEY_MAIN_ORDER)
            if (!TextUtils.isEmpty(dataOrder)) {
                val ordersModel: OrdersModel? = gson.fromJson(dataOrder, OrdersModel::class.java)
                ordersModel?.let {
                    onGetOrdersSuccess(it)
                }
            }
            val dataBanner = aCache!!.getAsString(Contact.ACACHE_KEY_MAIN_BANNER)
            if (!TextUtils.isEmpty(dataBanner)) {
                val mainInfoModel = gson.fromJson(dataBanner, MainInfoModel::class.java)
                mainInfoModel?.let {
                    onGetMainInfoSuccess(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Leaving through backErpLL does the same as onBackPressed: the WebSocket is torn down and the
     * stored driver token overwritten before finishing.
     */
    private fun initLisenter() {
        initSmartRefresh()
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
        })
        backErpLL.setOnClickListener {
            // 断开WebSocket并清除token后退出
            WebSocketUtils.destroy()
            SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.DRIVER_USE_TOKEN, "")
            finish()
        }
    }

    override fun onBackPressed() {
        WebSocketUtils.destroy()
        SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.DRIVER_USE_TOKEN, "")
        super.onBackPressed()
    }

    /**
     * Cancels the presenter after the base class has finished its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.cancel()
    }


    /**
     * With isUseLocalImage true the banner is only hidden. Otherwise it is made visible and, when
     * there is data, rebuilt from scratch: adapter, zoom-out transformer, circle indicator and
     * click listener are set again on every call before start.
     */
    private fun setBannerData(bannerDatas: BannerModel?, isUseLocalImage: Boolean) {
        if (isUseLocalImage) {
            banner.visibility = View.GONE
        } else {
            banner.visibility = View.VISIBLE
            if (bannerDatas == null || bannerDatas.data == null || bannerDatas.data!!.size <= 0) {
                return
            }
            banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setBannerRound(0f)
                    .setAdapter(CustomBannerAdapter(bannerDatas.data, mContext))
                    .setPageTransformer(ZoomOutPageTransformer())
                    .setIndicator(CircleIndicator(this))
                    .setIndicatorSelectedColor(ContextCompat.getColor(mContext, R.color.banner_indicator_selected))
                    .setOnBannerListener(object : OnBannerListener<Any> {
                        // The item is cast to BannerModel.Banner; a web view opens only when
                        // clickUrl is non-empty.
                        override fun OnBannerClick(data: Any?, position: Int) {
                            val banner = data as BannerModel.Banner
                            if (!TextUtils.isEmpty(banner.clickUrl)) {
                                BUtils.startToWebViewActivity(mContext, banner.clickUrl, banner.imgTitle, false)
                            }
                        }
                    })
                    .start()
        }
    }

    /**
     * Each resume reloads page 1 and clears the current action order and task id that gotoOrderMap
     * sets.
     */
    override fun onResume() {
        super.onResume()
        refershData()
        CustomerApplication.currentActionOrderNum = ""
        CustomerApplication.currentActionDriverTaskId = ""


    }

    /**
     * A new intent only triggers a reload of page 1.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        refershData()
    }

    /**
     * Skipped while a request is pending; since only the two order callbacks clear isRequesting,
     * later refreshes stay skipped until one of them arrives.
     */
    fun refershData() {
        if (!isRequesting) {
            curPage = 1
            isRequesting = true
            presenter!!.setRange(curPage, pageSize)
            presenter!!.submit()
            presenter!!.refresh()
        }
    }

}
