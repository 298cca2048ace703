package com.teldevia.serve.presenter.net

/**
 * Every server base of the app. All bases point at one server on this machine,
 * http://127.0.0.1:<port>/<prefix>/, one path prefix per base so that paths two bases share stay
 * apart. The port comes from the Java system property serve.port or the environment variable
 * SERVE_PORT (default 8089). Each environment type picked with setRetryCount(type) may name its
 * own port under serve.port.<type> / SERVE_PORT_<type>; without one it uses the default port.
 *
 * Callers read the members as Kotlin properties, as getX() functions (Kotlin and Java), through
 * INSTANCE / instance, and the success code also as SUCCESS_CODE and Companion.successCode().
 */
object ServerConfig {

    private const val HOST = "127.0.0.1"
    private const val DEFAULT_PORT = "8089"

    /** Environment ids offered by the environment switch (ChangeIpChooseDialog). */
    const val retryCount = 1
    const val retryDelay = 2

    private var environment = 0

    /** Picks the environment whose settings the bases are built from; see the class comment. */
    fun setRetryCount(type: Int) {
        environment = type
    }

    private fun setting(property: String, variable: String): String? =
        System.getProperty(property)?.takeIf { it.isNotEmpty() }
            ?: System.getenv(variable)?.takeIf { it.isNotEmpty() }

    private val port: String
        get() = setting("serve.port.$environment", "SERVE_PORT_$environment")
            ?: setting("serve.port", "SERVE_PORT") ?: DEFAULT_PORT

    private fun http(prefix: String) = "http://$HOST:$port/$prefix/"

    /** Success value of BaseModel.code. */
    const val SUCCESS_CODE = "200"

    @get:JvmName("successCodeValue")
    val successCode: String get() = SUCCESS_CODE
    fun getSuccessCode(): String = SUCCESS_CODE

    object Companion {
        fun successCode(): String = SUCCESS_CODE
    }

    val instance: ServerConfig get() = this
    val INSTANCE: ServerConfig get() = this

    /** accessKey sent with uploads, device login, ads, registration and company search. */
    @get:JvmName("appKeyValue")
    val appKey: String get() = setting("serve.appKey", "SERVE_APP_KEY") ?: "YOUR_APP_KEY"
    fun getAppKey(): String = appKey

    const val BUSINESS_CENTER_CODE = "BUSINESS_CENTER"
    const val ERP_APPID = "ERP"

    /** Driver API. */
    @get:JvmName("apiBaseUrlValue")
    val apiBaseUrl: String get() = http("api")
    fun getApiBaseUrl(): String = apiBaseUrl

    /** Login, SMS and password server. */
    @get:JvmName("authCenterUrlValue")
    val authCenterUrl: String get() = http("auth")
    fun getAuthCenterUrl(): String = authCenterUrl

    /** ERP API. */
    val erpUrl: String get() = http("erp")

    /** IM chat backend. */
    @get:JvmName("messageUrlValue")
    val messageUrl: String get() = http("msg")
    fun getMessageUrl(): String = messageUrl

    /** Car-sharing backend. */
    val shuntUrl: String get() = http("shunt")

    /** Data collection. */
    @get:JvmName("controlUrlValue")
    val controlUrl: String get() = http("dc")
    fun getControlUrl(): String = controlUrl

    val controlAltUrl: String get() = http("dc2")

    /** Static configuration files (conf/webconfi.json). */
    @get:JvmName("mobileUrlValue")
    val mobileUrl: String get() = http("mobile")
    fun getMobileUrl(): String = mobileUrl

    /** Bean (神豆) account server. */
    val baseUrl: String get() = http("bean")

    val econtractUrl: String get() = http("econtract")

    /** Websocket; the caller appends sessionId=…&clientType=5. */
    val wsUrl: String get() = "ws://$HOST:${setting("serve.wsPort", "SERVE_WS_PORT") ?: (port.toInt() + 1)}/ws?"

    /** ERP H5 site root; callers append "<page>.html#/…". */
    @get:JvmName("erpNewUrlValue")
    val erpNewUrl: String get() = http("h5")
    fun getErpNewUrl(): String = erpNewUrl

    /** Default page of the web container. */
    val erpBaseUrl: String get() = http("h5") + "index.html"

    val autoFinanceUrl: String get() = http("h5") + "mall.html"
    val companyRegisterUrl: String get() = http("h5") + "companyRegister.html"

    @get:JvmName("platformAgreementUrlValue")
    val platformAgreementUrl: String get() = http("h5") + "agreement/platform.html"
    fun getPlatformAgreementUrl(): String = platformAgreementUrl

    val userAgreementUrl: String get() = http("h5") + "agreement/user.html"
    val privacyPolicyUrl: String get() = http("h5") + "agreement/privacy.html"
    val shuntAgreementUrl: String get() = http("h5") + "agreement/shunt.html"

    /** Full URLs (Retrofit @Url) for grabbing and for ignoring a pushed order. */
    fun getDriverBookingUrl(): String = apiBaseUrl + "driverBooking/grab"
    fun getIgnoreDriverBookingUrl(): String = apiBaseUrl + "driverBooking/ignore"
}
