/*
 * Declares the Retrofit contract for a driver-side client of one backend. It covers SMS codes and
 * login, user, company and car data, rental route tasks, dispatch, check and stock-in orders,
 * messages, reimbursements and file uploads. Retrofit.create builds an implementation that turns
 * each method's annotations into a request against a path relative to the base URL. Nearly every
 * method returns a Call that the caller must execute or enqueue. The interface holds no state.
 * Endpoints that deal with images take URL strings, and only the multipart methods at the end
 * carry file bytes.
 */
package com.teldevia.serve.presenter.net

import com.teldevia.serve.erp.bean.AccountInfoBean
import com.teldevia.serve.erp.bean.AmountBean
import com.teldevia.serve.erp.bean.BonusModel
import com.teldevia.serve.erp.bean.CarDetailsBean
import com.teldevia.serve.erp.bean.DashBoard
import com.teldevia.serve.erp.bean.FindMallStateBean
import com.teldevia.serve.erp.bean.NormalBean
import com.teldevia.serve.erp.bean.PersonalRoute
import com.teldevia.serve.model.AdModel
import com.teldevia.serve.model.AddPaiCheOrderModel
import com.teldevia.serve.model.BannerModel
import com.teldevia.serve.model.BeginTaskInfoModel
import com.teldevia.serve.model.CarBrandDetailModel
import com.teldevia.serve.model.CarBrandListModel
import com.teldevia.serve.model.CarColorModel
import com.teldevia.serve.model.CarDetailModel
import com.teldevia.serve.model.CarListModel
import com.teldevia.serve.model.CarModelModel
import com.teldevia.serve.model.CarRentalBizTypeModel
import com.teldevia.serve.model.CarTripModel
import com.teldevia.serve.model.ChangeRouteModel
import com.teldevia.serve.model.CheckOptionModel
import com.teldevia.serve.model.CheckOrderDateModel
import com.teldevia.serve.model.CheckOrderDetailModel
import com.teldevia.serve.model.CheckOrderListModel
import com.teldevia.serve.model.CollectSignatureModel
import com.teldevia.serve.model.CompanyModel
import com.teldevia.serve.model.DeliverCarInfoModel
import com.teldevia.serve.model.EnterHouseCarInfo
import com.teldevia.serve.model.GetShuntRouteModel
import com.teldevia.serve.model.LoginModel
import com.teldevia.serve.model.MainInfoModel
import com.teldevia.serve.model.MessageListModel
import com.teldevia.serve.model.MineUserInfoModel
import com.teldevia.serve.model.NextOrderDriverInfoModel
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.OrderLineModel
import com.teldevia.serve.model.OrdersModel
import com.teldevia.serve.model.PaiCheOrderModel
import com.teldevia.serve.model.PicInfoModel
import com.teldevia.serve.model.ProjectConfigModel
import com.teldevia.serve.model.RegisterModel
import com.teldevia.serve.model.ReimbursementDetailModel
import com.teldevia.serve.model.ReimbursementListModel
import com.teldevia.serve.model.RobOrderModel
import com.teldevia.serve.model.ServiceOrderModel
import com.teldevia.serve.model.SmsCodeModel
import com.teldevia.serve.model.SureBillModel
import com.teldevia.serve.model.TakeReturnOrderModel
import com.teldevia.serve.model.TotalCheckOrderDetailModel
import com.teldevia.serve.model.TotalCheckOrdersModel
import com.teldevia.serve.model.UpgralModel
import com.teldevia.serve.model.UploadAudioModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.UserInfoModel
import com.teldevia.serve.model.UserMaterialModel
import com.teldevia.serve.model.UserStateModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.view.model.ScheduleModel

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Each method becomes one request: query-annotated values go into the URL, field-annotated values
 * into a form-encoded body and part-annotated values into a multipart body. A returned Call runs
 * only once, so a retry needs clone().
 */
interface ApiService {
    /**
     * A POST that sends all of its arguments in the query string and has an empty body. A null
     * imgCode is left out of the URL, so the request then carries only phone and type.
     */
    @POST("account/register/sendSmsCodeV3")
    fun sendRegisterSmsCode(
        @Query("phone") phone: String,
        @Query("type") type: String,
        @Query("imgCode") imgCode: String?
    ):Call<SmsCodeModel>

    /**
     * The Kotlin parameter code goes out under the key smsCode, so renaming the parameter leaves
     * the request unchanged. Only the annotation value sets the wire name.
     */
    @POST("account/register/checkCode")
    fun checkRegisterCode(
        @Query("phone") phone: String,
        @Query("smsCode") code: String
    ):Call<BaseModel>


    /**
     * Both values go into the query of an empty-bodied POST, with phone first and the new password
     * second.
     */
    @POST("account/register/resetPsw")
    fun resetPassword(
        @Query("phone") phone: String,
        @Query("password") pwd: String
    ):Call<BaseModel>


    /**
     * Unlike sendRegisterSmsCode, this method sends no type parameter. A null imgCode is still
     * dropped from the query.
     */
    @POST("account/register/sendSmsCodeV2")
    fun sendSmsCode(@Query("phone") phone: String,
                    @Query("imgCode") imgCode: String?):Call<SmsCodeModel>

    /**
     * All three parameters are non-null types, so each one always appears in the query. The two
     * methods above differ here, because their imgCode may be omitted.
     */
    @POST("sms/sendCode/register")
    fun sendRegisterCode(@Query("phone") phone: String,
                         @Query("accessKey") accessKey: String,
                         @Query("imgCode") imgCode: String):Call<SmsCodeModel>

    /**
     * Every argument is required and is sent as its own query key. The Kotlin name userName maps
     * to the key username.
     */
    @POST("register/driverRegister")
    fun registerDriver(@Query("phone") phone: String,
                       @Query("smsCode") smsCode: String,
                       @Query("msgId") msgId: String,
                       @Query("accessKey") accessKey: String,
                       @Query("username") userName: String):Call<RegisterModel>

    /**
     * A GET whose Int code is converted to its decimal string, so a code of 42 is sent as code=42
     * next to channel.
     */
    @GET("app/version/upgrade")
    fun checkAppUpgrade(@Query("code") code: Int,
                        @Query("channel") channel: String):Call<UpgralModel>

    /**
     * The arguments run password then phone, the reverse of resetPassword. Positional callers must
     * keep this order, or use named arguments.
     */
    @POST("account/setPassword")
    fun setPassword(@Query("password") password: String,
                    @Query("phone") phone: String):Call<BaseModel>

    /**
     * A POST with no parameters and no body, so every call sends an identical request.
     */
    @POST("home/homePageInfo")
    fun getHomePageInfo():Call<MainInfoModel>

    /**
     * Takes a single query value and parses the response as BannerModel.
     */
    @POST("banner/driverBannerInfo")
    fun getBanners(@Query("bannerColumn") bannerColumn: String):Call<BannerModel>

    /**
     * indexs is one string, not a collection, so any several indexes must already be joined by the
     * caller into that one value.
     */
    @GET("ad/getAd")
    fun getAds(@Query("accessKey") accessKey: String,
               @Query("indexs") indexs: String):Call<AdModel>

    /**
     * A parameterless GET whose response is parsed as UserInfoModel.
     */
    @GET("user/info/get")
    fun getUserInfo():Call<UserInfoModel>

    /**
     * The company is chosen only by the companyId query value; the POST has no body.
     */
    @POST("company/updateByCompanyId")
    fun updateCompany(@Query("companyId") companyId: String):Call<BaseModel>

    /**
     * The annotation gives no name, so the MultipartBody.Part passed in must already carry its
     * form name and filename, for example one built with MultipartBody.Part.createFormData.
     */
    @POST("img/head/img/update")
    @Multipart
    fun uploadHeadImage(@Part part: MultipartBody.Part):Call<UploadModel>

    /**
     * Sends the old password, the new password and loginUserType together as query parameters.
     */
    @POST("user/updatePasswordToPass")
    fun changePassword(@Query("oldPassword") oldPassword: String,
                       @Query("newPassword") newPassword: String,
                       @Query("loginUserType") loginUserType: String):Call<BaseModel>


    /**
     * userId and deviceId are nullable and are dropped when null. With both null, the query
     * carries only channel, inOutType, phoneModel and accessKey.
     */
    @POST("dc/app/inout")
    fun reportAppInOut(@Query("channel") channel: String,
                       @Query("inOutType") inOutType: String,
                       @Query("userId") userId: String?,
                       @Query("deviceId") deviceId: String?,
                       @Query("phoneModel") phoneModel: String,
                       @Query("accessKey") accessKey: String):Call<BaseModel>

    /**
     * All four values are required, so every request carries modelName, inOutType, deviceId and
     * uri.
     */
    @POST("dc/mobile/erp")
    fun reportDeviceEvent(@Query("modelName") modelName: String,
                          @Query("inOutType") inOutType: String,
                          @Query("deviceId") deviceId: String,
                          @Query("uri") uri: String):Call<BaseModel>

    /**
     * remark and deviceId are omitted from the query when null. userId is required here, unlike in
     * reportAppInOut.
     */
    @POST("dc/app/login")
    fun reportAppLogin(@Query("channel") channel: String,
                       @Query("loginName") loginName: String,
                       @Query("loginState") loginState: String,
                       @Query("loginUserType") loginUserType: String,
                       @Query("userId") userId: String,
                       @Query("phoneModel") phoneModel: String,
                       @Query("remark") remark: String?,
                       @Query("deviceId") deviceId: String?):Call<BaseModel>

    /**
     * Takes no arguments; the response is parsed into ProjectConfigModel.
     */
    @POST("commonParme/getCommonParmeter")
    fun getCommonParameters():Call<ProjectConfigModel>


    /**
     * Uses GET rather than POST and sends no parameters.
     */
    @GET("login/logout")
    fun logout():Call<BaseModel>


    /**
     * Fetches a fixed JSON path relative to the base URL and parses it into PersonalRoute with the
     * converter configured on the Retrofit instance.
     */
    @GET("conf/webconfi.json")
    fun getWebConfig():Call<PersonalRoute>

    /**
     * The key operatorsTokne is sent exactly as written in the annotation. Changing its spelling
     * changes the request the server receives.
     */
    @POST("login/quick/logon")
    fun loginQuick(@Query("operatorsTokne") operatorsTokne: String,
                   @Query("inviteCode") inviteCode: String,
                   @Query("loginMode") loginMode: String):Call<LoginModel>

    /**
     * Shares inviteCode and loginMode with loginQuick, and adds phone and smsCode as query
     * parameters.
     */
    @POST("login/qsms/test/logon")
    fun loginBySms(@Query("phone") phone: String,
                   @Query("smsCode") smsCode: String,
                   @Query("inviteCode") inviteCode: String,
                   @Query("loginMode") loginMode: String):Call<LoginModel>

    /**
     * The Boolean erpAutoRegister is sent as the literal text true or false.
     */
    @POST("login/pass")
    fun loginByPassword(@Query("phone") phone: String,
                        @Query("password") password: String,
                        @Query("erpAutoRegister") erpAutoRegister: Boolean,
                        @Query("inviteCode") inviteCode: String,
                        @Query("loginMode") loginMode: String):Call<LoginModel>

    /**
     * Uses the same path as loginByPassword but a different set of keys. It sends accessKey and
     * driviceNo instead of erpAutoRegister, inviteCode and loginMode.
     */
    @POST("login/pass")
    fun loginWithDevice(@Query("phone") phone: String,
                        @Query("password") pwd: String,
                        @Query("accessKey") accessKey: String,
                        @Query("driviceNo") driviceNo: String):Call<LoginModel>


    /**
     * queryType is nullable and is left out when null. In that case the request holds only
     * companyId and queryParams.
     */
    @POST("gps/gps/carDevice/findCardetails")
    fun findCarDetails(@Query("companyId") companyId:String,
                       @Query("queryParams")queryParams: String,
                       @Query("queryType")queryType: String?):Call<CarDetailsBean>

    /**
     * No argument selects the car; the request is a bare GET.
     */
    @GET("carinfo/getCarInfoDetail")
    fun getCarInfoDetail():Call<CarDetailModel>

    /**
     * A parameterless GET parsed into UserStateModel.
     */
    @GET("user/queryStateByToken")
    fun getUserState():Call<UserStateModel>

    /**
     * A parameterless GET whose response type is MineUserInfoModel, not a car model class.
     */
    @GET("carinfo/getCarInfo")
    fun getMineCarInfo(): Call<MineUserInfoModel>

    //获取司机认证信息
    @GET("user/queryUserMaterial")
    fun queryUserMaterial():Call<UserMaterialModel>

    //完善资料
    @FormUrlEncoded
    @POST("user/updateUser")
    fun updateUserInfo(@Field("componyId") componyId:String,
                       @Field("idCard")idCard:String,
                       @Field("idCardBeginTime")idCardBeginTime:String,
                       @Field("idCardEndTime")idCardEndTime:String,
                       @Field("idCardPicUp")idCardPicUp:String,
                       @Field("idCardPicDown")idCardPicDown:String,
                       @Field("driverCardPicUp")driverCardPicUp:String,
                       @Field("driverCardPicDown")driverCardPicDown:String,
                       @Field("firstClaimTme")firstClaimTme:String,
                       @Field("driverCardStart")driverCardStart:String,
                       @Field("driverCardEnd")driverCardEnd:String,
                       @Field("driverType")driverType:String):Call<BaseModel>

    //我的提车
    @GET("rentRoute/queryBeginTaskData")
    fun getBeginTaskData(@Query("orderNo") orderNo: String):Call<BeginTaskInfoModel>


    //提交提车
    @POST("rentRoute/beginTask")
    fun beginTask(@Query("driverTaskId") driverTaskId:String,
                  @Query("kilomiter") kilomiter:String?,
                  @Query("imageUrl") imageUrl:String?,
                  @Query("id")id:String): Call<NormalBean>

    /**
     * Takes only driverTaskId and returns a BaseModel.
     */
    @POST("rentRoute/changeRouteRuning")
    fun changeRouteRunning(@Query("driverTaskId") driverTaskId:String): Call<BaseModel>

    /**
     * Takes the same single driverTaskId as changeRouteRunning, but its response is parsed as
     * ChangeRouteModel.
     */
    @POST("rentRoute/changeRoute")
    fun changeRoute(@Query("driverTaskId") driverTaskId:String): Call<ChangeRouteModel>


    /**
     * latlng is a single string, so the caller must format both coordinates into it before the
     * call.
     */
    @POST("waitLog/add")
    fun addWaitLog(@Query("driverTaskId") driverTaskId:String,
                   @Query("address") address:String,
                   @Query("latlng") latlng: String): Call<BaseModel>

    /**
     * The three prices and id are nullable, and each null one is omitted. Passing only roadPrice
     * sends orderNo and roadPrice alone.
     */
    @POST("rentRoute/enterBill")
    fun enterBill(@Query("orderNo") orderNo:String,
                  @Query("roadPrice") roadPrice:String?,
                  @Query("parkingPrice") parkingPrice:String?,
                  @Query("otherPrice") otherPrice:String?,
                  @Query("id")id:String?): Call<SureBillModel>

    //获取车辆详情
    @POST("rentcarorder/findCarSchedulingDetails")
    fun findCarSchedulingDetails(@Query("startTime") startTime:String,
                                 @Query("endTime") endTime: String,
                                 @Query("carInfoId") carInfoId: String):Call<ScheduleModel>

    //获取车辆类型
    @GET("carbrand/queryUpOne")
    fun getCarBrands(@Query("version") version: String):Call<CarBrandListModel>

    //获取车品牌信息
    @GET("carmodel/getCarModelInfoByCarBrandId")
    fun getCarBrandDetail(@Query("carBrandId") carBrandId: String):Call<CarBrandDetailModel>

    /**
     * Sends the same carBrandId key as getCarBrandDetail, but to a different path, and the result
     * is parsed as CarModelModel.
     */
    @GET("carbrand/queryUpThree")
    fun getCarModels(@Query("carBrandId") carBrandId: String):Call<CarModelModel>

    /**
     * A parameterless GET parsed into CarColorModel.
     */
    @GET("commonParme/getCarColor")
    fun getCarColors():Call<CarColorModel>

    //创建排车单
    @FormUrlEncoded
    @POST("rentDispatch/create")
    fun createDispatch(@Field("rentDispatchRequestJson") rentDispatchRequestJson: String):Call<AddPaiCheOrderModel>

    //还车
    @FormUrlEncoded
    @POST("rentTakeRrturn/add")
    fun addTakeReturn(@Field("rentTakeReturnCarJson")rentTakeReturnCarJson: String):Call<AddPaiCheOrderModel>

    /**
     * A GET with a single orderNo query value.
     */
    @GET("collect/generatorCollect")
    fun generateCollect(@Query("orderNo") orderNo: String):Call<BaseModel>

    /**
     * All five values are required query strings. currentLngLat is one combined coordinate string.
     */
    @GET("rentRoute/carFinish")
    fun finishCarRoute(@Query("passengerId") passengerId: String,
                       @Query("wayId") wayId: String,
                       @Query("currentLngLat") currentLngLat: String,
                       @Query("currentAddress") currentAddress: String,
                       @Query("driverTaskId") driverTaskId: String):Call<BaseModel>

    /**
     * 入库需要车辆信息
     */
    @GET("rentStockIn/queryCarInfoByOrderNo")
    fun getCarInfoByOrderNo(@Query("orderNo") orderNo: String):Call<EnterHouseCarInfo>

    /**
     * 车辆调动需要的车辆信息
     */
    @GET("rentStockIn/queryCarInfoByOrderNo")
    fun getCarInfoByTranId(@Query("tranId") tranId: String):Call<EnterHouseCarInfo>

    /**
     * 入库排车单
     */
    @FormUrlEncoded
    @POST("rentStockIn/create")
    fun createStockIn(@Field("rentStockInRequestJson") rentStockInRequestJson: String):Call<AddPaiCheOrderModel>

    //排车调度查询
    @GET("rentDispatch/queryByOrderNo")
    fun getDispatchByOrderNo(@Query("orderNo") orderNo: String):Call<PaiCheOrderModel>

    /**
     * 收车排车单
     */
    @GET("rentTakeRrturn/queryById")
    fun getTakeReturnOrder(@Query("orderNo") orderNo: String):Call<TakeReturnOrderModel>

    /**
     * 获取收车检车单详情
     * @param orderNo 订单号
     */
    @GET("rentCheck/queryDate")
    fun getCheckOrderDate(@Query("orderNo") orderNo: String):Call<CheckOrderDateModel>

    /**
     * A paged query. With currentPage 2 and pageSize 20, the URL carries currentPage=2&pageSize=20
     * after orderNo.
     */
    @GET("rentCheck/queryList")
    fun getCheckOrderList(@Query("orderNo") orderNo: String,
                          @Query("currentPage") currentPage: Int,
                          @Query("pageSize") pageSize: Int):Call<CheckOrderListModel>

    /**
     * 查询检车单详情
     */
    @GET("rentCheck/queryRentCheckDetails")
    fun getCheckOrderDetail(@Query("id")id:String):Call<CheckOrderDetailModel>

    /**
     * 获取检车单选项
     */
    @GET("rentCheckItem/option")
    fun getCheckOptions():Call<CheckOptionModel>

    /**
     * Returns the same CheckOptionModel type as getCheckOptions, so one response class serves both
     * paths.
     */
    @GET("rentCheckItem/code")
    fun getCheckCodes():Call<CheckOptionModel>

    /**
     * 司机发送订单到车务
     */
    @GET("rentCheck/send")
    fun sendCheck(@Query("orderNo") id:String):Call<BaseModel>

    /**
     * The whole check request travels as one form field in the body. The caller serializes it to
     * JSON first, and Retrofit URL-encodes that text.
     */
    @FormUrlEncoded
    @POST("rentCheck/add")
    fun addCheck(@Field("rentCheckRequestJson")rentCheckRequest:String):Call<BaseModel>

    /**
     * companyName is URL-encoded into the query, so spaces and non-ASCII characters arrive
     * escaped.
     */
    @POST("company/queryMachByName")
    fun queryCompanyByName(@Query("companyName") companyName: String,
                           @Query("accessKey") accessKey: String):Call<CompanyModel>

    /**
     * Paged like getCheckOrderList but with no orderNo, so paging covers the whole collection
     * list.
     */
    @GET("rentCheck/queryCollectList")
    fun getCollectCheckOrders(@Query("currentPage") currentPage: Int,
                              @Query("pageSize") pageSize: Int):Call<TotalCheckOrdersModel>

    /**
     * 收车检车单详情
     */
    @GET("rentCheck/queryCollectDetail")
    fun getCollectDetail(@Query("orderNo") id: String):Call<TotalCheckOrderDetailModel>

    //rentCheck/collectSignatureByOrder 提交总订单的签名
    @POST("rentCheck/collectSignatureByOrder")
    fun submitSignatureByOrder(@Query("orderNo") orderNo: String,
                               @Query("imgUrl") imgUrl: String?):Call<CollectSignatureModel>

    //提交收车检车单的签名
    @POST("rentCheck/CollectSignature")
    fun submitCollectSignature(@Query("orderNo") orderNo: String,
                               @Query("imgUrl") imgUrl: String?):Call<CollectSignatureModel>

    //注册别名
    @POST("push/user/covert")
    fun bindPushRegistration(
        @Query("covertId") covertId: String,
        @Query("channel") channel: String,
        @Query("registrationId") registrationId: String
    ):Call<BaseModel>


    /**
     * 获取消息显示
     */
    @GET("dashboard/msg/count")
    fun getMessageCount():Call<DashBoard>

    /**
     * 获取工作台完毕金额显示
     */
    @POST("workplatform/sumAmount")
    fun getAmountSum():Call<AmountBean>

    /**
     * 获取所有消息
     * @param currentPage 页数
     */
    @GET("driverMessage/getMessageList")
    fun getMessageList(@Query("currentPage")currentPage:Int,
                       @Query("pageSize")pageSize:Int):Call<MessageListModel>

    /**
     * 标记消息为已读
     * @param messageId 消息id
     */
    @PUT("driverMessage/updateRead")
    fun markMessageRead(@Query("messageId") messageId:String):Call<BaseModel>

    /**
     * isUndone is sent as true or false. This path is shared with getUnfinishedOrdersByType, which
     * only adds carRentalBizType.
     */
    @GET("order/queryOrderUnfinishedList")
    fun getUnfinishedOrders(@Query("isUndone")isUndone:Boolean,
                            @Query("currentPage")currentPage:Int,
                            @Query("pageSize")pageSize:Int):Call<OrdersModel>

    @GET("order/queryOrderUnfinishedList")
    fun getUnfinishedOrdersByType(@Query("carRentalBizType")carRentalBizType:String,
                                  @Query("isUndone")isUndone:Boolean,
                                  @Query("currentPage")currentPage:Int,
                                  @Query("pageSize")pageSize:Int):Call<OrdersModel>

    @GET("order/orderDetail")
    fun getOrderDetail(@Query("orderNo")orderNo:String):Call<OrderDetailModel>

    /**
     * Uses the same path as getOrderDetail but is keyed by driverTaskId instead of orderNo.
     */
    @GET("order/orderDetail")
    fun getOrderDetailByTask(@Query("driverTaskId")driverTaskId:String):Call<OrderDetailModel>

    /**
     * A single id query value selects the record.
     */
    @GET("carTransferLog/queryDelivery")
    fun getDeliveryInfo(@Query("id")id:String):Call<DeliverCarInfoModel>

    /**
     * Sends one form field, carTranRequestJson, whose value the caller serializes beforehand.
     */
    @FormUrlEncoded
    @POST("carTransferLog/delivery")
    fun deliverCar(@Field("carTranRequestJson")carTranRequestJson:String):Call<BaseModel>

    /**
     * A parameterless GET parsed into AccountInfoBean.
     */
    @GET("shenbean/account/info")
    fun getAccountInfo():Call<AccountInfoBean>

    /**
     * orderNo is the only selector; the response is parsed as OrderLineModel.
     */
    @GET("location/order/driver")
    fun getDriverLocation(@Query("orderNo")orderNo:String):Call<OrderLineModel>

    /**
     * A parameterless GET returning the car list as CarListModel.
     */
    @GET("carinfo/getCarInfoList")
    fun getCarInfoList():Call<CarListModel>

    /**
     * Putting the POST annotation before the form annotation changes nothing; the body still holds
     * the single rentServiceJson field.
     */
    @POST("rentService/create")
    @FormUrlEncoded
    fun createService(@Field("rentServiceJson")rentServiceJson:String): Call<ServiceOrderModel>

    /**
     * A parameterless GET parsed into CarTripModel.
     */
    @GET("carTransferLog/queryCarTran")
    fun getCarTrips(): Call<CarTripModel>

    /**
     * A POST whose only input is taskId in the query.
     */
    @POST("carTransferLog/queryOrderTask")
    fun getNextOrderDriverInfo(@Query("taskId")taskId:String): Call<NextOrderDriverInfoModel>

    /**
     * The annotation has no path, so the url argument is the target. A full URL replaces the base
     * URL and a relative one resolves against it. orderNo and driverId are appended as query
     * values.
     */
    @POST
    fun submitOrderToUrl(@Url url:String,
                         @Query("orderNo")orderNo:String,
                         @Query("driverId") driverId:String):Call<BaseModel>

    /**
     * Built the same way as submitOrderToUrl, but the response is parsed as RobOrderModel.
     */
    @POST
    fun robOrder(@Url url:String,
                 @Query("orderNo")orderNo:String,
                 @Query("driverId") driverId:String):Call<RobOrderModel>

    /**
     * Sends orderNo and companyId as query values on an empty-bodied POST.
     */
    @POST("shunt/order/get/url")
    fun getShuntOrderUrl(@Query("orderNo")orderNo:String,
                         @Query("companyId") companyId:String):Call<GetShuntRouteModel>

    /**
     * addressLngLat is one string holding both coordinates, sent next to addressName.
     */
    @POST("order/upadteOrderDestination")
    fun updateOrderDestination(@Query("driverTaskId")driverTaskId:String
                               ,@Query("addressName") addressName:String
                               ,@Query("addressLngLat") addressLngLat:String):Call<BaseModel>

    /**
     * Each Array field repeats its name once per element, so carImage ["a","b"] sends
     * carImage=a&carImage=b. Every map entry becomes one more field, and Retrofit throws on a null
     * key or value.
     */
    @POST("carinfo/bandCar")
    @FormUrlEncoded
    fun bindCar(@Field("carImage")carImage:Array<String>,
                @Field("derverLicenseImage")derverLicenseImage:Array<String>,
                @Field("insuranceImage")insuranceImage:Array<String>,
                @FieldMap params:Map<String,String>):Call<BaseModel>

    /**
     * A GET that carries imgUrl in the query, where Retrofit URL-encodes it.
     */
    @GET("carTransferLog/carTransSignature")
    fun submitTransSignature(@Query("id")id:String,
                             @Query("imgUrl") imgUrl:String): Call<BaseModel>

    /**
     * A parameterless GET parsed into CarRentalBizTypeModel.
     */
    @GET("commonParme/getCarRentalBizType")
    fun getCarRentalBizTypes(): Call<CarRentalBizTypeModel>

    /**
     * 获取刷单明细
     */
    @GET("rentReimbursement/queryReimbursementList")
    fun getReimbursementList(@Query("currentPage")currentPage:Int,
                             @Query("pageSize")pageSize:Int): Call<ReimbursementListModel>

    /**
     * The Long id is sent as its decimal string.
     */
    @POST("rentReimbursement/queryReimbursementDetail")
    fun getReimbursementDetail(@Query("id")id:Long): Call<ReimbursementDetailModel>

    /**
     * 提交收款信息
     */
    @POST("rentReimbursement/add")
    @FormUrlEncoded
    fun addReimbursement(@Field("rentReimbursementJson")rentReimbursementJson:String): Call<BaseModel>


    /**
     * A parameterless GET parsed into BonusModel.
     */
    @GET("account/balance")
    fun getAccountBalance(): Call<BonusModel>

    /**
     * A single model value goes into the query of a POST.
     */
    @POST("shuntIndex/findMallState")
    fun findMallState(@Query("model")model:String):Call<FindMallStateBean>

    /**
     * Returns an Observable, which needs an RxJava 2 call adapter on the Retrofit instance. The
     * upload starts on subscription, and each new subscription sends it again.
     */
    @Multipart
    @POST("img/upload")
    fun uploadImageRx(@Part part:MultipartBody.Part, @Query("accessKey")accessKey:String): Observable<UploadModel>

    /**
     * Hits the same endpoint as uploadImageRx but returns a Call. The different annotation order
     * has no effect.
     */
    @POST("img/upload")
    @Multipart
    fun uploadImage(@Part part: MultipartBody.Part, @Query("accessKey")accessKey:String):Call<UploadModel>

    /**
     * Adds a type query value to the upload and parses the reply as PicInfoModel, not UploadModel.
     */
    @Multipart
    @POST("img/uploadH5")
    fun uploadH5Image(@Part part:MultipartBody.Part,
                      @Query("type")type:String,
                      @Query("accessKey")accessKey:String):Call<PicInfoModel>

    @Multipart
    @POST("imgFile/media/upload")
    fun uploadMediaAudio(@Part part:MultipartBody.Part):Call<UploadAudioModel>
}
