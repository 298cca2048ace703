/*
 * Shows a full-width success notice with two ways to close it. The phone button closes the dialog
 * and then asks BUtils to call the stored number. The wait button only closes the dialog.
 */
package com.teldevia.serve.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.teldevia.serve.R
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.ScreenUtil

class RobOrderSuccessDialog(val phone: String, val mContext: Context): Dialog(mContext, R.style.translucent) {

    init {
        setContentView(R.layout.dialog_rob_order_success)
        if(window?.attributes != null) {
            window?.attributes?.width = ScreenUtil.getScreenWidth(mContext)
        }
        findViewById<ImageView>(R.id.phoneBtn).setOnClickListener {
            dismiss()
            BUtils.callPhone(phone, mContext)
        }

        findViewById<TextView>(R.id.waitContactBtn).setOnClickListener {
            dismiss()
        }
    }

}
