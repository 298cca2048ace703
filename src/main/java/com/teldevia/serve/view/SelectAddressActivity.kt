/*
 * Lets the user pick an address from nearby place search results shown under an AMap map. initMap
 * starts continuous location updates; each successful fix recentres the map, and the first fix
 * with a non-empty street runs a keyword place search on that street. Each text change in the
 * input box runs the same search with the typed text. onPoiSearched turns the results into
 * SelectAddressModel entries in the shared mList and passes them to initSelectAdapter. Tapping an
 * entry returns it as the activity result and closes the screen, while the lifecycle callbacks
 * forward to the map view.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.SPUtils
import com.teldevia.serve.R
import com.teldevia.serve.model.SelectAddressModel
import com.teldevia.serve.view.adapter.SelectAddressAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.SharePreferenceContact
import java.util.ArrayList

class SelectAddressActivity : BaseActivity(), AMapLocationListener,
    Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {

    override fun getContentResId(): Int {
        return R.layout.activity_select_address
    }

    override fun initViews() {
        showDefaultLeftAction()

        initMap()

        findViewById<EditText>(R.id.inputLL).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Each change, including every typed character, starts a separate asynchronous search;
            // all of them report to this activity, so whichever response arrives last decides the
            // list shown.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    initSearch(s.toString())
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view gets onCreate with the saved state before the following lines read its map
        // to set zoom controls, logo margin and the my-location layer.
        findViewById<TextureMapView>(R.id.mapView).onCreate(savedInstanceState)
        findViewById<TextureMapView>(R.id.mapView).map.uiSettings.isZoomControlsEnabled = false
        findViewById<TextureMapView>(R.id.mapView).map.uiSettings.setLogoBottomMargin(-1000)
        findViewById<TextureMapView>(R.id.mapView).map.isMyLocationEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops updates before destroying the client, then drops the reference so no later
        // callback path reuses it.
        mlocationClient?.stopLocation()
        mlocationClient?.onDestroy()
        mlocationClient = null
        if (findViewById<TextureMapView>(R.id.mapView) != null)
            findViewById<TextureMapView>(R.id.mapView).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<TextureMapView>(R.id.mapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<TextureMapView>(R.id.mapView).onResume()
    }

    override fun onSaveInstanceState(
        outState: Bundle?,
        outPersistentState: PersistableBundle?
    ) {
        super.onSaveInstanceState(outState, outPersistentState)
        findViewById<TextureMapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    /**
     * Builds high-accuracy options that reject mock locations, ask for address fields and repeat
     * every 2000 ms, so onLocationChanged keeps firing until onDestroy stops the client.
     */
    private fun initMap() {
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置是否返回地址信息
        mLocationOption?.isMockEnable = false
        mLocationOption?.isNeedAddress = true
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置定位间隔,单位毫秒
        mLocationOption?.interval = 2000
        // A missing preference reads as false, and the same flag is passed to both privacy calls,
        // which run before the client is constructed.
        val isAgreePrivacy =
            SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME)
                .getBoolean(SharePreferenceContact.IS_AGREE_Privacy)
        AMapLocationClient.updatePrivacyAgree(this, isAgreePrivacy)
        AMapLocationClient.updatePrivacyShow(this, isAgreePrivacy, isAgreePrivacy)

        //初始化定位
        mlocationClient = AMapLocationClient(this)
        //设置定位回调监听
        mlocationClient?.setLocationListener(this)

        mlocationClient?.setLocationOption(mLocationOption)
        // 启动定位，按设定的间隔持续发起定位请求
        mlocationClient?.startLocation()
    }

    private var adapter: SelectAddressAdapter? = null

    /**
     * The first call creates the adapter and attaches it and a vertical layout manager to the
     * RecyclerView. Later calls only replace the adapter's data, and a null list then leaves the
     * current data in place. Every call scrolls back to the top.
     */
    private fun initSelectAdapter(tipList: List<SelectAddressModel>?) {
        if (adapter == null) {
            adapter = SelectAddressAdapter(tipList)
            // Returns the tapped model under Contact.SELECT_ADDRESS with RESULT_OK, then finishes
            // so the caller receives it.
            adapter?.setOnItemClickListener { adapter, _, position ->
                val model = adapter.data[position] as SelectAddressModel
                val intent = Intent()
                intent.putExtra(Contact.SELECT_ADDRESS, model)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            findViewById<RecyclerView>(R.id.addressRecyclerView).layoutManager =
                LinearLayoutManager(mContext)
            findViewById<RecyclerView>(R.id.addressRecyclerView).adapter = adapter
        } else {
            if (tipList != null) {
                adapter?.replaceData(tipList)
            }
        }
        findViewById<RecyclerView>(R.id.addressRecyclerView).scrollToPosition(
            0
        )
        adapter?.notifyDataSetChanged()
    }

    /**
     * Reused for every search response: cleared at the start of onPoiSearched and refilled before
     * being handed to the adapter.
     */
    private var mList: MutableList<SelectAddressModel> = mutableListOf()

    /**
     * Stays empty until a fix supplies a street, which limits the automatic search to one run.
     */
    private var defaultAddress = ""

    override fun onLocationChanged(aMaplocation: AMapLocation?) {
        if (aMaplocation != null) {
            // An errorCode of 0 marks a usable fix; null or failed results are ignored.
            if (aMaplocation.errorCode == 0) {
                //解析amapLocation获取相应内容。
                val locationType: Int =
                    aMaplocation.getLocationType() //获取当前定位结果来源
                val latitude: Double = aMaplocation.getLatitude() //获取纬度
                val longitude: Double = aMaplocation.getLongitude() //获取经度
                val accuracy: Float = aMaplocation.getAccuracy() //获取精度信息
                val address = aMaplocation.getAddress() //地址
                val country = aMaplocation.getCountry() //国家信息
                val province = aMaplocation.getProvince() //省信息
                val city = aMaplocation.getCity() //城市信息
                val district = aMaplocation.getDistrict() //城区信息
                val street = aMaplocation.getStreet() //街道信息
                val streetNum = aMaplocation.getStreetNum() //街道门牌号信息
                val cityCode = aMaplocation.getCityCode() //城市编码
                val adCode = aMaplocation.getAdCode() //地区编码
                // Runs on every successful fix, about every 2 seconds, so the camera keeps
                // returning to the device position.
                moveToMyLocation(aMaplocation.latitude, aMaplocation.longitude)
                // If the first fix has street "A", defaultAddress becomes "A" and one search runs;
                // later fixes skip this block. If the street is empty, nothing is searched and the
                // next fix tries again.
                if (TextUtils.isEmpty(defaultAddress)) {
                    defaultAddress = aMaplocation.street
                    initSearch(defaultAddress)
                }
            }
        }
    }

    private fun moveToMyLocation(latitude: Double, longitude: Double) {
        // Animates to the point at zoom level 15 rather than jumping there.
        findViewById<TextureMapView>(R.id.mapView).map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(latitude, longitude), 15f
            )
        )
    }

    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null

    /**
     * Builds an input tip query for the text, limited to the current city, and sends the response
     * to onGetInputtips.
     */
    fun addInputListener(content: String) {
        //            以输入内容查询输入提示
        val inputquery = InputtipsQuery(content, null)
        //            设置只搜索当前所在城市。
        inputquery.cityLimit = true

        val inputTips = Inputtips(this, inputquery)
        inputTips.setInputtipsListener(this)
        inputTips.requestInputtipsAsyn()
    }

    override fun onGetInputtips(tipList: MutableList<Tip>?, rCode: Int) {
    }

    /**
     * Keyword search with empty type and city strings and a page size of 30, so one response holds
     * at most 30 places.
     */
    fun initSearch(address: String) {
        //            以关键字发起POI搜索
        val query = PoiSearch.Query(address, "", "")
        query.pageSize = 30
        val poiSearch = PoiSearch(this, query)
        poiSearch.searchPOIAsyn()
        poiSearch.setOnPoiSearchListener(this)
    }

    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {

    }

    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
        mList.clear()
        // 1000 is the success code. On any other code, or a null result, mList is left empty and
        // initSelectAdapter is not called.
        if (rCode == 1000) {
            if (poiResult != null) {
                val pois: ArrayList<PoiItem> = poiResult.pois
                pois.forEach {
                    val latLonPoint: LatLonPoint = it.latLonPoint
                    val latitude: Double = latLonPoint.latitude
                    val longitude: Double = latLonPoint.longitude
                    val title = it.title
                    val text = it.snippet
                    val name = it.adName // 区
                    val cityName = it.cityName // 市
                    val provinceName = it.provinceName //省
                    // Joins the parts with no separator: province "P", city "C", district "D" and
                    // snippet "S" give "PCDS".
                    val addressInfo = provinceName + cityName + name + text
                    val addressModel = SelectAddressModel()
                    addressModel.addressName = addressInfo
                    addressModel.title = title
                    addressModel.text = text
                    addressModel.latitude = latitude
                    addressModel.longitude = longitude
                    mList.add(addressModel)
                }
                initSelectAdapter(mList)
            }
        }
    }
}
