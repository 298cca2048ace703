package com.teldevia.serve.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money input to at most maxIntegerDigits before the point and maxDecimals after it;
 * a leading point becomes "0.".
 */
public class DecimalInputTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int maxIntegerDigits;
    private final int maxDecimals;

    public DecimalInputTextWatcher(EditText editText, int maxIntegerDigits, int maxDecimals) {
        this.editText = editText;
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxDecimals = maxDecimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String result = text;
        if (result.startsWith(".")) {
            result = "0" + result;
        }
        int point = result.indexOf('.');
        if (point >= 0) {
            String integer = result.substring(0, Math.min(point, maxIntegerDigits));
            String decimals = result.substring(point + 1);
            if (decimals.length() > maxDecimals) {
                decimals = decimals.substring(0, maxDecimals);
            }
            result = integer + "." + decimals;
        } else if (result.length() > maxIntegerDigits) {
            result = result.substring(0, maxIntegerDigits);
        }
        if (!result.equals(text)) {
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), result);
            editText.addTextChangedListener(this);
        }
    }
}
