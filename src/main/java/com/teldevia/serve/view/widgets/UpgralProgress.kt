/*
 * A pill-shaped upgrade progress bar. It draws a light grey rounded track, then a yellow-to-orange
 * rounded bar with a bold white percentage label inside its right end. progress is a fraction from
 * 0 to 1. The bar length is scaled between the minimum width that fits the label and the full view
 * width, so the label always has room. setProgress stores the fraction and triggers a redraw.
 */
package com.teldevia.serve.view.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.teldevia.serve.R

/**
 * 升级进度控件
 */
class UpgralProgress : View {

    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    private var progress = 0f

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The track is inset 1 px on the left and ends 2 px before the right edge, while the
        // filled bar starts at 0.
        val bg = RectF(1f, 0f, width.toFloat() - 2, height.toFloat())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        paint.color = Color.rgb(245, 245, 245)
        canvas!!.drawRoundRect(bg, (height / 2).toFloat(),
            (height / 2).toFloat(), paint)

        // The fraction is converted to a whole percentage by truncation: 0.456 becomes 45.
        val yP = (progress * 100).toInt()

        paint.reset()
        paint.textSize = context.resources.getDimensionPixelSize(R.dimen.font_tc).toFloat()
        paint.isAntiAlias = true
        paint.isFakeBoldText = true
        paint.color = Color.WHITE
        // 百分比文本
        val perctengeStr : String = "${yP}%"

        val rect = Rect()
        // 文本宽度
        paint.getTextBounds(perctengeStr, 0, perctengeStr.length, rect)
        // 边距
        val edge = context.resources.getDimensionPixelSize(R.dimen.dp_10)
        // 加上文字宽度则为最小进度宽度，未达此宽度则进度无意义
        val progressMinW = rect.width() + edge * 2
        // 计算进度终点位置
        val lineStop = (width - progressMinW)* progress + progressMinW

        val gradient = LinearGradient(0f, 0f,
            lineStop, 0f, intArrayOf(Color.rgb(255, 216, 0),
                Color.rgb(255, 168, 0)
            ),
            null, Shader.TileMode.MIRROR)
        paint.shader = gradient
        val p = RectF(0f, 0f, lineStop, height.toFloat())
        // 绘制进度条
        canvas.drawRoundRect(p, (height / 2).toFloat(),
            (height / 2).toFloat(), paint)

        // Resetting drops the gradient shader so the text is drawn in plain white; the same size
        // and bold settings as the measurement are reapplied, so the drawn text matches the
        // measured bounds.
        paint.reset()
        paint.textSize = context.resources.getDimensionPixelSize(R.dimen.font_tc).toFloat()
        paint.isAntiAlias = true
        paint.isFakeBoldText = true
        paint.color = Color.WHITE
        // 绘制进度数字
        canvas.drawText(perctengeStr, lineStop - rect.width()  - edge,
            // y 轴居中计算   (height - rect.height())/2 让 要在进度条中间+ 文字高度的一半使其居中
            (height - rect.height()) / 2 + rect.height().toFloat(), paint)
    }

    // 设置进度
    fun setProgress(progress : Float){
        // The value is stored without clamping; 1 fills the full width.
        this.progress = progress
        invalidate()
    }
}
