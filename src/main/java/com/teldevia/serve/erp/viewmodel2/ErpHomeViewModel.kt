/*
 * Backs the ERP home screen by exposing one LiveData per kind of result and forwarding each call
 * to a lazily built ErpViewModel repository, handing it the LiveData that call targets. Screens
 * observe the public fields and then call the matching method. Nothing here enforces a call order,
 * so each request stands alone. A few holders are shared: bindPhone and loadBaseInfoById both
 * target phoneBaseInfo, and both IM loaders target imMessageList. postModelRequest and
 * checkAuthApp bypass the repository and enqueue Retrofit calls on HttpManager directly, against
 * the controlUrl and shuntUrl servers.
 */
package com.teldevia.serve.erp.viewmodel2

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.teldevia.serve.erp.bean.ApplyCompanyBean
import com.teldevia.serve.erp.bean.BaseInfo
import com.teldevia.serve.erp.bean.CarScheduleTagResp
import com.teldevia.serve.erp.bean.CarShoppingBean
import com.teldevia.serve.erp.bean.CheckDriverBean
import com.teldevia.serve.erp.bean.ContractBean
import com.teldevia.serve.erp.bean.DashBoardBean
import com.teldevia.serve.erp.bean.FindCarSchedulingBean
import com.teldevia.serve.erp.bean.MenuBean
import com.teldevia.serve.erp.bean.OrderStatisticBean
import com.teldevia.serve.erp.bean.PushMessageCenterBean
import com.teldevia.serve.erp.bean.SendDataBean
import com.teldevia.serve.erp.bean.ShareInfoBean
import com.teldevia.serve.erp.bean.StatisticsBean
import com.teldevia.serve.erp.bean.UserInfoBean
import com.teldevia.serve.erp.viewmodel.ErpViewModel
import com.teldevia.serve.model.BannerModel
import com.teldevia.serve.model.GetShuntRouteModel
import com.teldevia.serve.model.PopupConfigModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.myIm.bean.ImMessageListBean
import com.teldevia.serve.myIm.bean.JiLoginBean
import com.teldevia.serve.myIm.bean.ShuntRequestBean
import com.teldevia.serve.myIm.bean.ToChatBean
import com.teldevia.serve.myIm.bean.UpLoadMsgBean
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.utils.DeviceIdUtil
import com.zs.base_library.base.BaseViewModel

import retrofit2.Call
import retrofit2.Response

class ErpHomeViewModel : BaseViewModel() {

    /**
     * Built on first access, once viewModelScope and errorLiveData from BaseViewModel exist. One
     * instance serves every call, and work it launches in viewModelScope is cancelled when the
     * ViewModel is cleared.
     */
    private val repository: ErpViewModel by lazy {
        ErpViewModel(viewModelScope, errorLiveData)
    }

    val sendData = MutableLiveData<SendDataBean>()

    val menu = MutableLiveData<MenuBean>()
    private val musp = MutableLiveData<Any>()
    val statistics = MutableLiveData<StatisticsBean>()

    private val banners = MutableLiveData<List<BannerModel.Banner>>()

    val pushMessages = MutableLiveData<List<PushMessageCenterBean>>()

    val dashBoard = MutableLiveData<List<DashBoardBean>>()

    val userInfo = MutableLiveData<UserInfoBean>()

    /**
     * Each driver check has its own holder, so a license, order or schedule check cannot overwrite
     * another's result.
     */
    val checkDriverLicense = MutableLiveData<CheckDriverBean>()

    val checkDriverVehicle = MutableLiveData<CheckDriverBean>()

    val checkDriverRecord = MutableLiveData<CheckDriverBean>()

    val contract = MutableLiveData<ContractBean>()
    private val cs = MutableLiveData<Any>()
    val applyCompany = MutableLiveData<ApplyCompanyBean>()
    val shareInfo = MutableLiveData<ShareInfoBean>()
    val sendDataResult = MutableLiveData<SendDataBean>()
    val successFlag = MutableLiveData<Boolean>()
    private val baseInfo = MutableLiveData<BaseInfo>()
    val jiLogin = MutableLiveData<JiLoginBean>()
    private var uploadResult = MutableLiveData<BaseInfo>()

    /**
     * Declared var: replacing the instance would leave observers attached to the old one, so set
     * its value instead of reassigning the field.
     */
    var carShopping = MutableLiveData<CarShoppingBean>()

    var imMessageList = MutableLiveData<ImMessageListBean>()

    var textResult = MutableLiveData<String>()

    var goodsCheck = MutableLiveData<Boolean>()

    var toChat = MutableLiveData<ToChatBean>()

    /**
     * Written by both bindPhone and loadBaseInfoById, so results of the two calls land in one
     * holder. Being private, only this class can observe it.
     */
    private var phoneBaseInfo = MutableLiveData<BaseInfo>()

    val popupConfig = MutableLiveData<PopupConfigModel>()

    private val bannerResult = MutableLiveData<String>()

    val userChat = MutableLiveData<ToChatBean.UserInfo>()

    val smsResult = MutableLiveData<BaseInfo>()

    val phoneResult = MutableLiveData<BaseInfo>()

    val carSchedules = MutableLiveData<List<FindCarSchedulingBean>>()

    val homeBanners = MutableLiveData<List<BannerModel.Banner>>()
    private val musp2 = MutableLiveData<Any>()

    val orderStatistic = MutableLiveData<OrderStatisticBean>()

    val carScheduleTag = MutableLiveData<CarScheduleTagResp>()
    fun loadMenu() {
        repository.loadMenu(menu)
    }

    fun loadStatistics() {
        repository.loadStatistics(statistics)
    }

    fun loadBanners(typeName: String) {
        repository.loadBanners(banners, typeName)
    }

    fun loadPushMessages() {
        repository.loadPushMessages(pushMessages)
    }

    fun loadDashBoard() {
        repository.loadDashboard(dashBoard)
    }

    fun loadUserInfo() {
        repository.loadUserInfo(userInfo)
    }

    fun loadCheckDriverLicense() {
        repository.checkDriver(checkDriverLicense)
    }

    fun loadCheckDriverVehicle() {
        repository.checkDriverForOrder(checkDriverVehicle)
    }

    fun loadCheckDriverRecord() {
        repository.checkDriverForSchedule(checkDriverRecord)
    }

    fun loadContract() {
        repository.loadContract(contract)
    }

    fun loadApplyCompany() {
        repository.applyCompany(applyCompany)
    }

    fun loadSuccess() {
        repository.loadFlag(successFlag)
    }
    fun loadBaseInfo() {
        repository.loadBaseInfo(baseInfo)
    }
    fun loadJiLogin() {
        repository.jiLogin(jiLogin)
    }

    /**
     * uploadResult is private, so callers of uploadMsg get no result through this class.
     */
    fun uploadMsg(bean: UpLoadMsgBean) {
        repository.uploadMessage(uploadResult, bean)
    }

    fun loadImMessages(senderId: String, receiverId: String, current: String, sendTime: String?) {
        repository.loadImMessages(imMessageList, senderId, receiverId, current, sendTime)
    }

    /**
     * Same request as loadImMessages with sendTime fixed to null, writing into the same
     * imMessageList.
     */
    fun loadImMessagesNoTime(senderId: String, receiverId: String, current: String) {
        repository.loadImMessages(imMessageList, senderId, receiverId, current, null)
    }

    fun bindPhone(phone: String, userPhone: String) {
        repository.bindUserPhone(phoneBaseInfo, phone, userPhone)
    }
    fun loadCarShopping() {
        repository.loadCarShopping(carShopping)
    }

    fun checkGoods(goodsNo: String) {
        repository.isGoodsAvailable(goodsCheck, goodsNo)
    }

    fun loadBaseInfoById(id: String) {
        repository.loadInfoById(phoneBaseInfo, id)
    }

    /**
     * Unlike the earlier loaders, this and several later repository calls take the target LiveData
     * last rather than first; keep that position when changing their parameters.
     */
    fun loadToChat(senderPhone: String, phone: String) {
        repository.startChat(senderPhone, phone, toChat)
    }

    fun loadPopupConfig(visitType: Int) {
        repository.loadPopupConfig(visitType, popupConfig)
    }

    /**
     * bannerName and actAccessType default to null, so a call with only dataType forwards two
     * nulls along with bannerResult.
     */
    fun loadBannerByType(dataType: String, bannerName: String? = null,actAccessType:String? = null) {
        repository.loadActivityAccess(dataType, bannerName, actAccessType,bannerResult)
    }

    /**
     * Reports this device to the controlUrl server, sending modelName, the fixed "IN" value, the
     * id from DeviceIdUtil and uri to reportDevice. The call is enqueued, so this returns at once.
     * mContext is used only to build the client and read the device id.
     */
    fun postModelRequest(modelName: String, uri: String, mContext: Context) {
        HttpManager.initWithBaseUrl(mContext, ServerConfig.controlUrl).reportDevice(
            modelName,
            "IN",
            DeviceIdUtil.getDeviceId(mContext),
            uri
        ).enqueue(object : NetworkErrorCallback<BaseModel>() {

            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                // The response is not used
            }

        })
    }

    val otherResult = MutableLiveData<Any>()

    /**
     * Asks the car-sharing server for the order's page (action: what it is opened for, e.g. "view")
     * and posts its address to textResult.
     */
    fun checkAuthApp(orderNo: String, action: String) {
        // The request carries only orderNo, plus action as its type. The client is built from the
        // application instance, so the callback keeps no screen Context alive.
        val bean = ShuntRequestBean()
        bean.orderNo = orderNo
        bean.type = action
        HttpManager.initWithBaseUrl(CustomerApplication.instance, ServerConfig.shuntUrl).getShuntRoute(bean)
            .enqueue(object : NetworkErrorCallback<GetShuntRouteModel>() {
                override fun onResponse(call: Call<GetShuntRouteModel>, response: Response<GetShuntRouteModel>) {
                    // textResult changes only when the body, its data and a non-empty value are
                    // all present. A null body or empty data leaves the previous value in place,
                    // so observers get no signal for a failed or empty route. Setting value
                    // directly relies on Retrofit delivering enqueue callbacks on the Android main
                    // thread.
                    response.body()?.data?.takeIf { it.isNotEmpty() }?.let { textResult.value = it }
                }
            })
    }

    fun loadUserChat(phone: String) {
        repository.loadChatUser(phone, userChat)
    }

    fun sendSms(phone: String, content: String) {
        repository.sendMessage(phone, content, smsResult)
    }

    fun loadPhoneResult(phone: String) {
        repository.loadInfoByPhone(phone,phoneResult)
    }

    fun loadCarSchedules(
        size: Int,
        current: Int,
        screenState: String,
        startTime: String,
        endTime: String,
        searchParam: String
    ) {
        // The paging and filter arguments are forwarded in the same order, with carSchedules
        // appended last as the target.
        repository.searchCarScheduling(
            size,
            current,
            screenState,
            startTime,
            endTime,
            searchParam,
            carSchedules
        )
    }

    /**
     * homeBanners is public, unlike the private banners passed by loadBanners, so only this list
     * reaches observers.
     */
    fun loadHomeBanners() {
        repository.loadHomeBanners(homeBanners)
    }

    fun loadOrderStatistic() {
        repository.loadOrderStatistic(orderStatistic)
    }
    fun loadCarScheduleTag() {
        repository.loadCarScheduleTags(carScheduleTag)
    }

}
