/*
 * Shows a centered XPopup popup with cancel and delete labels. Cancel only dismisses it. Delete
 * dismisses it first and then calls the OnDeleteClickListener if one has been set.
 */
package com.teldevia.serve.view.dialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.teldevia.serve.R

import com.lxj.xpopup.XPopup

class MsgDelDialog(context: Context) : CenterPopupView(context) {
    private var mDeleteClickListener: OnDeleteClickListener? = null
    override fun getImplLayoutId(): Int {
        return R.layout.msg_dialog_delete
    }

    override fun initPopupContent() {
        super.initPopupContent()

        findViewById<TextView>(R.id.textView_cancel).setOnClickListener { dismiss() }
        // Unlike ConfirmDialog, this popup closes on delete even when no listener is registered.
        findViewById<TextView>(R.id.textView_delete).setOnClickListener {
            dismiss()
            mDeleteClickListener?.apply {
                deleteClick()
            }
        }
    }

    /**
     * Shows the dialog passed in, which need not be this instance, using a builder taken from this
     * popup's context.
     */
    fun showDialog(dialog: MsgDelDialog?) {
        val builder = XPopup.get(context)
        builder.asCustom(dialog)
        builder.show()
    }

    interface OnDeleteClickListener {
        fun deleteClick()
    }

    fun setListener(listener: OnDeleteClickListener) {
        mDeleteClickListener = listener
    }
}
