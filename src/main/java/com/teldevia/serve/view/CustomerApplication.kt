/*
 * Acts as the process-wide application object: it exposes itself through the companion `instance`,
 * restores the saved server environment, and starts the map, chat, analytics, WeChat and
 * WebView-cache SDKs only once the privacy flag is set. It also keeps a stack of tracked
 * activities that the dialog helpers use to find the foreground screen. Incoming chat messages are
 * turned into JSON and re-posted on EventBus as ReceiveMessageEvent. Companion fields hold shared
 * state, such as the active order number, which decides whether socket order dialogs appear.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.text.TextUtils

import androidx.multidex.MultiDex

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.event.MessageEvent
import cn.jpush.im.android.api.model.Message

import com.amap.api.location.AMapLocationClient
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.teldevia.serve.BuildConfig
import com.teldevia.serve.im.NotificationClickEventReceiver
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.event.ReceiveMessageEvent
import com.teldevia.serve.view.event.RefreshPageEvent
import com.teldevia.serve.view.utils.AppChannelUtil
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.WebSocketUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.UMConfigure

import ui.toast.util.ToastUtils

import java.io.File
import java.util.Stack

import org.greenrobot.eventbus.EventBus

import ren.yale.android.cachewebviewlib.CacheType
import ren.yale.android.cachewebviewlib.ResourceInterceptor
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig

/**
 * Application 全局变量类
 */
class CustomerApplication : Application() {
    lateinit var mWxApi: IWXAPI

    /**
     * Runs at construction, before onCreate, so the companion instance is usable by anything the
     * framework calls afterwards.
     */
    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        handler.sendEmptyMessageDelayed(11, 800)

        ToastUtils.init(this)
        ToastUtils.setGravity(17, 0, 0)

        // 切换服务器地址
        val sInst = instance
        // A stored value of 0 leaves ServerConfig at its default; any other value is the type last
        // saved by changeEnvironmental, so a chosen environment survives restarts.
        val type = SharePreferencesApi.getInstance(sInst).getInt(SharePreferenceContact.Environmental_URL_TYPE, 0)
        if (type != 0) ServerConfig.setRetryCount(type)

        // No SDK is started before the privacy agreement is recorded, which keeps location, chat
        // and analytics from starting on a first launch.
        if (SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).getBoolean(SharePreferenceContact.IS_AGREE_Privacy)) {
            initSdk()
        }
    }

    /** Also called by LoadActivity once the user agrees on the first run. */
    fun initSdk() {
        initAMap(this, true)
        initJIM(this)
        initUMeng(true)
        registerWeXin(this@CustomerApplication)
        initWebCacheAndX5()
    }

    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
        }
    }

    fun registerWeXin(context: Context) {
        // 通过WXAPIFactory工厂,获取WXAPI实例
        mWxApi = WXAPIFactory.createWXAPI(context, Contact.WEI_XIN_APPID, false)
        // 注册微信APP_ID
        mWxApi.registerApp(Contact.WEI_XIN_APPID)
    }

    private fun initWebCacheAndX5() {
        // Sets up a forced WebView resource cache of 1024*1024*100 = 104,857,600 bytes under
        // cacheDir, with 20-second connect and read timeouts.
        val builder: WebViewCacheInterceptor.Builder = WebViewCacheInterceptor.Builder(this)
        builder.setCachePath(File(cacheDir, "cache_path_name"))
                .setCacheSize((1024 * 1024 * 100).toLong())
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20)
                .setCacheType(CacheType.FORCE)

        var cacheExtensionConfig = CacheExtensionConfig()
        // Adds json to the cached file types and drops swf.
        cacheExtensionConfig.addExtension("json").removeExtension("swf")

        builder.setCacheExtensionConfig(cacheExtensionConfig)

        if (BuildConfig.DEBUG)
            builder.setDebug(true)
        // Returning true for every URL lets the interceptor consider all requests for caching.
        builder.setResourceInterceptor(object : ResourceInterceptor {
            override fun interceptor(url: String?): Boolean {
                return true
            }
        })
        WebViewCacheInterceptorInst.getInstance().init(builder)
    }

    private fun initUMeng(isAgree: Boolean) {
        UMConfigure.setLogEnabled(BuildConfig.DEBUG)
        // preInit always runs, but full init only runs when isAgree is true; initSdk always passes
        // true.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Umeng")
        if (isAgree) {
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
                    AppChannelUtil.getChannelId(),
                    UMConfigure.DEVICE_TYPE_PHONE, "")
        }
    }

    fun initAMap(context: Context, isAgree: Boolean) {
        //高德地图隐私政策更新
        AMapLocationClient.updatePrivacyAgree(context, isAgree)
        // The same isAgree value is passed for both the show and contains flags of the privacy
        // dialog state.
        AMapLocationClient.updatePrivacyShow(context, isAgree, isAgree)
    }

    fun initJIM(context: Context) {
        if (BuildConfig.DEBUG) {
            JMessageClient.setDebugMode(true)
        }
        JMessageClient.init(context, true)
        JMessageClient.setNotificationFlag(7)
        NotificationClickEventReceiver(context)
        //注册事件接收
        JMessageClient.registerEventReceiver(this)
    }

    /**
     * Tracked activities in the order they were added; index 0 is the oldest, and lastElement is
     * treated as the current screen.
     */
    val activitys = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activitys.add(activity)
    }

    fun finishActivity(activity: Activity) {
        // The break right after remove stops iteration, so the for-each loop never advances over
        // the changed collection.
        for (item in activitys) {
            if (item == activity) {
                activitys.remove(activity)
                activity.finish()
                break
            }
        }
    }

    /**
     * Only the first match from the bottom of the stack is removed and finished.
     */
    fun finishActivityByName(activityName: String) {
        for (item in activitys) {
            if (item.javaClass.simpleName == activityName) {
                activitys.remove(item)
                item.finish()
                break
            }
        }
    }

    fun finishActivityByName2(activityName: String) {
        // Walks by index from the top down, so removing an entry never shifts an index still to be
        // visited, and every matching activity is removed.
        for (i in activitys.size - 1 downTo 0) {
            val item = activitys.get(i)
            if (item.javaClass.simpleName == activityName) {
                activitys.remove(item)
                item.finish()
            }
        }
    }

    fun finishActivityOnlyOne() {
        // Finishes every activity above index 0, newest first. The entries stay in the stack, and
        // the root activity is kept.
        for (i in activitys.size - 1 downTo 1) {
            val item = activitys.get(i)
            item.finish()
        }
    }

    /**
     * Returns an empty string when no activity is tracked.
     */
    fun getCurActivityName(): String {
        if (!activitys.isEmpty()) {
            val endActivity = activitys.lastElement()
            return endActivity.javaClass.simpleName
        }
        return ""
    }

    fun getCurActivity(): Activity? {
        if (!activitys.isEmpty()) {
            val endActivity = activitys.lastElement()
            return endActivity
        }
        return null
    }


    /**
     * Returns the oldest tracked activity with that simple class name, or null.
     */
    fun getActivityByName(name: String): Activity? {
        for (item in activitys) {
            if (item.javaClass.simpleName == name)
                return item
        }
        return null
    }

    fun exit() {
        if (activitys.size > 0) {
            for (item in activitys) {
                item.finish()
            }
            activitys.clear()
        }
    }

    /**
     * True while at least one activity is tracked.
     */
    fun isFront(): Boolean {
        return activitys.size > 0
    }


    fun showOrderSocketDialog(orderNo: String, message: String) {
        // The dialog appears only for the order currently being acted on; at least one activity
        // must be tracked, or the !! throws.
        if (currentActionOrderNum == orderNo) {
            val dialog = NormalDialog(getCurActivity()!!, "行程进展", message, true, false, false)
            dialog.setShowCancelTxt(false)
            dialog.setBtnMessage("", "回到首页")
            dialog.setListener(object : NormalDialog.onClickListener {
                override fun sureClick() {
                    BUtils.backToMainActivity(getCurActivity()!!)
                }
            })
            dialog.showDialog(dialog)
        }
    }

    fun showChangeAddressDialog() {
        val dialog = NormalDialog(getCurActivity()!!, "温馨提示", "行程目的地已修改，点击重新规划路线", true, false, false)
        dialog.setShowCancelTxt(false)
        dialog.setBtnMessage("取消", "重新规划")
        dialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                try {
                    dialog.dismiss()
                    // Posts the current activity's name so the matching page can refresh its
                    // route; any exception still dismisses the dialog.
                    EventBus.getDefault().post(RefreshPageEvent(getCurActivityName(), null))
                } catch (e: java.lang.Exception) {
                    dialog.dismiss()
                }
            }
        })
        dialog.showDialog(dialog)
    }

    override fun attachBaseContext(base: Context?) {
        // MultiDex.install needs the base context already attached, so it must follow
        // super.attachBaseContext.
        super.attachBaseContext(base);
        //MultiDex方案
        MultiDex.install(this)
    }

    fun showOutLoginDialog(content: String, title: String) {
        // Marshals onto the UI thread so it can be called from background code; nothing happens if
        // no activity is tracked.
        getCurActivity()?.runOnUiThread {
            val dialog = NormalDialog(getCurActivity()!!, title, content, true, false, false)
            dialog.setShowCancelTxt(false)
            dialog.setBtnMessage("取消", "确定")
            dialog.setListener(object : NormalDialog.onClickListener {
                override fun sureClick() {
                    try {
                        // On confirm the socket is shut down and every screen above the root is
                        // finished.
                        WebSocketUtils.destroy()
                        dialog.dismiss()
                        finishActivityOnlyOne()
                    } catch (e: java.lang.Exception) {
                        dialog.dismiss()
                    }
                }
            })
            dialog.showDialog(dialog)
        }
    }

    //接收消息事件
    fun onEvent(event: MessageEvent) {
        // Gson serialises the whole message model; an empty result leaves
        // ReceiveMessageEvent.message unset, but the event is still posted.
        val msg: Message? = event.message
        var jsonStr = Gson().toJson(msg)
        sendReceiveMessage(jsonStr)
    }

    private fun sendReceiveMessage(jMessageStr: String) {
        val receiveMessageEvent = ReceiveMessageEvent()
        if (!TextUtils.isEmpty(jMessageStr)) {
            receiveMessageEvent.message = jMessageStr
        }
        EventBus.getDefault().post(receiveMessageEvent)
    }

    companion object {
        lateinit var instance: CustomerApplication
        var IM_LOGIN_SUCESS = false
        var PUSH_MESSAGE_COUNT = 0
        var jiPushCount: Int = 1
        var currentActionOrderNum = ""
        var currentActionDriverTaskId = ""

        var web_params = ""
        var web_route = ""

        /**
         * Applies the environment type now and stores it so onCreate reapplies it on the next
         * launch.
         */
        fun changeEnvironmental(type: Int) {
            ServerConfig.setRetryCount(type)
            // 保存切换服务器为本地类型
            SharePreferencesApi.getInstance(instance)
                    .setInt(SharePreferenceContact.Environmental_URL_TYPE, type)
        }

        fun addMessageCount() {
            PUSH_MESSAGE_COUNT++
        }

        fun clearMessageCount() {
            PUSH_MESSAGE_COUNT = 0
        }
    }
}
