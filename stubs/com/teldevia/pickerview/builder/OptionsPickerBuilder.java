/*
 * Stand-in for com.teldevia.pickerview.builder.OptionsPickerBuilder, the project's copy of
 * Android-PickerView's OptionsPickerBuilder (not in the sources; the library is not served by any
 * registry): builds an options picker dialog that reports to the given listener.
 */
package com.teldevia.pickerview.builder;

import android.content.Context;

import com.teldevia.pickerview.listener.OnOptionsSelectListener;
import com.teldevia.pickerview.view.OptionsPickerView;

/**
 * Lacks the library's title, colour and text setters.
 */
public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener);
    }
}
