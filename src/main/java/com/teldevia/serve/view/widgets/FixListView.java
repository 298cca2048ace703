/*
 * Measures the list with an AT_MOST height so large that every row fits, making it as tall as its
 * content; the width spec is unchanged.
 */
package com.teldevia.serve.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that is as tall as all its rows, for lists inside a ScrollView.
 */
public class FixListView extends ListView {

    public FixListView(Context context) {
        super(context);
    }

    public FixListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two bits carry
        // the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
