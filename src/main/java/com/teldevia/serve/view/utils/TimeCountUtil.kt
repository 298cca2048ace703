/*
 * Counts down on a TextView once per second, showing the remaining whole seconds and disabling it,
 * then restores the verify-code label and re-enables it. Callers begin it with start().
 */
package com.teldevia.serve.view.utils

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView
import com.teldevia.serve.R

class TimeCountUtil(val textView: TextView,
                    /**
     * 倒计时毫秒数
     */
                    millisInFuture: Long) : CountDownTimer(millisInFuture,1000L) {

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 59999 ms shows as "(59s)".
        val s = (millisUntilFinished / 1000).toInt()
        textView.text = "(" + s + "s)"
        textView.isEnabled = false
        textView.isSelected = false
    }

    override fun onFinish() {//计时完毕时触发
        textView.setText(R.string.get_verify_code)
        textView.isEnabled = true
        textView.isSelected = true
    }


}
