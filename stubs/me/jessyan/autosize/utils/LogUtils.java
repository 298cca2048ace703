// Stand-in for AndroidAutoSize's LogUtils (not served here): e(message) logs at error level
// through android.util.Log.
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "AndroidAutoSize";

    private LogUtils() {
    }

    /**
     * In this stub every call is logged, unlike AndroidAutoSize, where e logs only while debug
     * logging is on.
     */
    public static void e(String message) {
        Log.e(TAG, message);
    }
}
