/*
 * A vertical index bar that draws a column of letters and reports which one the finger is over.
 * The letters are A to Z and # by default, or a string-array resource given in XML. On the first
 * measure with a positive height it centres the column vertically, shrinking the text until it
 * fits. onDraw and getPosition share startPosition and normalHeight, so drawn bands and touch
 * bands line up. dispatchTouchEvent consumes every touch, reports index changes on down and move,
 * and reports a release on up or cancel.
 */
package com.teldevia.serve.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teldevia.serve.R;
import com.teldevia.serve.view.utils.ScreenUtil;

public class LetterView extends View {
    String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    int choose = -1;
    Paint paint = new Paint();
    boolean showBkg = false;
    OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int startPosition = 100;
    private int letterPadding = 10;

    public LetterView(Context context) {
        super(context);
        init();
    }


    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LetterView);
        int r_id = typedArray.getResourceId(R.styleable.LetterView_letterArr, -1);
        if (r_id != -1) {
            letters = getResources().getStringArray(r_id);
        }
        typedArray.recycle();
        init();

    }

    public LetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LetterView);
        int r_id = typedArray.getResourceId(R.styleable.LetterView_letterArr, -1);
        if (r_id != -1) {
            letters = getResources().getStringArray(r_id);
        }
        typedArray.recycle();
        init();
    }

    /**
     * Text size comes from a dimension resource. startPosition defaults to 40 dp and the gap
     * between letters to 5 dp until measuring recentres the column.
     */
    private void init() {
        paint.setColor(getResources().getColor(R.color.color_11A2F2));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.ts_8));
        paint.setAntiAlias(true);
        startPosition = ScreenUtil.INSTANCE
                .getDpToPx(40, getContext());
        letterPadding = ScreenUtil.INSTANCE
                .getDpToPx(5, getContext());
    }

    boolean isInit = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // isInit limits recentring to the first measure with a positive height; later size changes
        // keep the old startPosition.
        if (getMeasuredHeight() > 0 && isInit == false) {
            isInit = true;
            resetStartPosition();
        }
    }

    private int normalHeight = 0;
    private int firstHeight = 0;
    private int firstPadding = 0;

    private void resetStartPosition() {
        initNormalHeight();
        // Centres the column: with height 800, 27 letters and normalHeight 25, startPosition
        // becomes (800 − 675) / 2 = 62. If the column doesn't fit, the text shrinks by one and
        // normalHeight is recomputed, recursing while the size is above 10. At 10 startPosition
        // keeps its previous value.
        int height = (getMeasuredHeight() - (letters.length * normalHeight + firstPadding)) / 2;
        if (height > 0) {
            startPosition = height;
        } else {
            if (paint.getTextSize() > 10) {
                paint.setTextSize(paint.getTextSize() - 1);
                normalHeight = 0;
                resetStartPosition();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg) {
            // Draws a translucent black backdrop while a finger is down.
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int width = getWidth();
        initNormalHeight();
        for (int i = 0; i < letters.length; i++) {
            // Each letter is centred horizontally by its own measured width.
            float x = (width - paint.measureText(letters[i])) / 2;
            // y is the text baseline. Because firstHeight equals normalHeight and firstPadding
            // stays 0, letter i sits at startPosition + (i + 1) × normalHeight.
            float y = startPosition + firstPadding + (i * normalHeight) + firstHeight;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    /**
     * Row height is the padding plus the bounds height of letters[1], so the array needs at least
     * two entries; the value is cached until reset to 0.
     */
    private void initNormalHeight() {
        if (normalHeight == 0) {
            Rect bounds = new Rect();
            paint.getTextBounds(letters[1], 0, letters[1].length(), bounds);
            normalHeight = letterPadding + bounds.height();
            firstHeight = normalHeight;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // c is -1 above the column and at least letters.length below it; the down and move
        // branches ignore both.
        final int c = getPosition(y);

        switch (action) {
            case MotionEvent.ACTION_UP:
                showBkg = false;
                choose = -1;
                invalidate();
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onTouchUp();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                // A new index is reported only when it differs from the current choice and a
                // listener is set; choose changes only then.
                if (oldChoose != c) {
                    if (onTouchingLetterChangedListener != null && c >= 0) {
                        if (c < letters.length) {
                            onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c], c);
                            choose = c;
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c) {
                    if (onTouchingLetterChangedListener != null && c >= 0) {
                        if (c < letters.length) {
                            onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c], c);
                            choose = c;
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                showBkg = false;
                choose = -1;
                invalidate();
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onTouchUp();
                }
                break;
        }
        // Returning true claims the whole gesture, so the move, up and cancel events keep arriving
        // here.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {

        public void onTouchingLetterChanged(String s, int pos);

        public void onTouchUp();

    }

    // Maps a touch y coordinate to the letter index, or -1 when above the first letter
    private int getPosition(float y) {
        if (startPosition > y) {
            return -1;
        }
        if (startPosition <= y && y <= startPosition + firstHeight) {
            return 0;
        }
        // Beyond the first band, the index is the ceiling of last / normalHeight. With
        // startPosition 62 and row height 25, y 112 gives last 25 and index 1, and y 130 gives
        // last 43 and index 2. In each case that is the letter whose baseline closes the band.
        if (y > startPosition + firstHeight) {
            float last = (y - (startPosition + firstHeight));
            if (last % normalHeight == 0) {
                int p = (int) (last / normalHeight);
                return p;
            } else if (last < normalHeight) {
                return 1;
            } else {
                int p = (int) (last / normalHeight + 1);
                return p;
            }
        }

        return -1;
    }
}
