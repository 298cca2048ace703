/*
 * Stand-in for UMeng's MobclickAgent (com.umeng.umsdk:common): the served jar fails the JVM's
 * verifier under Robolectric. Page sessions are reported only once UMConfigure.init has run, and
 * here they are logged instead of sent.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    /**
     * Only logs; the SDK records and uploads the page session.
     */
    public static void onResume(Context context) {
        if (UMConfigure.isInit()) UMConfigure.log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        if (UMConfigure.isInit()) UMConfigure.log("pause " + context.getClass().getSimpleName());
    }
}
