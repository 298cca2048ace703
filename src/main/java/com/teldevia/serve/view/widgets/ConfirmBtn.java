/*
 * A confirm button that morphs into a spinning loader and back. BtnChangeCircle disables clicks
 * and clears the label. It then shrinks the background horizontally into a centred square while
 * animating the corner radius. When that ends it notifies the listener with status 1 and starts an
 * endless arc animation drawn in onDraw. CircleChangeBtn reverses the morph and clears the spinner
 * flag so the next onDraw ends the arc animator. It then reports status 2 and restores the text
 * and clickability. Both morphs read width and height recorded in onSizeChanged; before the first
 * layout both are 0.
 */
package com.teldevia.serve.view.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.teldevia.serve.R;

public class ConfirmBtn extends AppCompatButton {
    private int bgColor;
    private int circleColor;
    private float cornerRadius;
    private String confirmTxt = "";
    private boolean animatorClose = false;
    private boolean defaultCircle = false;
    private boolean AnimatorIsRunning = false;
    private int animatorDuration = 350;
    StateListDrawable backDrawable;
    private Context mContext;
    private int width;
    private int height;
    private Paint mPaint;
    ValueAnimator arcValueAnimator;
    float startAngle = 0;
    RectF rectF;

    public ConfirmBtn(Context context) {
        this(context,null);
    }

    public ConfirmBtn(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ConfirmBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable array: index 0 fills bgColor, 1
        // circleColor, 2 confirmTxt, 3 defaultCircle, 4 cornerRadius. Colours default to 0 and the
        // label to null when unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConfirmBtn);
        if (typedArray != null) {
            bgColor = typedArray.getColor(0, 0);
            circleColor = typedArray.getColor(1, 0);
            cornerRadius = typedArray.getDimension(4, 0);
            confirmTxt = typedArray.getString(2);
            defaultCircle = typedArray.getBoolean(3, false);
        }
        typedArray.recycle();
        mContext = context;
        // initPaint captures circleColor, so it runs after the attributes are read; onDraw needs
        // mPaint once the spinner starts.
        initPaint();
        init(mContext);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context mContext) {
        backDrawable = new StateListDrawable();
        Drawable background = mContext.getResources().getDrawable(R.drawable.bg_ripple_conf_bar);
        Drawable bgGray = mContext.getResources().getDrawable(R.drawable.bg_ripple_conf_gray_bar);
        // Enabled buttons show bg_ripple_conf_bar and disabled ones bg_ripple_conf_gray_bar; the
        // morph animations later resize this same StateListDrawable.
        backDrawable.addState(new int[]{android.R.attr.state_enabled}, background);
        backDrawable.addState(new int[]{-android.R.attr.state_enabled}, bgGray);
        this.setText(confirmTxt);
        this.setBackgroundDrawable(backDrawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;

    }


    /**
     * Collapse morph. With width 300 and height 90 the animated width runs from 300 to 90, so the
     * bounds go from 0..300 to 105..195, a 90-pixel square centred in the button.
     */
    public void BtnChangeCircle() {
        // Clicks stay blocked for the whole loading cycle and are restored only at the end of
        // CircleChangeBtn.
        this.setClickable(false);
        this.setText("");
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(width, height);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                int startX = (int) ((width - animatedValue) / 2);
                int endX = (int) (width - startX);
                backDrawable.setBounds(startX, 0, endX, height);
                invalidate();
            }
        });
        // The ObjectAnimator drives the cornerRadius property through setCornerRadius, from the
        // XML radius to half the height; height / 2 is integer division done before the float
        // cast.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "cornerRadius", cornerRadius, (float) (height / 2));
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator, objectAnimator);
        animatorSet.setDuration(animatorDuration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Status 1 is reported once the button has collapsed, and then the spinner starts;
                // isOkBtn is passed as true.
                if (mListener != null)
                    mListener.listener(true,1);
                showCirCleAnimator();
            }
        });
        animatorSet.start();

    }


    /**
     * Expand morph, the reverse of BtnChangeCircle: the bounds widen from a height-sized square
     * back to the full width, and the radius returns to the XML value.
     */
    public void CircleChangeBtn() {
        // Clearing this flag stops the arc from being drawn, and the next onDraw ends the
        // still-running spinner animator.
        animatorClose = false;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(height, width);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                int startX = (int) ((width - animatedValue) / 2);
                int endX = (int) (width - startX);
                backDrawable.setBounds(startX, 0, endX, height);
                invalidate();
            }
        });
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "cornerRadius", (float) (height / 2), cornerRadius);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator, objectAnimator);
        animatorSet.setDuration(animatorDuration);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mListener != null)
                    mListener.listener(true,2);
                // Text and clickability come back only after the expand finishes, right after the
                // listener hears status 2.
                ConfirmBtn.this.setText(confirmTxt);
                ConfirmBtn.this.setClickable(true);
            }
        });
        animatorSet.start();
    }

    /**
     * Starts the endless spinner: the angle steps from 0 to 360 once per second, and each step
     * invalidates the view so onDraw redraws the arc.
     */
    private void showCirCleAnimator() {
        animatorClose = true;
        arcValueAnimator = ValueAnimator.ofInt(0, 360);
        arcValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = ((Integer) animation.getAnimatedValue()).intValue();
                invalidate();
            }
        });
        // A repeat count of -1 is ValueAnimator.INFINITE, so the animator runs until onDraw ends
        // it.
        arcValueAnimator.setRepeatCount(-1);
        arcValueAnimator.setDuration(1000);
        arcValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
            }
        });
        arcValueAnimator.start();
    }

    /**
     * The cornerRadius ObjectAnimator finds this setter by name; it stores the value and requests
     * a redraw.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While the spinner flag is set, a 270-degree arc is drawn starting at startAngle;
        // otherwise any running spinner animator is ended here.
        if (animatorClose) {
            initArc();
            canvas.drawArc(rectF, startAngle, 270, false, mPaint);
        } else {
            if (arcValueAnimator != null) {
                if (arcValueAnimator.isRunning()) {
                    arcValueAnimator.end();
                }
            }
        }

    }


    /**
     * Builds a square arc rectangle centred in the view. With height 90 and width 300: r is 45,
     * strokeWidth 30 and offset 15, giving left 120, top 15, right 180 and bottom 75, a 60-pixel
     * square. The local strokeWidth only sizes the rectangle; the paint keeps its 8-pixel stroke.
     */
    private void initArc() {
        int r = height / 2;
        int strokeWidth = r * 2 / 3;
        int offset = (height - strokeWidth * 2) / 2;
        int l = width / 2 - height / 2 + offset;
        int to = width / 2 + height / 2 - offset;
        rectF = new RectF(l,
                offset,
                to,
                offset + 2 * strokeWidth);

    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(circleColor);
        mPaint.setStrokeWidth(8f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(2);
    }

    public AnimatorEndListener mListener;

    public AnimatorEndListener getmListener() {
        return mListener;
    }

    public void setmListener(AnimatorEndListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Callback for morph completion: status 1 after collapsing into the spinner, 2 after expanding
     * back.
     */
    public interface AnimatorEndListener {
        void listener(boolean isOkBtn, int status);
    }
}
