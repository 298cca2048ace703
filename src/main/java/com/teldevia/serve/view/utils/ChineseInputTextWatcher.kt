/*
 * After every edit, strips the EditText's text down to CJK ideographs in the range U+4E00 to
 * U+9FA5, dropping letters, digits, spaces and punctuation.
 */
package com.teldevia.serve.view.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps only Chinese characters in the watched field (names).
 */
class ChineseInputTextWatcher(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        val chinese = text.replace(Regex("[^\\u4e00-\\u9fa5]"), "")
        // setText fires this watcher again, and the second pass finds nothing to strip, so the
        // rewrite cannot loop. The cursor then moves to the end: typing a Latin letter between two
        // characters leaves just the two characters, with the cursor after them.
        if (chinese != text) {
            editText.setText(chinese)
            editText.setSelection(chinese.length)
        }
    }
}
