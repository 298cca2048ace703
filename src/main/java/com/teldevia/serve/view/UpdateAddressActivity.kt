/*
 * Lets the user pick a new destination for an order from AMap place search results and sends the
 * choice to the server. Searches start from the first good location fix (by street), the map
 * coming to rest (around its centre), typing, or picking a city (by keyword in the city shown in
 * currentCityTxt). Every result set arrives in onPoiSearched, which rebuilds mList and hands it to
 * the adapter. Tapping a row sends the order's driverTaskId, the address text and a
 * longitude,latitude string through the presenter; upadteOrderDestinationSucess then closes the
 * screen with RESULT_OK on success.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeRouteCallback
import com.teldevia.serve.callback.StringCallback
import com.teldevia.serve.presenter.DriverTaskPresenter
import com.teldevia.serve.model.ChangeRouteModel
import com.teldevia.serve.model.ContactInfoModel
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.SelectAddressModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.SelectAddressAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.MyLocation
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.ToastUtil

import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.LocatedCity

/**
 * The activity is its own listener for location fixes, place searches and the presenter's route
 * callbacks, so every asynchronous result comes back into one of the override methods below.
 */
class UpdateAddressActivity  :BaseActivity(),AMapLocationListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener, ChangeRouteCallback {
    /**
     * Stays alive from initMap until onDestroy, which stops it, destroys it and clears this
     * reference.
     */
    private var mlocationClient: AMapLocationClient? = null
    private var myLocationStyle: MyLocationStyle? = null
    /**
     * Typed as StringCallback but assigned a DriverTaskPresenter in initViews; a row tap calls
     * save on it.
     */
    private var presenter: StringCallback? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Set true by the first fix with errorCode 0; later fixes are then ignored.
     */
    private var isLocation = false
    /**
     * Raised when a city is picked, so the next non-empty result list also moves the map to its
     * first place.
     */
    private var isChangeCity = false
    /**
     * Single list reused for every search; onPoiSearched clears and refills it in place.
     */
    private val mList = mutableListOf<SelectAddressModel>()
    /**
     * Read from the launching intent; while null, tapping a result does nothing.
     */
    private var order:Order? = null
    override fun getContentResId(): Int {
        return R.layout.activity_update_address
    }

    private var adapter: SelectAddressAdapter? = null

    /**
     * Stays empty until the first good fix, which fills it with the street name and searches for
     * it once.
     */
    private var defaultAddress = ""
    override fun onPoiItemSearched(poiItem: PoiItem?, p1: Int) {

    }

    override fun onPoiSearched(result: PoiResult?, code: Int) {
        // mList is cleared on every callback and the list on screen follows it, but new items are
        // added only when the code is success and the result is non-null.
        mList.clear()
        adapter?.notifyDataSetChanged()
        if (code == AMapException.CODE_AMAP_SUCCESS ){
            result?.let {mPoiResult->
                val pois = mPoiResult.pois
                // Each place becomes one row; address joins province, city, district and snippet
                // with no separator, so "P", "C", "D", "S" give "PCDS".
                pois.forEach {
                    val point = it.latLonPoint
                    val latitude = point.latitude
                    val longitude = point.longitude
                    val title = it.title
                    val snippet = it.snippet
                    val ad = it.adName
                    val city = it.cityName
                    val province = it.provinceName
                    val address = province + city + ad + snippet
                    val model = SelectAddressModel().apply {
                        addressName = address
                        this.title = title
                        text = snippet
                        this.latitude = latitude
                        this.longitude = longitude
                    }
                    mList.add(model)
                }
                // The flag is cleared only when the list has items, so a city search with no
                // results leaves it set for the next search that has some.
                if (isChangeCity) {
                    if (mList.size > 0) {
                        isChangeCity = false
                        // Animating the camera ends in onCameraChangeFinish, which then searches
                        // around this first place and replaces the city results with nearby ones.
                        moveToMyLocation(mList[0].latitude, mList[0].longitude)
                    }
                }

                initSelectAdapter(mList)
            }
        }
    }

    override fun onGetInputtips(tipList: MutableList<Tip>?, code: Int) {
    }

    /**
     * Keyword search limited to the city text on screen, so callers that change the city must
     * update currentCityTxt first; results come back in onPoiSearched, at most 30 per page.
     */
    fun initSearch(keyword: String) {
        val currentCityTxt = findViewById<TextView>(R.id.currentCityTxt).text.toString()
        val inputQuery = PoiSearch.Query(keyword, "", currentCityTxt).apply {
            pageSize = 30
        }
        val poiSearch = PoiSearch(this, inputQuery)
        poiSearch.searchPOIAsyn()
        poiSearch.setOnPoiSearchListener(this)
    }

    /**
     * Searches with an empty keyword inside a circle of radius 10000 around the given point, which
     * is the map centre after each camera move.
     */
    fun initSearch(latlng: LatLng) {
        val inputQuery = PoiSearch.Query("", "", "").apply {
            pageSize = 30
        }
        val poiSearch = PoiSearch(this, inputQuery)
        poiSearch.setBound(PoiSearch.SearchBound(LatLonPoint(latlng.latitude, latlng.longitude), 10000))
        poiSearch.searchPOIAsyn()
        poiSearch.setOnPoiSearchListener(this)
    }


    /**
     * The first call creates the adapter, its click handler and the layout manager; later calls
     * only swap the data, so the click handler is set up once.
     */
    private fun initSelectAdapter(tipList: List<SelectAddressModel>?) {
        if (adapter == null) {
            adapter = SelectAddressAdapter(tipList).apply {
                setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                        val model = adapter.data[position] as SelectAddressModel;
                        order?.let {
                            // Longitude comes first: latitude 39.9 and longitude 116.4 give
                            // "116.4,39.9".
                            val location = model.longitude.toString()+","+model.latitude.toString()
                            var destination = model.addressName
                            // When the joined address is empty the place title is sent instead.
                            if (TextUtils.isEmpty(destination)){
                                destination = model.title
                            }
                            // The progress shown here is dismissed in upadteOrderDestinationSucess
                            // or onGetOrderDetailFail.
                            showProgress()
                            presenter?.save(it.driverTaskId,destination!!,location)
                         }
                    }
                })
            }
            val addressRecyclerView = findViewById<RecyclerView>(R.id.addressRecyclerView)
            addressRecyclerView.layoutManager = LinearLayoutManager(mContext)
            findViewById<RecyclerView>(R.id.addressRecyclerView).adapter = adapter
        } else {
            if (tipList != null) {
                adapter?.replaceData(tipList)
            }
        }
        // Each new result set starts at its top row rather than keeping the old scroll position.
        findViewById<RecyclerView>(R.id.addressRecyclerView).scrollToPosition(0)
        adapter?.notifyDataSetChanged()


    }


    override fun onChangeTripStateFail() {
        TODO("Not yet implemented")
    }

    override fun onChangeTripStateSuccess(model: ChangeRouteModel) {
        TODO("Not yet implemented")
    }

    override fun onSurePassengerActionResult(isSucess:Boolean) {
        TODO("Not yet implemented")
    }

    fun onGetContackInfoSucess(model: ContactInfoModel) {
        TODO("Not yet implemented")
    }

    override fun onSucesss(model: BaseModel) {
        TODO("Not yet implemented")
    }

    override fun onGetOrderDetailSuccsee(model: OrderDetailModel) {
        TODO("Not yet implemented")
    }

    override fun onGetOrderDetailFail() {
        // Hides the progress shown after a row tap and reports the failure; the screen stays open
        // so another place can be picked.
        dismissProgress()
        ToastUtil.showShortToast("修改失败",mContext)
    }

    /**
     * 修改订单目的地结果回调
     */
    override fun upadteOrderDestinationSucess(model: BaseModel) {
        // On success the caller gets RESULT_OK and this screen closes; otherwise the server's
        // message is shown and the list stays usable.
        dismissProgress()
        if (model.code == ServerConfig.successCode){
            ToastUtil.showShortToast("修改成功",mContext)
            setResult(Activity.RESULT_OK)
            finish()
        }else{
            ToastUtil.showShortToast(model.msg,mContext)
        }
    }

    /**
     * Animated move to zoom level 15; the camera listener set in initMap runs a nearby search when
     * the animation ends.
     */
    private fun moveToMyLocation(latitude: Double, longitude: Double) {
        findViewById<TextureMapView>(R.id.mapView).map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(latitude, longitude),
                15f
            )
        )

    }

    override fun onLocationChanged(location: AMapLocation?) {
        location?.let { mLocation ->
            if (!isLocation) {
                // Fixes with a non-zero errorCode leave isLocation false, so the next fix is
                // tried.
                if (mLocation.errorCode == 0) {
                    isLocation = true
                    mLocation.locationType //获取当前定位结果来源，如网络定位结果，详见定位类型表
                    mLocation.latitude //获取纬度
                    mLocation.longitude //获取经度
                    mLocation.accuracy //获取精度信息
                    mLocation.address //地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    mLocation.country //国家信息
                    mLocation.province //省信息
                    mLocation.city //城市信息
                    mLocation.district //城区信息
                    mLocation.street //街道信息
                    mLocation.streetNum //街道门牌号信息
                    mLocation.cityCode //城市编码
                    mLocation.adCode //地区编码
                    moveToMyLocation(mLocation.latitude, mLocation.longitude)
                    // Only searches by street when no default address exists yet; with isLocation
                    // set first, this runs at most once per activity.
                    if (TextUtils.isEmpty(defaultAddress)) {
                        defaultAddress = mLocation.street
                        initSearch(defaultAddress)
                    }

                }
            }
        }
    }

    private fun initMap() {
        mLocationOption = AMapLocationClientOption();
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption?.isMockEnable = false
        mLocationOption?.isNeedAddress = true
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // A fix is requested every 2000 ms. Only the first good one is used by onLocationChanged.
        mLocationOption?.interval = 2000;
        //需要将国家合规标记写入到AMapLocationClient内
        val isAgreePrivacy = SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).getBoolean(SharePreferenceContact.IS_AGREE_Privacy)
        // These privacy calls, using the stored consent flag, come before the location client is
        // constructed.
        AMapLocationClient.updatePrivacyAgree(this, isAgreePrivacy)
        AMapLocationClient.updatePrivacyShow(this, isAgreePrivacy, isAgreePrivacy)
        mlocationClient = AMapLocationClient(this);
        //设置定位监听
        mlocationClient?.setLocationListener(this)
        //设置为高精度定位模式
        mlocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mlocationClient?.startLocation()

        // The built-in location dot is hidden and turned off, so the map only moves through
        // moveToMyLocation and user gestures.
        myLocationStyle = MyLocationStyle()
        myLocationStyle?.let { mMyLocationStyle ->
            mMyLocationStyle.showMyLocation(false)

            //当模式为精简模式时，只会出现一个点，位置和高德地图位置永远为一个地方，如果非精简模式（定位、跟随、旋转）会根据当前位置的不同，不同方式扎在不同的位置
            mMyLocationStyle.myLocationType(0)
            findViewById<TextureMapView>(R.id.mapView).map.setMyLocationStyle(mMyLocationStyle)
            //关闭自带定位
            findViewById<TextureMapView>(R.id.mapView).map.isMyLocationEnabled = false

        }
        findViewById<TextureMapView>(R.id.mapView).map.setOnCameraChangeListener(object :
            AMap.OnCameraChangeListener {
            // Shows the list again and searches around the new centre once the camera stops,
            // whether the user dragged it or moveToMyLocation animated it.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                findViewById<RecyclerView>(R.id.addressRecyclerView).visibility = View.VISIBLE
                cameraPosition?.let {
                    val latlng = it.target
                    initSearch(latlng)
                }
            }

            // The list is hidden for as long as the camera is moving so stale results are not
            // shown over the map.
            override fun onCameraChange(p0: CameraPosition?) {
                findViewById<RecyclerView>(R.id.addressRecyclerView).visibility = View.GONE

            }
        })
    }

    fun addInputListener(keyword: String) {
        val query = InputtipsQuery(keyword, null).apply {
            setCityLimit(true)
        }
        val inputTips = Inputtips(this, query)
        inputTips.setInputtipsListener(this)
        inputTips.requestInputtipsAsyn()
    }

    /**
     * Starts location and map listeners first, then creates the presenter and reads the order that
     * row taps need.
     */
    override fun initViews() {
        showDefaultLeftAction()
        initMap()
        presenter = DriverTaskPresenter(this,mContext)
        if (intent.hasExtra(Contact.KEY_ORDER)){
            order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order?
        }
        findViewById<EditText>(R.id.addressInput).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Every text change, including deleting characters, starts a new keyword search in the
            // current city.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                p0?.let {
                    initSearch(it.toString())
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        hideToolBar()
        // Closes without calling setResult, so the caller receives no RESULT_OK.
        findViewById<TextView>(R.id.cancelTxt).setOnClickListener {
            finish()
        }
        setTheme(R.style.ActionSheetStyleIOS7)
        findViewById<LinearLayout>(R.id.cityLL).setOnClickListener {
            var picker = com.zaaach.citypicker.CityPicker.from(this)
            picker.enableAnimation(true)
            picker.setLocatedCity(null)
            picker.setHotCities(null)
            picker.setOnPickListener(
                object : OnPickListener {
                    // The flag is raised and the city text updated before the search, because
                    // initSearch reads currentCityTxt and onPoiSearched checks the flag.
                    override fun onPick(position: Int, data: City) {
                        isChangeCity = true
                        findViewById<TextView>(R.id.currentCityTxt).text =
                            data.name
                        initSearch(data.name)


                    }

                    override fun onCancel() {
                        Toast.makeText(applicationContext, "取消选择", Toast.LENGTH_SHORT).show()
                    }

                    // After 1500 ms the picker gets the city from the shared MyLocation instance;
                    // if it has no location yet, the picker is not told anything.
                    override fun onLocate() {
                        Handler().postDelayed(object:Runnable{
                            override fun run() {
                                val currentLocation = MyLocation.getInstance().currentLocation
                                if (currentLocation != null) {
                                    com.zaaach.citypicker.CityPicker.from(this@UpdateAddressActivity).locateComplete(
                                        LocatedCity(
                                            currentLocation.city,
                                            currentLocation.province,
                                            currentLocation.cityCode
                                        ), 132
                                    )
                                }

                            }
                        },1500)
                    }
                })
            picker.show()


        }

    }

    /**
     * The map view needs its own onCreate with the saved state before its map is configured.
     */
    override fun onCreate(savedInstances: Bundle?) {
        super.onCreate(savedInstances)
        findViewById<TextureMapView>(R.id.mapView).onCreate(savedInstances)
        findViewById<TextureMapView>(R.id.mapView).map.uiSettings.isZoomControlsEnabled = false
        findViewById<TextureMapView>(R.id.mapView).map.uiSettings.setLogoBottomMargin(-1000)
        findViewById<TextureMapView>(R.id.mapView).map.isMyLocationEnabled = true


    }

    override fun onDestroy() {
        super.onDestroy()
        // The location client is stopped and destroyed before the reference is cleared, so no more
        // fixes reach onLocationChanged.
        mlocationClient?.stopLocation()
        mlocationClient?.onDestroy()
        mlocationClient = null
        val mapView = findViewById<TextureMapView>(R.id.mapView)
        if (mapView != null) {
            mapView.onDestroy()
        }
    }

    /**
     * The map view is paused and resumed along with the activity, as AMap views require.
     */
    override fun onPause() {
        super.onPause()
        findViewById<TextureMapView>(R.id.mapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<TextureMapView>(R.id.mapView).onResume()
    }


    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Passes the state bundle on to the map view so it can restore itself in onCreate.
        findViewById<TextureMapView>(R.id.mapView).onSaveInstanceState(outState)
    }


}
