/*
 * Closes the given NormalDialog when its cancel action fires, by dismissing it.
 */
package com.teldevia.serve.erp.activity

import com.teldevia.serve.view.dialog.NormalDialog

class CancelDismissListener(private val normalDialog: NormalDialog) : NormalDialog.onCancelListener{
    override fun onCancel() {
        normalDialog.dismiss()
    }
}
