/*
 * Shows a fixed failure notice at four fifths of the screen width, closed by its acknowledge
 * button.
 */
package com.teldevia.serve.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.teldevia.serve.R
import com.teldevia.serve.view.utils.ScreenUtil

class RobOrderFailDialog(val mContext: Context): Dialog(mContext, R.style.translucent) {

    init {
        setContentView(R.layout.dialog_rob_order_fail)
        if(window?.attributes != null) {
            // For a 1080 px screen the width is 1080 * 4 / 5 = 864 px; integer division rounds
            // down.
            window?.attributes?.width = ScreenUtil.getScreenWidth(mContext) * 4 / 5
        }
        findViewById<TextView>(R.id.knownBtn).setOnClickListener {
            dismiss()
        }
    }

}
