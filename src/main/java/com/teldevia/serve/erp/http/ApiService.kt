/*
 * Declares the Retrofit endpoints for menus, car scheduling, risk and dashboard counts, chat
 * messages and sessions, company and driver identity, carpool listings, image uploads, banners and
 * popups. Every method except listMsgCenter is a suspend function that returns ApiResponse, so
 * callers read the payload through data(). data() throws ApiException unless the code is 0 or 200.
 * listMsgCenter instead returns a plain Call of MessageBean: the caller must execute or enqueue
 * it, and its body gets no code check. Paths are relative and resolve against the base URL of the
 * Retrofit instance that created the service.
 */
package com.teldevia.serve.erp.http

import com.teldevia.serve.erp.bean.ApplyCompanyBean
import com.teldevia.serve.erp.bean.BaseInfo
import com.teldevia.serve.erp.bean.CarScheduleTagResp
import com.teldevia.serve.erp.bean.CarShoppingBean
import com.teldevia.serve.erp.bean.CheckDriverBean
import com.teldevia.serve.erp.bean.ContractBean
import com.teldevia.serve.erp.bean.DashBoardBean
import com.teldevia.serve.erp.bean.FindCarSchedulingBean
import com.teldevia.serve.erp.bean.MenuBean
import com.teldevia.serve.erp.bean.MessageBean
import com.teldevia.serve.erp.bean.OrderStatisticBean
import com.teldevia.serve.erp.bean.PushMessageCenterBean
import com.teldevia.serve.erp.bean.RiskCountBean
import com.teldevia.serve.erp.bean.StatisticsBean
import com.teldevia.serve.erp.bean.UserInfoBean
import com.teldevia.serve.model.BannerModel
import com.teldevia.serve.model.PicInfoModel
import com.teldevia.serve.model.PopupConfigModel
import com.teldevia.serve.myIm.bean.ImMessageListBean
import com.teldevia.serve.myIm.bean.JiLoginBean
import com.teldevia.serve.myIm.bean.ToChatBean
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {

    //获取账户菜单
    @GET("account/menus")
    suspend fun getAccountMenus(@Query("type")type: String,@Query("version")version: Int):ApiResponse<MenuBean>

    //获取用车排班数据
    @POST("rentcarorder/findCarSchedulingData")
    suspend fun findCarSchedulingData(@Query("size")size:Int, @Query("current")current:Int, @Query("screenState")screenState:String, @Query("startTime")startTime:String, @Query("endTime")endTime:String, @Query("searchParam")searchParam:String):ApiResponse<MutableList<FindCarSchedulingBean>>

    //获取用车的tag
    @GET("rentcarorder/getCarSchedulingTag")
    suspend fun getCarSchedulingTag():ApiResponse<CarScheduleTagResp>

    //查询风险
    @GET("risk/count")
    suspend fun getRiskCount(): ApiResponse<RiskCountBean>

    //查询推送的消息
    @GET("push/msg/center")
    suspend fun getPushMessageCenter():ApiResponse<List<PushMessageCenterBean?>?>

    //查询信息中心消息
    @POST("imChatMsg/listMsgCenter")
    fun listMsgCenter(@Query("size") size: Int, @Query("current") current: Int): Call<MessageBean>

    //查询用户信息
    @GET("im/user/findImUser")
    suspend fun findImUser(): ApiResponse<JiLoginBean>

    //根据手机号查询账号
    @GET("im/user/findByPhone")
    suspend fun findUserByPhone(@Query("phone") phone: String): ApiResponse<ToChatBean.UserInfo>

    //查询车辆详情
    @POST("bargain/record/get/carDetails")
    suspend fun getCarDetails(@Query("senderPhone") senderPhone: String, @Query("phone") phone: String): ApiResponse<ToChatBean>

    //查询我的消息列表
    @POST("imChatMsg/list")
    suspend fun listChatMsg(@Query("senderId") senderId: String, @Query("receiverId") receiverId: String, @Query("size") size: String, @Query("current") current: String, @Query("sendTime") sendTime: String?): ApiResponse<ImMessageListBean>

    //保存聊天的消息
    @POST("imChatMsg/saveMsg")
    suspend fun saveChatMsg(@Query("id") id: String, @Query("receiverId") receiverId: String, @Query("msgId") msgId: String, @Query("type") type: String, @Query("content") content: String, @Query("sendTime") sendTime: String, @Query("senderId") senderId: String): ApiResponse<BaseInfo>

    //更新未读的信息
    @POST("imChatSession/updateUnReadNum")
    suspend fun updateUnReadNum(@Query("phone") phone: String, @Query("userPhone") userPhone: String): ApiResponse<BaseInfo>

    //删除聊天消息
    @POST("imChatMsg/delMsg")
    suspend fun deleteChatMsg(@Query("phone") phone: String): ApiResponse<BaseInfo>

    //检查司机身份
    @POST("login/identity/check/driver")
    suspend fun checkDriver(): ApiResponse<CheckDriverBean>

    //保存信息中心的开机设置
    @POST("company/saveBootInformation")
    suspend fun saveBootInformation(): ApiResponse<BaseInfo>

    //获取信息中心的开机设置
    @GET("company/getBootInformation")
    suspend fun getBootInformation(): ApiResponse<Boolean>

    //获取账号信息接口
    @GET("account/obtainAccountInformation")
    suspend fun getAccountInformation(): ApiResponse<UserInfoBean>

    //我加入的公司查询
    @GET("join/company/user/apply")
    suspend fun getApplyCompany(): ApiResponse<ApplyCompanyBean>

    //校验司机的身份
    @POST("login/identity/erp/to/driver")
    suspend fun checkErpDriverIdentity(): ApiResponse<CheckDriverBean>

    //司机退出企业接口
    @POST("driver/unbound")
    suspend fun unbindDriver(): ApiResponse<CheckDriverBean>

    //查询当前登录用户是否关联合同
    @POST("contractCompany/findCompanyIsOrNo")
    suspend fun findCompanyIsOrNo(): ApiResponse<ContractBean>

    //查询看板消息数量
    @GET("dashboard/msg/count")
    suspend fun getDashboardMsgCount(): ApiResponse<List<DashBoardBean>>

    //查询当前用户工作台的订单统计信息
    @GET("circulationCar/workbench/statistics")
    suspend fun getWorkbenchStatistics(): ApiResponse<OrderStatisticBean>

    //查询当前用户工作台的采购统计信息
    @GET("circulationCar/daily/statistics")
    suspend fun getDailyStatistics(): ApiResponse<StatisticsBean>
    // 拼车列表
    @POST("shuntIndex/index")
    suspend fun getShuntIndex(): ApiResponse<CarShoppingBean>

    //拼车的广告 ,查询季节广告动态列表接口
    @GET("shuntBanner/list")
    suspend fun getShuntBannerList():ApiResponse<List<BannerModel.Banner>>

    //拼车的规则 + 1
    @POST("shuntDistrictConfig/plusClick")
    suspend fun plusDistrictClick(@Query("id") id: String): ApiResponse<BaseInfo>

    //验证是否可以拼车
    @GET("shuntGoods/checkCarOrder")
    suspend fun checkCarOrder(@Query("goodsNo") goodsNo:String): ApiResponse<Boolean>

    //上传拼车聊天申诉反馈
    @POST("imReport/saveReport")
    suspend fun saveImReport(@Query("phone") phone:String,@Query("content") content:String): ApiResponse<BaseInfo>


    /**
     * Sends a single MultipartBody.Part as the multipart body, with accessKey as a query
     * parameter, and gets back a list of strings. uploadH5Image below works the same way, but adds
     * a type query and returns one PicInfoModel.Info.
     */
    @Multipart
    @POST("img/upload")
    suspend fun uploadImage(
        @Part part: MultipartBody.Part,
        @Query("accessKey")ak:String
    ): ApiResponse<MutableList<String>>

    //h5上传图片
    @Multipart
    @POST("img/uploadH5")
    suspend fun uploadH5Image(
        @Part part: MultipartBody.Part,
        @Query("type") type: String,
        @Query("accessKey")ak:String
    ): ApiResponse<PicInfoModel.Info>

    /**
     * dataType is always sent. A null bannerName or actAccessType is dropped from the URL, and the
     * payload comes back as a String.
     */
    @POST("dc/anvassing/activitiesv/data/collect")
    suspend fun collectActivityData(@Query("dataType") dataType: String, @Query("bannerName") bannerName: String?, @Query("actAccessType") actAccessType: String?): ApiResponse<String>

    /**
     * visitType is sent as an integer query value on a POST with no body, and the reply is a
     * PopupConfigModel inside the usual wrapper.
     */
    @POST("indexPopupConfig/findPopupConfig")
    suspend fun findPopupConfig(
        @Query("visitType") visitType: Int
    ): ApiResponse<PopupConfigModel>

    /**
     * bannerColumn is the only query value. The reply has the same element type,
     * BannerModel.Banner, as getShuntBannerList.
     */
    @GET("banner/find/list")
    suspend fun findBannerList(
        @Query("bannerColumn") bannerColumn: String,
    ): ApiResponse<List<BannerModel.Banner>>
}
