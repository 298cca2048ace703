package com.teldevia.serve.view

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapNaviStep
import com.amap.api.navi.model.NaviInfo
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeRouteCallback
import com.teldevia.serve.callback.StringCallback
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.MyLocation
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.TripState
import com.teldevia.serve.view.widgets.CustomInfoWindow
import com.teldevia.serve.view.widgets.DragFloatActionLayout
import java.math.BigDecimal
import me.jessyan.autosize.utils.LogUtils

class OrderMapActivity : BaseActivity(), View.OnClickListener, AMapNaviListener,
    LocationSource, AMapLocationListener, ChangeRouteCallback {

    private var order: Order? = null
    private var carTrip: CarTransferLogResponse? = null
    private var isEnterHouseTask = false
    private var isCalculateEnd = false
    private var isFixMylocation = false
    private var isNetCar = false
    private var isShowGetCar = false
    private var mapNavi: AMapNavi? = null
    var presenter: StringCallback? = null

    var windowAdapter: CustomInfoWindow? = null
    var getCarOverlay: Marker? = null
    var startOverlay: Marker? = null
    var endOverlay: Marker? = null
    var waitMark: Marker? = null
    var lineOvery: Polyline? = null
    var startPoint: LatLng? = null
    var endPoint: LatLng? = null
    var xstep: Int = 0
    var xstepPosition: Int = 0

    var totalDistance: String = ""
    private val CALCULATE_ROUTE_TIMEOUT: Int
    private val handle: Handler

    /**
     * 到达目的地后上传当前位置
     */
    public fun waitPassengerTime() {
        // Needs order to be set. Customized car orders never upload a waiting position.
        if (OrderType.valueOf(order!!.isTourOrder) == OrderType.CUSTOMIZED_CAR) {
            return
        }
        // The position is uploaded only in one of the three arrival states.
        if (order?.state != TripState.ARRIVE_CAR_DESTINATION.name && order?.state != TripState.ARRIVE_RETURN_CAR_DESTINATION.name && order?.state != TripState.ARRIVE_SEND_CAR_DESTINATION.name)
            return
        // If there is no current location yet, nothing is sent.
        MyLocation.getInstance().currentLocation?.let {
            presenter?.update(order!!.driverTaskId, it.address, "${it.latitude},${it.longitude}")
        }
    }

    /**
     * Moves on to the next screen chosen by order type and trip state. Most branches start another
     * activity and then finish this one.
     */
    private fun changeTripeStateAfter() {
        val orderType = OrderType.valueOf(order!!.isTourOrder)
        val tripState = TripState.valueOf(order!!.state)
        when (orderType) {
            OrderType.ENTER_COMPANY_STOCK ->
                when (tripState) {
                    TripState.WAITING_FOR_CAR ->
                        CheckCarOrderActivity::class.java.run {
                            val intent = Intent(mContext, this)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            startActivityForResult(intent, Contact.REQUEST_CHECk_CAR_CODE)
                            finish()
                        }
                    TripState.CAR_CHECKED,
                    TripState.ARRIVE_SEND_CAR_DESTINATION,        //到达上车地点
                    TripState.ARRIVED_PASSENGER ->                 //到达乘客的位置

                        AddCheckOrderActivity::class.java.run {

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
                        // Only one of the two action areas is visible, chosen by isNetCar.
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
                        // This branch stays on the map screen, so the countdown text and listeners
                        // are refreshed here.
                        setCountTimeTxt()
                        initListener()
                    }

                    else -> {
                    }
                }
            OrderType.HUAN_CAR,
            OrderType.QU_CAR -> {
                when (tripState) {
                    TripState.CAR_CHECKED ->
                        QuCheOrderActivity::class.java.run {
                            val intent = Intent(mContext, this)
                            intent.putExtra(Contact.KEY_ORDER, order)
                            intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, true)
                            startActivityForResult(intent, Contact.REQUEST_CODE_QUHUAN_ORDER)
                            finish()
                        }

                    TripState.ON_THE_RIDE ->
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
                    else ->
                        initDisplay()
                }
            }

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

    override fun onNaviInfoUpdate(p0: NaviInfo?) {
        LogUtils.e("地图  onNaviInfoUpdate")

        // A null update is ignored, so curInfo and the shown text keep their last values.
        p0?.also { info ->
            curInfo = info
            // Converts the remaining path distance by dividing by 1000 and truncating to two
            // decimals, e.g. 12345 gives 12.345 and then "12.34". ROUND_DOWN truncates rather than
            // rounds, so 0.999 shows as "0.99".
            val sendDisctance:Double = info.pathRetainDistance/1000.0
            val sendPrice = BigDecimal(sendDisctance)
            totalDistance=sendPrice.setScale(2,BigDecimal.ROUND_DOWN).toString()
            val naviMsg = getString(
                R.string.tip_show_navi_info,
                  totalDistance, TimeUtils.convertHM(info.pathRetainTime.toLong())
            )
            windowAdapter?.setDest(naviMsg)
            myMarker?.showInfoWindow()
        }

    }

    public fun handleRoute() {
        // Needs both a marker and a navigation update; before either exists there is no position
        // or step index to split the route at.
        if (myMarker == null || curInfo == null) {
            return
        }
        val routePath = mapNavi!!.naviPath
        val allStep = routePath.steps
        val currentStPosition: Int = curInfo!!.curStep  //当前步的位置下标
        val newLinePoints = ArrayList<LatLng>()

        val currentStep: AMapNaviStep = routePath.steps[currentStPosition]

        //当前步的上一步都是走过的路径   取出裁剪后的点
        newLinePoints.addAll(removeTail(currentStep, LatLng(myMarker!!.position.latitude, myMarker!!.position.longitude)))
        //取出当前步之后的线路
        if (allStep != null && currentStPosition < allStep.size) {
            // Appends every step after the current one in order, so the polyline runs from the
            // marker to the end of the route.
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
        // Reuses the existing polyline by replacing its points; a textured polyline is created
        // only when none is stored yet.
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

    var curInfo: NaviInfo? = null

    var myMarker: Marker? = null


    /**
     * This overload only logs; drawing happens in the AMapCalcRouteResult overload.
     */
    override fun onCalculateRouteSuccess(p0: IntArray?) {

        LogUtils.e("地图  onCalculateRouteSuccess")

    }

    override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
        LogUtils.e("地图  onCalculateRouteSuccess")
        dismissProgress()
        // Clearing the map removes every earlier marker and line, so a recalculated route does not
        // leave old overlays behind.
        findViewById<TextureMapView>(R.id.mapView).map.clear()
        isFixMylocation = false
        isCalculateEnd = true

        // Removes the pending timeout message so the timeout handling does not run after a
        // successful calculation.
        handle.removeMessages(CALCULATE_ROUTE_TIMEOUT)
        dismissProgress()
        val routePath = mapNavi!!.naviPath
        var p = PolylineOptions()
        val linePoints = ArrayList<LatLng>()
        routePath.getCoordList().forEach {
            linePoints.add(LatLng(it.latitude, it.longitude))
        }
        if (isShowGetCar) {
            //去取车
            if (isEnterHouseTask) {
                // When an order is present its stock coordinates are used; carTrip is used only
                // without an order.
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
        // Removes the previous route line before adding the new one, so only one route polyline is
        // kept in lineOvery.
        lineOvery?.run {
            this.remove()
        }
        lineOvery = findViewById<TextureMapView>(R.id.mapView).map.addPolyline(p)
        // The first and last path points are stored for later camera fitting.
        startPoint = linePoints.first()
        endPoint = linePoints.last()
        zoomToSpan(startPoint!!, endPoint!!)
        sendPlaneLine(linePoints)

    }



    fun zoomToSpan(startPoint: LatLng?, endPoint: LatLng?) {
        // The camera moves only while this activity is the current one and both points are known;
        // otherwise the call does nothing.
        if (CustomerApplication.getInstance().curActivityName != "OrderMapActivity" || startPoint == null || endPoint == null) {
            return
        }
        if (findViewById<TextureMapView>(R.id.mapView).map == null) return
        // Any failure of the camera update is only printed, so the caller's drawing steps still
        // finish.
        try {
            val bounds = getLatLngBounds(startPoint, endPoint)
            // The bounds get 200 pixels of padding on each side.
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
     * The bounds come from the two end points only; route points between them are not included.
     */
    fun getLatLngBounds(startPoint: LatLng, endPoint: LatLng): LatLngBounds {
        var boundsBuilder = LatLngBounds.builder()
        boundsBuilder.include(LatLng(startPoint.latitude, startPoint.longitude))
        boundsBuilder.include(LatLng(endPoint.latitude, endPoint.longitude))
        return boundsBuilder.build()
    }
}
