package com.teldevia.serve.view

import android.content.Intent
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.LocationSource
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeRouteCallback
import com.teldevia.serve.callback.StringCallback
import com.teldevia.serve.model.ContactInfoModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.adapter.PassengerAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.GpsUtils
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.TripState
import com.teldevia.serve.view.utils.WebSocketUtils
import com.teldevia.serve.view.widgets.CustomInfoWindow

class OrderMapActivity : BaseActivity(), View.OnClickListener, AMapNaviListener, LocationSource, AMapLocationListener, ChangeRouteCallback {

    var order: Order? = null
    var currentWayPosition = 0
    var isGoCompay = false
    private var isNetCar = false
    private var getCarOverlay: Marker? = null
    private var mapNavi: AMapNavi? = null
    var passengerId = ""


    //当前导航终点
    var endPlace: String = ""
    private var passengerInfo: ContactInfoModel? = null
    private var isEnterHouseTask = false
    private var passengerAdapter: PassengerAdapter? = null
    private var wayPassengerInfo: MutableList<ContactInfoModel.WayCityDo>? = ArrayList()
    var presenter: StringCallback? = null
    private var isCalculateEnd = false
    private val handle = Handler()
    private val CALCULATE_ROUTE_TIMEOUT = 0
    private var carTrip: CarTransferLogResponse? = null
    var waitTimeWindow: CustomInfoWindow? = null

    /**
     * Reports the planned route over the web socket. The token and the driver id default to ""
     * when unset, so the !! only fails if the preferences store itself returns null; orderNo stays
     * null when there is no order.
     */
    fun sendPlaneLine(arrList: ArrayList<LatLng>) {
        val orderNo = order?.orderNo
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

    fun showWaitTime() {
        // Creates and registers the info window adapter once; later calls leave the existing one
        // in place.
        if (waitTimeWindow == null) {
            waitTimeWindow = CustomInfoWindow(mContext)
            findViewById<TextureMapView>(R.id.mapView).map.setInfoWindowAdapter(waitTimeWindow)
        }
    }

    private fun addGetCarMark(carAxis: String?) {

        if (carAxis != null) {
            // The axis string is "longitude,latitude", so index 1 becomes the latitude and index 0
            // the longitude. Fewer than two parts throw IndexOutOfBoundsException, and a
            // non-numeric part throws NumberFormatException.
            val companyPoint = carAxis!!.split(",")
            getCarOverlay = drawOvaly(
                LatLng(
                    companyPoint[1].toDouble(),
                    companyPoint[0].toDouble()
                ), 2131493129
            )
            val mapView = findViewById<TextureMapView>(R.id.mapView)
            // Inflating against mapView with attachToRoot false resolves the layout params without
            // adding the view to the map; each view only feeds a bitmap frame.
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
            // A second, animated marker at the same point: icons() together with period() makes it
            // cycle through the nine frames in the order they were added.
            val markerOptions = MarkerOptions()
            markerOptions.draggable(false)
            markerOptions.title("").snippet("").position(
                LatLng(
                    companyPoint[1].toDouble(),
                    companyPoint[0].toDouble()
                )
            ).icons(circleListRes).period(30)
            mapView.map.addMarker(markerOptions)
        }
    }


    override fun onCalculateRouteFailure(code: Int) {

    }

    override fun onCalculateRouteFailure(result: AMapCalcRouteResult?) {
        // Marks the calculation as finished and drops the pending timeout message, so the timeout
        // path does not also react to this failed attempt.
        isCalculateEnd = true
        handle.removeMessages(CALCULATE_ROUTE_TIMEOUT)

        dismissProgress()
        // With GPS off, the failure is blamed on location and the user is sent to settings;
        // otherwise the dialog offers a retry.
        if (!GpsUtils.checkGPSIsOpen(mContext)) {
            showGPSDialog()
        } else {
            showCalculateErrorDialog()
        }
    }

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
                // Contact.OPEN_GPS is the request code that identifies this settings screen when
                // its result comes back.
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

                // Passes true so the running navigation is stopped before the route is planned
                // again.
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

    override fun onInitNaviSuccess() {
        // The first route is planned only once navigation has initialised; nothing is running yet,
        // so there is nothing to stop.
        startCalculate(false)
    }

    override fun onGpsSignalWeak(isWeak: Boolean) {

    }

    private fun addMarkAnimator(mark: Marker) {
        // Scales the marker from nothing to full size over 1200 ms.
        val animation = ScaleAnimation(0f, 1f, 0f, 1f)
        animation.setDuration(1200)
        mark.setAnimation(animation)
        mark.startAnimation()
    }

    fun startCalculate(isStopNavi: Boolean) {
        // Reset on every call; it ends up true only in the states below that send the driver to
        // the company or the pick-up place.
        isGoCompay = false
        showProgress()
        if (isStopNavi) {
            mapNavi!!.stopNavi()
        }
        try {
            // A car transfer record takes precedence over the order: the route then always goes to
            // its stock-in point.
            if (carTrip != null) {
                endPlace = carTrip!!.stockInLnglat
                naviToPoint(carTrip!!.stockInLnglat)
            } else {
                // Any null order, unknown type or state, or bad index below throws, and the catch
                // hides the progress indicator.
                val orderType = OrderType.valueOf(order!!.isTourOrder)
                var tripState = TripState.valueOf(order!!.state)
                when (orderType) {
                    OrderType.PICK_UP_RETURN_TRIP, OrderType.GUIDE_DRIVING, OrderType.SINGLE_TRIP -> {
                        when (tripState) {
                            TripState.GO_AIRPORT -> {
                                if (isNetCar == false) {
                                    isGoCompay = true
                                    endPlace = order!!.companyAxis
                                } else {
                                    endPlace = order!!.useCarPlaceAxis
                                }
                            }
                            TripState.GO_USE_CAR_PLACE -> {
                                isGoCompay = true
                                endPlace = order!!.useCarPlaceAxis
                            }
                            TripState.GO_AIRPORT_PICK_TO_COMPANY -> {
                                endPlace = order!!.endCarPlaceAxis
                            }
                            TripState.GO_END_CAR_PLACE -> {
                                endPlace = order!!.endCarPlaceAxis
                            }
                            TripState.GO_USE_COM_CAR_PLACE -> {
                                endPlace = order!!.endCarPlaceAxis
                            }
                            else -> dismissProgress()
                        }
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
                    OrderType.ONE_DAY_CIRCUIT_CAR -> {

                        if (isEnterHouseTask == false && (carTrip == null)) {


                            // A position of -1 means no way station is current, so the route goes
                            // to the company.
                            if (currentWayPosition == -1) {
                                endPlace = order?.companyAxis!!
                                naviToPoint(order?.companyAxis!!)
                            } else {
                                passengerInfo?.let {
                                    it.data?.let {
                                        // Way stations are stored as separate lng and lat values
                                        // and are joined into the same "lng,lat" form the other
                                        // axes use. An index past the end of the list throws and
                                        // is caught below.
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
            // Without dismissing here, the progress shown at the start would stay up after a
            // failed calculation.
            e.printStackTrace()
            dismissProgress()
        }
    }

    fun currentPassengerIsUp(): Boolean {
        // With no passenger adapter there is no station list to check, so the station counts as
        // fully boarded.
        if (passengerAdapter == null) {
            return true
        } else {
            // Returns false as soon as any passenger at the current station is not finished; an
            // empty list counts as everyone on board.
            for (it in wayPassengerInfo!![currentWayPosition].upContactsDtoList!!) {
                if (it.finish == false) {
                    return false
                }
            }
            return true
        }

    }

    private fun showTipDialog() {
        // The last flag is false here, unlike the other dialogs built in this class.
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
                // Continuing moves to the next station even though passengers are still missing.
                // The index is advanced before the task is validated, so the validation sees the
                // new station.
                currentWayPosition++
                passengerIsOpenOrClose(false)
                showProgress()
                presenter!!.validate(order!!.driverTaskId)
            }
        })
        normalDialog.showDialog(normalDialog)
    }


}
