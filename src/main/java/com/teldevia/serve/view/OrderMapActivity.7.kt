package com.teldevia.serve.view

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.LocationSource
import com.amap.api.navi.AMapNaviListener
import com.amap.api.trace.TraceLocation
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeRouteCallback
import com.teldevia.serve.callback.StringCallback
import com.teldevia.serve.model.ContactInfoModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LocationUtils
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.TextToSpeechUtil
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.TripState

/**
 * 功能描述：订单详情界面
 */

class OrderMapActivity : BaseActivity(), View.OnClickListener, AMapNaviListener, LocationSource, AMapLocationListener, ChangeRouteCallback {
    var outAnimator: ObjectAnimator? = null
    var inAnimator: ObjectAnimator? = null
    var lastMoveY = 0.0f //正式为隐藏的位移
    var bottomInAnimator: ObjectAnimator? = null
    var bottomOutAnimator: ObjectAnimator? = null
    var lastBottomMoveY = 0.0f //正式为隐藏的位移
    private var order: Order? = null//由上一页面传递过来的订单实体bean
    private var carTrip: CarTransferLogResponse? = null //由上一页面传递过来的订单实体bean

    private var passengerInfo: ContactInfoModel? = null //班车客户数据信息
    private var presenter: StringCallback? = null
    /**
     * This is an index into wayCityDtoList and is advanced on each stop where passengers are
     * aboard.
     */
    var currentWayPosition = 0 //当前班车第几站
    private var isEnterHouseTask = false
    private var isNetCar = false //是否是网约车，网约车其逻辑需要单独走
    private var speechUtil: TextToSpeechUtil? = null

    /** 初始化监听*/
    fun initListener() {
        findViewById<CustomFitViewTextView>(R.id.currentStateTxt).setOnClickListener {
            swipeConfirm()
        }

    }

    fun swipeConfirm() {
        // This takes priority over every order type and state. The order number is sent when there
        // is an order, and the car id only when there is none.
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


        // Past the early exit, order must be non-null. valueOf throws IllegalArgumentException
        // when isTourOrder or state is not an exact enum constant name.
        val orderType = OrderType.valueOf(order!!.isTourOrder)
        val tripState = TripState.valueOf(order!!.state)
        //判断当前状态情形 分别走各自的接口去拿数据进入下一阶段
        when (orderType) {
            OrderType.RETURN_COMPANY, OrderType.SELF_DRIVING -> {
                when (tripState) {
                    TripState.WAIT_START -> { //还车滑动里程信息采集
                        // A net car skips the photo page here and falls through to the validate
                        // step at the end.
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
                            // Only the local copy is moved to ENTER_HOUSE. Because
                            // isEnterHouseTask is now set, the next swipe takes the early exit to
                            // EnterHouseActivity.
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
                        if (currentPassengerIsUp()) { //有乘客，滑动开门
                            // The station index moves forward before the door-close step, so the
                            // close and later hints refer to the next stop. With nobody aboard,
                            // the tip dialog shows and validation is skipped.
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
            OrderType.PATH_FINDING, OrderType.TRANSPORT, OrderType.FLASH_DELIVERY -> {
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
        // Every branch that does not return ends here, showing progress and asking the presenter
        // to validate the driver task to move to the next stage.
        showProgress()
        presenter!!.validate(order!!.driverTaskId)
    }

    private fun test() {
        // Debug location history is copied field by field into TraceLocation points for LbsTrace.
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

    /**
     * The route-change callbacks only log and do not change the screen.
     */
    override fun onSuccess(
        surplusDistance: Int,
        gapTime: Int
    ) {
        mLogUtils.e("哟哟哟哟哟哟哟哟哟哟哟哟哟哟")
    }

    override fun fail(msg: String?) {
        mLogUtils.e("嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤嘤")
    }

    /** 设置小时分钟倒计时文字*/
    fun setCountTimeTxt() {
        if (order != null) {
            // For self-driving orders, the return time is used once isReturn is set. Otherwise the
            // use-car time is used.
            val countTimeStr = if (order?.isTourOrder == OrderType.SELF_DRIVING.name) { //自驾订单：还车时按还车时间倒计时
                if (order!!.isReturn) order!!.returnTime else order!!.useCarTime
            } else { //其他出车时间
                order?.useCarTime.toString()
            }
            // Times are epoch milliseconds held as strings. For example, 5,400,000 ms ahead gives
            // 5400 s passed to convertHMNo. A time now or past shows 0分钟.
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
        // Any other position indexes wayCityDtoList directly, so it must lie within that list.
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
            // This runs after the address text above and overrides it, and it also hides
            // navigation.
            if (order?.state == TripState.ARRIVE_DESTINATION.name) {
                findViewById<TextView>(R.id.addressLab).text = "等待乘客下车"
                findViewById<LinearLayout>(R.id.navigationContair).visibility = View.GONE
            }
            findViewById<TextView>(R.id.hintHeaderTxt).text = hintStr
            // The same hint shown in the header is read aloud.
            speechUtil?.startSpeech(hintStr)
        }
    }

    fun moveTop(
        targetView: View,
        isOut: Boolean
    ) {
        if (isOut) {  //移出屏幕
            if (targetView.y > 0) { //移除屏幕
                val params = targetView.layoutParams as RelativeLayout.LayoutParams
                // The hidden offset is the top margin plus the view height, so the view ends fully
                // above the parent. For example, topMargin 40 and height 200 give -240.
                lastMoveY = -(params.topMargin + targetView.height).toFloat() //移除屏幕
                val targetY = lastMoveY
                // The animator is built once, so it keeps the offset computed on the first hide.
                // Later size changes do not reach it.
                if (outAnimator == null) {
                    outAnimator = ObjectAnimator.ofFloat(targetView, "translationY", 0f, targetY).apply { duration = 150 }
                }
                // The running check stops repeated calls from restarting a slide that is already
                // in progress.
                if (!outAnimator!!.isRunning) {
                    outAnimator?.start()
                }
            }
        } else {
            // A y of zero or less means the view is treated as hidden.
            if (targetView.y <= 0) {
                if (inAnimator == null) {
                    // This slides back from the offset stored by the last hide. If nothing was
                    // hidden yet, lastMoveY is still 0.
                    inAnimator = ObjectAnimator.ofFloat(targetView, "translationY", lastMoveY, 0f).apply { duration = 150 }
                }
                if (!inAnimator!!.isRunning) {
                    inAnimator?.start()
                }
            }

        }

    }


}
