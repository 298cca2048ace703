package com.teldevia.serve.view

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.LocationSource
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.NaviLatLng
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeRouteCallback
import com.teldevia.serve.callback.StringCallback
import com.teldevia.serve.model.ContactInfoModel
import com.teldevia.serve.model.obj.ContactsDto
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.adapter.PassengerAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.UserInfoDialog
import com.teldevia.serve.view.expandtwo.ExpandableLayout
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.MyLocation
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.ToastUtil
import me.jessyan.autosize.utils.LogUtils

// 订单地图页
class OrderMapActivity : BaseActivity(), View.OnClickListener,
    AMapNaviListener,
    LocationSource, AMapLocationListener, ChangeRouteCallback {

    private var isCalculateEnd = false
    private var isGoCompay = false
    private var mapNavi: AMapNavi? = null
    private var myMarker: Marker? = null
    private var presenter: StringCallback? = null
    private var startOverlay: Marker? = null
    private val CALCULATE_ROUTE_TIMEOUT: Int
    private val handle: Handler

    private var passengerId = ""
    fun setPassengerId(passengerId: String) {
        this.passengerId = passengerId
    }

    private var wayId = ""
    fun getWayId(): String = wayId
    fun setWayId(wayId: String) {
        this.wayId = wayId
    }

    private var passengerAdapter: PassengerAdapter? = null
    fun getPassengerAdapter(): PassengerAdapter? = passengerAdapter
    fun setPassengerAdapter(passengerAdapter: PassengerAdapter?) {
        this.passengerAdapter = passengerAdapter
    }

    private var wayPassengerInfo: List<ContactInfoModel.WayCityDo>? = ArrayList()
    fun getWayPassengerInfo(): List<ContactInfoModel.WayCityDo>? = wayPassengerInfo
    fun setWayPassengerInfo(wayPassengerInfo: List<ContactInfoModel.WayCityDo>?) {
        this.wayPassengerInfo = wayPassengerInfo
    }

    /**
     * Layout manager, adapter, listener and toggle are set up only on the first call; later calls
     * just swap in the current wayPassengerInfo.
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

            findViewById<FrameLayout>(R.id.switchFl).setOnClickListener {
                // Toggles on the current expand state; passengerIsOpenOrClose sets the same three
                // view states.
                if (findViewById<ExpandableLayout>(R.id.passengerExpand).isExpanded) {
                    findViewById<TextView>(R.id.hintHeaderTxt).alpha = 1f
                    findViewById<ExpandableLayout>(R.id.passengerExpand).collapse()
                    // -360 draws the arrow the same as 0, the collapsed direction.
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


    private var clickPassengerPosition = 0
    fun getClickPassengerPosition(): Int = clickPassengerPosition
    fun setClickPassengerPosition(clickPassengerPosition: Int) {
        this.clickPassengerPosition = clickPassengerPosition
    }

    private var clickWayPosition = 0
    fun getClickWayPosition(): Int = clickWayPosition
    fun setClickWayPosition(clickWayPosition: Int) {
        this.clickWayPosition = clickWayPosition
    }

    private var clickPassengerType = -1
    fun getClickPassengerType(): Int = clickPassengerType
    fun setClickPassengerType(clickPassengerType: Int) {
        this.clickPassengerType = clickPassengerType
    }

    /**
     * Records which passenger was clicked and opens a dialog to call them or submit the pick-up or
     * drop-off.
     */
    fun showUserInfoDialog(clickType: Int, clickPassengerPosition: Int, clickWayPosition: Int) {

        setClickPassengerPosition(clickPassengerPosition)

        setClickWayPosition(clickWayPosition)

        setClickPassengerType(clickType)

        var contactDto: ContactsDto

        // clickType 0 reads the pick-up list, any other value the drop-off list; both indexes must
        // be in range or this throws.
        if (clickType == 0) {//上车
            contactDto = passengerAdapter!!.data[clickWayPosition].upContactsDtoList!![clickPassengerPosition]
        } else {//下车
            contactDto = passengerAdapter!!.data[clickWayPosition].downContactsDtoList!![clickPassengerPosition]
        }

        passengerId = contactDto.id.toString()

        wayId = passengerAdapter!!.data[clickWayPosition].id.toString()
        // A null id turns into the text "null", so the first way position falls back to "-1" and
        // any other to "-2".
        if (wayId.contains("null") || TextUtils.isEmpty(wayId)) {
            wayId = if (clickWayPosition == 0) {
                "-1"
            } else {
                "-2"
            }
        }

        val currentLocation = MyLocation.getInstance().currentLocation

        // Captured when the dialog opens, not when the action runs; with no fix it reads
        // "null,null".
        var element = "${currentLocation?.longitude},${currentLocation?.latitude}"

        // Requires a phone of at least 11 characters or substring throws; for an 11-character
        // number this takes characters 7 to 10, the last four.
        val tail = contactDto.phone!!.substring(7, 11)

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

            // passengerId and wayId are read from the fields when the button is pressed, so
            // opening another dialog first sends the newer values.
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
        if (TextUtils.isEmpty(point)) {
            dismissProgress()
            ToastUtil.showShortToast("地址不正确，路径规划失败", mContext)
        }

        if (TextUtils.isEmpty(point))
            return

        // Cleared before the timeout is armed so each route request starts as not finished.
        isCalculateEnd = false

        // Timeout message fires 10000 ms after the request unless removed elsewhere.
        handle.sendEmptyMessageDelayed(CALCULATE_ROUTE_TIMEOUT,10000)

        // The point string is "lng,lat": "116.4,39.9" gives NaviLatLng(39.9, 116.4), latitude
        // first.
        var s = point.split(",")

        var endPoint = ArrayList<NaviLatLng>().apply {
            add(NaviLatLng(s[1].toDouble(), s[0].toDouble()))
        }

        mapNavi!!.calculateDriveRoute(endPoint, initWayPoint(), 10)
    }

    private var wayList: ArrayList<NaviLatLng>? = null
    fun getWayList(): ArrayList<NaviLatLng>? = wayList
    fun setWayList(wayList: ArrayList<NaviLatLng>?) {
        this.wayList = wayList
    }

    /**
     * Rebuilds wayList on every call, so earlier waypoints are dropped; empty when heading to the
     * company.
     */
    fun initWayPoint(): ArrayList<NaviLatLng> {
        wayList = ArrayList()
        if (isGoCompay)
            return wayList!!

        // Customized-car orders get no waypoints; the others use every way city, lat before lng.
        if (order?.isTourOrder() != OrderType.CUSTOMIZED_CAR.name) {
            order?.let {
                it.getWayCityDtoList()?.forEach {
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


    private var moveOverlay: MovingPointOverlay? = null
    private val movingPoints = ArrayList<LatLng>()
    fun getMovingPoints(): ArrayList<LatLng> = movingPoints
    fun getMoveOverlay(): MovingPointOverlay? = moveOverlay
    fun setMoveOverlay(moveOverlay: MovingPointOverlay?) {
        this.moveOverlay = moveOverlay
    }


    override fun onLocationChange(aMapNaviLocation: AMapNaviLocation?) {
        LogUtils.e("地图 onLocationChange")

        aMapNaviLocation?.let {
            val location = LatLng(aMapNaviLocation.coord.latitude, aMapNaviLocation.coord.longitude)

            // Both markers are drawn only on the first fix; startOverlay stays where that fix was.
            if (myMarker == null) {
                myMarker = drawOvaly(location, R.mipmap.truck)

                myMarker!!.apply {

                    // Marker rotation is 360 minus the bearing, so a bearing of 90 gives 270.
                    rotateAngle = (360 - aMapNaviLocation.bearing)

                    setAnchor(0.5f, 0.5f)
                }

                startOverlay = drawOvaly(location, R.mipmap.stat)
            }

            // 平滑移动
            movingPoints.add(LatLng(aMapNaviLocation.coord.latitude, aMapNaviLocation.coord.longitude))

            // Fixes are buffered until there are 7, then replayed as one smooth move.
            if (movingPoints.size > 6) {

                val pointSmooth = ArrayList<LatLng>()

                // Starting from the overlay's current position keeps the marker from jumping back
                // to the first buffered point.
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

                    // Restarts the animation at the first point of the new list.
                    resetIndex()

                    // All buffered points are played out over 2 seconds.
                    setTotalDuration(2)

                    startSmoothMove()
                }
            }

        }
        // Runs on every update, including a null location.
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


    private var order: Order? = null
    fun getOrder(): Order? = order
    fun setOrder(order: Order?) {
        this.order = order
    }


}
