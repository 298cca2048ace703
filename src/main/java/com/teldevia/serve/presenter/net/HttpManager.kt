/*
 * Wraps one shared Retrofit instance for the driver app's HTTP API. A companion-held singleton is
 * created with the application context, and initWithBaseUrl or initWithContract must run before
 * any request method, because every method reads the static retrofit with !! and builds a fresh
 * ApiService proxy from it. initRetrofit reads the stored token from preferences, so the token and
 * header set stay fixed in the OkHttpClient until the next init call. The client's first
 * interceptor adds auth and client headers, then scans each plain-text response body for four code
 * strings and, on a match, signs the user out and opens LoginActivity before returning the
 * response untouched. The request methods only assemble arguments, such as multipart file parts,
 * optional form fields, invite codes read from the clipboard and device descriptions, and return
 * unexecuted Call or Observable objects for the caller to run.
 */
package com.teldevia.serve.presenter.net

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.teldevia.serve.AppFlags
import com.teldevia.serve.converter.MultipartConverterFactory
import com.teldevia.serve.erp.bean.AccountInfoBean
import com.teldevia.serve.erp.bean.AmountBean
import com.teldevia.serve.erp.bean.BonusModel
import com.teldevia.serve.erp.bean.CarDetailsBean
import com.teldevia.serve.erp.bean.DashBoard
import com.teldevia.serve.erp.bean.FindMallStateBean
import com.teldevia.serve.erp.bean.MessageBean
import com.teldevia.serve.erp.bean.NormalBean
import com.teldevia.serve.erp.bean.PersonalRoute
import com.teldevia.serve.erp.http.ApiService as ErpApiService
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
import com.teldevia.serve.myIm.bean.ShuntRequestBean
import com.teldevia.serve.upload.UploadProgressEmitter
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.LoginActivity
import com.teldevia.serve.view.model.ScheduleModel
import com.teldevia.serve.view.utils.AppChannelUtil
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.DeviceIdUtil
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.SystemUtil
import io.reactivex.Observable
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The constructor is private, so instances come only from the companion's init functions, which
 * pass context.applicationContext. The stored context is used for preferences, clipboard reads and
 * launching the login screen, and holding the application context keeps the static instance from
 * pinning an Activity.
 */
class HttpManager private constructor(
        val context: Context) {

    /**
     * Rebuilds the shared retrofit on every call and replaces the previous client. Requests
     * created afterward use the new token and headers, while Call objects created earlier keep the
     * old client. A null or empty baseUrl falls back to ServerConfig.apiBaseUrl.
     */
    fun initRetrofit(
            baseUrl: String?,
            checkContract: Boolean
    ) {
        // Both tokens are read with an empty-string default, and the driver token wins whenever it
        // is non-empty. For example, access "a1" with driver "d9" yields d9, while driver ""
        // leaves a1.
        val accestToken: String? = SharePreferencesApi.getInstance(context)
            .getString(SharePreferenceContact.ACCESS_TOKEN, "")
        val driverTokne: String? = SharePreferencesApi.getInstance(context)
            .getString(SharePreferenceContact.DRIVER_USE_TOKEN, "")
        var signToken: String? = accestToken
        if (!TextUtils.isEmpty(driverTokne)) {
            signToken = driverTokne
        }
        // The two builders differ only in their base URL, so converter, adapter and client
        // settings have to be kept in step if either one is edited.
        if (TextUtils.isEmpty(baseUrl)) {
            // RxJava2CallAdapterFactory lets ApiService methods return Observable, as
            // uploadImageRx does, alongside plain Call returns. signToken!! throws a
            // NullPointerException if the preference lookup returned null instead of its default.
            retrofit = Retrofit.Builder()
                .baseUrl(ServerConfig.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MultipartConverterFactory())
                .client(createClient(signToken!!, checkContract))
                .build()
        } else {
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MultipartConverterFactory())
                .client(createClient(signToken!!, checkContract))
                .build()
        }

    }

    /**
     * The token and checkContract are captured by the interceptor closure, so every request
     * through this client carries the same values. Changing the stored token has no effect until
     * initRetrofit builds a new client.
     */
    fun createClient(accestToken: String, checkContract: Boolean): OkHttpClient {

        //拦截器
        val logInterceptor = HttpLoggingInterceptor()
        // BODY logs request and response headers and full bodies, including the token headers
        // added below, only when AppFlags.isDebugEnabled is set. NONE turns logging off.
        if (AppFlags.isDebugEnabled) {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        } else {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        }

        // Application interceptor that runs first in the chain: it adds headers, forwards the
        // request, then peeks at the response body without consuming it.
        val headerInterceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalRequest = chain.request()
                val request: Request
                val requestBuilder = originalRequest.newBuilder()

                // With checkContract, the same token goes out under both token and tokenKeyId,
                // together with loginType MERP. Otherwise token is paired with client ANDROID and
                // the app version code, for example "57" for versionCode 57. addHeader appends, so
                // a same-named header already set by ApiService is kept alongside it rather than
                // replaced.
                if (checkContract) {
                    request = requestBuilder
                        .addHeader("token", accestToken)
                        .addHeader("tokenKeyId", accestToken)
                        .addHeader("loginType", loginType)
                        .build()
                } else {
                    request = requestBuilder
                        .addHeader("token", accestToken)
                        .addHeader("client", "ANDROID")
                        .addHeader("version", AppUtils.getAppVersionCode().toString())
                        .build()
                }
                // proceed passes the request next to the logging interceptor, because that one was
                // added second, and then to the network.
                val response = chain.proceed(request)

                // body()!! throws if the response has no body. contentLength is -1 when the server
                // sends no length, and that value still passes the non-zero check below.
                val responseBody = response.body()!!
                val contentLength = responseBody.contentLength()
                // Bodies whose Content-Encoding is something other than identity are still encoded
                // at this point, so they are passed through without the login check.
                if (!isEncoded(response.headers())) {
                    val source = responseBody.source()
                    // Filling the source's own buffer leaves the bytes in place, so the caller's
                    // converter still reads the full body afterward.
                    source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                    val buffer = source.buffer()
                    // UTF-8 is used unless the Content-Type names a charset. Any exception while
                    // resolving the charset returns the response without the login check.
                    var charset = Charset.forName("UTF-8")
                    val contentType = responseBody.contentType()
                    try {
                        if (contentType != null) {
                            charset = contentType.charset(charset)!!
                        }
                    } catch (e: Exception) {
                        return response
                    }

                    // Bodies that look binary, judged by isPlainText, skip the code scan.
                    if (!isPlainText(buffer)) {
                        return response
                    }

                    if (contentLength != 0L) {
                        // clone copies the buffered bytes, so reading the string here leaves the
                        // original buffer intact for the caller.
                        val result = buffer.clone().readString(charset)
                        //未登陆
                        if (result.contains("\"code\":\"100105\"") ||
                            result.contains("\"code\":\"100116\"") ||
                            result.contains("\"code\":\"100117\"") ||
                            result.contains("\"code\":\"100118\"")
                        ) {
                            try {
                                // Interceptors run on OkHttp's worker thread or the calling
                                // thread, which normally has no Looper. One is prepared so the
                                // Handler built below has a queue to post to. Looper.prepare may
                                // run only once per thread, which is why the null check comes
                                // first.
                                if (Looper.myLooper() == null) {
                                    Looper.prepare()
                                }
                                // The cast requires the application class to be
                                // CustomerApplication. A ClassCastException would be caught below
                                // and only printed.
                                val custmoerApp =
                                    context.applicationContext as CustomerApplication
                                val curActivity =
                                    custmoerApp.getCurActivity()
                                // No redirect happens when no activity is current or when
                                // LoginActivity is already in front. That keeps several requests
                                // failing together from relaunching the login screen while it is
                                // showing.
                                if (curActivity != null) {
                                    if (curActivity.javaClass.simpleName != "LoginActivity") {
                                        BUtils.loginOut(context)
                                        val intent =
                                            Intent(context, LoginActivity::class.java)
                                        // NEW_TASK is required because the start goes through the
                                        // application context rather than an Activity. CLEAR_TOP
                                        // removes any screens above an existing LoginActivity in
                                        // the task.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.applicationContext.startActivity(intent)
                                    }
                                }

                                // Posting quit and then entering loop runs the messages already
                                // queued on this thread's looper, and the quit message then ends
                                // the loop so the interceptor can return. Without the posted quit,
                                // loop would block the request thread indefinitely.
                                val looper = Looper.myLooper()!!
                                Handler(looper).post { looper.quit() }
                                Looper.loop()
                            } catch (e: Exception) {
                                // Any failure on the sign-out path is printed and swallowed, and
                                // the response is still returned below.
                                e.printStackTrace()
                            }

                        }
                    }


                }
                // The response is returned unchanged in every branch, so callers still receive and
                // parse the server's code even after the redirect has fired.
                return response
            }
        }

        // Interceptors run in the order they are added, header first and logger second. The
        // connect timeout is 15 s, and the read and write timeouts are 25 s each.
        return OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(logInterceptor)
            .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时
            .readTimeout(25, TimeUnit.SECONDS)
            .writeTimeout(25, TimeUnit.SECONDS)
            .build()
    }

    /**
     * True only when a Content-Encoding header exists and is not identity, compared ignoring case.
     * For example, gzip gives true, while identity or a missing header gives false.
     */
    fun isEncoded(headers: Headers): Boolean {
        val contentEncoding = headers.get("Content-Encoding")
        return (contentEncoding != null
                && !contentEncoding.equals("identity", ignoreCase = true))
    }

    /**
     * Samples at most the first 64 bytes and decodes at most 16 UTF-8 code points from them. Any
     * ISO control character other than whitespace marks the body as binary, so a body starting
     * with a NUL byte returns false, while {"code" passes. An empty buffer copies nothing, breaks
     * at once and returns true. A multibyte character cut off at byte 64 throws EOFException,
     * which returns false.
     */
    @Throws(EOFException::class)
    fun isPlainText(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // A 10-byte body copies all 10 bytes, and a 500-byte body copies only 64.
            val byteCount = if (buffer.size() < 64) buffer.size() else 64L
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }

    }

    /*login */
    fun login(phone: String, password: String, driviceNo: String):
            Call<LoginModel> {
        // Sends phone, password, ServerConfig.appKey and the device number. Like every request
        // method here, it only builds the Call, so the caller chooses execute or enqueue and
        // handles the result.
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.loginWithDevice(phone, password, ServerConfig.appKey, driviceNo)


    }

    /**
     * Wraps the file in a multipart part named file, using the file's own name as filename. OkHttp
     * reads the file only when the call runs, so a missing path shows up then as an IOException
     * rather than here.
     */
    fun uploadFile(
            filePath: String): Call<UploadModel> {

        val file = File(filePath)

        // 创建 RequestBody，用于封装构建RequestBody
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)

        return retrofitApiInterface.uploadImage(body, ServerConfig.appKey)


    }


    /**
     * Builds the same part as uploadFile but returns it as an Observable through the Rx call
     * adapter. Nothing is sent until that Observable is subscribed.
     */
    fun uploadFileWithCallback(
            filePath: String, loadOnSubscribe: UploadProgressEmitter): Observable<UploadModel> {

        val file = File(filePath)

        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)

        return retrofitApiInterface.uploadImageRx(body, ServerConfig.appKey)


    }

    /**
     * Same file part as uploadFile, with the caller's type string and the app key sent beside it.
     */
    fun uploadPicture(
            filePath: String, type: String): Call<PicInfoModel> {

        val file = File(filePath)

        // 创建 RequestBody，用于封装构建RequestBody
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)

        return retrofitApiInterface.uploadH5Image(body, type, ServerConfig.appKey)


    }

    /**
     * Sends only the file part, without the app key that uploadFile adds.
     */
    fun uploadFileSimple(
            filePath: String): Call<UploadModel> {

        val file = File(filePath)

        // 创建 RequestBody，用于封装构建RequestBody
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)

        return retrofitApiInterface.uploadHeadImage(body)


    }


    /**
     * Same multipart part as the other uploads, posted to the audio endpoint and parsed into
     * UploadAudioModel.
     */
    fun uploadAudio(
            filePath: String): Call<UploadAudioModel> {

        val file = File(filePath)

        // 创建 RequestBody，用于封装构建RequestBody
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)

        return retrofitApiInterface.uploadMediaAudio(body)


    }


    fun getMainInfo(): Call<MainInfoModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getHomePageInfo()
    }

    fun getAd(): Call<AdModel> {
        // Sends the stored ad index, or "-1" when none has been saved, together with the app key.
        // This method only reads Contact.AD_INDEX and never writes it.
        val oldAdIndex = SharePreferencesApi.getInstance(context)
            .getString(Contact.AD_INDEX, "-1")
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getAds(ServerConfig.appKey, oldAdIndex!!)
    }


    fun getUpgrade(code: Int): Call<UpgralModel> {

        // Passes the caller's version code with the fixed platform string ANDROID. Unlike most
        // methods here, it does not keep the proxy in a local variable, which has no effect on the
        // request.
        return retrofit!!.create(ApiService::class.java)
            .checkAppUpgrade(code, "ANDROID")
    }

    fun getSmsCode(phone: String, imgCode: String): Call<SmsCodeModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.sendRegisterCode(phone, ServerConfig.appKey, imgCode)
    }

    fun queryCompany(companyKey: String): Call<CompanyModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.queryCompanyByName(companyKey, ServerConfig.appKey)
    }

    fun joinCompany(componyId: String): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.updateCompany(componyId)
    }

    fun loginByPassword(
            phone: String, password: String,
            loginUserType: String
    ): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.resetPassword(phone, password)
    }

    fun verifySmsCode(phone: String, smsCode: String): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.checkRegisterCode(phone, smsCode)
    }

    fun register(
            phone: String, smsCode: String, msgId: String,
            userName: String
    ): Call<RegisterModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // The app key is inserted between msgId and userName in the API call, so this method's
        // parameters do not map one-to-one by position.
        return retrofitApiInterface.registerDriver(phone, smsCode, msgId, ServerConfig.appKey, userName)
    }

    fun submitDriverInfo(
            componyId: String, idCard: String, idCardBeginTime: String,
            idCardEndTime: String, idCardPicUp: String, idCardPicDown: String,
            driverCardPicUp: String, driverCardPicDown: String,
            firstClaimTme: String, driverCardStart: String,
            driverCardEnd: String, driverType: String
    ): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)

        // All twelve values are forwarded positionally in the same order as this method's
        // parameters, so adding or reordering one has to match ApiService.updateUserInfo exactly.
        return retrofitApiInterface.updateUserInfo(
            componyId,
            idCard,
            idCardBeginTime,
            idCardEndTime,
            idCardPicUp,
            idCardPicDown,
            driverCardPicUp,
            driverCardPicDown,
            firstClaimTme,
            driverCardStart,
            driverCardEnd,
            driverType
        )
    }

    fun getRentalBizTypes(): Call<CarRentalBizTypeModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCarRentalBizTypes()
    }

    fun changePassword(
            oldPwd: String, newPwd: String,
            loginUserType: String
    ): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.changePassword(oldPwd, newPwd, loginUserType)
    }

    fun getUserState(): Call<UserStateModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getUserState()
    }

    fun getUserMaterial(): Call<UserMaterialModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.queryUserMaterial()
    }

    fun getCarBrands(version: String): Call<CarBrandListModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCarBrands(version)
    }

    fun getCarBrandDetail(carBrandId: String): Call<CarBrandDetailModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCarBrandDetail(carBrandId)
    }

    fun getCarColors(): Call<CarColorModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCarColors()
    }

    fun addCar(
            id: String?, carNumber: String, carModelId: String,
            carColor: String, carSource: String, frameNumber: String,
            engineId: String, carImage: Array<String>,
            derverLicenseImage: Array<String>, insuranceImage: Array<String>
    ): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // Builds the form map. carNumber, carModelId, carColor and carSource are always present,
        // while id, frameNumber and engineId are added only when non-empty, so an empty value is
        // omitted rather than sent blank. For example, id null, frameNumber "" and engineId "E1"
        // give the four fixed keys plus engineId.
        val params = HashMap<String, String>()
        // TextUtils.isEmpty treats null as empty, so id!! is reached only for a non-empty id.
        if (!TextUtils.isEmpty(id)) {
            params["id"] = id!!
        }
        params["carNumber"] = carNumber
        params["carModelId"] = carModelId
        params["carColor"] = carColor
        params["carSource"] = carSource
        if (!TextUtils.isEmpty(frameNumber)) {
            params["frameNumber"] = frameNumber
        }
        if (!TextUtils.isEmpty(engineId)) {
            params["engineId"] = engineId
        }

        // The three image arrays travel as separate arguments ahead of the field map, not inside
        // it.
        return retrofitApiInterface
            .bindCar(
                carImage, derverLicenseImage, insuranceImage,
                params
            )
    }

    fun getUserInfo(): Call<UserInfoModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getUserInfo()
    }

    fun getMineUserInfo(): Call<MineUserInfoModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getMineCarInfo()
    }

    /**
     * A property getter, so each read builds a new Call. It calls getCheckCodes, a different
     * endpoint from getCheckOptionItems below.
     */
    val checkOptions: Call<CheckOptionModel>
        get() {
            val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
            return retrofitApiInterface.getCheckCodes()
        }

    fun getCheckOptionItems(): Call<CheckOptionModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCheckOptions()
    }

    fun submitTakeReturnCar(rentTakeReturnCarJson: String): Call<AddPaiCheOrderModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.addTakeReturn(rentTakeReturnCarJson)
    }

    fun getOrders(
            isUndone: Boolean,
            currentPage: Int,
            pageSize: Int
    ): Call<OrdersModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // currentPage and pageSize are forwarded unchanged, so no paging bounds are checked on
        // this side.
        return retrofitApiInterface.getUnfinishedOrders(isUndone, currentPage, pageSize)
    }

    fun getOrdersByBizType(
            carRentalBizType: String, isUndone: Boolean,
            currentPage: Int, pageSize: Int
    ): Call<OrdersModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface
            .getUnfinishedOrdersByType(
                carRentalBizType,
                isUndone, currentPage, pageSize
            )
    }

    fun getCarList(): Call<CarListModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCarInfoList()
    }

    fun getCarDetail(): Call<CarDetailModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCarInfoDetail()
    }

    fun getReimbursementList(currentPage: Int, pageSize: Int): Call<ReimbursementListModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getReimbursementList(currentPage, pageSize)
    }

    fun getReimbursementDetail(id: Long): Call<ReimbursementDetailModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getReimbursementDetail(id)
    }

    fun getTotalCheckOrders(currentPage: Int, pageSize: Int): Call<TotalCheckOrdersModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCollectCheckOrders(currentPage, pageSize)
    }

    fun getTotalCheckOrderDetail(id: String): Call<TotalCheckOrderDetailModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCollectDetail(id)
    }

    fun confirmOrder(id: String): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.sendCheck(id)
    }

    fun submitRentCheck(rentCheckRequest: String): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.addCheck(rentCheckRequest)
    }

    fun getCheckOrderList(currentPage: Int, pageSize: Int, orderNo: String): Call<CheckOrderListModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // The API takes orderNo first, so the argument order differs from this method's own
        // parameter order.
        return retrofitApiInterface.getCheckOrderList(orderNo, currentPage, pageSize)
    }

    fun getCheckOrderDetail(id: String): Call<CheckOrderDetailModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCheckOrderDetail(id)
    }

    fun getCheckOrderDates(orderNo: String): Call<CheckOrderDateModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCheckOrderDate(orderNo)
    }

    fun submitReimbursement(rentReimbursementJson: String): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.addReimbursement(rentReimbursementJson)
    }

    fun getTakeReturnOrder(orderNo: String): Call<TakeReturnOrderModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getTakeReturnOrder(orderNo)
    }

    fun getPaiCheOrder(orderNo: String): Call<PaiCheOrderModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getDispatchByOrderNo(orderNo)
    }

    fun submitRentDispatch(rentDispatchRequestJson: String): Call<AddPaiCheOrderModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.createDispatch(rentDispatchRequestJson)
    }

    fun submitRentService(rentServiceJson: String): Call<ServiceOrderModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.createService(rentServiceJson)
    }

    fun getCarModels(carBrandId: String): Call<CarModelModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCarModels(carBrandId)
    }

    /**
     * 请求改线路接口
     */
    fun getChangeRoute(driverTaskId: String): Call<ChangeRouteModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.changeRoute(driverTaskId)
    }

    /**
     * 取消订单,生成自费单
     */
    fun cancelOrder(orderNo: String): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.generateCollect(orderNo)
    }

    /**
     * 获取运行中订单路线
     */
    fun getOrderLine(orderNo: String): Call<OrderLineModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getDriverLocation(orderNo)
    }

    /**
     * 获取行程途中各环节的费用
     */
    fun getOrderDetail(orderNo: String): Call<OrderDetailModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getOrderDetail(orderNo)
    }

    /**
     * 获取接到乘客之后的任务详情
     */
    fun getDriverTaskOrderDetail(driverTaskId: String): Call<OrderDetailModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getOrderDetailByTask(driverTaskId)
    }

    fun getCarTrip(): Call<CarTripModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCarTrips()
    }

    /**
     * 登出
     */
    fun logout(): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.logout()
    }

    /**
     * 获取消息列表
     */
    fun getMessageList(currentPage: Int, pageSize: Int): Call<MessageListModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getMessageList(currentPage, pageSize)
    }


    fun getMessages(current: Int): Call<MessageBean> {
        // Creates the ERP ApiService on the same retrofit, so it shares the base URL, headers and
        // login check with the other requests. A fixed 20 is passed ahead of current.
        return retrofit!!.create(ErpApiService::class.java)
            .listMsgCenter(20, current)
    }

    /**
     * A getter property, so every read creates a fresh Call that can be executed once.
     */
    val accountInfo: Call<AccountInfoBean>
        get() {
            val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
            return retrofitApiInterface.getAccountInfo()
        }


    /**
     * 阅读过某个消息后，将其标记为已读
     */
    fun readMessage(messageId: String): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.markMessageRead(messageId)
    }

    fun robOrder(orderNo: String, driverId: String): Call<RobOrderModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // Passes the address from ServerConfig.getDriverBookingUrl as the first argument, followed
        // by the order and driver ids.
        return retrofitApiInterface.robOrder(ServerConfig.getDriverBookingUrl(), orderNo, driverId)
    }

    fun assignOrder(orderNo: String, driverId: String): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // Same shape as robOrder, but the first argument comes from
        // ServerConfig.getIgnoreDriverBookingUrl and the result is parsed as BaseModel.
        return retrofitApiInterface
            .submitOrderToUrl(ServerConfig.getIgnoreDriverBookingUrl(), orderNo, driverId)
    }

    /**
     * 乘客上车提交签名
     */
    fun collectSignature(orderNo: String, imgUrl: String?): Call<CollectSignatureModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // imgUrl may be null and is forwarded as is, with no check here.
        return retrofitApiInterface.submitCollectSignature(orderNo, imgUrl)
    }

    /**
     * 乘客下车确认提交签名
     */
    fun confirmSignature(orderNo: String, imgUrl: String?): Call<CollectSignatureModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.submitSignatureByOrder(orderNo, imgUrl)
    }

    fun getEnterHouseCarInfo(id: String): Call<EnterHouseCarInfo> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCarInfoByTranId(id)
    }

    fun submitStockIn(rentStockInRequestJson: String): Call<AddPaiCheOrderModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.createStockIn(rentStockInRequestJson)
    }

    fun submitCarTransfer(carTranRequestJson: String): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.deliverCar(carTranRequestJson)
    }

    fun getDeliverCarInfo(id: String): Call<DeliverCarInfoModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getDeliveryInfo(id)
    }

    fun submitTaskImage(id: String, imageUrl: String): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.submitTransSignature(id, imageUrl)
    }

    fun getNextOrderDriver(id: String): Call<NextOrderDriverInfoModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getNextOrderDriverInfo(id)
    }

    fun getEnterHouseCarInfoByOrder(id: String): Call<EnterHouseCarInfo> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCarInfoByOrderNo(id)
    }

    /**
     * 向后台更新用车里程和图片
     */
    fun reportStartMileage(
            driverTaskId: String, kilomiter: String,
            beginAddress: String, beginLngLat: String,
            imageUrl: ArrayList<String>, fromId: String
    ): Call<NormalBean> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // Only the first image URL is sent, and an empty list sends an empty string. For example,
        // ["a.jpg","b.jpg"] sends a.jpg.
        return if (imageUrl.size > 0) {
            retrofitApiInterface
                .beginTask(driverTaskId, kilomiter, imageUrl[0], fromId)
        } else {
            retrofitApiInterface.beginTask(driverTaskId, kilomiter, "", fromId)
        }
    }

    fun startTask(driverTaskId: String): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.changeRouteRunning(driverTaskId)
    }

    fun getProjectConfig(): Call<ProjectConfigModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getCommonParameters()
    }

    /**
     * 结算接口
     */
    fun getSureBill(
            orderNo: String, roadPrice: String?,
            parkingPrice: String?, otherPrice: String?, id: String?
    ): Call<SureBillModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // The three prices and id may each be null and are passed through unchanged.
        return retrofitApiInterface
            .enterBill(orderNo, roadPrice, parkingPrice, otherPrice, id)
    }

    /**
     * 等待乘客
     *
     * @param driverTaskId 任务id
     * @param address      地址
     * @param latlng       坐标
     */
    fun updateLocation(
            driverTaskId: String, address: String,
            latlng: String
    ): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.addWaitLog(driverTaskId, address, latlng)
    }

    fun confirmPassengerArrival(
            passengerId: String, wayId: String,
            currentLngLat: String, currentAddress: String, driverTaskId: String
    ): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // The five values go to finishCarRoute in the same order as this method's parameters.
        return retrofitApiInterface
            .finishCarRoute(
                passengerId, wayId,
                currentLngLat, currentAddress, driverTaskId
            )
    }

    fun submitAddress(
            driverTaskId: String, addressName: String,
            addressLngLat: String
    ): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.updateOrderDestination(driverTaskId, addressName, addressLngLat)
    }

    /**
     * 查询司机空闲时间
     */
    fun getScheduling(
            startTime: String, endTime: String,
            carInfoId: String
    ): Call<ScheduleModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.findCarSchedulingDetails(startTime, endTime, carInfoId)
    }

    fun getMallState(model: String): Call<FindMallStateBean> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.findMallState(model)
    }

    fun getBonus(): Call<BonusModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getAccountBalance()
    }


    fun getCarDetails(
            companyId: String, queryParams: String,
            queryType: String?
    ): Call<CarDetailsBean> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // queryType may be null, and companyId and queryParams are forwarded as given.
        return retrofitApiInterface
            .findCarDetails(companyId, queryParams, queryType)
    }

    fun getAmount(): Call<AmountBean> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getAmountSum()
    }

    fun getPersonalRoute(): Call<PersonalRoute> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getWebConfig()
    }

    fun getDashBoard(): Call<DashBoard> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getMessageCount()
    }

    /**
     * 提交上报 进入app
     */
    fun registerDevice(
            context: Context,
            channel: String, inOutType: String,
            userId: String?
    ): Call<BaseModel> {
        // Builds a readable device description from the brand, model and system version with
        // Chinese labels, for example 品牌：X 型号：Y 系统：12. The device id is computed from the context
        // argument rather than the stored one.
        val result = "品牌：" + SystemUtil.getDeviceBrand() +
                " 型号：" + SystemUtil.getSystemModel() +
                " 系统：" + SystemUtil.getSystemVersion()
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.reportAppInOut(
            channel, inOutType, userId, DeviceIdUtil.getDeviceId(context),
            result, "YOUR_APP_KEY"
        )
    }

    /**
     * All four values are forwarded unchanged, and no device details are added here, unlike
     * registerDevice.
     */
    fun reportDevice(
            modelName: String, inOutType: String,
            deviceId: String, uri: String
    ): Call<BaseModel> {

        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.reportDeviceEvent(modelName, inOutType, deviceId, uri)
    }


    fun getShuntRoute(shuntRequestBean: ShuntRequestBean): Call<GetShuntRouteModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // Only orderNo and companyId are read from the request bean.
        return retrofitApiInterface
            .getShuntOrderUrl(shuntRequestBean.orderNo, shuntRequestBean.companyId)
    }


    fun saveLoginLog(
            context: Context, loginName: String,
            loginState: String, loginUserType: String, userId: String,
            remark: String?
    ): Call<BaseModel> {
        // Builds the same description string as registerDevice. The channel id comes from
        // AppChannelUtil rather than a parameter, and remark may be null.
        val result = "品牌：" + SystemUtil.getDeviceBrand() +
                " 型号：" + SystemUtil.getSystemModel() +
                " 系统：" + SystemUtil.getSystemVersion()
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        val channelId = AppChannelUtil.getChannelId()
        return retrofitApiInterface
            .reportAppLogin(
                channelId, loginName,
                loginState, loginUserType, userId, result,
                remark, DeviceIdUtil.getDeviceId(context)
            )
    }

    /**
     * 运营商登陆
     */
    fun loginByOperator(
            operatorsTokne: String
    ): Call<LoginModel> {
        /**
         * 登陆过程中获取剪切板里的内容
         */
        val clipboardContent =
            BUtils.getClipboardContent(context)
        // Clipboard text containing inviteCode= becomes the invite code, with every occurrence of
        // that prefix removed and all other text kept. For example, inviteCode=AB12 gives AB12,
        // while see inviteCode=AB12 gives see AB12. A null clipboard or one without the prefix
        // sends an empty string.
        var inviteCode = ""
        if (clipboardContent != null && clipboardContent.contains("inviteCode=")) {
            val strings =
                clipboardContent.replace("inviteCode=", "")
            inviteCode = strings
        }


        val retrofitApiInterface =
            retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface
            .loginQuick(operatorsTokne, inviteCode, "ANDROID")
    }

    /**
     * 短信登陆
     */
    fun loginBySms(
            phone: String, smsCode: String
    ): Call<LoginModel> {
        /**
         * 登陆过程中获取剪切板里的内容
         */
        val clipboardContent =
            BUtils.getClipboardContent(context)
        // Uses the same clipboard rule as loginByOperator, and the resulting code is sent with the
        // phone, SMS code and ANDROID.
        var inviteCode = ""
        if (clipboardContent != null && clipboardContent.contains("inviteCode=")) {
            val strings =
                clipboardContent.replace("inviteCode=", "")
            inviteCode = strings
        }


        val retrofitApiInterface =
            retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface
            .loginBySms(phone, smsCode, inviteCode, "ANDROID")
    }

    fun loginWithPassword(
            phone: String, password: String
    ): Call<LoginModel> {
        /**
         * 登陆过程中获取剪切板里的内容
         */
        val clipboardContent =
            BUtils.getClipboardContent(context)
        // Uses the same clipboard rule as loginByOperator. A fixed false is passed between the
        // password and the invite code.
        var inviteCode = ""
        if (clipboardContent != null && clipboardContent.contains("inviteCode=")) {
            val strings =
                clipboardContent.replace("inviteCode=", "")
            inviteCode = strings
        }


        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.loginByPassword(
            phone, password, false,
            inviteCode, "ANDROID"
        )
    }

    fun getSmsCodeWithImage(
            phone: String, imageCode: String?
    ): Call<SmsCodeModel> {

        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // imageCode may be null and is forwarded without a check.
        return retrofitApiInterface.sendSmsCode(phone, imageCode)
    }

    fun changePasswordByPhone(password: String, phone: String): Call<BaseModel> {

        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.setPassword(password, phone)
    }

    fun sendSmsCode(phone: String, type: String, imageCode: String?): Call<SmsCodeModel> {

        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // type sits between phone and imageCode in the call, matching this method's parameter
        // order.
        return retrofitApiInterface.sendRegisterSmsCode(phone, type, imageCode)
    }

    fun getBanners(bannerColumn: String): Call<BannerModel> {

        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getBanners(bannerColumn)
    }

    fun bindPush(covertId: String, registrationId: String): Call<BaseModel> {
        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        // The fixed platform string ANDROID is sent between the two ids.
        return retrofitApiInterface.bindPushRegistration(covertId, "ANDROID", registrationId)
    }

    fun getBeginTask(orderNo: String): Call<BeginTaskInfoModel> {

        val retrofitApiInterface = retrofit!!.create(ApiService::class.java)
        return retrofitApiInterface.getBeginTaskData(orderNo)
    }

    /**
     * State here is process-wide: retrofit is shared by every HttpManager and replaced on each
     * init call, and instance is the single object handed out.
     */
    companion object {
        /**
         * Stays null until initRetrofit first runs. Every request method reads it with !!, so
         * calling one earlier throws a NullPointerException.
         */
        private var retrofit: Retrofit? = null
        private val loginType = "MERP"
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: HttpManager? = null

        /**
         * Replaces the instance without touching retrofit. Passing null makes the next init create
         * a new object, while the existing static retrofit stays as it is.
         */
        fun setInstance(instance: HttpManager?) {
            HttpManager.instance = instance
        }

        /**
         * Returns null until an init function or setInstance has supplied an instance, and never
         * creates one itself.
         */
        fun getInstance(): HttpManager? {
            return instance
        }

        /**
         * Creates the singleton once, then rebuilds retrofit with the given base URL on every
         * call, re-reading the token each time. Calling it again is how a newly stored token
         * reaches the headers. Once the instance exists, the context of later calls is ignored.
         */
        fun initWithBaseUrl(
                context: Context, baseUrl: String,
                checkContract: Boolean = false
        ): HttpManager {
            // Double-checked locking: the outer check skips the lock after creation, and the inner
            // one stops two threads that both saw null from each building an instance.
            if (instance == null) {
                synchronized(HttpManager::class) {
                    if (instance == null) {
                        instance =
                            HttpManager(context.applicationContext)
                    }
                }
            }
            // initRetrofit runs outside the lock, so two threads initializing at the same time
            // each build a client, and the later assignment to retrofit is the one kept.
            instance!!.initRetrofit(baseUrl, checkContract)
            return instance as HttpManager
        }


        /**
         * Same as initWithBaseUrl with a null base URL, so ServerConfig.apiBaseUrl is used.
         * checkContract defaults to false, which selects the client and version headers.
         */
        fun initWithContract(
                context: Context,
                checkContract: Boolean = false
        ): HttpManager {
            if (instance == null) {
                synchronized(HttpManager::class) {
                    if (instance == null) {
                        instance =
                            HttpManager(context.applicationContext)
                    }
                }
            }
            instance!!.initRetrofit(null, checkContract)
            return instance as HttpManager
        }
    }


}
