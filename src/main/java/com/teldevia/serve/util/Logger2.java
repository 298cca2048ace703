/*
 * Error logging to Android's log that can be switched off for the whole app through the public
 * enabled flag.
 */
package com.teldevia.serve.util;

import android.util.Log;

public class Logger2 {

    public static boolean enabled = true;
    public static void logError(String tag, String message) {
        if(enabled)
            Log.e(tag, message);
    }

}
