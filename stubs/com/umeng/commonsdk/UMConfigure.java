/*
 * Stand-in for UMeng's UMConfigure (com.umeng.umsdk:common): the served jar's classes carry no
 * stack-map frames and fail the JVM's verifier under Robolectric. Analytics reporting is an outside
 * service that isn't rebuilt here: this keeps the configuration the app sets and logs it.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static boolean logEnabled;
    static String appKey;
    static String channel;
    static boolean initialized;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        log("preInit " + key + " " + channelName);
    }

    /**
     * deviceType reaches only the log and pushSecret is unused; the SDK's init starts collecting
     * and uploading analytics, which never happens here.
     */
    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        initialized = true;
        log("init " + key + " " + channelName + " device " + deviceType);
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void log(String message) {
        if (logEnabled) Log.d("UMConfigure", message);
    }
}
