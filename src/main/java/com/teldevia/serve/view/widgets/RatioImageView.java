/*
 * Takes the width the parent offers and demands a height of three quarters of it as an EXACTLY
 * spec, so the image keeps its shape whatever height the layout asked for.
 */
package com.teldevia.serve.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height follows its width in the 4:3 shape of a photo.
 */
public class RatioImageView extends AppCompatImageView {
    private static final float RATIO = 3f / 4f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The int cast truncates: width 400 gives 300, and width 401 gives 300.75, measured as
        // 300.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * RATIO), MeasureSpec.EXACTLY));
    }
}
