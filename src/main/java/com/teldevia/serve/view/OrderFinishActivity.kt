/*
 * Shows the summary of a finished order, with its route on a map. initViews reads the Order passed
 * as a serializable intent extra, fills the address, time, phone, price and car labels, centres
 * the map on the pickup point and places start and end markers. It also passes the order number to
 * an OrderLinePresenter; onGetOrderLineSuccess, the callback end of that exchange, draws the
 * returned track as a blue polyline. The order field is set only in initViews, and the other
 * methods dereference it with !!, so they depend on initViews having run. Each lifecycle method
 * forwards to the MapView after calling super.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.teldevia.serve.R
import com.teldevia.serve.callback.OrderLineCallback
import com.teldevia.serve.callback.RefreshTextCallback
import com.teldevia.serve.presenter.OrderLinePresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.model.OrderLineModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import kotlinx.android.synthetic.main.finish_activity_layout.*
import java.util.Date

class OrderFinishActivity:BaseActivity(),View.OnClickListener,OrderLineCallback {

    /**
     * Null until initViews reads the intent extra; onClick and every drawing method dereference it
     * with !!.
     */
    var order:Order?=null
    var presenter: RefreshTextCallback?=null

    override fun getContentResId(): Int {
        return R.layout.finish_activity_layout
    }

    override fun onClick(view: View?) {
        // Only the right action label is handled; the detail screen receives the order's
        // driverTaskId as its order id.
        if(view==rightActionLab){
            var intent=Intent(mContext,OrderDetailActivity::class.java)
            intent.putExtra(Contact.KEY_ORDER_ID,order!!.driverTaskId)
            startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        showDefaultLeftAction()
        presenter= OrderLinePresenter(this,mContext)
        // The cast throws if the extra is missing, so this screen cannot open without an Order.
        order=intent.getSerializableExtra(Contact.KEY_ORDER) as Order
        rightActionLab.text=getString(R.string.checkOrderDetail)
        initDisplay()
        mapView.map.mapType=3
        rightActionLab.setOnClickListener(this)
        presenter!!.setText(order!!.orderNo)
        val priceStr=order!!.orderPrice+getString(R.string.yuan)
        // Only the last character gets the unit size; for a price "120" followed by a
        // one-character unit, the string has length 4 and the span covers index 3 to 4.
        totalMoneyLab.text=getSpanDiffFont(priceStr,priceStr.length-1,
                priceStr.length,resources.getDimensionPixelSize(R.dimen.unit_size))
        carNumLab.text= getString(R.string.plateNum)+":"+order!!.carNumber
        carModelLab.text=order!!.carmodelName+"-"+order!!.boxNumber
        if(!TextUtils.isEmpty(order!!.useCarPlaceAxis)){
            // Index 1 is latitude and index 0 longitude; a value with no comma, or with a
            // non-numeric part, throws here.
            var latlong=order!!.useCarPlaceAxis.split(",")
            mapView.map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(latlong[1].toDouble(),latlong[0].toDouble())))
        }
        // Returns early unless both the start and the end axis are present, so the single-point
        // centring above is then the only camera move.
        drawStartEndOvlay()
    }

    private fun drawStartEndOvlay(){
        if(TextUtils.isEmpty(order!!.useCarPlaceAxis)) return
        if(TextUtils.isEmpty(order!!.endCarPlaceAxis)) return
        // axis strings are stored as "lng,lat"
        var startLatlong=order!!.useCarPlaceAxis.split(",")
        var endLatLong=order!!.endCarPlaceAxis.split(",")
        // LatLng takes latitude first, so the split parts are swapped.
        var startLatlng= LatLng(startLatlong[1].toDouble(),startLatlong[0].toDouble())
        var endLatlng= LatLng(endLatLong[1].toDouble(),endLatLong[0].toDouble())
        // The z-indexes put the end marker above the start marker, and both above the route
        // polyline drawn at z-index 1.
        drawOvaly(startLatlng,R.mipmap.serve_icon_start_site,2f)
        drawOvaly(endLatlng,R.mipmap.white_point,3f)
        // The builder takes the lowest and highest latitude and longitude of both points as the
        // southwest and northeast corners.
        var bounds:LatLngBounds=LatLngBounds.builder().include(startLatlng).include(endLatlng).build()
        mapView.map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,1))
    }

    private fun initDisplay(){
        startAddressLab.text=order!!.useCarPlace
        endAddressLab.text=order!!.huanAddr
        if(!TextUtils.isEmpty(order!!.useCarTime)){
            // The time string is parsed as a Long and given to Date, which reads it as epoch
            // milliseconds; an empty value leaves the label untouched.
            startTimeLab.text=TimeUtils.convertChinaMD(Date(order!!.useCarTime.toLong()))
        }
        if(!TextUtils.isEmpty(order!!.returnTime)){
            endTimeLab.text=TimeUtils.convertChinaMD(Date(order!!.returnTime.toLong()))
        }
        phoneEndLab.text=BUtils.getPhoneNumEndFourStr(order!!.plainUserPhone)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapView.onCreate(savedInstanceState)
        // Hides the map's zoom buttons.
        mapView.map.uiSettings.isZoomControlsEnabled=false
        mapView.map.uiSettings.setLogoBottomMargin(-1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Adds a flat, non-draggable marker with a resource icon; callers here ignore the returned
     * Marker.
     */
    private fun drawOvaly(latlong: LatLng,res:Int,zIndex:Float):Marker{
        val options= MarkerOptions()
        options.position(latlong)
        options.draggable(false)
        options.icon(BitmapDescriptorFactory.fromResource(res))
        options.isFlat=true
        options.zIndex(zIndex)
        return mapView.map.addMarker(options)
    }

    private fun getSpanDiffFont(src:String,start:Int,end:Int,size:Int):SpannableString{
        var spanStr= SpannableString(src)
        // AbsoluteSizeSpan with one argument takes pixels, which matches getDimensionPixelSize;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spanStr.setSpan(AbsoluteSizeSpan(size)
                ,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanStr
    }

    override fun onGetOrderLineSuccess(model: OrderLineModel) {
        // A track is drawn only for a success code with non-empty data; an error code shows the
        // server message, or stays silent when the message is empty.
        if(model.code==ServerConfig.getSuccessCode()){
            if(model.data==null) return
            if(model.data!!.isEmpty()) return
            var linePoints=ArrayList<LatLng>()
            model.data!!.forEach {
                linePoints.add(LatLng(it.lat.toDouble(),it.lng.toDouble()))
            }
            var options=PolylineOptions()
            options.addAll(linePoints).width(15f).color(ContextCompat.getColor(mContext, R.color.blue_2))
            options.zIndex(1f)
            mapView.map.addPolyline(options)
        }else{
            if(!TextUtils.isEmpty(model.msg))
                ToastUtil.showShortToast(model.msg,mContext)
        }
    }

    override fun onGetOrderLineFail() {

    }
}
