/*
 * Runs driving navigation for a driver's order or an enter-house task and moves the order's trip
 * state forward from one swipe button. onCreate reads the order, the car-transfer record, the
 * flags and an end-point string from the intent. It then registers this activity on the shared
 * AMapNavi instance and draws the button for the current state with initDisplay. Once navigation
 * has initialised, naviToPoint requests a drive route to navigationStr. The two route-success
 * callbacks then send the route points over a WebSocket and start GPS guidance. Swipes, buttons
 * and activity results lead to presenter calls or other screens, and the presenter callbacks
 * update order.state, saved preferences and the next screen; order and navigationStr are the
 * shared state all of these paths read.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.amap.api.maps.model.LatLng
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.AMapNaviViewOptions
import com.amap.api.navi.ParallelRoadListener
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus
import com.amap.api.navi.enums.NaviType
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeRouteCallback
import com.teldevia.serve.callback.StringCallback
import com.teldevia.serve.presenter.DriverTaskPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.model.ChangeRouteModel
import com.teldevia.serve.model.ContactInfoModel
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.AlertView
import com.teldevia.serve.view.event.RefreshPageEvent
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.clickWithTrigger
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.MyLocation
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.TripState
import com.teldevia.serve.view.utils.WebSocketUtils
import com.teldevia.serve.view.widgets.SwipeButton
import com.teldevia.serve.view.widgets.SwipeButtonCustomItems

import java.math.BigDecimal

import me.jessyan.autosize.utils.LogUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NavigationActivity : BaseActivity(), AMapNaviViewListener, View.OnClickListener, ChangeRouteCallback, AMapNaviListener,
    ParallelRoadListener {

    /**
     * The order being served. It comes from the KEY_ORDER extra and is replaced by a successful
     * order-detail reload. Most paths force-unwrap it; initDisplay and swipeConfirm reach those
     * unwraps only after their carTrip and isEnterHouseTask check has failed.
     */
    var order: Order? = null
    /**
     * Car-transfer record from the KEY_CAR_INFO extra. When it is non-null, initDisplay and
     * swipeConfirm switch to the enter-house button and EnterHouseActivity, the same as
     * isEnterHouseTask does.
     */
    var carTrip: CarTransferLogResponse? = null
    /**
     * Read from preferences in onCreate. For WAIT_START it changes the button label and lets
     * swipeConfirm skip PaicheOrderActivity. For a tour-route order in RUNNING it keeps the swipe
     * container instead of bbContair.
     */
    var isNetCar = false
    lateinit var amapNavi: AMapNavi
    var presenter: StringCallback? = null
    /**
     * Set from the KEY_ENTER_HOUSE extra. swipeConfirm also turns it on when a customized-car
     * order reaches ARRIVE_DESTINATION.
     */
    var isEnterHouseTask = false
    /**
     * When true, initWayPoint returns no waypoints, so the route goes straight to navigationStr.
     */
    var isGoCompay = false // 去公司
    /**
     * Destination as a "longitude,latitude" string. It starts from the KEY_END_PLACE extra, or
     * empty if that extra is absent, and is rewritten only by setNavigationAddress; an empty value
     * makes naviToPoint do nothing.
     */
    var navigationStr = ""
    /**
     * Waypoints of the latest route request; initWayPoint replaces this list on every call.
     */
    var wayList: ArrayList<NaviLatLng>? = null

    override fun getContentResId(): Int {
        return R.layout.activity_navigation
    }
    /**
     * Icon selector for switchRoadImage: 0 hides the icon, 1 and 2 are the elevated-road cases and
     * 3 and 4 are the parallel-road cases. All of them are set in notifyParallelRoad.
     */
    var paralleType = 0 //平行道路切换类型
    /**
     * Value passed to amapNavi.switchParallelRoad when roadChange is tapped: 2 for the elevated
     * cases, 1 for the parallel cases, and 0 means no switch is offered.
     */
    var paralleFlag = 0 //平行道路切换参数
    /**
     * The three checks run in this order, so a parallel-road status overrides an elevated one; for
     * example, elevated flag 1 with parallel flag 2 ends as type 4 with flag 1. The fields are
     * reset only when both flags are 0. Other combinations, such as elevated 0 with parallel 3, or
     * a null status, keep the previous values, which switchRoadImage then redraws.
     */
    override fun notifyParallelRoad(p0: AMapNaviParallelRoadStatus?) {

        if(p0!=null&&p0.getmElevatedRoadStatusFlag()==1){
            paralleType=1
            paralleFlag=2
        }else if(p0!=null&&p0.getmElevatedRoadStatusFlag()==2){
            paralleType=2
            paralleFlag=2
        }


        if(p0!=null&&p0.getmParallelRoadStatusFlag()==1){
            paralleType=3
            paralleFlag=1
        }else if(p0!=null&&p0.getmParallelRoadStatusFlag()==2){
            paralleType=4
            paralleFlag=1
        }



        if(p0!=null&&p0.getmParallelRoadStatusFlag()==0&&p0.getmElevatedRoadStatusFlag()==0){
            paralleType=0
            paralleFlag=0
        }
        switchRoadImage()

    }

    /**
     * Shows the roadChange icon that matches paralleType and hides it for 0. A type outside 0 to 4
     * leaves the view as it was.
     */
    fun switchRoadImage(){

        var roadChange = findViewById<ImageView>(R.id.roadChange)


        if(paralleType==0){
            roadChange.visibility=View.GONE
        }else if(paralleType==1){
            roadChange.visibility=View.VISIBLE
            roadChange.setImageResource(R.mipmap.down)
        }else if(paralleType==2){
            roadChange.visibility=View.VISIBLE
            roadChange.setImageResource(R.mipmap.up)
        }else if(paralleType==3){
            roadChange.visibility=View.VISIBLE
            roadChange.setImageResource(R.mipmap.guidechange)
        }else if(paralleType==4){
            roadChange.visibility=View.VISIBLE
            roadChange.setImageResource(R.mipmap.guide)

        }



    }
    /**
     * These AMapNaviViewListener callbacks are required by the interface but take no action here.
     */
    override fun onNaviCancel() {
    }

    override fun onNaviSetting() {
    }

    override fun onNaviMapMode(p0: Int) {
    }

    override fun onNaviTurnClick() {
    }

    override fun onNextRoadClick() {
    }

    override fun onScanViewButtonClick() {
    }

    override fun onLockMap(p0: Boolean) {
    }

    override fun onNaviViewLoaded() {
    }

    override fun onNaviBackClick(): Boolean {
        return false
    }

    override fun onNaviViewShowMode(p0: Int) {
    }

    /**
     * A non-success code only clears the progress indicator and keeps the current order and route.
     * On success the reloaded order replaces the old one, and setNavigationAddress picks a new
     * destination and recalculates the route.
     */
    override fun onGetOrderDetailSuccsee(model: OrderDetailModel) {
        dismissProgress()
        if (model.code == ServerConfig.SUCCESS_CODE) {
            order = model.data
            setNavigationAddress()
        }

    }

    /**
     * Chooses navigationStr from the order's axis fields. For self-driving and long-rent orders
     * the trip state decides: GET_CAT_ING uses companyAxis, the SEND states and the arrive-send
     * states use useCarPlaceAxis, and the return, rent-wait and finish states use endCarPlaceAxis.
     * Every other order type uses endCarPlaceAxis. A self-driving state that is not listed leaves
     * navigationStr unchanged, and the route is recalculated in every case.
     */
    fun setNavigationAddress() {


        val orderType = OrderType.valueOf(order!!.isTourOrder)
        val state = TripState.valueOf(order!!.state)
        when (orderType) {
            OrderType.SELF_DRIVING, OrderType.LONG_RENT -> {

                when (state) {
                    TripState.GET_CAT_ING -> {
                        //去取车/出库
                       navigationStr=order!!.companyAxis
                    }
                    TripState.SEND_WAIT_CAR -> {
                        //等待送车
                        navigationStr = order!!.useCarPlaceAxis
                    }
                    TripState.SENDING_CAR -> {
                        //送车
                        navigationStr=order!!.useCarPlaceAxis

                    }
                    TripState.RETURN_CAR -> {
                        //收车
                        navigationStr=order!!.endCarPlaceAxis

                    }
                    TripState.RENT_WAIT_CAR -> {
                        //等待收车
                        navigationStr = order!!.endCarPlaceAxis
                    }
                    TripState.FINISH -> {
                        navigationStr = order!!.endCarPlaceAxis
                    }

                    TripState.ARRIVE_SEND_CAR_DESTINATION, TripState.SEND_WAIT_CHECK_CAR -> {
                        //到达送车目的地 等待验车
                        navigationStr = order!!.useCarPlaceAxis
                    }
                    TripState.ARRIVE_RETURN_CAR_DESTINATION, TripState.RETURN_WAIT_CHECK_CAR -> {
                        //到达收车目的地 等待验车
                        navigationStr = order!!.endCarPlaceAxis
                    }
                    else -> {
                    }

                }


            }
            else -> {
                navigationStr = order!!.endCarPlaceAxis
            }
        }



        startCalculate(true)

    }

    /**
     * Clears the progress indicator and shows a replanning-failed toast; the order and route stay
     * as they were.
     */
    override fun onGetOrderDetailFail() {
        dismissProgress()
        ToastUtil.showShortToast("重新规划失败", mContext)
    }

    override fun upadteOrderDestinationSucess(model: BaseModel) {
    }

    /**
     * Closes OrderMapActivity through the application, then opens AddCheckOrderActivity with the
     * current order, isFinalCheck 0 and no jump to the check list, and finishes this screen.
     */
    override fun onSucesss(model: BaseModel) {
        dismissProgress()
        val it = Intent(mContext, AddCheckOrderActivity::class.java)
        it.putExtra("isFinalCheck", 0)
        it.putExtra(Contact.KEY_JUMP_CHECKORDER_LIST, false)
        (application as CustomerApplication).finishActivityByName("OrderMapActivity")
        it.putExtra(Contact.KEY_ORDER, order)
        startActivity(it)
        finish()
    }

    fun onGetContackInfoSucess(model: ContactInfoModel) {
    }

    override fun onSurePassengerActionResult(isSucess: Boolean) {

    }

    override fun onChangeTripStateFail() {
        dismissProgress()

    }

    /**
     * On a success code the new state from model.data is stored on the order as a string. The
     * order number, that state and the driver task id are then saved to preferences before
     * changeTripeStateAfter picks the next screen. Any other code only shows the server message,
     * and only when one is present.
     */
    override fun onChangeTripStateSuccess(model: ChangeRouteModel) {
        dismissProgress()
        if (model.code == ServerConfig.SUCCESS_CODE) {
            order?.state = "${model.data}"
            val _spa = SharePreferencesApi.getInstance(mContext)
            _spa.setString(SharePreferenceContact.CURRENT_ORDER_NO, order!!.orderNo)
            SharePreferencesApi.getInstance(mContext)
                .setString(SharePreferenceContact.CURRENT_TASK_TRIP, order!!.state)
            val taskId = order!!.driverTaskId
            SharePreferencesApi.getInstance(mContext)
                .setString(SharePreferenceContact.CURRENT_TASK_ID, taskId)
            changeTripeStateAfter(model)
        } else {
            if (!TextUtils.isEmpty(model.msg)) ToastUtil.showShortToast(model.msg, mContext)
        }

    }

    /**
     * Picks the next screen for the new state. Customized-car arrival states open
     * AddCheckOrderActivity as a final check, jumping to the list only for ARRIVE_DESTINATION.
     * Self-driving and long-rent arrival states open SureBillActivity. Both of these return early;
     * every other case continues to the shared steps at the end.
     */
    private fun changeTripeStateAfter(response: ChangeRouteModel) {
        val orderType = OrderType.valueOf(order!!.isTourOrder)
        val state = TripState.valueOf(order!!.state)
        when (orderType) {
            OrderType.CUSTOMIZED_CAR -> {

                when (state) {

                    TripState.ARRIVE_CAR_DESTINATION, TripState.ARRIVE_WAY_DESTINATION, TripState.ARRIVE_DESTINATION -> {
                        val next = Intent(mContext, AddCheckOrderActivity::class.java)
                        next.putExtra("isFinalCheck", 1)
                        next.putExtra(
                            Contact.KEY_JUMP_CHECKORDER_LIST,
                            order!!.state == TripState.ARRIVE_DESTINATION.name
                        )
                        next.putExtra(Contact.KEY_ORDER, order)
                        startActivity(next)
                        finish()
                        return
                    }
                    TripState.GET_CAT_ING -> {

                        val next = Intent(mContext, CheckCarOrderActivity::class.java)
                        next.putExtra(Contact.KEY_ORDER, order)
                        startActivityForResult(next, Contact.REQUEST_CHECk_CAR_CODE)
                        finish()
                    }
                    else -> {
                    }
                }
            }
            OrderType.SELF_DRIVING, OrderType.LONG_RENT -> {

                when (state) {
                    TripState.ARRIVE_CAR_DESTINATION, TripState.ARRIVE_RETURN_CAR_DESTINATION, TripState.ARRIVE_SEND_CAR_DESTINATION -> {
                        val next = Intent(mContext, SureBillActivity::class.java)
                        next.putExtra(Contact.KEY_ORDER, order)
                        startActivity(next)
                        finish()
                        return
                    }
                    else -> {
                    }
                }
            }

            else -> {
            }
        }


        // The shared steps report the arrival location and write response.data back to the order;
        // response.data must be non-null here. They then return the new state to the caller as
        // RESULT_OK under KEY_ORDER_STATE, store the user state through BUtils and close this
        // screen.
        waitPassengerTime()
        order!!.state = response.data!!
        val data = Intent()
        data.putExtra(Contact.KEY_ORDER_STATE, order!!.state)
        setResult(Activity.RESULT_OK, data)
        BUtils.setUserState(order, mContext)
        finish()

    }


    /**
     * 到达目的地去取乘客的地址和等待时间
     */
    fun waitPassengerTime() {
        // 包车的取车时间在取车时传递
        val orderType = OrderType.valueOf(order!!.isTourOrder)
        if (orderType == OrderType.CUSTOMIZED_CAR) {
            return
        }

        // Only the three ARRIVE_*_DESTINATION states report a location. Any other state returns
        // without a presenter call.
        if (order?.state != TripState.ARRIVE_CAR_DESTINATION.name && order?.state != TripState.ARRIVE_RETURN_CAR_DESTINATION.name
            && order?.state != TripState.ARRIVE_SEND_CAR_DESTINATION.name
        ) {
            return
        }
        val location = MyLocation.getInstance()
        // No update is sent when MyLocation has no current location. The position string is
        // "latitude,longitude", the reverse of the axis strings that naviToPoint parses.
        location.getCurrentLocation()?.let {
            presenter?.update(order!!.driverTaskId, it.address, "${it.latitude},${it.longitude}")
        }
    }

    /**
     * initViews registers this listener only for the close and call buttons. arriveDestBtn and
     * stopTodayBtn get their handlers through clickWithTrigger in singleClick, and those handlers
     * make the same presenter calls as the branches below.
     */
    override fun onClick(p0: View?) {


        if (p0 == findViewById<ImageView>(R.id.closeNavigationBtn)) {
            val alertView = AlertView(mContext)
            // Closing asks for confirmation first. ACTION_SHI dismisses the dialog and finishes
            // this screen, ACTION_FOU only dismisses it, and any other action does nothing.
            alertView.showExitNavigation(object : AlertView.OnAlertActionClickListener {
                override fun onClick(action: AlertView.Action) {
                    when (action) {
                        AlertView.Action.ACTION_FOU -> {
                            //取消
                            alertView.dismiss()
                        }

                        AlertView.Action.ACTION_SHI -> {
                            alertView.dismiss()
                            finish()
                        }

                        else -> {
                        }
                    }
                }
            })
        } else if (p0 == findViewById<ImageView>(R.id.callPhoneBtn)) {
            // Uses the order's usingPhone and falls back to plainUserPhone when usingPhone is null
            // or empty. With no order, nothing is dialled.
            if (order?.usingPhone != null && !TextUtils.isEmpty(order?.usingPhone)) {
                BUtils.callPhone(order!!.usingPhone, mContext)
            } else if (order != null) {
                BUtils.callPhone(order!!.plainUserPhone, mContext)
            }
        } else if (p0 == findViewById<CustomFitViewTextView>(R.id.arriveDestBtn)) {
            showProgress()
            presenter!!.validate(order!!.driverTaskId)
        } else if (p0 == findViewById<CustomFitViewTextView>(R.id.stopTodayBtn)) {
            showProgress()
            presenter!!.open(order!!.driverTaskId)
        }


    }

    override fun onNaviInfoUpdate(p0: NaviInfo?) {
        setNaviInfo(p0)
    }

    /**
     * Runs on every guidance update. The first non-null update makes topContair visible, and a
     * null update changes nothing. The remaining time is formatted by TimeUtils.convertHM, and the
     * current-step distance is shown as the raw number.
     */
    fun setNaviInfo(naviInfo: NaviInfo?) {
        if (naviInfo != null) {
            var topContair = findViewById<LinearLayout>(R.id.topContair)
            topContair.visibility = View.VISIBLE

            // ROUND_DOWN truncates instead of rounding: 12345 / 1000.0 = 12.345 shows as 12.34,
            // and 999 shows as 0.99 rather than 1.00.
            val distance = naviInfo.pathRetainDistance / 1000.0
            val b1 = BigDecimal(distance)

            var distanceLab = findViewById<TextView>(R.id.distanceLab)
            distanceLab.text = getString(R.string.distance2, "${b1.setScale(2, BigDecimal.ROUND_DOWN)}")

            var timeLab = findViewById<TextView>(R.id.timeLab)
            timeLab.text = getString(R.string.trip_time, TimeUtils.convertHM(naviInfo.pathRetainTime.toLong()))

            var nextStepLab = findViewById<TextView>(R.id.nextStepLab)
            nextStepLab.text = naviInfo.nextRoadName

            var curDistanceLab = findViewById<TextView>(R.id.curDistanceLab)
            curDistanceLab.text = "${naviInfo.curStepRetainDistance}"
        }
    }


    /**
     * This overload starts GPS guidance once a route exists. The AMapCalcRouteResult overload
     * below only hides the progress indicator and publishes the route points.
     */
    override fun onCalculateRouteSuccess(p0: IntArray?) {
        LogUtils.e("地图  onCalculateRouteSuccess")
        dismissProgress()
        amapNavi.startNavi(NaviType.GPS)
    }

    /**
     * Copies each coordinate of the current naviPath, in order, into map LatLng points and passes
     * them to sendPlaneLine. With no path, nothing is sent.
     */
    override fun onCalculateRouteSuccess(aMapCalcRouteResult: AMapCalcRouteResult?) {
        LogUtils.e("地图  onCalculateRouteSuccess")

        dismissProgress()
        val aMapNaviPath = amapNavi.naviPath
        val linePoints = ArrayList<LatLng>()
        if (null != aMapNaviPath) {
            val coords = aMapNaviPath.coordList
            var i = 0
            val size = coords.size
            while (i < size) {
                val aMapNaviPathLatLng = coords[i]
                val lat = aMapNaviPathLatLng.latitude
                val lng = aMapNaviPathLatLng.longitude
                linePoints.add(LatLng(lat, lng))
                i++
            }

            sendPlaneLine(linePoints)
        }

    }

    /**
     * Publishes the planned route through WebSocketUtils together with the order number, the
     * stored user state and the user id and token. The order number is null when there is no
     * order. The user state defaults to 1, and the id and token are read with an empty default.
     */
    fun sendPlaneLine(arrList: ArrayList<LatLng>) {
        val orderNo = order?.orderNo
        val state = SharePreferencesApi.getInstance(mContext).getInt(SharePreferenceContact.USER_STATE, 1)
        val driverId = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ID, "")!!
        val token = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.KEY_USER_TOKEN, "")!!
        WebSocketUtils.sendPlannedLine(token, arrList, driverId, orderNo, state)
    }

    /**
     * Route failures only log and show a retry toast. navigationStr is left as it is, so a later
     * startCalculate call plans to the same point.
     */
    override fun onCalculateRouteFailure(p0: Int) {
        LogUtils.e("地图  onCalculateRouteFailure")
        ToastUtil.showShortToast("路线规划失败,请稍后重试", mContext)
    }

    override fun onCalculateRouteFailure(p0: AMapCalcRouteResult?) {
        LogUtils.e("地图  onCalculateRouteFailure")

        dismissProgress()
        ToastUtil.showShortToast("路线规划失败,请稍后重试", mContext)
    }

    /**
     * Callbacks in this group with empty bodies are required by AMapNaviListener and take no
     * action.
     */
    override fun onReCalculateRouteForTrafficJam() {
    }

    override fun updateIntervalCameraInfo(p0: AMapNaviCameraInfo?, p1: AMapNaviCameraInfo?, p2: Int) {
    }

    override fun showLaneInfo(p0: Array<out AMapLaneInfo>?, p1: ByteArray?, p2: ByteArray?) {
    }

    override fun showLaneInfo(p0: AMapLaneInfo?) {
    }

    override fun hideLaneInfo() {
    }

    override fun showCross(p0: AMapNaviCross?) {
    }

    override fun showModeCross(p0: AMapModelCross?) {
    }

    override fun updateCameraInfo(p0: Array<out AMapNaviCameraInfo>?) {
    }

    override fun hideModeCross() {
    }

    override fun hideCross() {
    }

    override fun onInitNaviFailure() {
    }

    override fun updateAimlessModeStatistics(p0: AimLessModeStat?) {
    }

    override fun onGetNavigationText(p0: Int, p1: String?) {
    }

    override fun onGetNavigationText(p0: String?) {
    }

    override fun onNaviRouteNotify(p0: AMapNaviRouteNotifyData?) {
    }

    /**
     * The first route calculation starts here, after the navigation engine reports it is ready,
     * rather than in onCreate.
     */
    override fun onInitNaviSuccess() {
        startCalculate(false)

    }

    /**
     * Every route request passes through here and plans to whatever navigationStr holds at that
     * moment.
     */
    private fun startCalculate(isStopNavi: Boolean) {
        naviToPoint(navigationStr)
    }

    /**
     * pointStr must be "longitude,latitude", so "116.40,39.90" becomes NaviLatLng(39.90, 116.40).
     * An empty string returns before the progress indicator appears. A string without a comma, or
     * with a non-numeric part, throws here after the indicator is already showing. The waypoints
     * come from initWayPoint.
     */
    fun naviToPoint(pointStr: String) {
        if (TextUtils.isEmpty(pointStr)) {
            return
        }
        showProgress()
        val endPoint = pointStr.split(",")
        amapNavi.calculateDriveRoute(
            arrayListOf(NaviLatLng(endPoint[1].toDouble(), endPoint[0].toDouble())),
            initWayPoint(),

            10
        )

    }

    /**
     * Builds the route's waypoint list. It is empty when isGoCompay is set, for customized-car
     * orders, or when the order or its wayCityDtoList is null. Otherwise it holds one point per
     * wayCityDtoList entry in list order, with lat and lng parsed as doubles in latitude-first
     * order.
     */
    fun initWayPoint(): java.util.ArrayList<NaviLatLng> {
        wayList = java.util.ArrayList()
        if (isGoCompay) return wayList!!
        if (order?.isTourOrder == OrderType.CUSTOMIZED_CAR.name) return wayList!!
        val wayCities = order?.wayCityDtoList
        if (wayCities != null) {
            for (omdel in wayCities) {
                wayList!!.add(NaviLatLng(omdel.lat.toDouble(), omdel.lng.toDouble()))

            }
        }
        return wayList!!
    }

    // 路径偏离重新规划
    override fun onReCalculateRouteForYaw() {
        ToastUtil.showShortToast("路径偏离重新规划", mContext)
    }

    override fun onServiceAreaUpdate(p0: Array<out AMapServiceAreaInfo>?) {
    }

    override fun onLocationChange(p0: AMapNaviLocation?) {
    }

    override fun onStartNavi(p0: Int) {
    }

    override fun onEndEmulatorNavi() {
    }

    override fun onArrivedWayPoint(p0: Int) {
    }

    override fun onArriveDestination() {
    }

    override fun onPlayRing(p0: Int) {
    }

    /**
     * This integer overload is ignored; the parallel-road state comes from the
     * AMapNaviParallelRoadStatus overload.
     */
    override fun notifyParallelRoad(p0: Int) {
    }

    override fun OnUpdateTrafficFacility(p0: Array<out AMapNaviTrafficFacilityInfo>?) {
    }

    override fun OnUpdateTrafficFacility(p0: AMapNaviTrafficFacilityInfo?) {
    }

    override fun updateAimlessModeCongestionInfo(p0: AimLessModeCongestionInfo?) {
    }

    override fun onTrafficStatusUpdate() {
    }

    override fun onGpsOpenStatus(p0: Boolean) {
    }

    override fun onGpsSignalWeak(p0: Boolean) {
    }

    /**
     * Hides the base toolbar and wires up the buttons. Tapping roadChange switches roads and shows
     * a toast only while notifyParallelRoad has left paralleFlag non-zero.
     */
    override fun initViews() {
        hideToolBar()
        findViewById<ImageView>(R.id.closeNavigationBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.callPhoneBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.roadChange).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                if (paralleFlag != 0) {
                    amapNavi.switchParallelRoad(paralleFlag)
                    ToastUtil.showShortToast("已经为您平行切换道路", mContext)
                }

            }
        })
        singleClick()
        initListener()
    }


    /**
     * Both handlers force-unwrap presenter and order, so they work only when an order came in with
     * the intent or from a reload.
     */
    private fun singleClick() {
        findViewById<CustomFitViewTextView>(R.id.arriveDestBtn).clickWithTrigger {
            showProgress()
            presenter!!.validate(order!!.driverTaskId)
        }

        findViewById<CustomFitViewTextView>(R.id.stopTodayBtn).clickWithTrigger {
            showProgress()
            presenter!!.open(order!!.driverTaskId)
        }

    }

    /**
     * Reads every input before the map work: order and carTrip only when their extras exist and
     * are non-null, isNetCar from preferences, the enter-house and go-to-company flags, and the
     * end point. The map view receives onCreate with the saved state before it is configured. The
     * two listeners added here are removed again in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = DriverTaskPresenter(this, mContext)
        if (intent.hasExtra(Contact.KEY_ORDER) && intent.getSerializableExtra(Contact.KEY_ORDER) != null) {
            order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order
        }

        if (intent.hasExtra(Contact.KEY_CAR_INFO) && intent.getSerializableExtra(Contact.KEY_CAR_INFO) != null) {
            carTrip = intent.getSerializableExtra(Contact.KEY_CAR_INFO) as CarTransferLogResponse
        }


        isNetCar = SharePreferencesApi.getInstance(mContext).getBoolean(SharePreferenceContact.KEY_IS_NET_CAR, false)
        isEnterHouseTask = intent.getBooleanExtra(Contact.KEY_ENTER_HOUSE, false)

        isGoCompay = intent.getBooleanExtra(Contact.IS_GO_COMPY, false)
        navigationStr = intent.getStringExtra(Contact.KEY_END_PLACE) ?: ""

        findViewById<AMapNaviView>(R.id.naviMapView).onCreate(savedInstanceState)

        amapNavi = AMapNavi.getInstance(applicationContext)


        amapNavi.addAMapNaviListener(this)
        amapNavi.addParallelRoadListener(this)


        amapNavi.setUseInnerVoice(true)
        // The emulator speed applies to simulated guidance, while this screen starts guidance with
        // NaviType.GPS.
        amapNavi.setEmulatorNaviSpeed(70);// 设置speed


        // 设置导航界面UI
        val viewOptions = AMapNaviViewOptions()
        viewOptions.isScreenAlwaysBright = true // 保持亮屏
        viewOptions.isAutoLockCar = true // 车标自动锁车
        viewOptions.isTrafficBarEnabled = true // 设置是否显示交通拥堵状态
        viewOptions.isLayoutVisible = false // 设置是否显示诱导面板
        viewOptions.isRealCrossDisplayShow = true // 设置是否显示路口放大图（实景图）
        viewOptions.setAutoNaviViewNightMode(true) // 设置是否开启黑夜模式
        viewOptions.isRouteListButtonShow = true // 设置是否显示路线列表按钮
        findViewById<AMapNaviView>(R.id.naviMapView).viewOptions = viewOptions



        findViewById<AMapNaviView>(R.id.naviMapView).setLazyNextTurnTipView(findViewById(R.id.turnTipView)) // 设置转向操作提示View
        findViewById<AMapNaviView>(R.id.naviMapView).setLazyZoomInIntersectionView(findViewById(R.id.zoomInIntersectionView)) // 设置路口放大图(实景图)显示View
        findViewById<AMapNaviView>(R.id.naviMapView).setLazyTrafficButtonView(findViewById(R.id.trafficBtn)) // 设置实时交通播报Button View
        findViewById<AMapNaviView>(R.id.naviMapView).setLazyDriveWayView(findViewById(R.id.driveWayView)) // 设置车道信息View
        findViewById<AMapNaviView>(R.id.naviMapView).setLazyOverviewButtonView(findViewById(R.id.myOverviewButtonView)) // 设置全览按钮展示View
        findViewById<AMapNaviView>(R.id.naviMapView).naviMode = 0 // 导航视图模式
        findViewById<AMapNaviView>(R.id.naviMapView).setAMapNaviViewListener(this) // 设置导航详情页监听

        // Shows the end digits of the user phone when usingName is set and of the booking phone
        // otherwise; both values come from helper methods on Order.
        if (order?.usingName != null && !TextUtils.isEmpty(order?.usingName)) {
            findViewById<TextView>(R.id.phoneEndLab).text = getString(R.string.phone_end, order?.getUserEndPhone())
        } else {
            findViewById<TextView>(R.id.phoneEndLab).text = getString(R.string.phone_end, order?.getBookingEndPhone())
        }


        // initDisplay relies on the order, carTrip and flags read above, so it runs after them.
        // addressLL is hidden afterwards in every case.
        initDisplay()

        var addressLL = findViewById<LinearLayout>(R.id.addressLL)
        addressLL.visibility = View.GONE
    }

    /**
     * Builds the swipe button for the current state and is run again after a state change.
     * Enter-house mode, meaning carTrip is set or isEnterHouseTask is true, gets a fixed label and
     * returns before order is read. Otherwise the title comes from the state's string resource and
     * the label from the order type and state. A combination that is not listed leaves the label
     * empty.
     */
    private fun initDisplay() {
        val itemSettings: SwipeButtonCustomItems = object : SwipeButtonCustomItems() {
            override fun onSwipeConfirm() {
                swipeConfirm()
            }
        }
        itemSettings.setGradientColor1(ContextCompat.getColor(mContext, R.color.color_01CF9B))
            .setGradientColor2(ContextCompat.getColor(mContext, R.color.color_EFAF40)).setGradientColor2Width(200)
            .setGradientColor3(ContextCompat.getColor(mContext, R.color.color_EFAF40))
            .setPostConfirmationColor(ContextCompat.getColor(mContext, R.color.color_EFAF40))
            .setActionConfirmDistanceFraction(0.6);

        if (carTrip != null || isEnterHouseTask) {

            var actionStr = ""

            actionStr = "到达入库地点"
            titleLab.text = "车辆入库"



            var actionBtn = findViewById<SwipeButton>(R.id.actionBtn)
            actionBtn.text = actionStr
            itemSettings.setButtonPressText(actionStr)
                .setActionConfirmText(actionStr);

            actionBtn.setSwipeButtonCustomItems(itemSettings)
            return
        }
        val orderType = OrderType.valueOf(order!!.isTourOrder)
        val state = TripState.valueOf(order!!.state)

        var actionStr = ""

        // By default the swipe container is shown and bbContair is hidden. Some branches below
        // swap these or show jumpProcessLL instead.
        val orderInfoContair = findViewById<FrameLayout>(R.id.actionBtnContair)
        orderInfoContair.visibility = View.VISIBLE
        val bbContair = findViewById<LinearLayout>(R.id.bbContair)
        bbContair.visibility = View.GONE

        val titleLab = this.titleLab
        val remarkTxt = findViewById<TextView>(R.id.remarkTxt)

        titleLab.text = getString(state.strResId)
        remarkTxt.text = "备注${order?.remarks}"
        when (orderType) {
            OrderType.TOUR_ROUTE -> {
                when (state) {

                    TripState.WAIT_START -> {
                        actionStr = if (isNetCar) "去接客户" else "确认出车"
                    }
                    TripState.RECEPTION_PASSENGER -> {
                        //到达约定地点
                        actionStr = "到达约定地点"
                    }
                    TripState.ARRIVE_CAR_DESTINATION -> {
                        //客户已上车
                        actionStr = "客户已上车"
                    }
                    // For a tour-route order that is not a net car, RUNNING hides the swipe
                    // container and shows bbContair in its place.
                    TripState.RUNNING -> {
                        if(isNetCar){
                            bbContair.visibility = View.GONE
                            orderInfoContair.visibility = View.VISIBLE
                        }else{
                            bbContair.visibility = View.VISIBLE
                            orderInfoContair.visibility = View.GONE
                        }
                        actionStr = "到达目的地"
                    }
                    TripState.END_DAY_ROUTE -> {
                        actionStr = "开始今日行程"
                    }

                    else -> {
                    }
                }

            }

            OrderType.HOURLY_RENT, OrderType.DAILY_RENT -> {
                bbContair.visibility = View.GONE
                when (state) {

                    TripState.WAIT_START -> {
                        actionStr = if (isNetCar) "去接客户" else "确认出库"
                    }
                    TripState.RECEPTION_PASSENGER -> {
                        //到达约定地点
                        actionStr = "到达约定地点"
                    }
                    TripState.ARRIVE_CAR_DESTINATION -> {
                        //客户已上车
                        actionStr = "客户已上车"
                    }
                    TripState.RUNNING -> {
                        actionStr = "到达目的地"
                    }
                    TripState.END_DAY_ROUTE -> {
                        actionStr = "开始今日行程"
                    }
                    else -> {
                    }
                }
            }

            OrderType.SELF_DRIVING, OrderType.LONG_RENT -> {
                val jumpProcessLL = findViewById<LinearLayout>(R.id.jumpProcessLL)
                val currentStateTxt = findViewById<CustomFitViewTextView>(R.id.currentStateTxt)
                val jumpStateTxt = findViewById<CustomFitViewTextView>(R.id.jumpStateTxt)
                when (state) {
                    TripState.GET_CAT_ING -> {
                        actionStr = "确认出库"
                    }
                    // The SEND_WAIT_CAR, SENDING_CAR, RENT_WAIT_CAR and RETURN_CAR states show
                    // jumpProcessLL instead of the swipe. There, currentStateTxt runs swipeConfirm
                    // through initListener, and jumpStateTxt opens a check screen directly. The
                    // two send states open QuCheOrderActivity with KEY_CAR_ORDER_TYPE true, and
                    // the two rent-wait and return states open HuanCheOrderActivity with false.
                    TripState.SEND_WAIT_CAR -> {
                        //等待送车
                        actionStr = "去送车"
                        orderInfoContair.visibility = View.GONE
                        jumpProcessLL.visibility = View.VISIBLE
                        currentStateTxt.text = "去送车"
                        jumpStateTxt.text = "一键验车"
                        jumpStateTxt.setOnClickListener {
                            val intent = Intent(mContext, QuCheOrderActivity::class.java)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, true)
                            startActivityForResult(intent, Contact.REQUEST_CODE_QUHUAN_ORDER)
                        }
                    }
                    TripState.SENDING_CAR -> {
                        //送车
                        actionStr = "到达约定地点"
                        orderInfoContair.visibility = View.GONE
                        jumpProcessLL.visibility = View.VISIBLE
                        currentStateTxt.text = "到达约定地点"
                        jumpStateTxt.text = "一键验车"
                        jumpStateTxt.setOnClickListener {
                            val intent = Intent(mContext, QuCheOrderActivity::class.java)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, true)
                            startActivityForResult(intent, Contact.REQUEST_CODE_QUHUAN_ORDER)
                        }
                    }
                    TripState.ARRIVE_SEND_CAR_DESTINATION, TripState.SEND_WAIT_CHECK_CAR -> {
                        //到达送车目的地 等待验车
                        orderInfoContair.visibility = View.VISIBLE
                        jumpProcessLL.visibility = View.GONE
                        actionStr = "一键验车"
                    }
                    TripState.RENT_WAIT_CAR -> {
                        //等待收车
                        actionStr = "去收车"
                        orderInfoContair.visibility = View.GONE
                        jumpProcessLL.visibility = View.VISIBLE
                        currentStateTxt.text = "去收车"
                        jumpStateTxt.text = "一键收车"
                        // This shortcut, like the one for RETURN_CAR, finishes this screen right
                        // after starting HuanCheOrderActivity. The QuCheOrderActivity shortcuts
                        // keep this screen open to receive REQUEST_CODE_QUHUAN_ORDER.
                        jumpStateTxt.setOnClickListener {
                            val intent = Intent(mContext, HuanCheOrderActivity::class.java)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, false)
                            startActivityForResult(intent, Contact.REQUEST_CODE_QUHUAN_ORDER)
                            finish()
                        }
                    }
                    TripState.RETURN_CAR -> {
                        //收车
                        actionStr = "到达约定地点"
                        orderInfoContair.visibility = View.GONE
                        jumpProcessLL.visibility = View.VISIBLE
                        currentStateTxt.text = "到达约定地点"
                        jumpStateTxt.text = "一键收车"
                        jumpStateTxt.setOnClickListener {
                            val intent = Intent(mContext, HuanCheOrderActivity::class.java)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, false)
                            startActivityForResult(intent, Contact.REQUEST_CODE_QUHUAN_ORDER)
                            finish()
                        }
                    }
                    TripState.ARRIVE_RETURN_CAR_DESTINATION, TripState.RETURN_WAIT_CHECK_CAR -> {
                        //到达收车目的地 等待验车
                        orderInfoContair.visibility = View.VISIBLE
                        jumpProcessLL.visibility = View.GONE
                        actionStr = "一键收车"
                    }
                    else -> {
                    }
                }
            }

            OrderType.CUSTOMIZED_CAR -> {
                when (state) {

                    TripState.WAIT_START -> {
                        actionStr = if (isNetCar) "去接乘客" else "确认出库"
                    }
                    TripState.RECEPTION_PASSENGER -> {
                        //到达约定地点
                        actionStr = "到达约定地点"
                    }
                    TripState.ARRIVE_CAR_DESTINATION, TripState.ARRIVE_WAY_DESTINATION -> {
                        actionStr = "继续行驶"
                    }
                    TripState.RUNNING -> {
                        //行程开始
                        actionStr = "到达约定地点"
                    }
                    TripState.ARRIVE_DESTINATION -> {
                        //到达目的地
                        actionStr = "行程结束"
                    }
                    TripState.ENTER_HOUSE -> {
                        //到达入库地点
                        actionStr = "到达入库地点"
                    }
                    else -> {
                    }
                }

            }

            else -> {
            }
        }
        val actionBtn = findViewById<SwipeButton>(R.id.actionBtn)
        actionBtn.text = actionStr
        itemSettings.setButtonPressText(actionStr)
            .setActionConfirmText(actionStr);

        actionBtn.setSwipeButtonCustomItems(itemSettings)

    }

    /**
     * Acts on a completed swipe for the current state. Enter-house mode opens EnterHouseActivity
     * with the order number, or with the car id when there is no order, and stops there. Branches
     * that open PaicheOrderActivity return. Every other case, including states whose branches are
     * empty, falls through to showProgress and presenter.validate with the driver task id.
     */
    fun swipeConfirm() {
        if (carTrip != null || isEnterHouseTask) {

            val next = Intent(mContext, EnterHouseActivity::class.java)
            if (order != null) next.putExtra(Contact.KEY_ORDER_ID, order!!.orderNo) else next.putExtra(
                Contact.KEY_CAR_ID,
                carTrip!!.id
            )
            mContext.startActivity(next)
            finish()
            return
        }

        val orderType = OrderType.valueOf(order!!.isTourOrder)
        val state = TripState.valueOf(order!!.state)
        when (orderType) {

            OrderType.TOUR_ROUTE -> {
                when (state) {
                    TripState.WAIT_START -> {
                        if (!isNetCar) {
                            val intent = Intent(mContext, PaicheOrderActivity::class.java)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            startActivityForResult(intent, Contact.REQUEST_CODE_PAICHE_ORDER)
                            return
                        }
                    }
                    TripState.END_DAY_ROUTE -> {
                        presenter?.validate(order!!.driverTaskId)
                    }
                    else -> {
                    }
                }
            }

            OrderType.SELF_DRIVING, OrderType.LONG_RENT -> {
                when (state) {
                    TripState.GET_CAT_ING -> {
                        val intent = Intent(mContext, PaicheOrderActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER, order)
                        startActivityForResult(intent, Contact.REQUEST_CODE_PAICHE_ORDER)
                        return
                    }
                    TripState.SEND_WAIT_CAR, TripState.SENDING_CAR, TripState.RENT_WAIT_CAR, TripState.RETURN_CAR -> {
                    }
                    else -> {
                    }
                }
            }
            OrderType.HOURLY_RENT, OrderType.DAILY_RENT -> {
                when (state) {
                    TripState.WAIT_START -> {
                        if (!isNetCar) {
                            val intent = Intent(mContext, PaicheOrderActivity::class.java)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            startActivityForResult(intent, Contact.REQUEST_CODE_PAICHE_ORDER)
                            return
                        }
                    }
                    TripState.RECEPTION_PASSENGER, TripState.ARRIVE_CAR_DESTINATION, TripState.RUNNING, TripState.END_DAY_ROUTE -> {
                    }
                    else -> {
                    }
                }
            }
            OrderType.CUSTOMIZED_CAR -> {
                when (state) {
                    TripState.WAIT_START -> {
                        if (!isNetCar) {
                            val intent = Intent(mContext, PaicheOrderActivity::class.java)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            startActivityForResult(intent, Contact.REQUEST_CODE_PAICHE_ORDER)
                            finish()
                            return
                        }
                    }
                    TripState.RECEPTION_PASSENGER, TripState.ARRIVE_WAY_DESTINATION, TripState.ARRIVE_CAR_DESTINATION, TripState.RUNNING -> {
                    }
                    // Switches this screen into enter-house mode, so the redrawn button and the
                    // next swipe lead to EnterHouseActivity. The validate call at the end still
                    // runs for this swipe.
                    TripState.ARRIVE_DESTINATION -> {
                        isEnterHouseTask = true
                        order?.state = TripState.ENTER_HOUSE.name
                        initDisplay()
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
     * currentStateTxt inside jumpProcessLL performs the same action as a completed swipe.
     */
    fun initListener() {
        findViewById<CustomFitViewTextView>(R.id.currentStateTxt).setOnClickListener {
            swipeConfirm()
        }
    }

    override fun onPause() {
        super.onPause()
        // MapView的生命周期与Activity同步，当activity挂起时需要调用MapView.onPause()
        findViewById<AMapNaviView>(R.id.naviMapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        // MapView的生命周期与Activity同步，当activity恢复时需要调用MapView.onResume()
        findViewById<AMapNaviView>(R.id.naviMapView).onResume()
    }

    /**
     * AMapNavi is a shared instance, so guidance and its voice are stopped and these listeners are
     * removed. Otherwise the instance would keep calling back into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<AMapNaviView>(R.id.naviMapView).onDestroy()

        amapNavi.stopNavi()
        amapNavi.setUseInnerVoice(false)
        amapNavi.removeAMapNaviListener(this)
        amapNavi.removeParallelRoadListener(this)
        presenter?.clear()
    }

    /**
     * The back key is routed to the close button, so it shows the same exit confirmation as
     * tapping close.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            findViewById<ImageView>(R.id.closeNavigationBtn).performClick()
            //onKeyDown 当返回true的时候就不会调用系统返回键了  false 调用系统返回键
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        findViewById<AMapNaviView>(R.id.naviMapView).onSaveInstanceState(outState)
    }

    /**
     * Only RESULT_OK is handled. The PAICHE and SERVICE results carry the new state: the button is
     * redrawn, the route is recalculated to the unchanged navigationStr and the user state is
     * stored, and a missing data intent skips all of this. A QUHUAN result closes OrderMapActivity
     * and this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == Contact.REQUEST_CODE_PAICHE_ORDER) {//去派车
                    if (data != null) {
                        order!!.state = data.getStringExtra(Contact.KEY_ORDER_STATE)
                        initDisplay()
                        startCalculate(true)
                        BUtils.setUserState(order, mContext)
                    }
                } else if (requestCode == Contact.REQUEST_CODE_QUHUAN_ORDER) {
                    (application as CustomerApplication).finishActivityByName("OrderMapActivity")
                    finish()
                } else if (requestCode == Contact.REQUEST_CODE_SERVICE_ORDER) {
                    if (data != null) {
                        order!!.state = data.getStringExtra(Contact.KEY_ORDER_STATE)
                        initDisplay()
                        startCalculate(true)
                        BUtils.setUserState(order, mContext)
                    }
                }
            }
        }
    }


    /**
     * Reloads the order when a RefreshPageEvent named for this screen arrives on the main thread.
     * With no order, only the progress indicator is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshPage(event: RefreshPageEvent){
        if ("NavigationActivity" == event.name) {
            showProgress()
            order?.let {
                presenter?.select(it.driverTaskId)
            }
        }
    }



}
