package com.teldevia.serve.view

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.LocationSource
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.blankj.utilcode.util.SPUtils
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeRouteCallback
import com.teldevia.serve.callback.StringCallback
import com.teldevia.serve.model.ChangeRouteModel
import com.teldevia.serve.model.ContactInfoModel
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.PassengerAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.GpsUtils
import com.teldevia.serve.view.utils.SensorEventHelper
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.TextToSpeechUtil
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.TripState
import com.teldevia.serve.view.widgets.CustomInfoWindow

/**
 * 订单地图页面
 */
class OrderMapActivity : BaseActivity(), View.OnClickListener, AMapNaviListener,
    LocationSource, AMapLocationListener, ChangeRouteCallback {

    private var aMap: AMap? = null// 地图
    private var isNetCar = false// 是否是网约车
    private var isGoCompay = false
    private var presenter: StringCallback? = null// 接口返回呢的处理

    private var order: Order? = null
    var passengerInfo: ContactInfoModel? = null// 乘车人 目前可能存在多个

    private var carTrip: CarTransferLogResponse? = null

    private var mlocationClient: AMapLocationClient? = null//定位需要的声明
    private var mListener: LocationSource.OnLocationChangedListener? = null//定位监听
    private var mSensorHelper: SensorEventHelper? = null// 方向传感器
    private var myMarker: Marker? = null//自己的地图位置
    private var mCircle: Circle? = null // 自定义精度范围
    private var waitTimeWindow: CustomInfoWindow? = null// 等待窗口


    private var mLocationOption: AMapLocationClientOption? = null//定位参数设置

    private var endOverlay: Marker? = null// 目的地的图标
    private var startOverlay: Marker? = null// 起点的图标
    private var getCarOverlay: Marker? = null// 去接车
    private var lineOvery: Polyline? = null//轨迹规划
    private var waitMark: Marker? = null// 预约
    private var moveOverlay: MovingPointOverlay? = null                  //平滑移动的Marker


    private var mapNavi: AMapNavi? = null// 导航的
    private var xstep = 0
    private var xstepPosition = 0

    var startPoint: LatLng? = null// 起点
    var endPoint: LatLng? = null// 终点
    private var wayList: ArrayList<NaviLatLng>? = null// 经过路线的点

    var isCalculateEnd = false
    private var isFixMylocation = false

    private var curInfo: NaviInfo? = null


    private var listTestLine = ArrayList<LatLng>()// 用于测试轨迹规划
    private var speechUtil: TextToSpeechUtil? = null

    private var clickWayPosition = 0// 点击了第几段路上乘客
    private var currentWayPosition = 0// 当前进行到第几段路

    private var traceResultLocation = ArrayList<LatLng>()// 偏航纠正的点

    private var isEnterHouseTask = false// 是否在家做的任务

    var moveMyMarkTime = 3// 每收到几次定位才移动一次自己的标记
    var isShowGetCar = false// 是否显示去接车的图标

    private val STROKE_COLOR = Color.argb(180, 3, 145, 255)
    private val FILL_COLOR = Color.argb(10, 0, 0, 180)

    private var totalDistance = ""
    private var endPlace = ""
    private var passengerId = ""
    private var wayId = ""
    private var clickPassengerType = -1
    private val movingPoints = ArrayList<LatLng>()
    private var bottomInAnimator: ObjectAnimator? = null

    private var bottomOutAnimator: ObjectAnimator? = null
    private var inAnimator: ObjectAnimator? = null

    private var outAnimator: ObjectAnimator? = null
    private var lastMoveY = 0F
    private var lastBottomMoveY = 0F

    private var isWaitPassenger = false//是否在等待乘客

    var isAutoLock = true

    var actionAnimTag = false

    val WHAT_AUTO_RESET = 2222
    val WHAT_ACTION_ANIM = 2223
    val CALCULATE_ROUTE_TIMEOUT = 2224

    /**
     * Single handler for three self-managed timers; each branch removes pending copies of its own
     * message first, so repeated posts never stack up.
     */
    val handle: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg != null) {
                if (msg.what == WHAT_AUTO_RESET) {
                    removeMessages(WHAT_AUTO_RESET)
                    isAutoLock = true
                    // Re-locks the camera and refits it to the start and end points.
                    zoomToSpan(startPoint, endPoint)
                } else if (msg.what == WHAT_ACTION_ANIM) {
                    // 动画标记来回切换
                    removeMessages(WHAT_ACTION_ANIM)
                    actionAnimTag = !actionAnimTag
                    // Reposts itself every 200 ms, so actionAnimTag keeps flipping until
                    // WHAT_ACTION_ANIM is removed elsewhere.
                    sendEmptyMessageDelayed(WHAT_ACTION_ANIM, 200L)
                } else if (msg.what == CALCULATE_ROUTE_TIMEOUT) {
                    // 路线规划超时
                    removeMessages(CALCULATE_ROUTE_TIMEOUT)
                    dismissProgress()
                    // onSucesss sets isCalculateEnd to true, so a timeout that fires after it
                    // shows no failure toast.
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

    override fun deactivate() {
        mListener = null
        if (mlocationClient != null) {
            mlocationClient!!.stopLocation()
            mlocationClient!!.onDestroy()
        }
        // Nulling the client lets the next activate build a fresh one, since the stopped client
        // was destroyed.
        mlocationClient = null
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        if (mlocationClient == null) {
            // The one stored consent flag is passed as both "shown" and "agreed" before the client
            // is constructed.
            val policyDate =
                SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME)
                    .getBoolean(SharePreferenceContact.IS_AGREE_Privacy)
            AMapLocationClient.updatePrivacyAgree(this, policyDate)
            AMapLocationClient.updatePrivacyShow(this, policyDate, policyDate)
            // Built only when no client exists, so a repeated activate keeps the running one.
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

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        // Fixes with a nonzero error code are dropped, as are all fixes once deactivate has
        // cleared mListener.
        if (mListener != null && amapLocation != null && amapLocation.errorCode == 0) {
            // Every valid fix counts down, including the first one that creates the marker.
            moveMyMarkTime--
            //定位回调监听
            if (!isFixMylocation) {// 只在首次定位时创建自己的标记
                isFixMylocation = true
                val location = LatLng(amapLocation.latitude, amapLocation.longitude)
                // While waiting for a passenger, the marker carries the countdown window instead
                // of the rotating arrow and accuracy circle.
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
                    // The circle radius is the fix accuracy in meters.
                    addCircle(location, amapLocation.accuracy.toDouble())
                    windowAdapter = CustomInfoWindow(mContext)
                    findViewById<TextureMapView>(R.id.mapView).map.setInfoWindowAdapter(windowAdapter)
                }
            }
            // The marker moves on every third fix: starting from 3, fixes one and two only count
            // down, and the third moves it and resets the counter.
            if (moveMyMarkTime == 0) {
                val location = LatLng(amapLocation.latitude, amapLocation.longitude)
                myMarker?.position = location
                moveMyMarkTime = 3
            }
        }
    }

    private var windowAdapter: CustomInfoWindow? = null

    private fun addCircle(latlng: LatLng, radius: Double) {
        val options = CircleOptions()
        options.strokeWidth(1f)
        options.fillColor(FILL_COLOR)
        options.strokeColor(STROKE_COLOR)
        options.center(latlng)
        options.radius(radius)
        // mCircle stays null if the map is not ready yet.
        mCircle = aMap?.addCircle(options)
    }


    override fun onGetOrderDetailSuccsee(model: OrderDetailModel) {
        if (model.code == ServerConfig.successCode) {
            order = model.data
            //显示各种数据
            initDisplay()
            // initDisplay runs before route planning so the planner reads the order that was just
            // loaded.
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

    override fun onSucesss(model: BaseModel) {
        dismissProgress()
        // Set before leaving so a pending route-timeout message shows no failure toast.
        isCalculateEnd = true
        val intent = Intent(mContext, AddCheckOrderActivity::class.java)
        intent.putExtra(Contact.KEY_JUMP_CHECKORDER_LIST, false)
        intent.putExtra("isFinalCheck", 0)
        intent.putExtra(Contact.KEY_ORDER, order)
        startActivity(intent)
        finish()
    }

    private var wayPassengerInfo: List<ContactInfoModel.WayCityDo>? = ArrayList()

    fun onGetContackInfoSucess(model: ContactInfoModel) {
        if (model.code == ServerConfig.successCode) {
            passengerInfo = model
            wayPassengerInfo = model.data?.wayCityDtoList
            //正在分段的时候显示的也是当前
            if (order?.state == TripState.ARRIVE_WAY_DESTINATION.name || order?.state == TripState.ARRIVE_CAR_DESTINATION.name) {
                // With zero stops reached in an arrived state, currentWayPosition keeps its old
                // value.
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
            initPassengerAdapter()
        } else {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }


    private var passengerAdapter: PassengerAdapter? = null// 乘车人的适配器

    private var clickPassengerPosition = 0
    override fun onSurePassengerActionResult(isSucess: Boolean) {
        dismissProgress()
        if (isSucess) {
            // Type 0 addresses the up list and any other value the down list; the tapped
            // passenger's finish flag is flipped only after the server confirms.
            if (clickPassengerType == 0) {
                wayPassengerInfo!![clickWayPosition].upContactsDtoList!![clickPassengerPosition].finish =
                    !wayPassengerInfo!![clickWayPosition].upContactsDtoList!![clickPassengerPosition].finish
            } else {
                wayPassengerInfo!![clickWayPosition].downContactsDtoList!![clickPassengerPosition].finish =
                    !wayPassengerInfo!![clickWayPosition].downContactsDtoList!![clickPassengerPosition].finish
            }
            // The whole list is handed back so the adapter redraws the toggled row.
            passengerAdapter!!.setNewData(wayPassengerInfo)
        }
    }


    override fun onChangeTripStateFail() {
        dismissProgress()
    }

    override fun onChangeTripStateSuccess(model: ChangeRouteModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            // The state is updated before it is persisted, so the saved trip state is the new one.
            order!!.state = model.data!!
            // Order number, trip state and task id are saved together so all three always describe
            // the same order.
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

}
