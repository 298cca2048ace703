/*
 * A segmented gauge made of count equal-width blocks separated by vSpaceing pixels. The first
 * curPosition blocks are filled with per-block horizontal gradients from getColors, and the rest
 * are drawn flat grey. A quick tap sets curPosition to the 1-based block under the finger,
 * redraws, and reports the new position and that block's left x to mListener. setPosition changes
 * the value from code. The two-argument constructor overrides the defaults with XML attributes.
 */
package com.teldevia.serve.view.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.teldevia.serve.R

/**
 * 油量控件
 */
class OilMassView : View {

    constructor(context : Context) : super(context)

    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs){
        // The property initialisers have already run when this body executes, so count and
        // curPosition keep their defaults of 8 and 7 when the attributes are absent.
        var tp : TypedArray = context.obtainStyledAttributes(attrs, R.styleable.OilMassView)
        // 依次为：格子数量、当前位置、是否可修改、水平间距
        count = tp.getInteger(0, count)
        curPosition = tp.getInteger(1, curPosition)
        isCanModify = tp.getBoolean(2, true)
        vSpaceing = tp.getDimensionPixelSize(3, vSpaceing.toInt()).toFloat()
        tp.recycle()
    }

    constructor(context : Context, attrs : AttributeSet?, defStyleAttr : Int)
            : super(context, attrs, defStyleAttr)

    /** 总格子数量 */
    var count = 8
    /** 当前位置 */
    var curPosition = 7
    /** 水平间距 */
    var vSpaceing = 5f
    // 是否可修改
    var isCanModify = true

    // 设置是否可修改
    fun setIsCanModify(isCan : Boolean){
        isCanModify = isCan
    }

    /**
     * Returns the left edge of the current block. Example: width 300, count 8, spacing 5 gives w =
     * (300 − 35) / 8 = 33.125, and curPosition 7 gives 6 × 38.125 = 228.75.
     */
    fun getCurrentX() : Float{
        val width = this.width.toFloat()
        val w = (width - (count -1) * vSpaceing) / count
        return (curPosition - 1) * (vSpaceing + w)
    }

    fun getPercentage(): Float{
        // Float arithmetic avoids integer truncation: curPosition 7 of 8 gives 87.5.
        return (100.0f * curPosition/ count)* 1.0f

    }

    // 当前已达项目当前x中心位置
    var currentOilCenterX = 0f

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 画笔
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val width = this.width.toFloat()
        // 计算每隔块的长度
        val w = (width - (count -1) * vSpaceing) / count

        // Block index i spans from i × (w + vSpaceing) to that value plus w; the touch handler
        // uses the same layout to hit-test.
        for (index in 0 .. count -1){
            if (curPosition > index){ // 已到达
                // 设置画笔风格为实心
                paint.style = Paint.Style.FILL

                val startX = index * (w + vSpaceing)

                // Each filled block takes its colour pair by index, and getColors has rows only
                // for indices 0 to 7.
                val gradient = LinearGradient(startX, 0f, startX + w, 0f, getColors(index), null,
                    Shader.TileMode.MIRROR)
                paint.shader = gradient
                // 左上右下
                var rect = RectF(startX, 0f, startX + w, getHeight().toFloat())
                // 绘制矩形
                canvas!!.drawRect(rect, paint)

            }else{ // 未到达
                // Resetting clears the gradient shader left by the filled blocks, so the grey
                // colour takes effect.
                paint.reset()
                paint.color = Color.parseColor("#C6C6C6")
                // 设置画笔风格为实心
                paint.style = Paint.Style.FILL

                val startX = index * (w + vSpaceing)
                // 左上右下
                var rect = RectF(startX, 1f, startX + w, height.toFloat() -1)
                canvas!!.drawRect(rect, paint)
            }
        }

    }

    // 颜色渐变配置
    fun getColors(position : Int) : IntArray{
        val colorDatas = arrayOf(
            intArrayOf(Color.rgb(197, 22, 22), Color.rgb(197, 22, 22)),
            intArrayOf(Color.rgb(230, 0, 18), Color.rgb(230, 0, 18)),
            intArrayOf(Color.rgb(255, 100, 0), Color.rgb(255, 126, 0)),
            intArrayOf(Color.rgb(255, 170, 0), Color.rgb(255, 196, 0)),
            intArrayOf(Color.rgb(255, 240, 0), Color.rgb(233, 233, 0)),
            intArrayOf(Color.rgb(193, 217, 0), Color.rgb(172, 208, 0)),
            intArrayOf(Color.rgb(128, 190, 0), Color.rgb(107, 181, 0)),
            intArrayOf(Color.rgb(63, 163, 0), Color.rgb(41, 155, 0))
        )
        // 根据位置获取对应颜色
        return colorDatas[position]
    }

    // 专门设置当前位置的（外部调用务必传入符合逻辑的数据）
    fun setPosition(position : Int){
        // postInvalidate schedules the redraw on the UI thread, so this may be called from another
        // thread; the value is not range-checked.
        curPosition = position
        postInvalidate()
    }

    // 按下时间
    private var downTime = 0L
    /**
     * Receives the 1-based block number and that block's left x after each accepted tap.
     */
    var mListener : onNumChangeListener? = null
    /**
     * Returning false while locked means the view does not take ACTION_DOWN, so it never receives
     * the matching ACTION_UP.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        //  若不可修改油量 则返回false
        if (!isCanModify){return false}

        // 按下时长不能大于 300毫秒
        when(event!!.action){
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP -> {
                // 计算按下到抬起的时间差
                val diff = System.currentTimeMillis() - downTime

                // Presses held 300 ms or longer are ignored, so only short taps change the level.
                if (diff < 300){
                    val width = this.width.toFloat()
                    // 计算每隔块的长度
                    val w = (width - (count -1) * vSpaceing) / count

                    // 根据x位置计算点击的是哪一位
                    for (i in 0..count - 1){
                        val startX = i * (w + vSpaceing)
                        val endX = startX + w
                        // The bounds are strict, so a tap in a gap or exactly on a block edge
                        // leaves curPosition unchanged; the listener is still notified and the
                        // view still redraws.
                        if (event.x > startX && event.x < endX){
                            curPosition = i + 1
                            break
                        }
                    }
                    // 通知外部位置发生改变
                    mListener?.changeListener(curPosition, (curPosition - 1) * (w+vSpaceing))
                    invalidate()
                }
            }
        }

        // Consuming every event keeps the gesture here so that ACTION_UP arrives.
        return true
    }

    /** 各无素变动监听 */
    interface onNumChangeListener{
        fun changeListener(position : Int, x : Float)
    }
}
