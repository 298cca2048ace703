/*
 * Stand-in for options.picker.core.builder.OptionsPickerBuilder, the project's copy of
 * Android-PickerView's OptionsPickerBuilder (not in the sources; the library is not served by any
 * registry): builds an options picker dialog with a title and colours that reports to the given
 * listener.
 */
package options.picker.core.builder;

import android.content.Context;

import com.teldevia.pickerview.view.OptionsPickerView;

import options.picker.core.listener.OnOptionsSelectListener;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private Integer bgColor, submitColor, cancelColor;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        OptionsPickerView<T> view = new OptionsPickerView<>(context, listener == null ? null
                : (options1, options2, options3, v) -> listener.onOptionsSelect(options1, options2, options3, v));
        view.setStyle(title, bgColor, submitColor, cancelColor);
        return view;
    }
}
