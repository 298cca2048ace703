package com.teldevia.serve.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapNaviStep
import com.amap.api.trace.LBSTraceClient
import com.amap.api.trace.TraceListener
import com.amap.api.trace.TraceLocation
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeRouteCallback
import com.teldevia.serve.callback.StringCallback
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.event.RefreshPageEvent
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.NotificationUtils
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.SensorEventHelper
import com.teldevia.serve.view.utils.TextToSpeechUtil
import com.teldevia.serve.view.utils.ThreadUtils
import com.teldevia.serve.view.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_order_map.*
import me.jessyan.autosize.utils.LogUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderMapActivity : BaseActivity(), View.OnClickListener, AMapNaviListener,
    LocationSource, AMapLocationListener, ChangeRouteCallback {
    private var order: Order? = null
    private var presenter: StringCallback? = null

    private var aMap: AMap? = null
    private var mapNavi: AMapNavi? = null
    private var speechUtil: TextToSpeechUtil? = null
    private var moveOverlay: MovingPointOverlay? = null
    private var mlocationClient: AMapLocationClient? = null
    var mSensorHelper: SensorEventHelper? = null
    private var bottomInAnimator: ObjectAnimator? = null
    private var bottomOutAnimator: ObjectAnimator? = null
    private var lastBottomMoveY: Float = 0f
    var traceResultLocation: ArrayList<LatLng> = ArrayList()
    var listTestLine: ArrayList<LatLng> = ArrayList()
    private var endPoint: LatLng? = null

    /**
     * 底部 隐藏/展开
     */
    fun moveBottom(targetView: View, isOut: Boolean) {
        // Slides out only while the view's top is above the navigation-height threshold, and back
        // in only once it is at or below it, so repeated calls in the same direction do nothing.
        if (isOut && targetView.y < ScreenUtil.getNaviHeight(mContext)) {
            val layoutParams = targetView.layoutParams as LinearLayout.LayoutParams
            // The slide distance is the view's height plus twice its bottom margin, so it clears
            // the screen edge with room to spare; e.g. margin 20 and height 200 give 240.
            lastBottomMoveY = (layoutParams.bottomMargin * 2 + targetView.height).toFloat()
            if (bottomOutAnimator == null) {
                bottomOutAnimator = ObjectAnimator.ofFloat(targetView, "translationY", 0f, lastBottomMoveY).apply {
                    duration = 150
                }
            }
            // Checking isRunning keeps a repeated call from restarting an animation part-way
            // through.
            if (!bottomOutAnimator!!.isRunning) bottomOutAnimator?.start()
        } else if (!isOut && targetView.y >= ScreenUtil.getNaviHeight(mContext)) {
            if (bottomInAnimator == null) {
                // Built once and reused, so it keeps the lastBottomMoveY value from the first time
                // it is created.
                bottomInAnimator = ObjectAnimator.ofFloat(targetView, "translationY", lastBottomMoveY, 0f).apply {
                    duration = 150
                }
            }
            if (!bottomInAnimator!!.isRunning) bottomInAnimator?.start()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view must receive the saved state in onCreate and every later lifecycle call to
        // keep its rendering in step with the activity.
        mapView.onCreate(savedInstanceState)
        mapView.map.uiSettings.isZoomControlsEnabled = false
        // A large negative margin pushes the map logo below the visible area.
        mapView.map.uiSettings.setLogoBottomMargin(-1000)
        initMapClient()
    }

    fun initMapClient(){
        if (aMap == null) {
            aMap = mapView.map
            aMap!!.setLocationSource(this)// 设置定位监听
            aMap!!.uiSettings.isMyLocationButtonEnabled = false// 是否显示定位按钮
            aMap!!.isMyLocationEnabled = true// 是否可触发定位并显示定位层
        }
        showSensor()
    }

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

    override fun onStop() {
        super.onStop()
        // The progress dialog is dismissed on stop so it is not left showing over a hidden screen.
        if(dialog!=null&&dialog!!.isShowing){
            dismissProgress()
        }
        speechUtil?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        speechUtil?.onDestory()
        mapView?.onDestroy()
        moveOverlay?.destroy()
        stopNavi()
        mlocationClient?.onDestroy()
        // Unregistering and clearing the marker before dropping the helper stops onResume from
        // re-registering it.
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

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * 绘制覆盖物
     */
    private fun drawOvaly(location: LatLng, id: Int): Marker {
        val markerOptions = MarkerOptions()
        markerOptions.position(location)
        markerOptions.draggable(false)
        var view: View? = null
        // Inflating against mapView without attaching lets the layout params resolve; the view is
        // only turned into a bitmap icon.
        view = LayoutInflater.from(this).inflate(id, mapView,false)
        markerOptions.icon(BitmapDescriptorFactory.fromView(view))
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
        val result = ArrayList<LatLng>()
        if (step == null || currentLoction == null) {
            return result
        }
        val list = step.coords
        // A step with fewer than two coordinates gives an empty path, as does a null step or
        // location.
        if (list == null || list.size <= 1) {
            return result
        }
        result.add(currentLoction)
        // Bearing from the current location to the step's last coordinate is the reference heading
        // for trimming.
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

    private fun getRotate(start: LatLng?, end: LatLng?): Float {
        return if (start == null || end == null) {
            0f
        } else (Math.atan2(end.longitude - start.longitude, end.latitude - start.latitude) / Math.PI * 180.0).toFloat()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the GPS settings always closes this screen, whatever the result code.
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
            if(requestCode==Contact.REQUEST_CHECk_CAR_CODE&&data!=null) {
                order!!.state = data.getStringExtra(Contact.KEY_ORDER_STATE)
                initDisplay()
                startCalculate(true)
            }

            if(requestCode==Contact.REQUEST_SELECT_ADDRESS&&resultCode==Activity.RESULT_OK){
                showProgress()
                order?.let {
                    presenter?.run {
                        select(it.driverTaskId!!)
                    }
                }
            }
        }

        // Navigation results are handled whatever the result code; the order state is updated only
        // when data came back.
        if(requestCode==Contact.REQUEST_CODE_NAVIGATION){
            data?.run {
                order!!.state=getStringExtra(Contact.KEY_ORDER_STATE)
            }


            showProgress()
            order?.let {
                val isTour=if(it.isTourOrder== OrderType.CUSTOMIZED_CAR.name)true else false
                presenter?.run {
                    select(it.driverTaskId!!)
                }
            }
            // 完成行程
            ThreadUtils.addTask (
                {
                    val driverTaskId = order?.run {
                        driverTaskId
                    }
                    driverTaskId?.run{
                        // The travel notification and traveling flag are cleared only when the
                        // state equals STATE_EVALUATE, ignoring case.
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
        // Runs for every result, including when order is still null.
        BUtils.setUserState(order, mContext)
    }
    fun LbsTrace(oldListData : ArrayList<TraceLocation>){
        // Fewer than two points cannot form a track, so no correction request is sent.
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
                    // The corrected track replaces the previous one; a null result leaves the list
                    // empty.
                    listTestLine.clear()
                    p1?.run { listTestLine.addAll(p1)}
                }

            })
    }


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
        // Only events named for this screen trigger a reload, since other screens post the same
        // event type.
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
