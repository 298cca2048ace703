/*
 * Shows a centered XPopup popup with cancel and report labels. Cancel only dismisses it. Report
 * dismisses it first and then calls the OnReportClickListener if one has been set.
 */
package com.teldevia.serve.view.dialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.teldevia.serve.R

import com.lxj.xpopup.XPopup

class MsgReportDialog(context: Context) : CenterPopupView(context) {
    private var mReportClickListener: OnReportClickListener? = null
    override fun getImplLayoutId(): Int {
        return R.layout.msg_dialog_report
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.textView_cancel).setOnClickListener { dismiss() }
        // The popup closes on report even when no listener is registered, so the tap is never left
        // without a visible effect.
        findViewById<TextView>(R.id.textView_report).setOnClickListener {
            dismiss()
            mReportClickListener?.apply {
                reportClick()
            }
        }
    }

    /**
     * Shows the dialog passed in, which need not be this instance, using a builder taken from this
     * popup's context.
     */
    fun showDialog(dialog: MsgReportDialog?) {
        val builder = XPopup.get(context)
        builder.asCustom(dialog)
        builder.show()
    }

    interface OnReportClickListener {
        fun reportClick()
    }

    fun setListener(listener: OnReportClickListener) {
        mReportClickListener = listener
    }
}
