package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData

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
import com.zs.base_library.base.BaseViewModel
import com.zs.base_library.http.ApiException

import java.io.File

import kotlinx.coroutines.CoroutineScope

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Each method runs one request through BaseViewModel.launch and writes the result into a LiveData
 * owned by the caller, so callers keep observing their own holder and this class stores no state.
 */
class ErpViewModel(coroutineScope:CoroutineScope,errorLiveData: MutableLiveData<ApiException?>) : BaseViewModel(coroutineScope,errorLiveData,CustomerApplication.instance){
    fun loadMenu(menuLiveData: MutableLiveData<MenuBean?>) {
        launch({
            ServiceCreator.create(ApiService::class.java).getMenus(ServerConfig.BUSINESS_CENTER_CODE,"0").data()
        },{
            menuLiveData.value = it
        },{
        },false)
    }
    fun loadStatistics(menuLiveData: MutableLiveData<StatisticsBean?>) {
        launch({
            ServiceCreator.create(ApiService::class.java).statistics().data()
        },{
            menuLiveData.value = it
        })
    }


    /**
     * typeName selects the banner group within BUSINESS_CENTER_CODE. loadHomeBanners uses
     * getBanners instead and takes no type.
     */
    fun loadBanners(menuLiveData: MutableLiveData<List<BannerModel.Banner>?>,typeName:String) {
        launch({
            ServiceCreator.create(ApiService::class.java).getBanner(ServerConfig.BUSINESS_CENTER_CODE,typeName).data()
        },{
            menuLiveData.value = it
        })
    }


    fun loadPushMessages(menuLiveData: MutableLiveData<List<PushMessageCenterBean>?>) {
        launch({
            // The current time in milliseconds is sent with each call, so no two requests carry
            // the same argument.
            ServiceCreator.create(ApiService::class.java).getPushMessageCenter(System.currentTimeMillis()).data()
        },{
            menuLiveData.value = it
        },isShowToast = false)
    }

    fun loadDashboard(menuLiveData: MutableLiveData<List<DashBoardBean?>?>) {
        launch({
            ServiceCreator.create(ApiService::class.java).getDashBoard("").data()
        },{
            // postValue may be called from any thread. If several values are posted before the
            // main thread runs, only the last one is delivered.
            menuLiveData.postValue(it)
        })
    }

    fun loadUserInfo(userInfoLiveData: MutableLiveData<UserInfoBean?>) {
        launch({
            ServiceCreator.create(ApiService::class.java).getUserInfo().data()
        },{
            userInfoLiveData.value = it
        },isShowToast = false)
    }

    fun checkDriver(checkdriverbean: MutableLiveData<CheckDriverBean>) {
        launch({
            // this request goes to the auth center instead of the default host
            ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.authCenterUrl).checkDriver().data()
        },{
            checkdriverbean.value = it
        })
    }


    /**
     * This hits the same checkDriver endpoint as checkDriver but on the default host rather than
     * the auth center.
     */
    fun checkDriverForOrder(checkdriverbean: MutableLiveData<CheckDriverBean>) {
        launch({
            ServiceCreator.create(ApiService::class.java).checkDriver().data()
        },{
            checkdriverbean.value = it
        })
    }

    /**
     * This is a separate endpoint from checkDriver, used for scheduling.
     */
    fun checkDriverForSchedule(checkdriverbean: MutableLiveData<CheckDriverBean>) {
        launch({
            ServiceCreator.create(ApiService::class.java).checkDriverForSchedule().data()
        },{
            checkdriverbean.value = it
        })
    }

    fun loadContract(contractBean:MutableLiveData<ContractBean>){
        launch({
            ServiceCreator.create(ApiService::class.java).findContracts().data()
        },{
            // This is posted rather than set, so observers see it on a later main-thread pass and
            // not synchronously.
            contractBean.postValue(it)
        },isShowToast = false)
    }

    fun loadRiskCount(riskCountBean:MutableLiveData<RiskCountBean>){
        launch({
            ServiceCreator.create(ApiService::class.java).statisticsRisk().data()
        }) {
            riskCountBean.postValue(it)
        }
    }

    fun applyCompany(bean:MutableLiveData<ApplyCompanyBean>){
        launch({
            ServiceCreator.create(ApiService::class.java).applyCompany().data()
        }){
            bean.postValue(it)
        }
    }

    fun loadFlag(bean: MutableLiveData<Boolean>){
        launch({
            ServiceCreator.create(ApiService::class.java).isIntentionEnterpriseApplet().data()
        },{
            bean.value = it
        },isShowToast = false)
    }

    fun loadBaseInfo(bean: MutableLiveData<BaseInfo>){
        launch({
            ServiceCreator.create(ApiService::class.java).getBaseInfo().data()
        },{
            bean.value = it
        },isShowToast = false)
    }

    fun jiLogin(bean: MutableLiveData<JiLoginBean>){
        launch({
            ServiceCreator.create(ApiService::class.java).getJiLoginBean().data()
        },{
            bean.value = it
        },isShowToast = false)
    }

    fun uploadMessage(bean: MutableLiveData<BaseInfo>, upLoadMsgBean: UpLoadMsgBean){
        launch({
            ServiceCreator.create(ApiService::class.java).uploadNoReadMsg(upLoadMsgBean).data()
        },{
            bean.value = it
        },isShowToast = false)
    }


    /**
     * sendTime may be null and is passed through unchanged. current is a string here, unlike the
     * Int paging in searchCarScheduling.
     */
    fun loadImMessages(
        bean: MutableLiveData<ImMessageListBean>,
        senderId: String,
        receiverId: String,
        current: String,
        sendTime: String?
    ){
        launch({
            ServiceCreator.create(ApiService::class.java).getImMessages(senderId, receiverId, current,sendTime).data()
        },{
            bean.value = it
        },isShowToast = false)
    }

    /**
     * phone and userPhone are forwarded to checkPhone in this order, so swapping them changes the
     * request.
     */
    fun bindUserPhone(bean: MutableLiveData<BaseInfo>, phone: String, userPhone: String){
        launch({
            ServiceCreator.create(ApiService::class.java).checkPhone(phone, userPhone).data()
        },{
            bean.value = it
        },isShowToast = false)
    }


    fun loadCarShopping(bean: MutableLiveData<CarShoppingBean>){
        launch({
            ServiceCreator.create(ApiService::class.java).getCarShoppingList().data()
        },{
            bean.value = it
        },isShowToast = false)
    }

    fun isGoodsAvailable(bean: MutableLiveData<Boolean>, goodsNo: String){
        launch({
            ServiceCreator.create(ApiService::class.java).ifGoodsAvailable(goodsNo).data()
        },{
            bean.value = it
        },isShowToast = false)
    }


    fun loadInfoById(bean: MutableLiveData<BaseInfo>, id: String){
        launch({
            // ERP_APPID is sent with every lookup, so the id is resolved within that app.
            ServiceCreator.create(ApiService::class.java).getInfoById(id, ServerConfig.ERP_APPID).data()
        },{
            bean.value = it
        },isShowToast = false)
    }

    fun startChat(senderPhone:String,phone: String,bean: MutableLiveData<ToChatBean>) {
        launch({
            ServiceCreator.create(ApiService::class.java).getToChat(senderPhone, phone).data()
        }, {
            bean.value = it
        }, isShowToast = false)
    }

    fun uploadPicture(picinfoLiveData: MutableLiveData<PicInfoModel.Info>, filePath: String, type:String){
        val file = File(filePath)
        // OkHttp reads the file only when the request body is written, so a missing or unreadable
        // path fails during the upload rather than here.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The form field is named "file"; upLoadImg receives it under that name, together with
        // type as a separate argument.
        val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        launch({
            ServiceCreator.create(ApiService::class.java).upLoadImg(part, type).data()
        },{
            picinfoLiveData.value = it
        })
    }

    fun uploadPictures(picinfoLiveData: MutableLiveData<List<String>?>, filePath: String){
        val file = File(filePath)
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // This builds the same "file" part as uploadPicture but sends no type, and the result is a
        // list of strings rather than a single info object.
        val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        launch({
            ServiceCreator.create(ApiService::class.java).upLoadImgs(part).data()
        },{
            picinfoLiveData.value = it
        })
    }

    /**
     * An explicit empty handler and false are passed, matching loadMenu and loadActivityAccess.
     */
    fun loadPopupConfig(visitType: Int,model: MutableLiveData<PopupConfigModel>){
        launch({
            ServiceCreator.create(ApiService::class.java).getPopupConfig(visitType).data()
        }, {
            model.value = it
        }, {
        }, false)
    }

    fun loadActivityAccess(dataType: String, bannerName: String?, actAccessType: String?,model: MutableLiveData<String>){
        launch({
            ServiceCreator.create(ApiService::class.java).getActivityAccess(dataType,bannerName,actAccessType).data()
        }, {
            model.value = it
        }, {
        }, false)
    }

    /**
     * This passes true where loadPopupConfig and loadActivityAccess pass false, with the same
     * empty error handler.
     */
    fun loadChatUser(phone:String,model:MutableLiveData<ToChatBean.UserInfo>){
        launch({
            ServiceCreator.create(ApiService::class.java).getUserInfoByPhone(phone).data()
        },{
            model.value = it
        },{
        },true)
    }

    fun sendMessage(phone:String,content:String,model: MutableLiveData<BaseInfo>){
        launch({
            // Named arguments pin phone to mobile and content to content, so reordering the
            // parameters cannot swap them.
            ServiceCreator.create(ApiService::class.java).sendMessage(mobile = phone, content = content).data()
        },{
            model.value = it
        })
    }

    fun loadInfoByPhone(phone:String,model: MutableLiveData<BaseInfo>){
        launch({
            ServiceCreator.create(ApiService::class.java).getInfoByPhone(phone).data()
        },{
            model.value = it
        })
    }

    /**
     * size and current are forwarded in this order to findCarScheduling, followed by the filters.
     */
    fun searchCarScheduling(size:Int,current:Int,screenState:String,startTime:String,endTime: String,searchParam:String,model:MutableLiveData<List<FindCarSchedulingBean>>){
        launch({
            ServiceCreator.create(ApiService::class.java).findCarScheduling(size,current,screenState,startTime,endTime,searchParam).data()
        },{
            model.value = it
        })
    }

    fun loadHomeBanners(model:MutableLiveData<List<BannerModel.Banner>>){
        launch({
            ServiceCreator.create(ApiService::class.java).getBanners().data()
        },{
            model.value = it
        })
    }

    fun loadOrderStatistic(model:MutableLiveData<OrderStatisticBean>){
        launch({
            ServiceCreator.create(ApiService::class.java).getOrderStatistic().data()
        },{
            model.value = it
        })
    }

    fun loadCarScheduleTags(model:MutableLiveData<CarScheduleTagResp>){
        launch({
            ServiceCreator.create(ApiService::class.java).getCarScheduleTag().data()
        },{
            model.value = it
        })
    }
}
