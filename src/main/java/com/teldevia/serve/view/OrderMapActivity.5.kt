package com.teldevia.serve.view

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.LocationSource
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeRouteCallback
import com.teldevia.serve.callback.StringCallback
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.DriverTaskPresenter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.TextToSpeechUtil
import com.teldevia.serve.view.utils.clickWithTrigger
import com.teldevia.serve.view.widgets.DragFloatActionButton
import com.teldevia.serve.view.widgets.DragFloatActionLayout
import kotlinx.android.synthetic.main.order_map_activity.*

class OrderMapActivity : BaseActivity(), View.OnClickListener, AMapNaviListener, LocationSource, AMapLocationListener, ChangeRouteCallback {

    var speechUtil: TextToSpeechUtil? = null
    var isAutoLock = true //自动锁定自己的位置
    var isFixMylocation = false

    // Only WHAT_AUTO_RESET is handled by the handler below.
    val WHAT_AUTO_RESET = 0x10
    val WHAT_ACTION_ANIM = 0x11
    val CALCULATE_ROUTE_TIMEOUT = 0x12
    var isCalculateEnd = false
    var actionAnimTag = false

    var order: Order? = null
    var carTrip: CarTransferLogResponse? = null
    var presenter: StringCallback? = null
    var isShowGetCar = false
    var isWaitPassenger = false
    var isGoCompay = false
    var isNetCar = false

    var isEnterHouseTask = false  //是否是入库单

    private var endPlace = ""

    // Re-enables following the own position once the map has been left alone
    val handle = Handler {
        when (it.what) {
            WHAT_AUTO_RESET -> isAutoLock = true
        }
        // Returning false leaves the message unhandled, so the Handler's own handleMessage still
        // runs after this callback.
        false
    }
    var mapNavi: AMapNavi? = null

    override fun onClick(v: View?) {
        when (v) {
            getRightActionLab() -> {
                val intent = Intent(mContext, OrderDetailActivity::class.java)
                if (order != null) {
                    intent.putExtra(Contact.KEY_ORDER_ID, order!!.driverTaskId)
                } else if (carTrip != null) {
                    intent.putExtra(Contact.KEY_ORDER_ID, carTrip!!.orderResponse?.driverTaskId ?: null)
                }
                startActivity(intent)
            }
            callPhoneBtn -> {
                // The using phone is preferred, and the plain user phone is the fallback. Both
                // paths require order to be non-null.
                if (order?.usingPhone != null && !TextUtils.isEmpty(order?.usingPhone))
                    BUtils.callPhone(order!!.usingPhone, mContext)
                else
                    BUtils.callPhone(order!!.plainUserPhone, mContext)
            }
            navigationContair -> {
                // This activity's listener is stopped and removed before navigation opens, so this
                // screen no longer gets navigation callbacks from the instance returned by
                // AMapNavi.getInstance.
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
                // The result comes back under REQUEST_CODE_NAVIGATION.
                startActivityForResult(intent, Contact.REQUEST_CODE_NAVIGATION)
            }
            arriveDestBtn -> {
                showProgress()
                val intent = Intent(mContext, AddCheckOrderActivity::class.java)
                intent.putExtra("isFinalCheck", 1)
                // The activity finishes right after handing the order to the check-order screen.
                intent.putExtra(Contact.KEY_JUMP_CHECKORDER_LIST, false)
                intent.putExtra(Contact.KEY_ORDER, order)
                startActivity(intent)
                finish()
            }
            stopTodayBtn -> {
                showProgress()
                // Both order and presenter must be set here. The result arrives through the
                // presenter's callback.
                presenter!!.open(order!!.driverTaskId)
            }
            addressLL -> {
                moveBottom(findViewById(R.id.addressLL), true)
            }
        }
    }

    override fun initViews() {
        isNetCar = SharePreferencesApi.getInstance(mContext).getBoolean(SharePreferenceContact.KEY_IS_NET_CAR, false)

        presenter = DriverTaskPresenter(this, mContext)
        order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order?
        isEnterHouseTask = intent.getBooleanExtra(Contact.KEY_ENTER_HOUSE, false)

        // A car-info extra always marks this as an enter-house task, overriding the boolean extra
        // read just above, so it must come after that read.
        if (intent.hasExtra(Contact.KEY_CAR_INFO)) {
            carTrip = intent.getSerializableExtra(Contact.KEY_CAR_INFO) as CarTransferLogResponse?
            isEnterHouseTask = true
        }
        // Speech output is only created for customized-car orders and stays null for every other
        // order.
        if (null != order)
            if (order!!.isTourOrder == OrderType.CUSTOMIZED_CAR.name)
                speechUtil = TextToSpeechUtil(mContext)
        // The navigation listener is registered here and removed only in the navigation branch of
        // onClick.
        mapNavi = AMapNavi.getInstance(applicationContext)
        mapNavi!!.addAMapNaviListener(this)
        mapNavi!!.setUseInnerVoice(true)
        mapNavi!!.setEmulatorNaviSpeed(70)
        mapNavi!!.startGPS()

        showDefaultLeftAction()
        getRightActionLab().setText(R.string.order_map_order_detail)
        callPhoneBtn.setOnClickListener(this)
        navigationContair.setOnClickListener(this)
        addressLL.setOnClickListener(this)
        initDisplay()
        // When a using name is set, the user's name and phone tail are shown. Otherwise the
        // booking's name and phone tail are shown.
        if (order?.usingName != null && !TextUtils.isEmpty(order?.usingName)) {
            userNameTxt.text = order?.userName
            phoneEndLab.text = getString(R.string.phone_end_lab, order?.userEndPhone ?: null)
        } else {
            userNameTxt.text = order?.bookingName
            phoneEndLab.text = getString(R.string.phone_end_lab, order?.bookingEndPhone ?: null)
        }

        // Dragging stops the camera from following the own position, and lifting the finger
        // restarts it 3000 ms later. While the finger is down, the top car view and address panel
        // slide out of the way.
        mapView.map.setOnMapTouchListener { it ->
            if (it.action == MotionEvent.ACTION_DOWN || it.action == MotionEvent.ACTION_SCROLL || it.action == MotionEvent.ACTION_MOVE) {
                isAutoLock = false
                moveTop(topCarView, true)
                moveBottom(addressLL, true)
            } else if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                // Clear any pending reset first so repeated touches restart the 3 s delay and only
                // the last release counts.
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
                // The result comes back under REQUEST_SELECT_ADDRESS.
                startActivityForResult(intent, Contact.REQUEST_SELECT_ADDRESS)
            }
        })

        callPoliceImage.setOnClickListener(object : DragFloatActionButton.OnClickListener {
            override fun onClick() {
                startActivity(Intent(mContext, CallPoliceActivity::class.java))
            }
        })
    }

    private fun showFinishDialog() {
        val dialog = NormalDialog(mContext, "温馨提示", "是否结束行程？", true, false, false)
        dialog.setBtnMessage("取消", "确定")
        dialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                // 到达目的地
                showProgress()
                val intent = Intent(mContext, AddCheckOrderActivity::class.java)
                intent.putExtra("isFinalCheck", 1)
                // Unlike the direct arrive branch in onClick, this path asks the check-order
                // screen to jump to the list and does not finish this activity.
                intent.putExtra(Contact.KEY_JUMP_CHECKORDER_LIST, true)
                intent.putExtra(Contact.KEY_ORDER, order)
                startActivity(intent)
            }
        })
        dialog.showDialog(dialog)
    }

    private fun singleClick() {
        arriveDestBtn.clickWithTrigger() {
            showFinishDialog()
        }
        stopTodayBtn.clickWithTrigger() {
            showProgress()
            presenter!!.open(order!!.driverTaskId)
        }
        getRightActionLab().clickWithTrigger() {
            val intent = Intent(mContext, OrderDetailActivity::class.java)
            if (order != null) {
                intent.putExtra(Contact.KEY_ORDER_ID, order!!.driverTaskId)
            } else if (carTrip != null) {
                intent.putExtra(Contact.KEY_ORDER_ID, carTrip!!.orderResponse?.driverTaskId)
            }
            startActivity(intent)
        }
    }
}
