package com.teldevia.serve.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.LocationSource
import com.amap.api.navi.AMapNaviListener
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeRouteCallback
import com.teldevia.serve.model.ContactInfoModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.TripState
import com.teldevia.serve.view.widgets.SwipeButton
import com.teldevia.serve.view.widgets.SwipeButtonCustomItems
import kotlinx.android.synthetic.main.activity_order_map.*

class OrderMapActivity : BaseActivity(), View.OnClickListener, AMapNaviListener, LocationSource, AMapLocationListener, ChangeRouteCallback {

    private var carTrip: CarTransferLogResponse? = null
    private var currentWayPosition = 0
    private var isEnterHouseTask = false
    private var isNetCar = false
    private var isShowGetCar = false
    private var isWaitPassenger = false
    private var order: Order? = null
    private var passengerInfo: ContactInfoModel? = null

    private fun initDisplay() {
        // A completed swipe is routed to swipeConfirm(). It is the only action the swipe button
        // triggers.
        val swipButtonSetting = object : SwipeButtonCustomItems() {
            override fun onSwipeConfirm() {
                swipeConfirm()
            }
        }
        // 0.6 is the confirm-distance fraction handed to the swipe button. Gradient stop 2 is
        // given a width of 200.
        swipButtonSetting.setGradientColor1(ContextCompat.getColor(mContext, R.color.edit_hint_textColor))
            .setGradientColor2(ContextCompat.getColor(mContext, R.color.default_bg_color)).setGradientColor2Width(200)
            .setGradientColor3(ContextCompat.getColor(mContext, R.color.default_bg_color))
            .setPostConfirmationColor(ContextCompat.getColor(mContext, R.color.default_bg_color))
            .setActionConfirmDistanceFraction(0.6)
        // Any type or state that no branch handles leaves this empty. The swipe button then gets
        // an empty label, press text and confirm text.
        var actionStr: String = ""
        // Stock-in task: only navigation to the warehouse is shown
        if (carTrip != null || isEnterHouseTask) {
            // When both are present, carTrip wins over the order's stock address. The order is
            // only read when carTrip is null and isEnterHouseTask is set.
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
            // Unlike the order branch, this branch doesn't call setCountTimeTxt() or
            // initListener().
            findViewById<SwipeButton>(R.id.actionBtn).setSwipeButtonCustomItems(swipButtonSetting)
            customCarLayout.visibility = View.GONE
        } else {
            // This branch needs a non-null order, because the !! throws here when neither carTrip
            // nor isEnterHouseTask is set. Both values are mapped through OrderType.valueOf and
            // TripState.valueOf, and the branches below are chosen on the result.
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
            // Branches below only ever set these flags to true. They start false here so that a
            // state that doesn't raise them shows as a plain trip step.
            isWaitPassenger = false
            isShowGetCar = false
            userInfoLL.visibility = View.VISIBLE
            countDownTimeLL.visibility = View.VISIBLE
            when (orderType) {
                OrderType.daijia -> {
                    navigationContair.visibility = View.VISIBLE
                    when (tripState) {
                        TripState.WAIT_START -> {
                            // A net car goes straight to the customer. Otherwise the car first has
                            // to leave the company depot, which is why isShowGetCar is set and the
                            // user info is hidden.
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
                            // When useCarTime is empty, addressLab is left as it was. Only
                            // startAddressLab is updated to the pickup place.
                            if (!TextUtils.isEmpty(order!!.useCarTime)) {
                                addressLab.text = "前往：${order!!.useCarPlace}"
                            }
                            startAddressLab.text = "前往：${order!!.useCarPlace}"
                            actionStr = "到达约定地点"
                            changeAddressLayout.visibility = View.GONE
                        }
                        TripState.ARRIVE_CAR_DESTINATION -> {
                            addressLab.text = "您已到达约定地点等侯乘客"
                            // Navigation is hidden while waiting at the meeting point, and
                            // isWaitPassenger is set for this state only.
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
                                // If it isn't a net car, the bbContair panel replaces the swipe
                                // button while running. For net cars the swipe button stays.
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
                // These two types share one flow. It differs from daijia in the WAIT_START net-car
                // label and the ARRIVE_CAR_DESTINATION address text, and RUNNING always keeps the
                // swipe button.
                OrderType.zhuanche, OrderType.jinguan -> {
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
                // This layout uses customCarLayout instead of addressLL. The return address goes
                // into startAddressLab before any state check.
                OrderType.quhuan -> {
                    startAddressLab.text = order!!.huanAddr
                    customCarLayout.visibility = View.VISIBLE
                    addressLL.visibility = View.GONE
                    navigationContair.visibility = View.VISIBLE
                    // Without passenger data, no state is handled for this order type. actionStr
                    // stays empty, and the custom-car hint is not refreshed.
                    if (passengerInfo != null && passengerInfo?.data != null) {
                        if (tripState == TripState.WAIT_START) {
                            if (!isNetCar) {
                                // -1 marks the step before pickup (still leaving the depot). 0 is
                                // the first stop, and setCustomCarHintTxt receives it below.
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
                            // A waypoint arrival is handled the same way as arriving at the
                            // meeting point.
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
                OrderType.supplement, OrderType.huanche -> {
                    if(tripState == TripState.WAIT_START){
                        addressLab.text = "前往：${order!!.companyAddress}"
                        startAddressLab.text = "前往：${order!!.companyAddress}"
                        isShowGetCar = true
                        actionStr = "确认出库"
                        changeAddressLayout.visibility = View.GONE
                    }else if (tripState == TripState.RECEPTION_PASSENGER) {
                        // For this state the swipe button is hidden, and the step is driven from
                        // jumpStateTxt instead.
                        actionBtnContair.visibility=View.GONE
                        jumpProcessLL.visibility=View.VISIBLE
                        currentStateTxt.text="去送车"
                        jumpStateTxt.text="一键验车"
                        // This is a per-listener debounce. lastClickTime is captured by the lambda
                        // and starts at 0, so the first tap always passes. With taps at t, t+400
                        // and t+1000 ms, the second is ignored and the third opens the screen
                        // again.
                        var lastClickTime: Long = 0
                        val fastClickDelayTime = 1000
                        // setOnClickListener replaces any listener set on an earlier pass, so each
                        // state keeps only its own target and its own debounce clock.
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
                    }else if(tripState == TripState.ARRIVE_CAR_DESTINATION){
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
                    }else if (tripState == TripState.ARRIVE_DESTINATION) {
                        // The action button returns here and the jump row is hidden, undoing what
                        // the earlier states of this type turned on.
                        actionBtnContair.visibility=View.VISIBLE
                        jumpProcessLL.visibility=View.GONE
                        addressLab.text = "到达目的地"
                        startAddressLab.text = "目的地：${order!!.useCarPlace}"
                        isWaitPassenger = true
                        actionStr = "一键验车"
                        navigationContair.visibility = View.GONE
                        changeAddressLayout.visibility = View.VISIBLE
                        changeAddressNameTxt.text="修改取车点"
                    } else if (tripState == TripState.RUNNING) {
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
                        // This opens HuanCheOrderActivity with KEY_CAR_ORDER_TYPE false. The
                        // pickup states above pass true to QuCheOrderActivity. All of them share
                        // REQUEST_CODE_QUHUAN_ORDER.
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
                        actionStr = "去收车"
                    } else if (tripState == TripState.ARRIVE_WAY_DESTINATION) {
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
                    } else if (tripState == TripState.END_DAY_ROUTE) {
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
                        // Any other state of these types falls through to the end-trip label, and
                        // the progress indicator is dismissed.
                        actionStr="结束行程"
                        dismissProgress()
                    }
                }
                else -> {

                }
            }
            // The label chosen above is applied to the button, the press text and the confirm text
            // together, so all three always match.
            findViewById<SwipeButton>(R.id.actionBtn).setText(actionStr)
            swipButtonSetting.setButtonPressText(actionStr)
                .setActionConfirmText(actionStr)
            findViewById<SwipeButton>(R.id.actionBtn).setSwipeButtonCustomItems(swipButtonSetting)
            // The countdown text and the listeners are set only on the order path, after the
            // button has been configured.
            setCountTimeTxt()
            initListener()
        }
    }

}
