/*
 * Collects a hand-drawn signature on a square, screen-width gesture overlay and returns it as a
 * bitmap when the dialog closes. The gesture callback only sets a flag when a stroke ends. dismiss
 * checks that flag, snapshots the overlay through its drawing cache and passes the bitmap to the
 * listener. If no stroke was finished, the dialog closes without calling the listener.
 */
package com.teldevia.serve.view.dialog

import android.app.Dialog
import android.content.Context
import android.gesture.GestureOverlayView
import android.graphics.Bitmap

import com.teldevia.serve.R
import com.teldevia.serve.view.utils.ScreenUtil

class UserSignDialog(mContext: Context, private val onSignResultListener: OnSignResultListener) : Dialog(mContext, R.style.translucent), GestureOverlayView.OnGesturingListener {

    private var mBitmap: Bitmap? = null
    private var mIsCompleteGesture = false

    init {
        setContentView(R.layout.dialog_user_sign)

        if(window?.attributes != null) {
            window?.attributes?.width = ScreenUtil.getScreenWidth(context)
        }

        if(window?.attributes != null) {
            window?.attributes?.height = ScreenUtil.getScreenWidth(context)
        }

        // fadeOffset is in milliseconds; 200000 ms keeps finished strokes on screen so they are
        // still there when the snapshot is taken.
        findViewById<GestureOverlayView>(R.id.userSignView).fadeOffset = 200000.toLong()
        findViewById<GestureOverlayView>(R.id.userSignView).addOnGesturingListener(this)
    }

    override fun dismiss() {
        if(mIsCompleteGesture) {
            val userSignView = findViewById<GestureOverlayView>(R.id.userSignView)
            userSignView.isDrawingCacheEnabled = true// 开启缓存
            mBitmap = Bitmap.createBitmap(userSignView.getDrawingCache(true)) // 生成bitmap
            userSignView.isDrawingCacheEnabled = false
            onSignResultListener.onResult(mBitmap)
        }
        super.dismiss()
    }

    interface OnSignResultListener {
        fun onResult(signBit: Bitmap?)
    }

    override fun onGesturingStarted(overlay: GestureOverlayView?) {
    }

    override fun onGesturingEnded(overlay: GestureOverlayView?) {
        // Once set, the flag is never cleared, so every later dismiss also produces a bitmap.
        mIsCompleteGesture = true
    }
}
