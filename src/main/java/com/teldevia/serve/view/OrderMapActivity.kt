/*
 * Runs the driver's map screen for one task. It shows the driver's position, plans a driving route
 * to the place that the order type and trip state call for, draws that route and lets the driver
 * move the trip forward. An Order or a CarTransferLogResponse arrives in the launching Intent.
 * initViews and initDisplay then set the labels and the swipe button from OrderType and TripState,
 * and startCalculate picks a "lng,lat" destination that naviToPoint sends to AMapNavi. The route
 * callbacks draw markers and the polyline and push the planned line through WebSocketUtils. Swipes
 * and taps go through swipeConfirm to the presenter or to other screens, and the presenter
 * callbacks store the new state and then either redraw or hand off in changeTripeStateAfter. The
 * shared fields order, carTrip, isEnterHouseTask, currentWayPosition and isCalculateEnd steer
 * every one of these paths, and the handle Handler enforces a route-planning timeout and a camera
 * reset after map gestures.
 */
package com.teldevia.serve.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.PersistableBundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviStep
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.amap.api.trace.LBSTraceClient
import com.amap.api.trace.TraceListener
import com.amap.api.trace.TraceLocation
import com.blankj.utilcode.util.SPUtils
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeRouteCallback
import com.teldevia.serve.callback.StringCallback
import com.teldevia.serve.model.ChangeRouteModel
import com.teldevia.serve.model.ContactInfoModel
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.ContactsDto
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.DriverTaskPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.PassengerAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.dialog.UserInfoDialog
import com.teldevia.serve.view.event.RefreshPageEvent
import com.teldevia.serve.view.expandtwo.ExpandableLayout
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.GpsUtils
import com.teldevia.serve.view.utils.LocationUtils
import com.teldevia.serve.view.utils.MyLocation
import com.teldevia.serve.view.utils.NotificationUtils
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.SensorEventHelper
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.TextToSpeechUtil
import com.teldevia.serve.view.utils.ThreadUtils
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.TripState
import com.teldevia.serve.view.utils.WebSocketUtils
import com.teldevia.serve.view.utils.clickWithTrigger
import com.teldevia.serve.view.widgets.CustomInfoWindow
import com.teldevia.serve.view.widgets.DragFloatActionButton
import com.teldevia.serve.view.widgets.DragFloatActionLayout
import com.teldevia.serve.view.widgets.SwipeButton
import com.teldevia.serve.view.widgets.SwipeButtonCustomItems
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_order_map.*
import me.jessyan.autosize.utils.LogUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单地图页面
 */
class OrderMapActivity : BaseActivity(), View.OnClickListener, AMapNaviListener,
    LocationSource, AMapLocationListener, ChangeRouteCallback {

    /**
     * Set once in initMapClient from mapView.map and registered there as the map's location
     * source. addCircle reads it, while the other drawing code fetches the map from the view each
     * time.
     */
    private var aMap: AMap? = null// 地图
    /**
     * Read from preferences in initViews. When true, WAIT_START routes the driver straight to the
     * use-car place instead of the company, and several swipe branches skip the
     * PaicheOrderActivity step.
     */
    private var isNetCar = false// 是否是网约车
    /**
     * Reset to false at the top of every startCalculate and set to true only by some state
     * branches. While true, initWayPoint returns no waypoints; the value is also passed to
     * NavigationActivity.
     */
    private var isGoCompay = false
    /**
     * Holds the DriverTaskPresenter built in initViews. Every server call (validate, open, update,
     * select, submitAll) goes through it, and the answers come back through this activity's
     * override callbacks.
     */
    private var presenter: StringCallback? = null// 接口返回呢的处理

    /**
     * Taken from the Intent and may be null for a pure car-transfer task. Its isTourOrder and
     * state strings are parsed with OrderType.valueOf and TripState.valueOf, so they must hold
     * exact enum names or valueOf throws IllegalArgumentException.
     */
    private var order: Order? = null
    var passengerInfo: ContactInfoModel? = null// 乘车人 目前可能存在多个

    /**
     * Set only when the Intent carries KEY_CAR_INFO. Its presence forces the stock-in flow:
     * isEnterHouseTask becomes true and startCalculate navigates to its stockInLnglat before
     * looking at the order at all.
     */
    private var carTrip: CarTransferLogResponse? = null

    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so every activation after
     * a deactivate builds a fresh client with the current privacy flags.
     */
    private var mlocationClient: AMapLocationClient? = null//定位需要的声明
    private var mListener: LocationSource.OnLocationChangedListener? = null//定位监听
    /**
     * Built in showSensor from onCreate. It rotates myMarker only in the non-waiting first-fix
     * branch of onLocationChanged, and onDestroy unregisters it and detaches the marker.
     */
    private var mSensorHelper: SensorEventHelper? = null// 方向传感器
    /**
     * Created on the first good fix in onLocationChanged, or by onLocationChange if it is still
     * null. onCalculateRouteSuccess clears the map and resets isFixMylocation, so the next fix
     * draws a fresh marker and replaces this reference.
     */
    private var myMarker: Marker? = null//自己的地图位置
    private var mCircle: Circle? = null // 自定义精度范围
    /**
     * Created once by showWaitTime and installed as the map's info window adapter for the
     * waiting-for-passenger case; onDestroy stops its countdown.
     */
    private var waitTimeWindow: CustomInfoWindow? = null// 等待窗口


    private var mLocationOption: AMapLocationClientOption? = null//定位参数设置

    private var endOverlay: Marker? = null// 目的地的图标
    private var startOverlay: Marker? = null// 起点的图标
    private var getCarOverlay: Marker? = null// 去接车
    /**
     * The one route polyline. onCalculateRouteSuccess removes it and adds a new red line, and
     * after that handleRoute only replaces its points on each navigation fix.
     */
    private var lineOvery: Polyline? = null//轨迹规划
    private var waitMark: Marker? = null// 预约
    /**
     * Created on the first batch of navigation fixes in onLocationChange, bound to myMarker, and
     * destroyed in onDestroy.
     */
    private var moveOverlay: MovingPointOverlay? = null                  //平滑移动的Marker


    /**
     * The shared AMapNavi instance. This activity registers itself as a listener in initViews, so
     * every navigation callback below comes from it.
     */
    var mapNavi: AMapNavi? = null// 导航的
    private var xstep = 0
    private var xstepPosition = 0

    /**
     * startPoint and endPoint are the first and last coordinates of the last planned route.
     * zoomToSpan frames them after planning and again on each WHAT_AUTO_RESET.
     */
    var startPoint: LatLng? = null// 起点
    var endPoint: LatLng? = null// 终点
    /**
     * Rebuilt from scratch on every initWayPoint call and handed to calculateDriveRoute as the
     * waypoint list.
     */
    private var wayList: ArrayList<NaviLatLng>? = null// 经过路线的点

    /**
     * False only while a route request from naviToPoint is outstanding. The route callbacks and
     * the screens that leave set it back to true, and the timeout message shows its failure toast
     * only if it is still false.
     */
    var isCalculateEnd = false
    /**
     * Makes the marker-building block in onLocationChanged run once per drawn route;
     * onCalculateRouteSuccess resets it after clearing the map.
     */
    private var isFixMylocation = false

    /**
     * The latest NaviInfo from onNaviInfoUpdate. handleRoute returns early until the first one
     * arrives, because it needs curStep.
     */
    private var curInfo: NaviInfo? = null


    /**
     * Replaced with the corrected points when LbsTrace finishes.
     */
    private var listTestLine = ArrayList<LatLng>()// 用于测试轨迹规划
    /**
     * Built only for CUSTOMIZED_CAR orders. For every other order it stays null, so the speech
     * calls in setCustomCarHintTxt, onStop and onDestroy do nothing.
     */
    private var speechUtil: TextToSpeechUtil? = null

    private var clickWayPosition = 0// 点击了第几段路上乘客
    /**
     * Indexes wayCityDtoList. -1 means the first stop is not reached yet and the route goes to the
     * company. onGetContackInfoSucess, initDisplay (quhuan), swipeConfirm and showTipDialog move
     * it forward.
     */
    private var currentWayPosition = 0// 当前进行到第几段路

    private var traceResultLocation = ArrayList<LatLng>()// 偏航纠正的点

    /**
     * True for a stock-in task, whether from the Intent or forced by carTrip. It sends initDisplay
     * and swipeConfirm into the stock-in branches.
     */
    private var isEnterHouseTask = false// 是否在家做的任务

    /**
     * Counts down once per good fix from the location client. When it reaches zero the marker
     * moves and the count goes back to 3, so with a fresh count the marker moves on the 3rd, 6th
     * and 9th fix.
     */
    var moveMyMarkTime = 3// 每收到几次定位才移动一次自己的标记
    /**
     * Chosen by initDisplay. When true, onCalculateRouteSuccess draws the animated get-car marker
     * at the pickup point instead of the end marker at the route's last point.
     */
    var isShowGetCar = false// 是否显示去接车的图标

    /**
     * ARGB colors for the accuracy circle: a stroke at alpha 180 out of 255, and a fill at alpha
     * 10 that leaves the map almost fully visible.
     */
    private val STROKE_COLOR = Color.argb(180, 3, 145, 255)
    private val FILL_COLOR = Color.argb(10, 0, 0, 180)

    /**
     * Remaining route length in kilometres as a two-decimal string, rebuilt on each
     * onNaviInfoUpdate.
     */
    private var totalDistance = ""
    /**
     * The "lng,lat" string of the current destination, set in startCalculate and passed on to
     * NavigationActivity.
     */
    private var endPlace = ""
    private var passengerId = ""
    private var wayId = ""
    /**
     * 0 when the tapped passenger came from the boarding list, any other value for the alighting
     * list, and -1 until the first tap.
     */
    private var clickPassengerType = -1
    /**
     * Buffers navigation fixes between smooth-move batches; onLocationChange flushes it once it
     * holds more than six points.
     */
    private val movingPoints = ArrayList<LatLng>()
    /**
     * The four animators are created on first use for the view passed in and then reused. Each one
     * keeps the start and end offsets it was built with.
     */
    private var bottomInAnimator: ObjectAnimator? = null

    private var bottomOutAnimator: ObjectAnimator? = null
    private var inAnimator: ObjectAnimator? = null

    private var outAnimator: ObjectAnimator? = null
    /**
     * The offsets that moveTop and moveBottom last computed for sliding their views out; the
     * slide-in animators start from these values.
     */
    private var lastMoveY = 0F
    private var lastBottomMoveY = 0F

    /**
     * Set by initDisplay for the arrived-and-waiting states. On the first fix it selects the
     * static waiting marker with its countdown info window instead of the sensor-driven arrow.
     */
    private var isWaitPassenger = false//是否在等待乘客

    /**
     * Set to false while a finger is on the map and back to true when WHAT_AUTO_RESET is handled.
     */
    var isAutoLock = true

    /**
     * Flipped every 200 ms by WHAT_ACTION_ANIM for as long as that message keeps rescheduling
     * itself.
     */
    var actionAnimTag = false

    /**
     * The three message codes for handle. Each handler branch first removes its own queued copies,
     * so only one pending message of each kind survives.
     */
    val WHAT_AUTO_RESET = 2222
    val WHAT_ACTION_ANIM = 2223
    val CALCULATE_ROUTE_TIMEOUT = 2224

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity. That
     * lets the timeout branch show a toast and a dialog directly.
     */
    val handle: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg != null) {
                if (msg.what == WHAT_AUTO_RESET) {
                    removeMessages(WHAT_AUTO_RESET)
                    isAutoLock = true
                    // Frames the last planned route again, three seconds after the user lets go of
                    // the map.
                    zoomToSpan(startPoint, endPoint)
                } else if (msg.what == WHAT_ACTION_ANIM) {
                    // 动画标记来回切换
                    removeMessages(WHAT_ACTION_ANIM)
                    actionAnimTag = !actionAnimTag
                    // Reschedules itself, so once started the toggle keeps running every 200 ms
                    // until the message is removed.
                    sendEmptyMessageDelayed(WHAT_ACTION_ANIM, 200L)
                } else if (msg.what == CALCULATE_ROUTE_TIMEOUT) {
                    // 路线规划超时
                    removeMessages(CALCULATE_ROUTE_TIMEOUT)
                    dismissProgress()
                    // Still false means no route callback arrived within the 10 seconds that
                    // naviToPoint allowed. The GPS dialog follows only when GPS is also off.
                    if (!isCalculateEnd) {
                        ToastUtil.showShortToast("线路规划失败", mContext)
                        if (!GpsUtils.checkGPSIsOpen(mContext)) {
                            showGPSDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * Part of the LocationSource contract. It drops the map's listener and destroys the client, so
     * the next activate builds a new one.
     */
    override fun deactivate() {
        mListener = null
        if (mlocationClient != null) {
            mlocationClient!!.stopLocation()
            mlocationClient!!.onDestroy()
        }
        mlocationClient = null
    }

    /**
     * The map calls this after initMapClient sets the location source and enables the my-location
     * layer. The stored privacy agreement must be passed to AMapLocationClient before the
     * constructor runs, and the same stored flag is used for both the shown and the agreed
     * parameters.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        if (mlocationClient == null) {
            // getBoolean returns false when nothing was stored, so a fresh install reports the
            // policy as neither shown nor agreed.
            val policyDate =
                SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME)
                    .getBoolean(SharePreferenceContact.IS_AGREE_Privacy)
            AMapLocationClient.updatePrivacyAgree(this, policyDate)
            AMapLocationClient.updatePrivacyShow(this, policyDate, policyDate)
            mlocationClient = AMapLocationClient(this)
            mLocationOption = AMapLocationClientOption()
            //设置定位监听
            mLocationOption!!.isSensorEnable = true
            mlocationClient!!.setLocationListener(this)
            //设置为高精度定位模式
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置定位参数
            mlocationClient!!.setLocationOption(mLocationOption)
            //启动定位
            mlocationClient!!.startLocation()
        }
    }

    /**
     * Acts only on successful fixes (errorCode 0) while a map listener is active. The fix is never
     * forwarded to mListener: this method draws and moves its own marker instead.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (mListener != null && amapLocation != null && amapLocation.errorCode == 0) {
            // Decrements before the first-fix block, so the first fix already counts toward the
            // next marker move.
            moveMyMarkTime--
            //定位回调监听
            if (!isFixMylocation) {// 只在首次定位时创建自己的标记
                isFixMylocation = true
                val location = LatLng(amapLocation.latitude, amapLocation.longitude)
                // Chosen once per drawn route. In the waiting branch the marker carries the
                // countdown window started from order.waitTime; otherwise it gets the
                // sensor-rotated arrow, an accuracy circle and a CustomInfoWindow that
                // onNaviInfoUpdate fills.
                if (isWaitPassenger) {
                    showWaitTime()
                    myMarker = drawOvaly(location, R.drawable.location_aboard_normal_icon)
                    myMarker!!.setAnchor(0.5f, 0.5f)
                    myMarker!!.showInfoWindow()
                    waitTimeWindow?.setLastTime(order?.waitTime!!)
                    waitTimeWindow?.countDown(this)
                } else {
                    myMarker = drawOvaly(location, R.drawable.locationarrow)
                    myMarker!!.setAnchor(0.5f, 0.5f)
                    mSensorHelper!!.setCurrentMarker(myMarker) // 定位图标旋转
                    addCircle(location, amapLocation.accuracy.toDouble())
                    windowAdapter = CustomInfoWindow(mContext)
                    findViewById<TextureMapView>(R.id.mapView).map.setInfoWindowAdapter(windowAdapter)
                }
            }
            // Example: with the count at 3, fixes bring it to 2, then 1, then 0, and the third fix
            // moves the marker and sets the count back to 3.
            if (moveMyMarkTime == 0) {
                val location = LatLng(amapLocation.latitude, amapLocation.longitude)
                myMarker?.position = location
                moveMyMarkTime = 3
            }
        }
    }

    private var windowAdapter: CustomInfoWindow? = null

    /**
     * radius is the fix accuracy in metres, so the circle shows how far off the reported position
     * may be. The returned Circle is kept in mCircle.
     */
    private fun addCircle(latlng: LatLng, radius: Double) {
        val options = CircleOptions()
        options.strokeWidth(1f)
        options.fillColor(FILL_COLOR)
        options.strokeColor(STROKE_COLOR)
        options.center(latlng)
        options.radius(radius)
        mCircle = aMap?.addCircle(options)
    }


    /**
     * Acts only on the success code: it replaces the order, rebuilds the labels, plans again
     * without stopping navigation, and then syncs the driver's state.
     */
    override fun onGetOrderDetailSuccsee(model: OrderDetailModel) {
        if (model.code == ServerConfig.successCode) {
            order = model.data
            //显示各种数据
            initDisplay()
            startCalculate(false)
            dismissProgress()
            BUtils.setUserState(order, mContext)
        }
    }

    override fun onGetOrderDetailFail() {
        dismissProgress()
    }

    override fun upadteOrderDestinationSucess(model: BaseModel) {
    }

    /**
     * Marks planning finished so that a still-queued timeout stays silent, then opens the
     * check-order screen with isFinalCheck 0 and closes this one.
     */
    override fun onSucesss(model: BaseModel) {
        dismissProgress()
        isCalculateEnd = true
        val intent = Intent(mContext, AddCheckOrderActivity::class.java)
        intent.putExtra(Contact.KEY_JUMP_CHECKORDER_LIST, false)
        intent.putExtra("isFinalCheck", 0)
        intent.putExtra(Contact.KEY_ORDER, order)
        startActivity(intent)
        finish()
    }

    private var wayPassengerInfo: List<ContactInfoModel.WayCityDo>? = ArrayList()

    /**
     * Derives currentWayPosition from wayCityNum. Example: with wayCityNum 2, an
     * ARRIVE_WAY_DESTINATION state gives 1 (the stop just reached), while RUNNING gives 2 (the
     * next stop). A value of 0 in an arrival state leaves the position unchanged.
     */
    fun onGetContackInfoSucess(model: ContactInfoModel) {
        if (model.code == ServerConfig.successCode) {
            passengerInfo = model
            wayPassengerInfo = model.data?.wayCityDtoList
            //正在分段的时候显示的也是当前
            if (order?.state == TripState.ARRIVE_WAY_DESTINATION.name || order?.state == TripState.ARRIVE_CAR_DESTINATION.name) {
                if (passengerInfo?.data?.wayCityNum!! > 0) {
                    currentWayPosition = passengerInfo?.data?.wayCityNum!! - 1
                }
            } else {
                //在没到之前 显示的是下一个地方
                currentWayPosition = passengerInfo?.data?.wayCityNum!!
            }
            //显示各种数据
            initDisplay()
            //重新规划下
            startCalculate(false)
            // Runs after wayPassengerInfo is replaced, so the adapter is built or refreshed with
            // the new stop list.
            initPassengerAdapter()
        } else {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }


    private var passengerAdapter: PassengerAdapter? = null// 乘车人的适配器

    private var clickPassengerPosition = 0
    /**
     * Uses the indexes saved by showUserInfoDialog to find the passenger. The finish flag is
     * toggled, not set, so a second successful action on the same passenger clears it again.
     */
    override fun onSurePassengerActionResult(isSucess: Boolean) {
        dismissProgress()
        if (isSucess) {
            if (clickPassengerType == 0) {
                wayPassengerInfo!![clickWayPosition].upContactsDtoList!![clickPassengerPosition].finish =
                    !wayPassengerInfo!![clickWayPosition].upContactsDtoList!![clickPassengerPosition].finish
            } else {
                wayPassengerInfo!![clickWayPosition].downContactsDtoList!![clickPassengerPosition].finish =
                    !wayPassengerInfo!![clickWayPosition].downContactsDtoList!![clickPassengerPosition].finish
            }
            passengerAdapter!!.setNewData(wayPassengerInfo)
        }
    }


    override fun onChangeTripStateFail() {
        dismissProgress()
    }

    /**
     * Stores the new state and ids in preferences before anything else. waitPassengerTime reads
     * order.state, so it must run after the assignment, and changeTripeStateAfter may then leave
     * the screen.
     */
    override fun onChangeTripStateSuccess(model: ChangeRouteModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            order!!.state = model.data!!
            SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.CURRENT_ORDER_NO, order!!.orderNo)
            SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.CURRENT_TASK_TRIP, order!!.state)
            SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.CURRENT_TASK_ID, order!!.driverTaskId)
            waitPassengerTime()
            BUtils.setUserState(order, mContext)
            changeTripeStateAfter()
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    /**
     * 到达目的地后上传当前位置
     */
    public fun waitPassengerTime() {
        // Uploads the current address only for non-customized orders that are in one of the three
        // arrival states. If MyLocation has no fix yet, nothing is sent.
        if (OrderType.valueOf(order!!.isTourOrder) == OrderType.CUSTOMIZED_CAR) {
            return
        }
        if (order?.state != TripState.ARRIVE_CAR_DESTINATION.name && order?.state != TripState.ARRIVE_RETURN_CAR_DESTINATION.name && order?.state != TripState.ARRIVE_SEND_CAR_DESTINATION.name)
            return
        MyLocation.getInstance().currentLocation?.let {
            // The coordinate string is sent here as "lat,lng", the reverse of the "lng,lat" order
            // that naviToPoint and showUserInfoDialog use.
            presenter?.update(order!!.driverTaskId, it.address, "${it.latitude},${it.longitude}")
        }
    }

    /**
     * Decides what follows a confirmed state change. Check, pick-up and return states hand off to
     * their screens and close this one; ORDER_RETURN stays and shows the return address; any other
     * state redraws and plans again with navigation stopped.
     */
    private fun changeTripeStateAfter() {
        val orderType = OrderType.valueOf(order!!.isTourOrder)
        val tripState = TripState.valueOf(order!!.state)
        when (orderType) {
            OrderType.ENTER_COMPANY_STOCK, OrderType.WITH_DRIVER_CHARTERD_CAR, OrderType.INSTEAD_OF_DRIVING ->
                when (tripState) {
                    TripState.WAITING_FOR_CAR, TripState.ARRIVE_CAR_DESTINATION ->
                        CheckCarOrderActivity::class.java.run {
                            val intent = Intent(mContext, this)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            startActivityForResult(intent, Contact.REQUEST_CHECk_CAR_CODE)
                            finish()
                        }
                    TripState.CAR_CHECKED,
                    TripState.ARRIVE_SEND_CAR_DESTINATION,        //到达上车地点
                    TripState.ARRIVED_PASSENGER,                   //到达乘客的位置
                    TripState.ARRIVE_DESTINATION ->

                        AddCheckOrderActivity::class.java.run {

                            // Marks planning finished before leaving, so the pending timeout shows
                            // no failure toast.
                            isCalculateEnd = true
                            val intent = Intent(mContext, this)
                            intent.putExtra("isFinalCheck", 1)
                            intent.putExtra(Contact.KEY_JUMP_CHECKORDER_LIST, true)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            startActivity(intent)
                            finish()
                        }
                    TripState.ORDER_RETURN -> {                    //顺路还车
                        (findViewById<TextView>(R.id.addressLab)).text = "前往：" + order!!.huanAddr
                        (findViewById<TextView>(R.id.startAddressLab)).text = "目的地：" + order!!.huanAddr
                        // Network-car drivers keep the single swipe button; the others get the
                        // button bar that includes the arrive and stop-today actions.
                        if (!isNetCar) {
                            (findViewById<LinearLayout>(R.id.bbContair)).visibility = View.VISIBLE
                            (findViewById<FrameLayout>(R.id.actionBtnContair)).visibility = View.GONE
                        } else {
                            (findViewById<LinearLayout>(R.id.bbContair)).visibility = View.GONE
                            (findViewById<FrameLayout>(R.id.actionBtnContair)).visibility = View.VISIBLE
                        }

                        findViewById<LinearLayout>(R.id.userInfoLL).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.countDownTimeLL).visibility =
                            View.GONE
                        //可以修改还车地址
                        findViewById<DragFloatActionLayout>(R.id.changeAddressLayout).visibility =
                            View.VISIBLE
                        // The return address can be changed from this state: changeAddressLayout
                        // opens UpdateAddressActivity, and the result is handled under
                        // REQUEST_SELECT_ADDRESS.
                        setCountTimeTxt()
                        initListener()
                    }

                    else -> {
                        initDisplay()
                        startCalculate(true)
                    }
                }
            // Car hand-over and rental types: check-car states go to QuCheOrderActivity, riding or
            // return states go to HuanCheOrderActivity, and arrival goes to SureBillActivity.
            OrderType.HUAN_CAR,
            OrderType.QU_CAR,
            OrderType.AIRPORT_TRANSFER, OrderType.TRAIN_TRANSFER, OrderType.SELF_DRIVING, OrderType.LONG_RENT -> {
                when (tripState) {
                    TripState.CAR_CHECKED, TripState.SEND_WAIT_CHECK_CAR ->
                        QuCheOrderActivity::class.java.run {
                            val intent = Intent(mContext, this)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, true)
                            startActivityForResult(intent, Contact.REQUEST_CODE_QUHUAN_ORDER)
                            finish()
                        }

                    TripState.ON_THE_RIDE, TripState.RETURN_WAIT_CHECK_CAR ->
                        HuanCheOrderActivity::class.java.run {
                            val intent = Intent(mContext, this)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            intent.putExtra(
                                Contact.KEY_CAR_ORDER_TYPE,
                                false
                            )
                            startActivityForResult(intent, Contact.REQUEST_CODE_QUHUAN_ORDER)
                            finish()
                        }
                    TripState.ARRIVE_DESTINATION ->
                        SureBillActivity::class.java.run {
                            val intent = Intent(mContext, this)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            startActivity(intent)
                            finish()
                        }
                    else -> {
                        initDisplay()
                        startCalculate(true)
                    }
                }
            }

            // These rental types go to the bill screen for every state.
            OrderType.OVER_TIME_RENT,
            OrderType.NORMAL_RENT ->
                SureBillActivity::class.java.run {
                    val intent = Intent(mContext, this)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    startActivity(intent)
                    finish()
                }

            else -> {
            }
        }
    }

    /**
     * Refreshes the distance and time text on the driver's marker for every navigation update. It
     * also keeps curInfo, which handleRoute needs.
     */
    override fun onNaviInfoUpdate(p0: NaviInfo?) {
        LogUtils.e("地图  onNaviInfoUpdate")

        p0?.also { info ->
            curInfo = info
            // pathRetainDistance is in metres. Example: 12345 becomes 12.345, and ROUND_DOWN at
            // two places gives "12.34".
            val sendDisctance:Double = info.pathRetainDistance/1000.0
            val sendPrice = BigDecimal(sendDisctance)
            totalDistance=sendPrice.setScale(2,BigDecimal.ROUND_DOWN).toString()
            val naviMsg = getString(
                R.string.tip_show_navi_info,
                  totalDistance, TimeUtils.convertHM(info.pathRetainTime.toLong())
            )
            // windowAdapter is set only in the non-waiting first-fix branch, so until then this
            // text goes nowhere and only curInfo is updated.
            windowAdapter?.setDest(naviMsg)
            myMarker?.showInfoWindow()
        }

    }

    /**
     * Trims the drawn route to the part still ahead. It takes the current step cut at the marker's
     * position, then all coordinates of the later steps. onLocationChange calls it after each
     * navigation fix.
     */
    public fun handleRoute() {
        if (myMarker == null || curInfo == null) {
            return
        }
        val routePath = mapNavi!!.naviPath
        val allStep = routePath.steps
        // curStep comes from the latest NaviInfo and indexes the current path's steps.
        val currentStPosition: Int = curInfo!!.curStep  //当前步的位置下标
        val newLinePoints = ArrayList<LatLng>()

        val currentStep: AMapNaviStep = routePath.steps[currentStPosition]

        //当前步的上一步都是走过的路径   取出裁剪后的点
        newLinePoints.addAll(removeTail(currentStep, LatLng(myMarker!!.position.latitude, myMarker!!.position.longitude)))
        //取出当前步之后的线路
        if (allStep != null && currentStPosition < allStep.size) {
            // Starts one past the current step, because removeTail has already supplied the
            // current step's remaining part.
            for (index in currentStPosition + 1 until allStep.size) {
                val step = allStep.get(index)
                val stepPoints = step.coords
                if (stepPoints != null && stepPoints.size > 0) {
                    stepPoints.forEach {
                        newLinePoints.add(LatLng(it.latitude, it.longitude))
                    }
                }
            }
        }
        // Reuses the existing polyline when there is one, so after a route is drawn only the
        // points change. The textured line below is built only if no route has been drawn yet.
        lineOvery?.run {
            this.points = newLinePoints
        } ?: run {
            val polylineOptions = PolylineOptions()
            polylineOptions.addAll(newLinePoints).width(15F)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
            var result = findViewById<TextureMapView>(R.id.mapView).map.addPolyline(polylineOptions)
            lineOvery = result
        }
    }




    override fun onCalculateRouteSuccess(p0: IntArray?) {

        LogUtils.e("地图  onCalculateRouteSuccess")

    }

    /**
     * Redraws the whole map for a new route. It clears every overlay, cancels the timeout, draws
     * the pickup or end marker and the red line, frames the route and pushes it to the server.
     */
    override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
        LogUtils.e("地图  onCalculateRouteSuccess")
        dismissProgress()
        // clear removes every marker, circle and line, including myMarker. Resetting
        // isFixMylocation lets the next location fix create a new marker.
        findViewById<TextureMapView>(R.id.mapView).map.clear()
        isFixMylocation = false
        isCalculateEnd = true

        handle.removeMessages(CALCULATE_ROUTE_TIMEOUT)
        dismissProgress()
        val routePath = mapNavi!!.naviPath
        var p = PolylineOptions()
        val linePoints = ArrayList<LatLng>()
        routePath.getCoordList().forEach {
            linePoints.add(LatLng(it.latitude, it.longitude))
        }
        // Pickup mode marks where the car is collected: the stock point for stock-in tasks,
        // otherwise the company.
        if (isShowGetCar) {
            //去取车
            if (isEnterHouseTask) {
                // A stock-in task may come without an order; carTrip then supplies the stock-in
                // coordinates.
                if (order != null) {
                    addGetCarMark(order?.stockAxis!!)
                } else {
                    addGetCarMark(carTrip?.stockInLnglat!!)
                }
            }
            else {
                //去营业点
                addGetCarMark(order?.companyAxis!!)
            }
        }
        else {
            //绘制终点图标
            endOverlay = drawOvaly(linePoints.last(), R.drawable.end)
        }
        p.addAll(linePoints)
            .width(12f).color(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorRedLine
                )
            )
        // The old line object is removed before the new one replaces the field.
        lineOvery?.run {
            this.remove()
        }
        lineOvery = findViewById<TextureMapView>(R.id.mapView).map.addPolyline(p)
        // These become the zoom targets for both the immediate framing and the later
        // WHAT_AUTO_RESET.
        startPoint = linePoints.first()
        endPoint = linePoints.last()
        zoomToSpan(startPoint!!, endPoint!!)
        // Sends the full coordinate list of the newly planned route.
        sendPlaneLine(linePoints)

    }



    fun zoomToSpan(startPoint: LatLng?, endPoint: LatLng?) {
        // Acts only when the application reports this screen as current and both points exist, so
        // a late route result does not move a map in the background.
        if (CustomerApplication.instance.getCurActivityName() != "OrderMapActivity" || startPoint == null || endPoint == null) {
            return
        }
        if (findViewById<TextureMapView>(R.id.mapView).map == null) return
        try {
            // 200 is the padding in pixels around the two points. Any Throwable from the camera
            // update is caught and printed.
            val bounds = getLatLngBounds(startPoint, endPoint)
            findViewById<TextureMapView>(R.id.mapView).map!!.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    200
                )
        )
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * The builder grows a box until it holds both points, so the order of start and end does not
     * matter.
     */
    fun getLatLngBounds(startPoint: LatLng, endPoint: LatLng): LatLngBounds {
        var boundsBuilder = LatLngBounds.builder()
        boundsBuilder.include(LatLng(startPoint.latitude, startPoint.longitude))
        boundsBuilder.include(LatLng(endPoint.latitude, endPoint.longitude))
        return boundsBuilder.build()
    }

    fun sendPlaneLine(arrList: ArrayList<LatLng>) {
        val orderNo = order?.orderNo
        // Preferences supply the state (default 1), the driver id and the token that go with the
        // planned line.
        val driverState = SharePreferencesApi.getInstance(mContext).getInt(SharePreferenceContact.USER_STATE, 1)
        val driverId = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ID, "")
        val token = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.KEY_USER_TOKEN, "")!!
        WebSocketUtils.sendPlannedLine(
            token,
            arrList,
            driverId!!,
            orderNo,
            driverState
        )
    }

    /**
     * Builds the waiting info window once and makes it the map's info window adapter.
     */
    fun showWaitTime() {
        if (waitTimeWindow == null) {
            waitTimeWindow = CustomInfoWindow(mContext)
            findViewById<TextureMapView>(R.id.mapView).map.setInfoWindowAdapter(waitTimeWindow)
        }
    }

    private fun addGetCarMark(carAxis: String?) {

        if (carAxis != null) {
            // The axis string is "lng,lat". Example: "116.40,39.90" gives LatLng(39.90, 116.40).
            val companyPoint = carAxis!!.split(",")
            getCarOverlay = drawOvaly(
                LatLng(
                    companyPoint[1].toDouble(),
                    companyPoint[0].toDouble()
                ), R.layout.icon_getcar_bg_layout
            )
            // Nine inflated layouts become the frames of a second marker at the same point. It
            // cycles through them at the rate set by period(30).
            val mapView = findViewById<TextureMapView>(R.id.mapView)
            val gif_1 = LayoutInflater.from(this).inflate(R.layout.gif_1, mapView, false)
            val gif_2 = LayoutInflater.from(this).inflate(R.layout.gif_2, mapView, false)

            val gif_3 = LayoutInflater.from(this).inflate(R.layout.gif_3, mapView, false)
            val gif_4 = LayoutInflater.from(this).inflate(R.layout.gif_4, mapView, false)
            val gif_5 = LayoutInflater.from(this).inflate(R.layout.gif_5, mapView, false)
            val gif_6 = LayoutInflater.from(this).inflate(R.layout.gif_6, mapView, false)
            val gif_7 = LayoutInflater.from(this).inflate(R.layout.gif_7, mapView, false)
            val gif_8 = LayoutInflater.from(this).inflate(R.layout.gif_8, mapView, false)
            val gif_9 = LayoutInflater.from(this).inflate(R.layout.gif_9, mapView, false)

            val circleListRes = ArrayList<BitmapDescriptor>()

            circleListRes.add(
                BitmapDescriptorFactory.fromView(
                    gif_1
                )
            )
            circleListRes.add(
                BitmapDescriptorFactory.fromView(
                    gif_2
                )
            )
            circleListRes.add(
                BitmapDescriptorFactory.fromView(
                    gif_3
                )
            )
            circleListRes.add(
                BitmapDescriptorFactory.fromView(
                    gif_4
                )
            )

            circleListRes.add(
                BitmapDescriptorFactory.fromView(
                    gif_5
                )
            )
            circleListRes.add(
                BitmapDescriptorFactory.fromView(
                    gif_6
                )
            )

            circleListRes.add(
                BitmapDescriptorFactory.fromView(
                    gif_7
                )
            )
            circleListRes.add(
                BitmapDescriptorFactory.fromView(
                    gif_8
                )
            )

            circleListRes.add(
                BitmapDescriptorFactory.fromView(
                    gif_9
                )
            )
            val markerOptions = MarkerOptions()
            markerOptions.draggable(false)
            markerOptions.title("").snippet("").position(
                LatLng(
                    companyPoint[1].toDouble(),
                    companyPoint[0].toDouble()
                )
            ).icons(circleListRes).period(30)
            // The animated marker is not kept in a field; the next route success removes it
            // through map.clear.
            mapView.map.addMarker(markerOptions)
        }
    }


    override fun onCalculateRouteFailure(code: Int) {

    }

    /**
     * Ends the pending request and cancels its timeout. If GPS is off the driver is asked to turn
     * it on; otherwise a retry dialog is offered.
     */
    override fun onCalculateRouteFailure(result: AMapCalcRouteResult?) {
        isCalculateEnd = true
        handle.removeMessages(CALCULATE_ROUTE_TIMEOUT)

        dismissProgress()
        if (!GpsUtils.checkGPSIsOpen(mContext)) {
            showGPSDialog()
        } else {
            showCalculateErrorDialog()
        }
    }

    /**
     * Confirm opens the system location settings under OPEN_GPS. onActivityResult closes this
     * screen when that request returns, whatever the result.
     */
    fun showGPSDialog() {

        val normalDialog = NormalDialog(
            mContext,
            "温馨提示",
            "为了定位更准确建议打开GPS",
            true,
            false,
            true
        )
        normalDialog.setBtnMessage("取消", "去设置")
        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {

                var intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, Contact.OPEN_GPS)

            }
        })

        normalDialog.showDialog(normalDialog)
    }


    fun showCalculateErrorDialog() {

        val normalDialog = NormalDialog(
            mContext,
            "温馨提示",
            "线路规划失败,请检查网络后重新尝试规划？",
            true,
            false,
            true
        )
        normalDialog.setBtnMessage("取消", "确定")
        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {

                // Retrying stops any running navigation first and then plans again from the
                // current order state.
                startCalculate(true)

            }

        })
        normalDialog.showDialog(normalDialog)
    }


    override fun onServiceAreaUpdate(areaInfos: Array<out AMapServiceAreaInfo>?) {

    }

    override fun onEndEmulatorNavi() {

    }

    override fun onArrivedWayPoint(index: Int) {

    }

    override fun onArriveDestination() {

    }

    override fun onPlayRing(ringType: Int) {

    }

    override fun onTrafficStatusUpdate() {

    }

    override fun onGpsOpenStatus(isOpen: Boolean) {

    }

    override fun updateAimlessModeCongestionInfo(p0: AimLessModeCongestionInfo?) {

    }

    override fun showCross(cross: AMapNaviCross?) {

    }

    override fun onGetNavigationText(type: Int, text: String?) {

    }

    override fun onGetNavigationText(text: String?) {

    }

    override fun updateAimlessModeStatistics(p0: AimLessModeStat?) {

    }

    override fun hideCross() {

    }


    override fun onInitNaviFailure() {

    }

    /**
     * The first route planning waits for the navigation engine to report that it is ready.
     */
    override fun onInitNaviSuccess() {
        startCalculate(false)
    }

    override fun onGpsSignalWeak(isWeak: Boolean) {

    }

    /**
     * Every marker from drawOvaly grows from zero to full size over 1200 ms.
     */
    private fun addMarkAnimator(mark: Marker) {
        val animation = ScaleAnimation(0f, 1f, 0f, 1f)
        animation.setDuration(1200)
        mark.setAnimation(animation)
        mark.startAnimation()
    }

    /**
     * Picks endPlace from carTrip, or from the order type and trip state, and asks naviToPoint for
     * a route. Example: SINGLE_TRIP in WAIT_START for a non-network driver targets companyAxis
     * with isGoCompay true, so the request has no waypoints.
     */
    fun startCalculate(isStopNavi: Boolean) {
        // Cleared on every call, so the waypoint choice reflects only the branch taken here.
        isGoCompay = false
        showProgress()
        if (isStopNavi) {
            mapNavi!!.stopNavi()
        }
        // Catches valueOf failures for unknown names and null dereferences from the !! calls, and
        // hides the progress dialog.
        try {
            // A car-transfer record always wins over any order state.
            if (carTrip != null) {
                endPlace = carTrip!!.stockInLnglat
                naviToPoint(carTrip!!.stockInLnglat)
            } else {
                val orderType = OrderType.valueOf(order!!.isTourOrder)
                var tripState = TripState.valueOf(order!!.state)
                when (orderType) {
                    OrderType.PICK_UP_RETURN_TRIP, OrderType.GUIDE_DRIVING, OrderType.SINGLE_TRIP,
                    OrderType.WITH_DRIVER_CHARTERD_CAR, OrderType.INSTEAD_OF_DRIVING, OrderType.AIRPORT_TRANSFER, OrderType.TRAIN_TRANSFER,
                    OrderType.SELF_DRIVING, OrderType.LONG_RENT -> {
                        when (tripState) {
                            // Network-car drivers skip the company and go to the use-car place,
                            // with waypoints.
                            TripState.GO_AIRPORT, TripState.WAIT_START -> {
                                if (isNetCar == false) {
                                    isGoCompay = true
                                    endPlace = order!!.companyAxis
                                } else {
                                    endPlace = order!!.useCarPlaceAxis
                                }
                            }
                            TripState.GO_USE_CAR_PLACE, TripState.RECEPTION_PASSENGER, TripState.SEND_WAIT_CAR, TripState.SENDING_CAR -> {
                                isGoCompay = true
                                endPlace = order!!.useCarPlaceAxis
                            }
                            TripState.GO_AIRPORT_PICK_TO_COMPANY -> {
                                endPlace = order!!.endCarPlaceAxis
                            }
                            TripState.GO_END_CAR_PLACE, TripState.ARRIVE_CAR_DESTINATION, TripState.RUNNING, TripState.END_DAY_ROUTE,
                            TripState.RENT_WAIT_CAR, TripState.RETURN_CAR -> {
                                endPlace = order!!.endCarPlaceAxis
                            }
                            TripState.GO_USE_COM_CAR_PLACE -> {
                                endPlace = order!!.endCarPlaceAxis
                            }
                            else -> dismissProgress()
                        }
                        // Called after the inner when for every state of these types.
                        naviToPoint(endPlace)
                    }
                    OrderType.HALF_DAY, OrderType.WHOLE_DAY -> {
                        when (tripState) {


                            TripState.BACK_COMPANY -> {
                                endPlace = order!!.companyAxis
                                naviToPoint(order!!.companyAxis)
                            }
                            TripState.GO_USE_CAR_PLACE -> {
                                endPlace = order!!.useCarPlaceAxis
                                naviToPoint(order!!.useCarPlaceAxis)
                            }
                            TripState.PICK_UP_PASSENGER -> {
                                endPlace = order!!.useCarPlaceAxis
                                naviToPoint(order!!.useCarPlaceAxis)
                            }
                            TripState.BACK_USE_COM_CAR_PLACE, TripState.BACK_USE_GO_COM_CAR_PLACE -> {
                                endPlace = order!!.endCarPlaceAxis
                                naviToPoint(order!!.endCarPlaceAxis)
                            }
                            TripState.GO_USE_COM_CAR_PLACE -> {
                                endPlace = order!!.endCarPlaceAxis
                                naviToPoint(order!!.endCarPlaceAxis)
                            }
                            TripState.USE_CAR_DRIVER_ARRIVE, TripState.GO_AIRPORT -> {
                                naviToPoint(order!!.useCarPlaceAxis)
                            }
                            TripState.BACK_END_PLACE, TripState.GO_END_CAR_PLACE -> {
                                naviToPoint(order!!.endCarPlaceAxis)
                            }


                            else -> dismissProgress()
                        }
                    }
                    // For the shuttle type, the route goes either to the company (position -1) or
                    // to the stop at currentWayPosition, built as "lng,lat" from that stop's
                    // fields. Stock-in tasks use the stock coordinates instead.
                    OrderType.ONE_DAY_CIRCUIT_CAR -> {

                        if (isEnterHouseTask == false && (carTrip == null)) {


                            if (currentWayPosition == -1) {
                                endPlace = order?.companyAxis!!
                                naviToPoint(order?.companyAxis!!)
                            } else {
                                passengerInfo?.let {
                                    it.data?.let {
                                        val wayCityDo = it.wayCityDtoList!![currentWayPosition]
                                        endPlace = wayCityDo.lng + "," + wayCityDo.lat
                                        naviToPoint(wayCityDo.lng + "," + wayCityDo.lat)
                                    }

                                }

                            }


                        } else {
                            if (carTrip != null) {
                                endPlace = carTrip?.stockInLnglat!!
                                naviToPoint(carTrip?.stockInLnglat!!)
                            } else {
                                endPlace = order?.stockAxis!!
                                naviToPoint(order?.stockAxis!!)
                            }
                        }

                    }

                    else -> dismissProgress()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dismissProgress()
        }
    }

    /**
     * Returns true before the adapter exists, or when every boarding passenger at
     * currentWayPosition is marked finished. An empty boarding list also gives true.
     */
    fun currentPassengerIsUp(): Boolean {
        if (passengerAdapter == null) {
            return true
        } else {
            for (it in wayPassengerInfo!![currentWayPosition].upContactsDtoList!!) {
                if (it.finish == false) {
                    return false
                }
            }
            return true
        }

    }

    /**
     * Warns that passengers are still missing at this stop. Confirm moves on anyway: it advances
     * the stop, collapses the panel and asks the server to validate the next state.
     */
    private fun showTipDialog() {
        val normalDialog = NormalDialog(
            mContext,
            "行程进展",
            "当前站点还有乘客未上车",
            true,
            false,
            false
        )
        normalDialog.setBtnMessage("稍等一下", "继续行驶")
        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                currentWayPosition++
                passengerIsOpenOrClose(false)
                showProgress()
                presenter!!.validate(order!!.driverTaskId)
            }
        })
        normalDialog.showDialog(normalDialog)
    }

    fun setPassengerId(passengerId: String) {
        this.passengerId = passengerId
    }

    fun getWayId(): String = wayId
    fun setWayId(wayId: String) {
        this.wayId = wayId
    }

    fun getPassengerAdapter(): PassengerAdapter? = passengerAdapter
    fun setPassengerAdapter(passengerAdapter: PassengerAdapter?) {
        this.passengerAdapter = passengerAdapter
    }

    fun getWayPassengerInfo(): List<ContactInfoModel.WayCityDo>? = wayPassengerInfo
    fun setWayPassengerInfo(wayPassengerInfo: List<ContactInfoModel.WayCityDo>?) {
        this.wayPassengerInfo = wayPassengerInfo
    }

    /**
     * Builds the adapter, its head-click listener and the expand toggle once. Every later call
     * only pushes the current stop list into the adapter.
     */
    fun initPassengerAdapter() {
        if (passengerAdapter == null) {
            passengerAdapter = PassengerAdapter(wayPassengerInfo).apply {
                setmListener(object : PassengerAdapter.onHeadClickListener {
                    override fun click(clickType: Int, clickPassengerPosition: Int, clickWayPosition: Int) {
                        showUserInfoDialog(
                            clickType,
                            clickPassengerPosition,
                            clickWayPosition
                        )
                    }
                })
            }
            findViewById<RecyclerView>(R.id.passengerRecyclerView).layoutManager = LinearLayoutManager(mContext)
            findViewById<RecyclerView>(R.id.passengerRecyclerView).adapter = passengerAdapter

            // Expanded shows the arrow at 180 degrees and hides the header hint. Collapsed uses
            // -360, which looks the same as 0.
            findViewById<FrameLayout>(R.id.switchFl).setOnClickListener {
                if (findViewById<ExpandableLayout>(R.id.passengerExpand).isExpanded) {
                    findViewById<TextView>(R.id.hintHeaderTxt).alpha = 1f
                    findViewById<ExpandableLayout>(R.id.passengerExpand).collapse()
                    findViewById<ImageView>(R.id.switchImage).rotation = -360f
                } else {
                    findViewById<TextView>(R.id.hintHeaderTxt).alpha = 0f
                    findViewById<ExpandableLayout>(R.id.passengerExpand).expand()
                    findViewById<ImageView>(R.id.switchImage).rotation = 180f
                }
            }
        }

        passengerAdapter!!.setNewData(wayPassengerInfo)

    }


    /**
     * Sets the same expanded or collapsed look that the toggle uses, without checking the current
     * state.
     */
    fun passengerIsOpenOrClose(isOpen: Boolean) {
        if (isOpen) {
            findViewById<TextView>(R.id.hintHeaderTxt).alpha = 0f
            findViewById<ExpandableLayout>(R.id.passengerExpand).expand()
            findViewById<ImageView>(R.id.switchImage).rotation = 180f
        } else {
            findViewById<TextView>(R.id.hintHeaderTxt).alpha = 1f
            findViewById<ExpandableLayout>(R.id.passengerExpand).collapse()
            findViewById<ImageView>(R.id.switchImage).rotation = -360f
        }
    }


    fun getClickPassengerPosition(): Int = clickPassengerPosition
    fun setClickPassengerPosition(clickPassengerPosition: Int) {
        this.clickPassengerPosition = clickPassengerPosition
    }

    fun getClickWayPosition(): Int = clickWayPosition
    fun setClickWayPosition(clickWayPosition: Int) {
        this.clickWayPosition = clickWayPosition
    }

    fun getClickPassengerType(): Int = clickPassengerType
    fun setClickPassengerType(clickPassengerType: Int) {
        this.clickPassengerType = clickPassengerType
    }

    /**
     * Saves the tapped indexes so that onSurePassengerActionResult can toggle the same entry, then
     * offers call and board/alight actions. The action sends the passenger id, the stop id and the
     * current "lng,lat" with its address.
     */
    fun showUserInfoDialog(clickType: Int, clickPassengerPosition: Int, clickWayPosition: Int) {

        setClickPassengerPosition(clickPassengerPosition)

        setClickWayPosition(clickWayPosition)

        setClickPassengerType(clickType)

        var contactDto: ContactsDto

        if (clickType == 0) {//上车
            contactDto = passengerAdapter!!.data[clickWayPosition].upContactsDtoList!![clickPassengerPosition]
        } else {//下车
            contactDto = passengerAdapter!!.data[clickWayPosition].downContactsDtoList!![clickPassengerPosition]
        }

        passengerId = contactDto.id.toString()

        wayId = passengerAdapter!!.data[clickWayPosition].id.toString()
        // A null id turns into the text "null". It is replaced with "-1" for the first stop and
        // "-2" for any other stop.
        if (wayId.contains("null") || TextUtils.isEmpty(wayId)) {
            wayId = if (clickWayPosition == 0) {
                "-1"
            } else {
                "-2"
            }
        }

        val currentLocation = MyLocation.getInstance().currentLocation

        // Longitude comes first here. Without a location fix the string becomes "null,null".
        var element = "${currentLocation?.longitude},${currentLocation?.latitude}"

        // For an 11-character number this takes characters 7 to 10, the last four. A shorter
        // phone shows its last four characters, or the whole phone if it has fewer.
        val phone = contactDto.phone!!
        val tail = if (phone.length >= 11) phone.substring(7, 11) else phone.takeLast(4)

        val userInfo = contactDto.name + "尾号" + tail

        val btn = if (clickType == 0)
            "上车"
        else
            "下车"

        val userInfoDialog = UserInfoDialog(mContext, userInfo, btn)
        userInfoDialog.setListener(object : UserInfoDialog.onClickListener {
            override fun callPhone() {
                BUtils.callPhone(contactDto.phone, mContext)
            }

            override fun doAction() {
                showProgress()
                presenter?.submitAll(
                    passengerId,
                    wayId,
                    element,
                    currentLocation!!.address,
                    order!!.driverTaskId
                )
            }
        })
        userInfoDialog.showDialog(userInfoDialog)

    }

    //规划到目标点的驾车路线
    private fun naviToPoint(point: String) {
        // Plans a route to a "lng,lat" string. An empty string shows a toast and stops. Otherwise
        // it marks a request as pending, arms a 10-second timeout and requests a drive route
        // through the current waypoints.
        if (TextUtils.isEmpty(point)) {
            dismissProgress()
            ToastUtil.showShortToast("地址不正确，路径规划失败", mContext)
        }

        if (TextUtils.isEmpty(point))
            return

        isCalculateEnd = false

        // Each call posts its own timeout; the success and failure callbacks remove every pending
        // copy.
        handle.sendEmptyMessageDelayed(CALCULATE_ROUTE_TIMEOUT,10000)

        var s = point.split(",")

        var endPoint = ArrayList<NaviLatLng>().apply {
            // Index 1 is latitude and index 0 is longitude. Example: "121.47,31.23" gives
            // NaviLatLng(31.23, 121.47).
            add(NaviLatLng(s[1].toDouble(), s[0].toDouble()))
        }

        mapNavi!!.calculateDriveRoute(endPoint, initWayPoint(), 10)
    }

    fun getWayList(): ArrayList<NaviLatLng>? = wayList
    fun setWayList(wayList: ArrayList<NaviLatLng>?) {
        this.wayList = wayList
    }

    /**
     * Returns an empty list while heading to the company. Otherwise the order's stops are added in
     * list order, their lat and lng strings parsed to doubles; CUSTOMIZED_CAR orders get no
     * waypoints.
     */
    fun initWayPoint(): ArrayList<NaviLatLng> {
        wayList = ArrayList()
        if (isGoCompay)
            return wayList!!

        if (order?.isTourOrder != OrderType.CUSTOMIZED_CAR.name) {
            order?.let {
                it.wayCityDtoList?.forEach {
                    wayList!!.add(NaviLatLng(it.lat.toDouble(), it.lng.toDouble()))
                }
            }
        }


        return wayList!!
    }


    override fun onReCalculateRouteForTrafficJam() {
    }

    override fun hideLaneInfo() {
    }

    override fun showModeCross(p0: AMapModelCross?) {
    }

    override fun hideModeCross() {
    }


    fun getMovingPoints(): ArrayList<LatLng> = movingPoints
    fun getMoveOverlay(): MovingPointOverlay? = moveOverlay
    fun setMoveOverlay(moveOverlay: MovingPointOverlay?) {
        this.moveOverlay = moveOverlay
    }


    /**
     * Navigation fix handler. It creates the truck and start markers on the first fix, buffers
     * positions for smooth movement, and trims the drawn route after every fix.
     */
    override fun onLocationChange(aMapNaviLocation: AMapNaviLocation?) {
        LogUtils.e("地图 onLocationChange")

        aMapNaviLocation?.let {
            val location = LatLng(aMapNaviLocation.coord.latitude, aMapNaviLocation.coord.longitude)

            if (myMarker == null) {
                myMarker = drawOvaly(location, R.mipmap.truck)

                myMarker!!.apply {

                    // Turns the heading into the marker's rotation. Example: a bearing of 90 gives
                    // 270.
                    rotateAngle = (360 - aMapNaviLocation.bearing)

                    setAnchor(0.5f, 0.5f)
                }

                startOverlay = drawOvaly(location, R.mipmap.stat)
            }

            // 平滑移动
            movingPoints.add(LatLng(aMapNaviLocation.coord.latitude, aMapNaviLocation.coord.longitude))

            // Animates once seven fixes are buffered. The overlay's current position goes in
            // front, so the marker glides on from where it stands instead of jumping.
            if (movingPoints.size > 6) {

                val pointSmooth = ArrayList<LatLng>()

                moveOverlay?.let {
                    pointSmooth.add(moveOverlay!!.position)
                }

                pointSmooth.addAll(movingPoints)

                movingPoints.clear()

                if (moveOverlay == null) {
                    moveOverlay = MovingPointOverlay(findViewById<TextureMapView>(R.id.mapView).map, myMarker)
                }

                moveOverlay!!.apply {
                    setPoints(pointSmooth)

                    // Restarts the overlay at the first point of the new list and runs the whole
                    // batch over 2 seconds.
                    resetIndex()

                    setTotalDuration(2)

                    startSmoothMove()
                }
            }

        }
        // Runs even when the fix is null; handleRoute itself waits until both a marker and
        // NaviInfo exist.
        handleRoute()
    }

    override fun onReCalculateRouteForYaw() {
    }

    override fun onStartNavi(type: Int) {
    }

    override fun notifyParallelRoad(status: Int) {
    }

    override fun OnUpdateTrafficFacility(facilityInfos: Array<AMapNaviTrafficFacilityInfo>?) {
    }

    override fun OnUpdateTrafficFacility(facilityInfo: AMapNaviTrafficFacilityInfo?) {
    }

    override fun onNaviRouteNotify(packageInfo: AMapNaviRouteNotifyData?) {
    }

    override fun showLaneInfo(laneInfos: Array<AMapLaneInfo>?, selectLane: ByteArray?, laneBackgroundInfo: ByteArray?) {
    }

    override fun showLaneInfo(laneInfo: AMapLaneInfo?) {
    }

    override fun updateIntervalCameraInfo(cameraInfo: AMapNaviCameraInfo?, nextCameraInfo: AMapNaviCameraInfo?, interval: Int) {
    }

    override fun updateCameraInfo(cameraInfos: Array<out AMapNaviCameraInfo>?) {
    }


    fun getOrder(): Order? = order
    fun setOrder(order: Order?) {
        this.order = order
    }

    override fun onClick(v: View?) {
        when (v) {
            rightActionLab -> {
                val intent = Intent(mContext, OrderDetailActivity::class.java)
                if (order != null) {
                    intent.putExtra(Contact.KEY_ORDER_ID, order!!.driverTaskId)
                } else if (carTrip != null) {
                    intent.putExtra(Contact.KEY_ORDER_ID, carTrip!!.orderResponse?.driverTaskId ?: null)
                }
                startActivity(intent)
            }
            // The passenger's phone is preferred when present; otherwise the booking user's phone
            // is called.
            callPhoneBtn -> {
                if (order?.usingPhone != null && !TextUtils.isEmpty(order?.usingPhone))
                    BUtils.callPhone(order!!.usingPhone, mContext)
                else
                    BUtils.callPhone(order!!.plainUserPhone, mContext)
            }
            // Before NavigationActivity opens, the shared navigator is stopped and this screen's
            // listener removed, so the two screens do not both react to its callbacks. The result
            // is handled under REQUEST_CODE_NAVIGATION.
            navigationContair -> {
                mapNavi?.also {
                    it.stopNavi()
                    it.removeAMapNaviListener(this@OrderMapActivity)
                }
                val intent = Intent(mContext, NavigationActivity::class.java)
                intent.putExtra(Contact.IS_GO_COMPY, isGoCompay)
                intent.putExtra(Contact.KEY_ENTER_HOUSE, isEnterHouseTask)
                intent.putExtra(Contact.KEY_ORDER, order)
                intent.putExtra(Contact.KEY_CAR_INFO, carTrip)
                intent.putExtra(Contact.KEY_END_PLACE, endPlace)
                startActivityForResult(intent, Contact.REQUEST_CODE_NAVIGATION)
            }
            arriveDestBtn -> {
                showProgress()
                val intent = Intent(mContext, AddCheckOrderActivity::class.java)
                intent.putExtra("isFinalCheck", 1)
                intent.putExtra(Contact.KEY_JUMP_CHECKORDER_LIST, false)
                intent.putExtra(Contact.KEY_ORDER, order)
                startActivity(intent)
                finish()
            }
            stopTodayBtn -> {
                showProgress()
                presenter!!.open(order!!.driverTaskId)
            }
            // A tap on the address panel slides it off the bottom of the screen.
            addressLL -> {
                moveBottom(findViewById(R.id.addressLL), true)
            }
        }
    }

    override fun initViews() {
        // Reads the driver type, builds the presenter and unpacks the Intent. A KEY_CAR_INFO extra
        // forces the stock-in flow even if KEY_ENTER_HOUSE was false.
        isNetCar = SharePreferencesApi.getInstance(mContext).getBoolean(SharePreferenceContact.KEY_IS_NET_CAR, false)

        presenter = DriverTaskPresenter(this, mContext)
        order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order?
        isEnterHouseTask = intent.getBooleanExtra(Contact.KEY_ENTER_HOUSE, false)

        if (intent.hasExtra(Contact.KEY_CAR_INFO)) {
            carTrip = intent.getSerializableExtra(Contact.KEY_CAR_INFO) as CarTransferLogResponse?
            isEnterHouseTask = true
        }
        // Speech is set up only for customized orders.
        if (null != order)
            if (order!!.isTourOrder == OrderType.CUSTOMIZED_CAR.name)
                speechUtil = TextToSpeechUtil(mContext)
        // The navigation listener is registered here and removed in the navigation branch of
        // onClick and in onDestroy.
        mapNavi = AMapNavi.getInstance(applicationContext)
        mapNavi!!.addAMapNaviListener(this)
        // Turns on built-in voice, sets the emulator speed to 70 and starts GPS on the shared
        // navigator.
        mapNavi!!.setUseInnerVoice(true)
        mapNavi!!.setEmulatorNaviSpeed(70)
        mapNavi!!.startGPS()

        showDefaultLeftAction()
        rightActionLab.setText(R.string.order_map_order_detail)
        callPhoneBtn.setOnClickListener(this)
        navigationContair.setOnClickListener(this)
        addressLL.setOnClickListener(this)
        initDisplay()
        // Uses the passenger's name and phone ending when a passenger name exists; otherwise it
        // uses the booking user's.
        if (order?.usingName != null && !TextUtils.isEmpty(order?.usingName)) {
            userNameTxt.text = order?.getUserName()
            phoneEndLab.text = getString(R.string.phone_end_lab, order?.getUserEndPhone() ?: null)
        } else {
            userNameTxt.text = order?.getBookingName()
            phoneEndLab.text = getString(R.string.phone_end_lab, order?.getBookingEndPhone() ?: null)
        }

        // A touch or drag hides both panels and suspends auto-lock. Lifting the finger brings the
        // panels back and schedules the camera reset.
        mapView.map.setOnMapTouchListener { it ->
            if (it.action == MotionEvent.ACTION_DOWN || it.action == MotionEvent.ACTION_SCROLL || it.action == MotionEvent.ACTION_MOVE) {
                isAutoLock = false
                moveTop(topCarView, true)
                moveBottom(addressLL, true)
            } else if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                // The previous reset is dropped before a new one is posted. Example: lifting at
                // t=0 s and again at t=2 s moves the camera only once, at t=5 s.
                handle.removeMessages(WHAT_AUTO_RESET)
                handle.sendEmptyMessageDelayed(WHAT_AUTO_RESET, 3000)
                moveTop(topCarView, false)
                moveBottom(addressLL, false)
            }
        }

        mapView.map.uiSettings.isRotateGesturesEnabled = false
        initPassengerAdapter()
        singleClick()
        changeAddressLayout.setOnClickListener(object : DragFloatActionLayout.OnClickListener {
            override fun onClick() {
                val intent = Intent(mContext, UpdateAddressActivity::class.java)
                intent.putExtra(Contact.KEY_ORDER, order)
                startActivityForResult(intent, Contact.REQUEST_SELECT_ADDRESS)
            }
        })

        callPoliceImage.setOnClickListener(object : DragFloatActionButton.OnClickListener {
            override fun onClick() {
                startActivity(Intent(mContext, CallPoliceActivity::class.java))
            }
        })
    }

    /**
     * Confirm opens the final check with the order list jump enabled. It does not close this
     * screen.
     */
    private fun showFinishDialog() {
        val dialog = NormalDialog(mContext, "温馨提示", "是否结束行程？", true, false, false)
        dialog.setBtnMessage("取消", "确定")
        dialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                // 到达目的地
                showProgress()
                val intent = Intent(mContext, AddCheckOrderActivity::class.java)
                intent.putExtra("isFinalCheck", 1)
                intent.putExtra(Contact.KEY_JUMP_CHECKORDER_LIST, true)
                intent.putExtra(Contact.KEY_ORDER, order)
                startActivity(intent)
            }
        })
        dialog.showDialog(dialog)
    }

    /**
     * Wires three buttons through clickWithTrigger. The finish button asks for confirmation, the
     * stop-today button calls presenter.open at once, and the detail button opens
     * OrderDetailActivity with the order's or the transfer's task id.
     */
    private fun singleClick() {
        arriveDestBtn.clickWithTrigger() {
            showFinishDialog()
        }
        stopTodayBtn.clickWithTrigger() {
            showProgress()
            presenter!!.open(order!!.driverTaskId)
        }
        rightActionLab.clickWithTrigger() {
            val intent = Intent(mContext, OrderDetailActivity::class.java)
            if (order != null) {
                intent.putExtra(Contact.KEY_ORDER_ID, order!!.driverTaskId)
            } else if (carTrip != null) {
                intent.putExtra(Contact.KEY_ORDER_ID, carTrip!!.orderResponse?.driverTaskId)
            }
            startActivity(intent)
        }
    }

    /**
     * Rebuilds labels, panel visibility and the swipe button for the current state. A confirmed
     * swipe runs swipeConfirm once the drag passes 60 percent of the width.
     */
    private fun initDisplay() {
        val swipButtonSetting = object : SwipeButtonCustomItems() {
            override fun onSwipeConfirm() {
                swipeConfirm()
            }
        }
        swipButtonSetting.setGradientColor1(ContextCompat.getColor(mContext, R.color.edit_hint_textColor))
            .setGradientColor2(ContextCompat.getColor(mContext, R.color.default_bg_color)).setGradientColor2Width(200)
            .setGradientColor3(ContextCompat.getColor(mContext, R.color.default_bg_color))
            .setPostConfirmationColor(ContextCompat.getColor(mContext, R.color.default_bg_color))
            .setActionConfirmDistanceFraction(0.6)
        var actionStr: String = ""
        // Stock-in task: only navigation to the warehouse is shown
        if (carTrip != null || isEnterHouseTask) {
            if (carTrip != null) {
                addressLab.text = carTrip?.stockInAddress
            } else {
                addressLab.text = order?.stockAddress
            }
            actionStr = "到达入库地点"
            titleLab.setText("车辆入库")
            isShowGetCar = true
            navigationContair.visibility = View.VISIBLE
            findViewById<SwipeButton>(R.id.actionBtn).setText(actionStr)
            addressLL.visibility = View.GONE
            swipButtonSetting.setButtonPressText(actionStr)
                    .setActionConfirmText(actionStr)
            findViewById<SwipeButton>(R.id.actionBtn).setSwipeButtonCustomItems(swipButtonSetting)
            customCarLayout.visibility = View.GONE
        } else {
            // These parses are not inside a try, so an unknown type or state name throws
            // IllegalArgumentException here.
            val orderType = OrderType.valueOf(order!!.isTourOrder)
            val tripState = TripState.valueOf(order!!.state)
            actionBtnContair.visibility = View.VISIBLE
            bbContair.visibility = View.GONE
            titleLab.setText(getString(tripState.strResId))
            if (!TextUtils.isEmpty(order?.remarks)) {
                findViewById<TextView>(R.id.remarkTxt).text = "备注：${order?.remarks}"
            } else {
                findViewById<TextView>(R.id.remarkTxt).text = "备注：无"
            }
            // Cleared on every rebuild so that a flag from the previous state cannot leak into the
            // next.
            isWaitPassenger = false
            isShowGetCar = false
            userInfoLL.visibility = View.VISIBLE
            countDownTimeLL.visibility = View.VISIBLE
            when (orderType) {
                OrderType.daijia, OrderType.WITH_DRIVER_CHARTERD_CAR, OrderType.INSTEAD_OF_DRIVING -> {
                    navigationContair.visibility = View.VISIBLE
                    when (tripState) {
                        TripState.WAIT_START -> {
                            if (isNetCar) {
                                actionStr = "前往接客户"
                                addressLab.text = "前往：${order!!.useCarPlace}"
                                startAddressLab.text = "前往：${order!!.useCarPlace}"
                            } else {
                                actionStr = "确认出库"
                                addressLab.text = "前往：${order!!.companyAddress}"
                                startAddressLab.text = "前往：${order!!.companyAddress}"
                                isShowGetCar = true
                                titleLab.setText("车辆出库")
                                userInfoLL.visibility = View.GONE
                            }
                            changeAddressLayout.visibility = View.GONE
                        }
                        TripState.RECEPTION_PASSENGER -> {
                            if (!TextUtils.isEmpty(order!!.useCarTime)) {
                                addressLab.text = "前往：${order!!.useCarPlace}"
                            }
                            startAddressLab.text = "前往：${order!!.useCarPlace}"
                            actionStr = "到达约定地点"
                            changeAddressLayout.visibility = View.GONE
                        }
                        TripState.ARRIVE_CAR_DESTINATION -> {
                            addressLab.text = "您已到达约定地点等侯乘客"
                            navigationContair.visibility = View.GONE
                            startAddressLab.text = "目的地：${order!!.huanAddr}"
                            isWaitPassenger = true
                            actionStr = "客户已上车"
                            changeAddressLayout.visibility = View.GONE
                        }
                        TripState.RUNNING -> {
                            addressLab.text = "前往：${order!!.huanAddr}"
                            startAddressLab.text = "目的地：${order!!.huanAddr}"
                            if (!isNetCar) {
                                bbContair.visibility = View.VISIBLE
                                actionBtnContair.visibility = View.GONE
                            } else {
                                bbContair.visibility = View.GONE
                                actionBtnContair.visibility = View.VISIBLE
                            }
                            actionStr = "到达目的地"
                            userInfoLL.visibility = View.GONE
                            countDownTimeLL.visibility = View.GONE
                            changeAddressLayout.visibility = View.VISIBLE
                        }
                        TripState.END_DAY_ROUTE -> {
                            addressLab.text = "前往：${order!!.huanAddr}"
                            startAddressLab.text = "目的地：${order!!.huanAddr}"
                            actionStr = "开始今日行程"
                            userInfoLL.visibility = View.GONE
                            countDownTimeLL.visibility = View.GONE
                            changeAddressLayout.visibility = View.VISIBLE
                        }
                        else -> {
                        }
                    }
                }
                OrderType.zhuanche, OrderType.jinguan, OrderType.AIRPORT_TRANSFER, OrderType.TRAIN_TRANSFER -> {
                    navigationContair.visibility = View.VISIBLE
                    when (tripState) {
                        TripState.WAIT_START -> {
                            if (isNetCar) {
                                actionStr = "去接客户"
                                addressLab.text = "前往：${order!!.useCarPlace}"
                                startAddressLab.text = "前往：${order!!.useCarPlace}"
                            } else {
                                actionStr = "确认出库"
                                addressLab.text = "前往：${order!!.companyAddress}"
                                startAddressLab.text = "前往：${order!!.companyAddress}"
                                titleLab.setText("车辆出库")
                                isShowGetCar = true
                                userInfoLL.visibility = View.GONE
                            }
                            changeAddressLayout.visibility = View.GONE
                        }
                        TripState.RECEPTION_PASSENGER -> {
                            if (!TextUtils.isEmpty(order!!.useCarTime)) {
                                addressLab.text = "前往：${order!!.useCarPlace}"
                            }
                            startAddressLab.text = "前往：${order!!.useCarPlace}"
                            actionStr = "到达约定地点"
                            changeAddressLayout.visibility = View.GONE
                        }
                        TripState.ARRIVE_CAR_DESTINATION -> {
                            addressLab.text = "到达目的地"
                            navigationContair.visibility = View.GONE
                            startAddressLab.text = "前往：${order!!.huanAddr}"
                            isWaitPassenger = true
                            actionStr = "客户已上车"
                            changeAddressLayout.visibility = View.GONE
                        }
                        TripState.RUNNING -> {
                            actionStr = "到达目的地"
                            addressLab.text = "前往：${order!!.huanAddr}"
                            startAddressLab.text = "目的地：${order!!.huanAddr}"
                            countDownTimeLL.visibility = View.GONE
                            userInfoLL.visibility = View.GONE
                            changeAddressLayout.visibility = View.VISIBLE
                        }
                        TripState.END_DAY_ROUTE -> {
                            addressLab.text = "前往：${order!!.huanAddr}"
                            startAddressLab.text = "目的地：${order!!.huanAddr}"
                            actionStr = "开始今日行程"
                            countDownTimeLL.visibility = View.GONE
                            userInfoLL.visibility = View.GONE
                            changeAddressLayout.visibility = View.VISIBLE
                        }
                        else -> {
                        }
                    }
                }
                OrderType.quhuan -> {
                    startAddressLab.text = order!!.huanAddr
                    customCarLayout.visibility = View.VISIBLE
                    addressLL.visibility = View.GONE
                    navigationContair.visibility = View.VISIBLE
                    // Shuttle labels depend on contact info, so nothing here runs until
                    // onGetContackInfoSucess has filled passengerInfo.
                    if (passengerInfo != null && passengerInfo?.data != null) {
                        if (tripState == TripState.WAIT_START) {
                            if (!isNetCar) {
                                currentWayPosition = -1
                                actionStr = "确认出库"
                                isShowGetCar = true
                            } else {
                                currentWayPosition = 0
                                actionStr = "去接乘客"
                            }
                        } else if (tripState == TripState.RECEPTION_PASSENGER) {
                            currentWayPosition = 0
                            actionStr = "到达约定地点"
                        } else if (tripState == TripState.ARRIVE_CAR_DESTINATION || tripState == TripState.ARRIVE_WAY_DESTINATION) {
                            titleLab.setText("行程中")
                            addressLab.text = "您已到达约定地点等侯乘客"
                            navigationContair.visibility = View.GONE
                            actionStr = "继续行驶"
                        } else if (tripState == TripState.RUNNING) {
                            titleLab.setText("行程中")
                            actionStr = "到达约定地点"
                        } else if (tripState == TripState.ARRIVE_DESTINATION) {
                            addressLab.text = "等待乘客下车"
                            navigationContair.visibility = View.GONE
                            actionStr = "行程结束"
                        } else if (tripState == TripState.ENTER_HOUSE) {
                            actionStr = "到达入库地点"
                            customCarLayout.visibility = View.GONE
                            isShowGetCar = true
                            // Stock-in and finish states plan the route to the stock point from
                            // inside the display rebuild.
                            startCalculate(false)
                        } else if (tripState == TripState.FINISH){
                            actionStr = "到达入库地点"
                            customCarLayout.visibility = View.GONE
                            isShowGetCar = true
                            startCalculate(false)
                        }
                        setCustomCarHintTxt(currentWayPosition)
                    }
                }
                OrderType.supplement, OrderType.huanche, OrderType.SELF_DRIVING, OrderType.LONG_RENT -> {
                    if(tripState == TripState.WAIT_START){
                        addressLab.text = "前往：${order!!.companyAddress}"
                        startAddressLab.text = "前往：${order!!.companyAddress}"
                        isShowGetCar = true
                        actionStr = "确认出库"
                        changeAddressLayout.visibility = View.GONE
                    }else if (tripState == TripState.RECEPTION_PASSENGER || tripState == TripState.SEND_WAIT_CAR) {
                        actionBtnContair.visibility=View.GONE
                        jumpProcessLL.visibility=View.VISIBLE
                        currentStateTxt.text="去送车"
                        jumpStateTxt.text="一键验车"
                        // Each rebuild installs a new listener with its own last-click time. Taps
                        // less than 1000 ms apart are ignored: a tap at 600 ms after one that
                        // passed does nothing, while one at 1000 ms opens the screen.
                        var lastClickTime: Long = 0
                        val fastClickDelayTime = 1000
                        jumpStateTxt.setOnClickListener {
                            if (System.currentTimeMillis() - lastClickTime >= fastClickDelayTime) {
                                lastClickTime = System.currentTimeMillis()
                                val intent = Intent(mContext, QuCheOrderActivity::class.java)
                                intent.putExtra(Contact.KEY_ORDER, getOrder())
                                intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, true)
                                this@OrderMapActivity.startActivityForResult(intent,Contact.REQUEST_CODE_QUHUAN_ORDER)
                            }
                        }
                        addressLab.text = "前往：${order!!.useCarPlace}"
                        startAddressLab.text = "前往：${order!!.useCarPlace}"
                        actionStr = "到达约定地点"
                        changeAddressLayout.visibility = View.GONE
                    }else if(tripState == TripState.ARRIVE_CAR_DESTINATION || tripState == TripState.SENDING_CAR){
                        actionBtnContair.visibility=View.GONE
                        jumpProcessLL.visibility=View.VISIBLE
                        currentStateTxt.text="到达约定地点"
                        jumpStateTxt.text="一键验车"
                        var lastClickTime: Long = 0
                        val fastClickDelayTime = 1000
                        jumpStateTxt.setOnClickListener {
                            if (System.currentTimeMillis() - lastClickTime >= fastClickDelayTime) {
                                lastClickTime = System.currentTimeMillis()
                                val intent = Intent(mContext, QuCheOrderActivity::class.java)
                                intent.putExtra(Contact.KEY_ORDER, getOrder())
                                intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, true)
                                this@OrderMapActivity.startActivityForResult(intent,Contact.REQUEST_CODE_QUHUAN_ORDER)
                            }
                        }
                        actionStr = "到达约定地点"
                        addressLab.text = "前往：${order!!.useCarPlace}"
                        startAddressLab.text = "前往：${order!!.useCarPlace}"
                        changeAddressLayout.visibility = View.VISIBLE
                        changeAddressNameTxt.text="修改取车点"
                    }else if (tripState == TripState.ARRIVE_DESTINATION || tripState == TripState.ARRIVE_SEND_CAR_DESTINATION) {
                        actionBtnContair.visibility=View.VISIBLE
                        jumpProcessLL.visibility=View.GONE
                        addressLab.text = "到达目的地"
                        startAddressLab.text = "目的地：${order!!.useCarPlace}"
                        isWaitPassenger = true
                        actionStr = "一键验车"
                        navigationContair.visibility = View.GONE
                        changeAddressLayout.visibility = View.VISIBLE
                        changeAddressNameTxt.text="修改取车点"
                    } else if (tripState == TripState.RUNNING || tripState == TripState.RENT_WAIT_CAR) {
                        addressLab.text = "前往：${order!!.huanAddr}"
                        startAddressLab.text = "前往：${order!!.huanAddr}"
                        changeAddressLayout.visibility = View.GONE
                        changeAddressNameTxt.text="修改还车点"
                        actionBtnContair.visibility=View.GONE
                        jumpProcessLL.visibility=View.VISIBLE
                        currentStateTxt.text="去收车"
                        jumpStateTxt.text="一键收车"
                        var lastClickTime: Long = 0
                        val fastClickDelayTime = 1000
                        jumpStateTxt.setOnClickListener {
                            if (System.currentTimeMillis() - lastClickTime >= fastClickDelayTime) {
                                lastClickTime = System.currentTimeMillis()
                                val intent=Intent(mContext,HuanCheOrderActivity::class.java)
                                intent.putExtra(Contact.KEY_ORDER,getOrder())
                                intent.putExtra(Contact.KEY_CAR_ORDER_TYPE,false)
                                this@OrderMapActivity.startActivityForResult(intent,Contact.REQUEST_CODE_QUHUAN_ORDER)
                                // The screen closes right after starting the return check.
                                finish()
                            }
                        }
                        actionStr = "去收车"
                    } else if (tripState == TripState.ARRIVE_WAY_DESTINATION || tripState == TripState.RETURN_CAR) {
                        actionBtnContair.visibility=View.GONE
                        jumpProcessLL.visibility=View.VISIBLE
                        currentStateTxt.text="到达约定地点"
                        jumpStateTxt.text="一键收车"
                        var lastClickTime: Long = 0
                        val fastClickDelayTime = 1000
                        jumpStateTxt.setOnClickListener {
                            if (System.currentTimeMillis() - lastClickTime >= fastClickDelayTime) {
                                lastClickTime = System.currentTimeMillis()
                                val intent=Intent(mContext,HuanCheOrderActivity::class.java)
                                intent.putExtra(Contact.KEY_ORDER,getOrder())
                                intent.putExtra(Contact.KEY_CAR_ORDER_TYPE,false)
                                this@OrderMapActivity.startActivityForResult(intent,Contact.REQUEST_CODE_QUHUAN_ORDER)
                                finish()
                            }
                        }
                        addressLab.text = "前往：${order!!.huanAddr}"
                        startAddressLab.text = "前往：${order!!.huanAddr}"
                        actionStr = "到达约定地点"
                        changeAddressLayout.visibility = View.VISIBLE
                        changeAddressNameTxt.text="修改还车点"
                    } else if (tripState == TripState.END_DAY_ROUTE || tripState == TripState.ARRIVE_RETURN_CAR_DESTINATION) {
                        actionBtnContair.visibility=View.VISIBLE
                        jumpProcessLL.visibility=View.GONE
                        isWaitPassenger = true
                        actionStr = "一键收车"
                        addressLab.text = "到达目的地"
                        startAddressLab.text = "目的地：${order!!.huanAddr}"
                        navigationContair.visibility=View.GONE
                        changeAddressLayout.visibility = View.VISIBLE
                        changeAddressNameTxt.text="修改还车点"
                    }else{
                        actionStr="结束行程"
                        dismissProgress()
                    }
                }
                else -> {

                }
            }
            // The chosen text goes on the swipe button after the branches, so every state that
            // sets actionStr shows it.
            findViewById<SwipeButton>(R.id.actionBtn).setText(actionStr)
            swipButtonSetting.setButtonPressText(actionStr)
                .setActionConfirmText(actionStr)
            findViewById<SwipeButton>(R.id.actionBtn).setSwipeButtonCustomItems(swipButtonSetting)
            setCountTimeTxt()
            initListener()
        }
    }

    /** 初始化监听*/
    fun initListener() {
        // A tap on the current-state text does the same as a confirmed swipe. Each call replaces
        // the previous listener.
        findViewById<CustomFitViewTextView>(R.id.currentStateTxt).setOnClickListener {
            swipeConfirm()
        }

    }

    /**
     * Advances the trip from the swipe button. Stock-in tasks open EnterHouseActivity and close
     * this screen. Branches that open another screen return early; the others end by showing
     * progress and calling validate, whose answer comes back through a presenter callback.
     */
    fun swipeConfirm() {
        if (carTrip != null || isEnterHouseTask) {  //用车返乡订单走入公司逻辑
            val intent = Intent(mContext, EnterHouseActivity::class.java)
            if (order != null) {
                intent.putExtra(Contact.KEY_ORDER_ID, order!!.orderNo)
            } else {
                intent.putExtra(Contact.KEY_CAR_ID, carTrip!!.id)
            }
            mContext.startActivity(intent)
            finish()
            return
        }


        val orderType = OrderType.valueOf(order!!.isTourOrder)
        val tripState = TripState.valueOf(order!!.state)
        //判断当前状态情形 分别走各自的接口去拿数据进入下一阶段
        when (orderType) {
            OrderType.RETURN_COMPANY, OrderType.SELF_DRIVING, OrderType.LONG_RENT -> {
                when (tripState) {
                    TripState.WAIT_START -> { //还车滑动里程信息采集
                        if (!isNetCar) {
                            val intent = Intent(mContext, PaicheOrderActivity::class.java)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            startActivityForResult(intent, Contact.REQUEST_CODE_PAICHE_ORDER)
                            return
                        }
                    }
                    TripState.READY_RETURN_CAR -> { //刷新状态
                        presenter?.validate(order!!.driverTaskId)
                    }
                    TripState.RETURN_CAR -> { //还车滑动里程信息采集
                        val intent = Intent(mContext, CheckCarOrderActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER, order)
                        startActivityForResult(intent, Contact.REQUEST_CHECk_CAR_CODE)
                    }
                    TripState.ARRIVE_COMPANY -> {
                    }
                    TripState.LEFT_COMPANY_AND_START_RUN -> { //刷新状态
                    }
                    else -> {
                    }
                }
            }
            OrderType.ENTER_COMPANY, OrderType.FAST_DRIVING -> {
                when (tripState) {
                    TripState.WAIT_START -> { //取车滑动里程信息采集
                        val intent = Intent(mContext, PaicheOrderActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER, order)
                        startActivityForResult(intent, Contact.REQUEST_CODE_PAICHE_ORDER)
                        return
                    }
                    TripState.READY_RETURN_CAR -> { //还车滑动里程信息采集
                        val intent = Intent(mContext, QuCheOrderActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER, order)
                        intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, true)
                        startActivityForResult(intent, Contact.REQUEST_CODE_QUHUAN_ORDER)
                        return
                    }
                    TripState.RETURN_CAR -> { //还车滑动里程信息采集
                        val intent = Intent(mContext, HuanCheOrderActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER, order)
                        intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, false)
                        startActivityForResult(intent, Contact.REQUEST_CODE_QUHUAN_ORDER)
                        finish()
                        return
                    }
                    TripState.ARRIVE_COMPANY -> {
                    }
                    TripState.LEFT_COMPANY_AND_START_RUN -> { //刷新状态

                    }
                    else -> {
                    }
                }
                presenter?.validate(order!!.driverTaskId)
            }
            OrderType.CUSTOM_FROM -> {
                when (tripState) {
                    TripState.WAIT_START -> { //跳转到拍车界面
                        if (!isNetCar) {
                            val intent = Intent(mContext, PaicheOrderActivity::class.java)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            startActivityForResult(intent, Contact.REQUEST_CODE_PAICHE_ORDER)
                            return
                        }
                    }
                    TripState.ARRIVE_DESTINATION -> { //到达目的地点
                        if (!isNetCar) {
                            // Network drivers simply close the screen. Others switch the local
                            // state to ENTER_HOUSE and redraw as a stock-in task, then still reach
                            // the final validate.
                            isEnterHouseTask = true
                            order?.state = TripState.ENTER_HOUSE.name
                            initDisplay()
                        } else finish()
                    }
                    TripState.RUNNING -> {
                        passengerIsOpenOrClose(true) //跑单开门操作
                    }
                    TripState.RECEPTION_PASSENGER -> { //接新乘客上车操作
                        passengerIsOpenOrClose(true)
                    }
                    TripState.ARRIVE_WAY_DESTINATION, TripState.ARRIVE_CAR_DESTINATION -> { //到达目的站
                        // All boarded: the position moves to the next stop and the panel closes.
                        // Otherwise the dialog's confirm does its own validate, so this branch
                        // returns.
                        if (currentPassengerIsUp()) { //有乘客，滑动开门
                            currentWayPosition++
                            passengerIsOpenOrClose(false) //关门操作
                        } else {
                            showTipDialog()
                            return
                        }
                    }
                    else -> {
                    }
                }
            }
            OrderType.PATH_FINDING, OrderType.TRANSPORT, OrderType.FLASH_DELIVERY,
            OrderType.WITH_DRIVER_CHARTERD_CAR, OrderType.INSTEAD_OF_DRIVING, OrderType.AIRPORT_TRANSFER, OrderType.TRAIN_TRANSFER -> {
                when (tripState) {
                    TripState.WAIT_START -> { //取车滑动里程信息采集
                        if (!isNetCar) {
                            val intent = Intent(mContext, PaicheOrderActivity::class.java)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            startActivityForResult(intent, Contact.REQUEST_CODE_PAICHE_ORDER)
                            return
                        }
                    }
                    TripState.ARRIVE_COMPANY, TripState.LEFT_COMPANY_AND_START_RUN -> { //刷新状态
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
        showProgress()
        presenter!!.validate(order!!.driverTaskId)
    }

    /**
     * Converts the debug locations kept by LocationUtils into TraceLocation values and sends them
     * to LbsTrace for correction.
     */
    private fun test() {
        val listLocation = LocationUtils.getInstance(mContext).locationAllDebug
        val listTrace = ArrayList<TraceLocation>()
        listLocation.forEach {
            val location = TraceLocation()
            location.run {
                bearing = it.bearing
                latitude = it.latitude
                longitude = it.longitude
                time = it.time
                speed = it.speed
            }
            listTrace.add(location)

        }
        LbsTrace(listTrace)

    }

    fun onSuccess(
        surplusDistance: Int,
        gapTime: Int
    ) {
        LogUtils.e("哟哟哟哟哟哟哟哟哟哟哟哟哟哟")
    }

    fun fail(msg: String?) {
        LogUtils.e("嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤")
    }

    /** 设置小时分钟倒计时文字*/
    fun setCountTimeTxt() {
        // useCarTime and returnTime hold epoch milliseconds as strings. Example: a time 90 minutes
        // ahead leaves 5400000 ms, which becomes 5400 seconds for convertHMNo. A past time shows
        // the zero text.
        if (order != null) {
            val countTimeStr = if (order?.isTourOrder == OrderType.SELF_DRIVING.name) { //自驾订单：还车时按还车时间倒计时
                // For self-driving orders on their return leg, the countdown targets the return
                // time instead.
                if (order!!.isReturn) order!!.returnTime else order!!.useCarTime
            } else { //其他出车时间
                order?.useCarTime.toString()
            }
            if (System.currentTimeMillis() < countTimeStr!!.toLong()) {
                val countTime = countTimeStr.toLong() - System.currentTimeMillis()
                findViewById<TextView>(R.id.countDownTimeTxt).text = TimeUtils.convertHMNo(countTime / 1000)

            } else {
                findViewById<TextView>(R.id.countDownTimeTxt).text = "0分钟"
            }
        }
    }

    /** 设置班车文字*/
    fun setCustomCarHintTxt(position: Int) {
        // -1 shows the company as the next stop. Otherwise the text names the stop with its
        // boarding and alighting counts, and it is spoken when speech exists.
        if (position == -1) { //表示首站未到达
            findViewById<TextView>(R.id.addressLab).text = order?.companyAddress
            findViewById<TextView>(R.id.hintHeaderTxt).text = "前往" + order?.companyAddress

        } else if (passengerInfo != null && passengerInfo?.data != null) {
            val model = passengerInfo!!.data
            val hintStr =
                "${model!!.wayCityDtoList!![position].name}," + "共有" + "${model.wayCityDtoList!![position].upContactsDtoList?.size}" + "人上车," + "${model.wayCityDtoList!![position].downContactsDtoList?.size}" + "人下车"
            if (order?.state == TripState.ARRIVE_CAR_DESTINATION.name || order?.state == TripState.ARRIVE_WAY_DESTINATION.name) {
                findViewById<TextView>(R.id.addressLab).text = "您已到达约定地点等侯乘客"
            } else {
                findViewById<TextView>(R.id.addressLab).text = model.wayCityDtoList!![position].name

            }
            if (order?.state == TripState.ARRIVE_DESTINATION.name) {
                findViewById<TextView>(R.id.addressLab).text = "等待乘客下车"
                findViewById<LinearLayout>(R.id.navigationContair).visibility = View.GONE
            }
            findViewById<TextView>(R.id.hintHeaderTxt).text = hintStr
            // Speaks only for customized orders, because speechUtil is null otherwise.
            speechUtil?.startSpeech(hintStr)
        }
    }

    /**
     * Slides a top view out by its top margin plus its height, or back to 0. Example: margin 20
     * and height 100 give -120. Both animators are built once, for the first view and offset.
     */
    fun moveTop(
        targetView: View,
        isOut: Boolean
    ) {
        if (isOut) {  //移出屏幕
            // y above 0 means the view is still on screen, so it is slid out; y at or below 0
            // means it is already out and can come back.
            if (targetView.y > 0) { //移除屏幕
                val params = targetView.layoutParams as RelativeLayout.LayoutParams
                lastMoveY = -(params.topMargin + targetView.height).toFloat() //移除屏幕
                val targetY = lastMoveY
                if (outAnimator == null) {
                    outAnimator = ObjectAnimator.ofFloat(targetView, "translationY", 0f, targetY).apply { duration = 150 }
                }
                if (!outAnimator!!.isRunning) {
                    outAnimator?.start()
                }
            }
        } else {
            if (targetView.y <= 0) {
                if (inAnimator == null) {
                    inAnimator = ObjectAnimator.ofFloat(targetView, "translationY", lastMoveY, 0f).apply { duration = 150 }
                }
                if (!inAnimator!!.isRunning) {
                    inAnimator?.start()
                }
            }

        }

    }

    /**
     * 底部 隐藏/展开
     */
    fun moveBottom(targetView: View, isOut: Boolean) {
        // The navigation height is the threshold for on screen. The layout params must be
        // LinearLayout.LayoutParams. Example: bottom margin 16 and height 200 give an offset of
        // 232.
        if (isOut && targetView.y < ScreenUtil.getNaviHeight(mContext)) {
            val layoutParams = targetView.layoutParams as LinearLayout.LayoutParams
            lastBottomMoveY = (layoutParams.bottomMargin * 2 + targetView.height).toFloat()
            if (bottomOutAnimator == null) {
                bottomOutAnimator = ObjectAnimator.ofFloat(targetView, "translationY", 0f, lastBottomMoveY).apply {
                    duration = 150
                }
            }
            if (!bottomOutAnimator!!.isRunning) bottomOutAnimator?.start()
        } else if (!isOut && targetView.y >= ScreenUtil.getNaviHeight(mContext)) {
            if (bottomInAnimator == null) {
                bottomInAnimator = ObjectAnimator.ofFloat(targetView, "translationY", lastBottomMoveY, 0f).apply {
                    duration = 150
                }
            }
            if (!bottomInAnimator!!.isRunning) bottomInAnimator?.start()
        }
    }
    /**
     * The map view's lifecycle starts with onCreate. The logo margin of -1000 pushes the logo
     * below the visible area, and initMapClient then makes the map call activate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapView.onCreate(savedInstanceState)
        mapView.map.uiSettings.isZoomControlsEnabled = false
        mapView.map.uiSettings.setLogoBottomMargin(-1000)
        initMapClient()
    }

    /**
     * Setting the location source and enabling the my-location layer is what makes the map call
     * activate with its listener.
     */
    fun initMapClient(){
        if (aMap == null) {
            aMap = mapView.map
            aMap!!.setLocationSource(this)// 设置定位监听
            aMap!!.uiSettings.isMyLocationButtonEnabled = false// 是否显示定位按钮
            aMap!!.isMyLocationEnabled = true// 是否可触发定位并显示定位层
        }
        showSensor()
    }

    /**
     * Builds a new helper on every call; onResume registers the helper again.
     */
    fun showSensor(){
        mSensorHelper = SensorEventHelper(this)
        mSensorHelper?.registerSensorListener()
    }

    /**
     * 停止导航
     */
    private fun stopNavi() {
        mapNavi?.stopNavi()
    }

    /**
     * Hides the progress dialog from BaseActivity when it is still showing as the screen goes to
     * the background.
     */
    override fun onStop() {
        super.onStop()
        if(dialog!=null&&dialog!!.isShowing){
            dismissProgress()
        }
        speechUtil?.onStop()
    }

    /**
     * Releases speech, the map view, the smooth mover, the countdown, navigation, the location
     * client and the sensor. The listener is removed from the shared navigator so that it stops
     * calling into this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        speechUtil?.onDestory()
        mapView?.onDestroy()
        moveOverlay?.destroy()
        waitTimeWindow?.stopCountDown()
        stopNavi()
        mapNavi?.removeAMapNaviListener(this)
        mlocationClient?.onDestroy()
        if (mSensorHelper != null) {
            mSensorHelper?.unRegisterSensorListener()
            mSensorHelper?.setCurrentMarker(null)
            mSensorHelper = null
        }

    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        mSensorHelper?.registerSensorListener()
    }

    /**
     * Passes the saved state to the map view.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * 绘制覆盖物
     */
    private fun drawOvaly(location: LatLng, id: Int): Marker {
        // Adds a flat, non-draggable marker with the given image resource, starts its grow-in
        // animation and returns it so callers can keep or move it.
        val markerOptions = MarkerOptions()
        markerOptions.position(location)
        markerOptions.draggable(false)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(id))
        markerOptions.isFlat = true
        val marker = mapView.map.addMarker(markerOptions)
        addMarkAnimator(marker)
        return marker
    }

    override fun getContentResId(): Int {
        return R.layout.activity_order_map
    }

    /**
     * 去除导航路径多余的部分
     */
    private fun removeTail(step: AMapNaviStep?, currentLoction: LatLng?): List<LatLng> {
        // Keeps the part of a step still ahead of the position. It starts with the position
        // itself, skips coordinates until one lies within 45 degrees of the direction to the
        // step's last point, then keeps that coordinate and every later one.
        val result = ArrayList<LatLng>()
        if (step == null || currentLoction == null) {
            return result
        }
        val list = step.coords
        // A step with fewer than two coordinates yields an empty list, so handleRoute then draws
        // only the later steps.
        if (list == null || list.size <= 1) {
            return result
        }
        result.add(currentLoction)
        val direction = getRotate(currentLoction, LatLng(list[list.size - 1].latitude, list[list.size - 1].longitude))
        var isAddTrail = false
        for (item in list) {
            val orientation = getRotate(currentLoction, LatLng(item.latitude, item.longitude))
            if (isAddTrail) {
                result.add(LatLng(item.latitude, item.longitude))
            } else if (orientation >= direction - 45 && orientation <= direction + 45) {
                isAddTrail = true
                result.add(LatLng(item.latitude, item.longitude))
            }
        }
        return result
    }

    /**
     * Returns the direction from start to end in degrees, using longitude and latitude differences
     * as a flat grid: 0 is north, 90 is east, and the range is -180 to 180. Example: from (0,0) to
     * (1,1) gives 45.
     */
    private fun getRotate(start: LatLng?, end: LatLng?): Float {
        return if (start == null || end == null) {
            0f
        } else (Math.atan2(end.longitude - start.longitude, end.latitude - start.latitude) / Math.PI * 180.0).toFloat()

    }

    /**
     * Returning from the GPS settings always closes the screen. OK results from the check and
     * dispatch screens bring a new state that is redrawn and planned again, and a return trip
     * closes the screen. Navigation is handled for every result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==Contact.OPEN_GPS){
            finish()
        }
        if(resultCode== Activity.RESULT_OK) {
            if(requestCode==Contact.REQUEST_CODE_PAICHE_ORDER){
                if(data!=null) {
                    order!!.state = data.getStringExtra(Contact.KEY_ORDER_STATE)
                    initDisplay()
                    startCalculate(true)
                }
            }else if(requestCode==Contact.REQUEST_CODE_QUHUAN_ORDER){
                finish()
            }else if(requestCode==Contact.REQUEST_CODE_SERVICE_ORDER){
                if(data!=null) {
                    order!!.state = data.getStringExtra(Contact.KEY_ORDER_STATE)
                    initDisplay()
                    startCalculate(true)
                }
            }
            // This check runs separately from the branches above it, so the check-car result is
            // handled even after one of them has matched.
            if(requestCode==Contact.REQUEST_CHECk_CAR_CODE&&data!=null) {
                order!!.state = data.getStringExtra(Contact.KEY_ORDER_STATE)
                initDisplay()
                startCalculate(true)
            }

            // A changed address makes the presenter load the order again through select.
            if(requestCode==Contact.REQUEST_SELECT_ADDRESS&&resultCode==Activity.RESULT_OK){
                showProgress()
                order?.let {
                    presenter?.run {
                        select(it.driverTaskId!!)
                    }
                }
            }
        }

        // Takes any state that NavigationActivity sends back, reloads the order, and queues the
        // work that the existing comment below describes.
        if(requestCode==Contact.REQUEST_CODE_NAVIGATION){
            data?.run {
                order!!.state=getStringExtra(Contact.KEY_ORDER_STATE)
            }


            showProgress()
            order?.let {
                presenter?.run {
                    select(it.driverTaskId!!)
                }
            }
            // navigation took this screen's route listener away: it is added back and the route
            // planned again
            ThreadUtils.addTask(RestoreRouteListenerTask(this))
            // 完成行程
            ThreadUtils.addTask (
                {
                    val driverTaskId = order?.run {
                        driverTaskId
                    }
                    driverTaskId?.run{
                        // When the order has reached the evaluate state, compared ignoring case,
                        // the travel notification is cancelled and the traveling flag cleared.
                        if(order?.state?.equals(Order.STATE_EVALUATE, true)==true){
                            mContext?.run {
                                val mNotificationManager = ContextCompat.getSystemService(this, NotificationManager::class.java) as NotificationManager
                                mNotificationManager.cancel(NotificationUtils.NOTIFICATION_TRAVEL)
                                BUtils.setIsTraveling(false, mContext)
                            }
                        }
                    }
                } )
        }
        // The user state is synced after every result, whichever request it answers.
        BUtils.setUserState(order, mContext)
    }
    /**
     * Sends a recorded track to the trace service. Fewer than two points are skipped. On success
     * listTestLine is replaced with the corrected points; on failure a toast is shown.
     */
    fun LbsTrace(oldListData : ArrayList<TraceLocation>){
        if(oldListData.size<=1){
            return
        }
        val mTraceClient=LBSTraceClient(mContext)
        mTraceClient.queryProcessedTrace(1,
            oldListData, 1,  object : TraceListener {
                override fun onRequestFailed(p0: Int, p1: String?) {
                    ToastUtil.showShortToast("纠偏失败", mContext)
                }

                override fun onTraceProcessing(p0: Int, p1: Int, p2: MutableList<LatLng>?) {
                    LogUtils.e("纠偏过程"+p1)
                }

                override fun onFinished(p0: Int, p1: MutableList<LatLng>?, p2: Int, p3: Int) {
                    ToastUtil.showShortToast("纠偏成功"+p1?.size, mContext)
                    listTestLine.clear()
                    p1?.run { listTestLine.addAll(p1)}
                }

            })
    }


    /**
     * Copies each trace location into a LatLng, keeping the order.
     */
    fun traceLocationToMap(traceLocationList: List<TraceLocation>): List<LatLng> {
        val mapList = ArrayList<LatLng>();
        for (location in traceLocationList) {
            val latlng = LatLng(location.latitude, location.longitude)
            mapList.add(latlng)
        }
        return mapList
    }

    /**
     * eventbus 刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshPage(event: RefreshPageEvent) {
        // EventBus delivers this on the main thread. Only events named for this screen make it
        // reload the order through select.
        if ("OrderMapActivity"==event.name) {
            showProgress()
            order?.let {
                presenter?.run {
                    select(it.driverTaskId!!)
                }
            }
        }
    }

}
