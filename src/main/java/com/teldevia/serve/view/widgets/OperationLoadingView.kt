/*
 * A Dialog whose content is a single ProgressBar created in onCreate; the theme passed in decides
 * its look.
 */
package com.teldevia.serve.view.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar

/**
 * Loading dialog: a spinning circle over the page while an operation runs.
 */
class OperationLoadingView(context: Context, theme: Int) : Dialog(context, theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        // A touch outside does not dismiss it, but the back key still cancels it, because a Dialog
        // is cancelable by default.
        setCanceledOnTouchOutside(false)
    }
}
