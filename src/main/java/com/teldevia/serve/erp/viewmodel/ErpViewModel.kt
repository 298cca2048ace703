package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.teldevia.serve.erp.bean.ApplyCompanyBean
import com.teldevia.serve.erp.bean.BaseInfo
import com.teldevia.serve.erp.bean.ContractBean
import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.myIm.bean.JiLoginBean
import com.teldevia.serve.myIm.bean.UpLoadMsgBean
import com.teldevia.serve.presenter.net.ServerConfig

/**
 *
 * erp数据同步处理
 */
class ErpViewModel {
    /**
     *  获取默认数据信息
     */
    suspend fun  fetchDefaultData() = ServiceCreator.create(ApiService::class.java).getDashboardMsgCount().data()

    /**
     * 提交入驻企业信息
     */
    fun postApplyCompany(bean: MutableLiveData<ApplyCompanyBean?>, it: ApplyCompanyBean){
        // LiveData.setValue must run on the main thread and throws elsewhere, unlike postValue;
        // the same holds for every post method here.
        bean.value=it
    }
    /**
     * 获取电子合同 sessionData
     */
    suspend fun  fetchSessionData() =
        ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.econtractUrl, isHeaderInterceptor = true).getSessionData().data()

    /**
     * Observers are notified even when the same list instance is set again.
     */
    fun postMenuList(menuLiveData: MutableLiveData<MutableList<Any?>>, it: MutableList<Any?>) {
        menuLiveData.value = it
    }

    /**
     * 获取默认配置项
     */
    suspend fun getDefaultConfig() = ServiceCreator.create(ApiService::class.java).getDefaultConfig().data()
    fun postContract(contractBean: MutableLiveData<ContractBean?>, it: ContractBean) {
        contractBean.value = it
    }

    /**
     *  userProfile
     */
    suspend fun  fetchUserProfile() =
        ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.messageUrl).getUserProfile().data()
    /**
     * 获取基础信息
     */
    suspend fun getBaseInfo() = ServiceCreator.create(ApiService::class.java).getBaseInfo().data()

    fun postBaseInfo(bean: MutableLiveData<BaseInfo?>, it: BaseInfo) {
        bean.value = it
    }
     /**
      * Banner data comes from the controlAltUrl host, not the default base URL; the three
      * arguments are passed through unchanged.
      */
     suspend fun fetchBanner(dataType: String,
                             bannerName: String,
                             actAccessType: String) =
         ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.controlAltUrl)
             .collectActivityData(dataType, bannerName, actAccessType).data()

    fun postLoginBean(bean: MutableLiveData<JiLoginBean?>, it: JiLoginBean) {
        bean.value = it
    }
    /**
     * body and sendTime are asserted non-null, so a message missing either throws
     * NullPointerException before any request is sent; body goes over the wire as a fastjson
     * string.
     */
    suspend fun uploadMessage(upLoadMsgBean: UpLoadMsgBean) =
        ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.messageUrl)
            .saveChatMsg(upLoadMsgBean.id, upLoadMsgBean.receiverId, upLoadMsgBean.msgId, upLoadMsgBean.type,
                JSON.toJSONString(upLoadMsgBean.body!!), upLoadMsgBean.sendTime!!, upLoadMsgBean.senderId).data()

}
