/*
 * Writes debug text to the Android log under one fixed tag, 测试.
 */
package com.teldevia.serve.myIm.util;

import android.util.Log;

public class LogUtil {
    public static void d(String text){
        Log.d("测试",text);
    }
}
