/*
 * Opens a bottom sheet of chat options with report and clear entries. Each entry closes the sheet
 * and opens its own confirmation dialog. Each dialog's callback calls the activity's view model
 * with the chat partner's friendName, which falls back to an empty string when any link of
 * toChatBean?.userInfo?.friendName is null.
 */
package com.teldevia.serve.myIm

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.teldevia.serve.R
import com.teldevia.serve.view.dialog.MsgDelDialog
import com.teldevia.serve.view.dialog.MsgReportDialog
import com.teldevia.serve.view.dialog.NormalBottomSheetDialog

class MoreOptionsClickListener(private val activity: ChatActivity) :View.OnClickListener{
    override fun onClick(v: View?) {
        val inflate = LayoutInflater.from(activity)
            .inflate(R.layout.layout_im_sheet_option, null)

        var dialog = NormalBottomSheetDialog(inflate)

        var report = inflate.findViewById<TextView>(R.id.tv_report)
        report.setOnClickListener {
            var reportDialog = MsgReportDialog(activity)

            // The EditText is looked up now, but its text is read only when reportClick fires, so
            // it carries whatever the user typed by then.
            val reportEt = reportDialog.popupContentView.findViewById<EditText>(R.id.et_report)
            reportDialog.setListener(object : MsgReportDialog.OnReportClickListener {
                override fun reportClick() {
                    activity.erpMainViewModel?.sendSms(activity.toChatBean?.userInfo?.friendName?:"",reportEt.text.toString())
                }
            }                      )
            dialog.dismiss()
            reportDialog.showDialog(reportDialog)
        }

        var clear = inflate.findViewById<TextView>(R.id.tv_clear)
        clear.setOnClickListener {
            var delDialog = MsgDelDialog(activity)
            delDialog.setListener(object : MsgDelDialog.OnDeleteClickListener {
                override fun deleteClick() {
                    // Confirming the delete dialog calls loadPhoneResult with the friend name as
                    // its only argument.
                    activity.erpMainViewModel?.loadPhoneResult(activity.toChatBean?.userInfo?.friendName?:"")
                }
            }
            )
            dialog.dismiss()
            delDialog.showDialog(delDialog)
        }

        // The sheet is shown last, after both entries' listeners are attached, under the tag
        // "NormalBottomSheetDialog".
        dialog.show(activity.supportFragmentManager, "NormalBottomSheetDialog")
    }
}
