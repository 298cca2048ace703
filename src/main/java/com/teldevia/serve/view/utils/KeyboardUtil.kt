/*
 * Replaces the system keyboard with a custom plate-number keyboard for one EditText. Two Keyboard
 * layouts are built from the same template, one of province characters and one of letters and
 * digits, each ending with the delete key. The listener edits the field at the cursor and then
 * picks the layout based on whether the field is empty. showKeyboard and hideKeyboard only toggle
 * the view. The activity's layout must contain keyboard_view, or construction throws.
 */
package com.teldevia.serve.view.utils

import android.app.Activity
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.teldevia.serve.R

/**
 * Licence-plate keyboard on the screen's `keyboard_view`: province abbreviations first, then
 * letters and digits. The last key (⌫) deletes.
 */
@Suppress("DEPRECATION")
class KeyboardUtil(private val activity: Activity, private val editText: EditText) {

    private val keyboardView: KeyboardView = activity.findViewById(R.id.keyboard_view)
    private val provinceKeyboard = Keyboard(activity, R.xml.keyboard_plate_template, PROVINCES + DELETE, 10, 0)
    private val letterKeyboard = Keyboard(activity, R.xml.keyboard_plate_template, LETTERS + DELETE, 10, 0)

    private val listener = object : KeyboardView.OnKeyboardActionListener {
        override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
            val editable = editText.text
            val start = editText.selectionStart
            // Because each key code is its character, delete is recognised by DELETE's code, and
            // every other code is inserted back as text.
            if (primaryCode == DELETE.code) {
                // Removes the character before the cursor; at the start of the field it does
                // nothing.
                if (start > 0) editable.delete(start - 1, start)
            } else {
                // Inserts at the cursor rather than appending, so a correction in the middle of a
                // plate keeps the rest in order.
                editable.insert(start, primaryCode.toChar().toString())
            }
            // The province comes first; everything after it is letters and digits.
            keyboardView.keyboard = if (editable.isEmpty()) provinceKeyboard else letterKeyboard
        }

        override fun onPress(primaryCode: Int) {}
        override fun onRelease(primaryCode: Int) {}
        override fun onText(text: CharSequence?) {}
        override fun swipeLeft() {}
        override fun swipeRight() {}
        override fun swipeDown() {}
        override fun swipeUp() {}
    }

    init {
        keyboardView.isPreviewEnabled = false
        keyboardView.setOnKeyboardActionListener(listener)
    }

    fun showKeyboard() {
        // Uses the same rule as the listener, so a field that already holds a plate opens on the
        // letter layout.
        keyboardView.keyboard = if (editText.text.isEmpty()) provinceKeyboard else letterKeyboard
        keyboardView.visibility = View.VISIBLE
    }

    fun hideKeyboard() {
        keyboardView.visibility = View.GONE
    }

    /** Keeps the system keyboard away from the plate field. */
    fun hideSoftInputMethod() {
        // showSoftInputOnFocus = false stops later focus from opening the system keyboard, and the
        // hide call closes one that is already open.
        editText.showSoftInputOnFocus = false
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    companion object {
        private const val PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼"
        private const val LETTERS = "1234567890QWERTYUPASDFGHJKLZXCVBNM"
        private const val DELETE = '⌫'
    }
}
