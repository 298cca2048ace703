/*
 * Stand-in for com.naver.android.helloyako.imagecrop.view.ImageCropView (imagecropview library, not
 * served by any registry): an ImageView that shows a picture under a crop frame of a given aspect
 * ratio; the picture can be dragged and pinch-zoomed, and getCroppedImage() returns the part inside
 * the frame.
 */
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Unlike the library's crop view, this stub draws no grid inside the frame, has no double-tap zoom
 * and sets no upper limit on the pinch zoom.
 */
public class ImageCropView extends ImageView {

    private static final int MAX_SIDE = 2048;

    private Bitmap bitmap;
    private int aspectX = 1, aspectY = 1;
    private final Matrix matrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepCropCovered();
                return true;
            }
        });
    }

    public void setImageFilePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(path, options);
        setImageBitmap(bitmap);
        resetImage();
    }

    public void setAspectRatio(int aspectRatioWidth, int aspectRatioHeight) {
        aspectX = Math.max(1, aspectRatioWidth);
        aspectY = Math.max(1, aspectRatioHeight);
        resetImage();
    }

    /** The part of the picture inside the crop frame, or null when no picture is shown. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return null;
        }
        RectF src = new RectF(cropRect);
        inverse.mapRect(src);
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int right = Math.min(bitmap.getWidth(), Math.round(src.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(src.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetImage();
    }

    /** Places the largest frame of the aspect ratio in the view and scales the picture to cover it. */
    private void resetImage() {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float frameW = w, frameH = w * (float) aspectY / aspectX;
        if (frameH > h) {
            frameH = h;
            frameW = h * (float) aspectX / aspectY;
        }
        cropRect.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        matrix.reset();
        if (bitmap != null) {
            float scale = Math.max(frameW / bitmap.getWidth(), frameH / bitmap.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
        setImageMatrix(matrix);
        invalidate();
    }

    /** Scales up and moves the picture so that it always fills the crop frame. */
    private void keepCropCovered() {
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        float scale = Math.max(cropRect.width() / shown.width(), cropRect.height() / shown.height());
        if (scale > 1f) {
            matrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        float dx = 0, dy = 0;
        if (shown.left > cropRect.left) dx = cropRect.left - shown.left;
        else if (shown.right < cropRect.right) dx = cropRect.right - shown.right;
        if (shown.top > cropRect.top) dy = cropRect.top - shown.top;
        else if (shown.bottom < cropRect.bottom) dy = cropRect.bottom - shown.bottom;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCropCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(cropRect, framePaint);
    }
}
