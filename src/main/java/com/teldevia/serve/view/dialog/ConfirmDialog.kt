/*
 * Shows a centered XPopup popup with the given content text and a single confirm label. Tapping
 * the label dismisses the popup and then calls the registered OnConfirmClickListener.
 */
package com.teldevia.serve.view.dialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.teldevia.serve.R

import com.lxj.xpopup.XPopup

class ConfirmDialog(context: Context, val content: String) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm
    }

    override fun initPopupContent() {
        super.initPopupContent()

        findViewById<TextView>(R.id.tipTxt).text = content
        findViewById<TextView>(R.id.sureTxt).setOnClickListener {
            // With no listener set, the tap does nothing and the popup stays open; with one set,
            // the popup is dismissed before confirmClick runs.
            mListener?.let {
                dismiss()
                it.confirmClick()
            }
        }
    }

    /**
     * Shows the dialog passed in, which need not be this instance, using a builder taken from this
     * popup's context.
     */
    fun showDialog(dialog:ConfirmDialog?){
        val builder = XPopup.get(context)
        builder.asCustom(dialog)
        builder.show()
    }
    interface OnConfirmClickListener{
        fun confirmClick()
    }
    private var mListener:OnConfirmClickListener?=null
    fun setListener(listener: OnConfirmClickListener){
        mListener = listener
    }
}
