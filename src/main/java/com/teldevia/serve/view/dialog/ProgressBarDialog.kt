/*
 * Shows a progress layout with no background and no dimming, so the screen behind stays visible.
 */
package com.teldevia.serve.view.dialog

import android.app.Dialog
import android.content.Context

import com.teldevia.serve.R

/**
 * 进度条对话框
 */
class ProgressBarDialog(context: Context) : Dialog(context, R.style.translucent){

    init {
        initView()
    }

    private fun initView() {
        setContentView(R.layout.dialog_progress_bar)
        // Back presses and outside taps do not close it; the owner must call dismiss.
        setCancelable(false)
        window!!.setBackgroundDrawableResource(R.color.trans)
        window!!.setDimAmount(0f)
    }
}
