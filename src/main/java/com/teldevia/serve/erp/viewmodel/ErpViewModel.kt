/*
 * Wraps the app's ERP, IM and upload endpoints so that screens can fire a request and observe the
 * result in a LiveData they already own. Most methods get an ApiService proxy from ServiceCreator,
 * call one endpoint inside the request lambda given to the inherited launch, and unwrap it with
 * data(). They then write the result into the caller's holder from the success lambda. A few calls
 * switch host through createWithBaseUrl with a ServerConfig URL. The suspend functions near the
 * end return unwrapped data straight to callers running their own coroutines. The post methods
 * only assign an already-fetched object to a holder.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON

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
import com.teldevia.serve.erp.bean.RiskCountBean
import com.teldevia.serve.erp.bean.StatisticsBean
import com.teldevia.serve.erp.bean.UserInfoBean
import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.model.BannerModel
import com.teldevia.serve.model.PicInfoModel
import com.teldevia.serve.model.PopupConfigModel
import com.teldevia.serve.myIm.bean.ImMessageListBean
import com.teldevia.serve.myIm.bean.JiLoginBean
import com.teldevia.serve.myIm.bean.ToChatBean
import com.teldevia.serve.myIm.bean.UpLoadMsgBean
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.CustomerApplication
import com.zs.base_library.base.CoroutineRequest
import com.zs.base_library.http.ApiException

import java.io.File

import kotlinx.coroutines.CoroutineScope

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Each method runs one request through CoroutineRequest.launch and writes the result into a LiveData
 * owned by the caller, so callers keep observing their own holder and this class stores no state.
 */
class ErpViewModel(coroutineScope:CoroutineScope,errorLiveData: MutableLiveData<ApiException>) : CoroutineRequest(coroutineScope,errorLiveData,CustomerApplication.instance){
    /**
     * Requests the menus for ServerConfig.BUSINESS_CENTER_CODE with a fixed second argument of 0.
     * Unlike most methods here, it passes an empty third lambda and false positionally to launch
     * rather than naming isShowToast.
     */
    fun loadMenu(menuLiveData: MutableLiveData<MenuBean>) {
        launch({
            ServiceCreator.create(ApiService::class.java).getAccountMenus(ServerConfig.BUSINESS_CENTER_CODE,0).data()
        },{
            menuLiveData.value = it
        },{
        },false)
    }
    /**
     * The holder is named menuLiveData but carries StatisticsBean. No toast flag is passed, so
     * launch's default applies.
     */
    fun loadStatistics(menuLiveData: MutableLiveData<StatisticsBean>) {
        launch({
            ServiceCreator.create(ApiService::class.java).getDailyStatistics().data()
        },{
            menuLiveData.value = it
        })
    }


    /**
     * typeName selects the banner group (bannerColumn). loadHomeBanners uses
     * getShuntBannerList instead and takes no type.
     */
    fun loadBanners(menuLiveData: MutableLiveData<List<BannerModel.Banner>>,typeName:String) {
        launch({
            ServiceCreator.create(ApiService::class.java).findBannerList(typeName).data()
        },{
            menuLiveData.value = it
        })
    }


    /**
     * filterNotNull strips null entries from the list. If the whole response is null, the safe
     * call leaves the holder set to null rather than to an empty list.
     */
    fun loadPushMessages(menuLiveData: MutableLiveData<List<PushMessageCenterBean>>) {
        launch({
            ServiceCreator.create(ApiService::class.java).getPushMessageCenter().data()
        },{
            menuLiveData.value = it?.filterNotNull()
        },isShowToast = false)
    }

    /**
     * postValue, unlike the value setter used by most methods, may be called from any thread and
     * dispatches to the main thread. Several rapid posts can collapse into the last one.
     */
    fun loadDashboard(menuLiveData: MutableLiveData<List<DashBoardBean>>) {
        launch({
            ServiceCreator.create(ApiService::class.java).getDashboardMsgCount().data()
        },{
            menuLiveData.postValue(it)
        })
    }

    fun loadUserInfo(userInfoLiveData: MutableLiveData<UserInfoBean>) {
        launch({
            ServiceCreator.create(ApiService::class.java).getAccountInformation().data()
        },{
            userInfoLiveData.value = it
        },isShowToast = false)
    }

    /**
     * Reads the same CheckDriverBean shape as checkDriverForOrder, but checkDriverForOrder uses
     * the default host and a different endpoint.
     */
    fun checkDriver(checkdriverbean: MutableLiveData<CheckDriverBean>) {
        launch({
            // this request goes to the auth center instead of the default host
            ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.authCenterUrl).checkDriver().data()
        },{
            checkdriverbean.value = it
        })
    }


    /**
     * Authorises the ERP user as a driver and returns the token for driver mode.
     */
    fun checkDriverForOrder(checkdriverbean: MutableLiveData<CheckDriverBean>) {
        launch({
            ServiceCreator.create(ApiService::class.java).checkErpDriverIdentity().data()
        },{
            checkdriverbean.value = it
        })
    }

    /**
     * Rebinds the user's driver account to this company (改绑).
     */
    fun checkDriverForSchedule(checkdriverbean: MutableLiveData<CheckDriverBean>) {
        // Unlike its neighbours, this request makes no ApiService call here. It delegates to
        // fetchData(), whose result is written straight into a CheckDriverBean holder.
        launch({
            fetchData()
        },{
            checkdriverbean.value = it
        })
    }

    fun loadContract(contractBean:MutableLiveData<ContractBean>){
        launch({
            ServiceCreator.create(ApiService::class.java).findCompanyIsOrNo().data()
        },{
            contractBean.postValue(it)
        },isShowToast = false)
    }

    fun loadRiskCount(riskCountBean:MutableLiveData<RiskCountBean>){
        launch({
            ServiceCreator.create(ApiService::class.java).getRiskCount().data()
        }, {
            riskCountBean.postValue(it)
        })
    }

    fun applyCompany(bean:MutableLiveData<ApplyCompanyBean>){
        launch({
            ServiceCreator.create(ApiService::class.java).getApplyCompany().data()
        },{
            bean.postValue(it)
        })
    }

    /**
     * getBootInformation yields a Boolean, so the holder receives true, false or null directly.
     */
    fun loadFlag(bean: MutableLiveData<Boolean>){
        launch({
            ServiceCreator.create(ApiService::class.java).getBootInformation().data()
        },{
            bean.value = it
        },isShowToast = false)
    }

    /**
     * Despite the load prefix, this calls saveBootInformation, the same endpoint getBaseInfo uses.
     */
    fun loadBaseInfo(bean: MutableLiveData<BaseInfo>){
        launch({
            ServiceCreator.create(ApiService::class.java).saveBootInformation().data()
        },{
            bean.value = it
        },isShowToast = false)
    }

    fun jiLogin(bean: MutableLiveData<JiLoginBean>){
        launch({
            ServiceCreator.create(ApiService::class.java).findImUser().data()
        },{
            bean.value = it
        },isShowToast = false)
    }

    /**
     * Delegates to the suspend uploadMessage further down. Overload resolution picks that one
     * because it takes a single UpLoadMsgBean, so this does not recurse. Any exception it throws
     * is raised inside the request lambda.
     */
    fun uploadMessage(bean: MutableLiveData<BaseInfo>, upLoadMsgBean: UpLoadMsgBean){
        launch({
            uploadMessage(upLoadMsgBean)
        },{
            bean.value = it
        },isShowToast = false)
    }


    fun loadImMessages(
        bean: MutableLiveData<ImMessageListBean>,
        senderId: String,
        receiverId: String,
        current: String,
        sendTime: String?
    ){
        launch({
            // The page size is fixed at "20" and sent as a string. sendTime may be null and is
            // forwarded unchanged.
            ServiceCreator.create(ApiService::class.java).listChatMsg(senderId, receiverId, "20", current,sendTime).data()
        },{
            bean.value = it
        },isShowToast = false)
    }

    /**
     * phone and userPhone are forwarded to updateUnReadNum in this order, so swapping them changes the
     * request.
     */
    fun bindUserPhone(bean: MutableLiveData<BaseInfo>, phone: String, userPhone: String){
        launch({
            // Although the method binds a phone, the endpoint it hits is updateUnReadNum.
            ServiceCreator.create(ApiService::class.java).updateUnReadNum(phone, userPhone).data()
        },{
            bean.value = it
        },isShowToast = false)
    }


    fun loadCarShopping(bean: MutableLiveData<CarShoppingBean>){
        launch({
            ServiceCreator.create(ApiService::class.java).getShuntIndex().data()
        },{
            bean.value = it
        },isShowToast = false)
    }

    /**
     * checkCarOrder returns a Boolean for the given goodsNo, which the observer reads as
     * availability.
     */
    fun isGoodsAvailable(bean: MutableLiveData<Boolean>, goodsNo: String){
        launch({
            ServiceCreator.create(ApiService::class.java).checkCarOrder(goodsNo).data()
        },{
            bean.value = it
        },isShowToast = false)
    }


    fun loadInfoById(bean: MutableLiveData<BaseInfo>, id: String){
        launch({
            // The id is sent to plusDistrictClick, whose result is a BaseInfo.
            ServiceCreator.create(ApiService::class.java).plusDistrictClick(id).data()
        },{
            bean.value = it
        },isShowToast = false)
    }

    fun startChat(senderPhone:String,phone: String,bean: MutableLiveData<ToChatBean>) {
        launch({
            // senderPhone goes first and phone second to getCarDetails, and the response is read
            // as a ToChatBean.
            ServiceCreator.create(ApiService::class.java).getCarDetails(senderPhone, phone).data()
        }, {
            bean.value = it
        }, isShowToast = false)
    }

    fun uploadPicture(picinfoLiveData: MutableLiveData<PicInfoModel.Info>, filePath: String, type:String){
        val file = File(filePath)
        // OkHttp reads the file when the body is written during the request, not at this point. A
        // bad path therefore fails inside the launched request instead of throwing here.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The form field is named "file"; uploadH5Image receives it under that name, together with
        // type as a separate argument.
        val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        launch({
            // Uses apiBaseUrl rather than the default host and sends ServerConfig.appKey with the
            // part and type.
            ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.apiBaseUrl).uploadH5Image(part, type, ServerConfig.appKey).data()
        },{
            picinfoLiveData.value = it
        })
    }

    /**
     * Same multipart setup as uploadPicture, but with no type argument. The response is a list of
     * strings rather than a single info object.
     */
    fun uploadPictures(picinfoLiveData: MutableLiveData<List<String>>, filePath: String){
        val file = File(filePath)
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        launch({
            ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.apiBaseUrl).uploadImage(part, ServerConfig.appKey).data()
        },{
            picinfoLiveData.value = it
        })
    }

    fun loadPopupConfig(visitType: Int,model: MutableLiveData<PopupConfigModel>){
        launch({
            // visitType is an Int passed straight to findPopupConfig. Failures go to an empty
            // lambda with false as the fourth argument.
            ServiceCreator.create(ApiService::class.java).findPopupConfig(visitType).data()
        }, {
            model.value = it
        }, {
        }, false)
    }

    fun loadActivityAccess(dataType: String, bannerName: String?, actAccessType: String?,model: MutableLiveData<String>){
        launch({
            // Accepts nullable bannerName and actAccessType on the default host. fetchBanner calls
            // the same endpoint on controlAltUrl and requires non-null strings.
            ServiceCreator.create(ApiService::class.java).collectActivityData(dataType,bannerName,actAccessType).data()
        }, {
            model.value = it
        }, {
        }, false)
    }

    fun loadChatUser(phone:String,model:MutableLiveData<ToChatBean.UserInfo>){
        launch({
            ServiceCreator.create(ApiService::class.java).findUserByPhone(phone).data()
        },{
            model.value = it
        },{
        },true)
    }

    fun sendMessage(phone:String,content:String,model: MutableLiveData<BaseInfo>){
        launch({
            // Named arguments pin phone to phone and content to content, so reordering the
            // parameters cannot swap them.
            ServiceCreator.create(ApiService::class.java).saveImReport(phone = phone, content = content).data()
        },{
            model.value = it
        })
    }

    fun loadInfoByPhone(phone:String,model: MutableLiveData<BaseInfo>){
        launch({
            // The phone is sent to deleteChatMsg, so this request targets that endpoint rather
            // than a lookup.
            ServiceCreator.create(ApiService::class.java).deleteChatMsg(phone).data()
        },{
            model.value = it
        })
    }

    /**
     * size and current are forwarded in this order to findCarSchedulingData, followed by the filters.
     */
    fun searchCarScheduling(size:Int,current:Int,screenState:String,startTime:String,endTime: String,searchParam:String,model:MutableLiveData<List<FindCarSchedulingBean>>){
        launch({
            ServiceCreator.create(ApiService::class.java).findCarSchedulingData(size,current,screenState,startTime,endTime,searchParam).data()
        },{
            model.value = it
        })
    }

    fun loadHomeBanners(model:MutableLiveData<List<BannerModel.Banner>>){
        launch({
            ServiceCreator.create(ApiService::class.java).getShuntBannerList().data()
        },{
            model.value = it
        })
    }

    fun loadOrderStatistic(model:MutableLiveData<OrderStatisticBean>){
        launch({
            ServiceCreator.create(ApiService::class.java).getWorkbenchStatistics().data()
        },{
            model.value = it
        })
    }

    fun loadCarScheduleTags(model:MutableLiveData<CarScheduleTagResp>){
        launch({
            ServiceCreator.create(ApiService::class.java).getCarSchedulingTag().data()
        },{
            model.value = it
        })
    }

    /**
     *  获取默认数据信息
     */
    suspend fun  fetchDefaultData() = ServiceCreator.create(ApiService::class.java).getDashboardMsgCount().data()

    /**
     * 提交入驻企业信息
     */
    fun postApplyCompany(bean: MutableLiveData<ApplyCompanyBean?>, it: ApplyCompanyBean){
        // Assigns without any request. The value setter must run on the main thread, or LiveData
        // throws IllegalStateException.
        bean.value=it
    }
    /**
     * Stores the caller's list instance itself, so later changes to that list are visible to
     * observers without a new notification.
     */
    fun postMenuList(menuLiveData: MutableLiveData<MutableList<Any?>>, it: MutableList<Any?>) {
        menuLiveData.value = it
    }

    /**
     * The holder's type is nullable, but the parameter is not, so this always stores a non-null
     * ContractBean.
     */
    fun postContract(contractBean: MutableLiveData<ContractBean?>, it: ContractBean) {
        contractBean.value = it
    }

    /**
     * 获取基础信息
     */
    suspend fun getBaseInfo() = ServiceCreator.create(ApiService::class.java).saveBootInformation().data()

    /**
     * Pairs with getBaseInfo: a caller runs the suspend fetch itself, then publishes the result
     * here.
     */
    fun postBaseInfo(bean: MutableLiveData<BaseInfo?>, it: BaseInfo) {
        bean.value = it
    }
     /**
      * Same endpoint as loadActivityAccess, but sent to ServerConfig.controlAltUrl and returned
      * directly to the suspending caller.
      */
     suspend fun fetchBanner(dataType: String,
                             bannerName: String,
                             actAccessType: String) =
         ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.controlAltUrl)
             .collectActivityData(dataType, bannerName, actAccessType).data()

    /**
     * Main-thread assignment of an IM login bean fetched elsewhere, for example by findImUser.
     */
    fun postLoginBean(bean: MutableLiveData<JiLoginBean?>, it: JiLoginBean) {
        bean.value = it
    }
    /**
     * Sends to ServerConfig.messageUrl, with the body serialised to a JSON string by fastjson. The
     * arguments go in the order id, receiverId, msgId, type, body, sendTime, senderId. A null body
     * or sendTime throws NullPointerException before any request is made.
     */
    suspend fun uploadMessage(upLoadMsgBean: UpLoadMsgBean) =
        ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.messageUrl)
            .saveChatMsg(upLoadMsgBean.id, upLoadMsgBean.receiverId, upLoadMsgBean.msgId, upLoadMsgBean.type,
                JSON.toJSONString(upLoadMsgBean.body!!), upLoadMsgBean.sendTime!!, upLoadMsgBean.senderId).data()

}
