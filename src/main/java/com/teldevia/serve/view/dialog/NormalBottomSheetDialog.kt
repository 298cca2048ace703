/*
 * Shows a caller-supplied view inside a bottom sheet. onCreate sets the sheet style, and
 * onViewCreated inflates nothing further: it moves the given view into the sheet's relative layout
 * and makes the cancel text dismiss the sheet.
 */
package com.teldevia.serve.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.teldevia.serve.R

class NormalBottomSheetDialog(val contentView: View): BottomSheetDialogFragment() {

    /**
     * 初始化内容试图
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.dialogBottomSheetStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (contentView.parent as? ViewGroup)?.removeView(contentView)
        requireView().findViewById<RelativeLayout>(R.id.relativeLayout).addView(contentView)
        requireView().findViewById<TextView>(R.id.textView_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
