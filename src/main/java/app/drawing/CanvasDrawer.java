/*
 * Callback that paints onto a Canvas within a given content rectangle.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface CanvasDrawer {
    void draw(Canvas canvas, RectF contentRect);
}
