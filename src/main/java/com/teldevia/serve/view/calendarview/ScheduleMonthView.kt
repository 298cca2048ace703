/*
 * Draws each day cell of a month calendar and overlays a vehicle-order status label parsed from
 * the day's scheme string. The calendar library calls onDrawSelected and onDrawScheme for cell
 * backgrounds and onDrawText for the text. onDrawText draws the day number and lunar text, then
 * calls drawOrderState for selected cells and cells with a scheme. drawOrderState decodes the
 * scheme as a JSON list of FindCarSchedulingDetailsBean and counts the orders whose relevant date
 * falls on this cell. It draws one order's status, an order count, or nothing. The only state kept
 * between calls is mPadding.
 */
package com.teldevia.serve.view.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.teldevia.serve.erp.bean.FindCarSchedulingDetailsBean

/**
 * 自定义日历view
 *
 */
class ScheduleMonthView : MonthView {
    /**
     * 边距
     */
    private var mPadding = 0

    /**
     * mPadding is converted from 4dp to pixels once, here. Both background methods subtract it
     * from the top and bottom of the cell, so the rounded background sits inside the row.
     */
    constructor(context: Context) : super(context) {
        mPadding = dipToPx(context, 4f)
    }

    /**
     * Fills the selected cell with a rounded rectangle that spans the full cell width and is inset
     * vertically by mPadding. With mItemHeight 120 and mPadding 11, it runs from y+11 to y+109.
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean): Boolean {
        mSelectedPaint.style = Paint.Style.FILL
        val rectF = RectF()
        rectF.left = x.toFloat()
        rectF.top = (y + mPadding).toFloat()
        rectF.right = (x + mItemWidth).toFloat()
        rectF.bottom = (y + mItemHeight - mPadding).toFloat()
        // The 4f corner radii are raw pixels, not dp, so the rounding looks smaller on denser
        // screens.
        canvas.drawRoundRect(rectF, 4f, 4f, mSelectedPaint)
        // In this calendar library, the result tells MonthView whether to also draw the scheme
        // background on a selected cell. Returning false leaves only the selected fill.
        return false
    }

    /**
     * Uses the same inset rounded rectangle as the selected state, painted with mSchemePaint, for
     * days whose scheme is set.
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        val rectF = RectF()
        rectF.left = x.toFloat()
        rectF.top = (y + mPadding).toFloat()
        rectF.right = (x + mItemWidth).toFloat()
        rectF.bottom = (y + mItemHeight - mPadding).toFloat()
        canvas.drawRoundRect(rectF, 4f, 4f, mSchemePaint)
    }

    /**
     * Lays out three text rows per cell, all centred on cx: the day number near the top, the lunar
     * text below it, and the order status under that. Only the selected and scheme branches draw
     * the status row.
     */
    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val cx = x + mItemWidth / 2
        // Shifts the day number up by a quarter of the cell height from mTextBaseLine + y. The
        // lunar and status rows are offset from y itself.
        val top = y - mItemHeight / 4
        val isInRange = isInRange(calendar)
        // Text sizes are reassigned on every cell draw, so these values override any sizes
        // configured on the paints elsewhere. Day text is 16dp and lunar text is 8dp.
        mSelectTextPaint.textSize = dipToPx(context, 16f).toFloat()
        mSchemeTextPaint.textSize = dipToPx(context, 16f).toFloat()
        mCurDayTextPaint.textSize = dipToPx(context, 16f).toFloat()
        mCurMonthTextPaint.textSize = dipToPx(context, 16f).toFloat()
        mOtherMonthTextPaint.textSize = dipToPx(context, 16f).toFloat()
        mCurDayLunarTextPaint.textSize = dipToPx(context, 8f).toFloat()
        mSelectedLunarTextPaint.textSize = dipToPx(context, 8f).toFloat()
        mCurMonthLunarTextPaint.textSize = dipToPx(context, 8f).toFloat()
        mOtherMonthLunarTextPaint.textSize = dipToPx(context, 8f).toFloat()
        // Selection is checked before hasScheme, so a selected day with orders still uses the
        // selected paints and passes true to drawOrderState.
        if (isSelected) {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine + top, mSelectTextPaint)
            val rect=Rect()
            mSelectTextPaint.getTextBounds(calendar.day.toString(),0,calendar.day.toString().length,rect)
            // The lunar row sits 10 pixels above mTextBaseLine + y, below the day number, which
            // was raised by mItemHeight / 4.
            canvas.drawText(calendar.lunar, cx.toFloat(), mTextBaseLine + y-10, mSelectedLunarTextPaint)
            // Passing true makes drawOrderState paint the status in white, to match the
            // selected-text treatment on the filled background.
            drawOrderState(canvas,calendar,cx,y,true)
        } else if (hasScheme) {
            // A scheme day uses the scheme text paint only when it is in the current month and
            // inside the allowed range. Otherwise it uses the other-month paint.
            canvas.drawText(
                calendar.day.toString(), cx.toFloat(), mTextBaseLine + top,
                if (calendar.isCurrentMonth && isInRange) mSchemeTextPaint else mOtherMonthTextPaint
            )
            canvas.drawText(
                calendar.lunar, cx.toFloat(), mTextBaseLine + y-10,
                mCurMonthLunarTextPaint
            )
            // Non-selected scheme days get the status label in its state colour.
            drawOrderState(canvas,calendar,cx,y,false)
        } else {
            // Days without a scheme never show an order label. Today takes priority over the month
            // and range checks for the day number.
            canvas.drawText(
                calendar.day.toString(), cx.toFloat(), mTextBaseLine + top,
                if (calendar.isCurrentDay)
                    mCurDayTextPaint
                else if (calendar.isCurrentMonth && isInRange) mCurMonthTextPaint else mOtherMonthTextPaint
            )
            // The lunar paint choice here requires isInRange only for the current-day case. The
            // current-month test ignores the range.
            canvas.drawText(
                calendar.lunar, cx.toFloat(), mTextBaseLine + y - 10,
                if (calendar.isCurrentDay && isInRange)
                    mCurDayLunarTextPaint
                else if (calendar.isCurrentMonth) mCurMonthLunarTextPaint else mOtherMonthLunarTextPaint
            )
        }
    }
    /**
     * Rounds dp to the nearest pixel by adding 0.5 before truncating. With density 2.75, 4dp gives
     * 4 * 2.75 + 0.5 = 11.5, which becomes 11.
     */
    private fun dipToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Decides what status text, if any, goes under the lunar row. It counts the orders that belong
     * to this cell's date, remembering the last match. One match shows that order's state label,
     * more than one shows the count, and none draws an empty string.
     */
    private fun drawOrderState(canvas: Canvas, calendar: Calendar, cx: Int, y: Int, isSelected: Boolean){
        // A fresh Paint is built on every call, so colour and size never leak between cells. The
        // text is centred on cx by Paint.Align.CENTER.
        val orderStatePaint = Paint()
        // The !! throws if the view has no context, whereas onDrawText uses context without it.
        orderStatePaint.textSize=dipToPx(context!!, 9f).toFloat()
        orderStatePaint.isAntiAlias=true//是否抗锯齿
        orderStatePaint.style=Paint.Style.FILL//样式 实体
        orderStatePaint.textAlign=Paint.Align.CENTER
        val gs = Gson()
        val paramsListType = object : TypeToken<List<FindCarSchedulingDetailsBean>>() {
        }.type
        // Gson returns null for a null scheme, and orderInfo?.let then skips all drawing.
        // Malformed JSON makes Gson throw instead.
        val orderInfo = gs.fromJson<List<FindCarSchedulingDetailsBean>>(calendar.scheme, paramsListType)
        orderInfo?.let {
            // num counts the orders whose date matches this cell, and mOrder holds the last one
            // matched. With a single match, mOrder is that order.
            var num=0//同一天的订单数量
            // mOrder starts as an empty bean and is only read when num is 1, after it has been
            // replaced by a real match.
            var mOrder=FindCarSchedulingDetailsBean()
            orderInfo.forEach {
                // Dates are compared as yyyy-MM-dd strings, so the time of day is ignored. Orders
                // whose place is not "1", "2" or "3" are never counted.
                when (it.place) {
                    "1" -> {
                        // For place "1" the cell is matched against endTime, for "3" against
                        // startTime, and for "2" against getNowDate() instead of any field of the order.
                        if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.string2Date(it.endTime, "yyyy-MM-dd"), "yyyy-MM-dd")) {
                            num++
                            mOrder=it
                        }
                    }
                    "2" -> {
                        if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd")) {
                            num++
                            mOrder=it
                        }
                    }
                    "3" -> {
                        if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.string2Date(it.startTime, "yyyy-MM-dd"), "yyyy-MM-dd")) {
                            num++
                            mOrder=it
                        }
                    }
                }
            }
            // Exactly one matching order: its newState picks the label and colour. A newState
            // outside "1" to "5" draws nothing.
            if (num==1) {
                //1 待交车，2 已交车，3 待收车，4 已收车未结算，5 已收车已结算
                when (mOrder.newState) {
                    "1" -> {
                        // Each state uses white on a selected cell and its own colour otherwise.
                        // The same pattern repeats in every state branch below.
                        if (isSelected) {
                            orderStatePaint.color = Color.parseColor("#FFFFFF")
                        }else{
                            orderStatePaint.color = Color.parseColor("#FF6502")
                        }
                        val rect=Rect()
                        // The label height is measured with mSelectedLunarTextPaint at 8dp, not
                        // with the 9dp orderStatePaint used to draw, so the offset follows the
                        // lunar text size.
                        mSelectedLunarTextPaint.getTextBounds("待交车",0,"待交车".length,rect)
                        when (mOrder.place) {
                            "1" -> {
                                // Each draw repeats the date test for mOrder's place. Because
                                // mOrder was chosen by the same test, the label appears only on
                                // the cell that matched.
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.string2Date(mOrder.endTime, "yyyy-MM-dd"), "yyyy-MM-dd")) {
                                    // The status baseline is mTextBaseLine + y + 5 plus the
                                    // measured label height. With a height of 20, it sits 25
                                    // pixels below mTextBaseLine + y.
                                    canvas.drawText(
                                        "待交车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                }
                            }
                            "2" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "待交车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                }
                            }
                            "3" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.string2Date(mOrder.startTime, "yyyy-MM-dd"), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "待交车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                }
                            }
                        }

                    }
                    "2" -> {
                        // Same layout as state "1", with its own colour and label text.
                        if (isSelected) {
                            orderStatePaint.color = Color.parseColor("#FFFFFF")
                        }else{
                            orderStatePaint.color = Color.parseColor("#9002FF")
                        }
                        val rect=Rect()
                        mSelectedLunarTextPaint.getTextBounds("已交车",0,"已交车".length,rect)
                        when (mOrder.place) {
                            "1" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.string2Date(mOrder.endTime, "yyyy-MM-dd"), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "已交车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                }
                            }
                            "2" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "已交车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                }
                            }
                            "3" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.string2Date(mOrder.startTime, "yyyy-MM-dd"), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "已交车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                }
                            }
                        }
                    }
                    "3" -> {
                        // Same single-line layout, with its own colour and label text.
                        if (isSelected) {
                            orderStatePaint.color = Color.parseColor("#FFFFFF")
                        }else{
                            orderStatePaint.color = Color.parseColor("#0066FF")
                        }
                        val rect=Rect()
                        mSelectedLunarTextPaint.getTextBounds("待收车",0,"待收车".length,rect)
                        when (mOrder.place) {
                            "1" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.string2Date(mOrder.endTime, "yyyy-MM-dd"), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "待收车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                }
                            }
                            "2" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "待收车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                }
                            }
                            "3" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.string2Date(mOrder.startTime, "yyyy-MM-dd"), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "待收车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                }
                            }
                        }
                    }
                    "4" -> {
                        if (isSelected) {
                            orderStatePaint.color = Color.parseColor("#FFFFFF")
                        }else{
                            orderStatePaint.color = Color.parseColor("#11D0A5")
                        }
                        // States "4" and "5" draw two lines. Both heights are measured so the
                        // second line can be stacked under the first.
                        val rect=Rect()
                        val rect1=Rect()
                        mSelectedLunarTextPaint.getTextBounds("已收车",0,"已收车".length,rect)
                        mSelectedLunarTextPaint.getTextBounds("未结算",0,"未结算".length,rect1)
                        when (mOrder.place) {
                            "1" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.string2Date(mOrder.endTime, "yyyy-MM-dd"), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "已收车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                    // The second line sits at the sum of both heights plus 8. With
                                    // both heights at 20, the lines fall at y+25 and y+48, 23
                                    // pixels apart.
                                    canvas.drawText(
                                        "未结算",
                                        cx.toFloat(),
                                        mTextBaseLine + y + rect.height()+rect1.height()+8,
                                        orderStatePaint
                                    )
                                }
                            }
                            "2" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "已收车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                    canvas.drawText(
                                        "未结算",
                                        cx.toFloat(),
                                        mTextBaseLine + y + rect.height()+rect1.height()+8,
                                        orderStatePaint
                                    )
                                }
                            }
                            "3" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.string2Date(mOrder.startTime, "yyyy-MM-dd"), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "已收车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                    canvas.drawText(
                                        "未结算",
                                        cx.toFloat(),
                                        mTextBaseLine + y +rect.height()+rect1.height()+8,
                                        orderStatePaint
                                    )
                                }
                            }
                        }

                    }
                    "5" -> {
                        // Same two-line layout as state "4". Only the second line's text and the
                        // colour differ.
                        if (isSelected) {
                            orderStatePaint.color = Color.parseColor("#FFFFFF")
                        }else{
                            orderStatePaint.color = Color.parseColor("#7D92B3")
                        }
                        val rect=Rect()
                        val rect1=Rect()
                        mSelectedLunarTextPaint.getTextBounds("已收车",0,"已收车".length,rect)
                        mSelectedLunarTextPaint.getTextBounds("已结算",0,"已结算".length,rect1)
                        when (mOrder.place) {
                            "1" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.string2Date(mOrder.endTime, "yyyy-MM-dd"), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "已收车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                    canvas.drawText(
                                        "已结算",
                                        cx.toFloat(),
                                        mTextBaseLine + y +rect.height()+rect1.height()+8,
                                        orderStatePaint
                                    )
                                }
                            }
                            "2" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "已收车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                    canvas.drawText(
                                        "已结算",
                                        cx.toFloat(),
                                        mTextBaseLine + y +rect.height()+rect1.height()+8,
                                        orderStatePaint
                                    )
                                }
                            }
                            "3" -> {
                                if (TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")== TimeUtils.date2String(TimeUtils.string2Date(mOrder.startTime, "yyyy-MM-dd"), "yyyy-MM-dd")) {
                                    canvas.drawText(
                                        "已收车",
                                        cx.toFloat(),
                                        mTextBaseLine + y +5+rect.height(),
                                        orderStatePaint
                                    )
                                    canvas.drawText(
                                        "已结算",
                                        cx.toFloat(),
                                        mTextBaseLine + y +rect.height()+rect1.height()+8,
                                        orderStatePaint
                                    )
                                }
                            }
                        }

                    }
                }
            }else if (num > 1) {
                // Several orders on one day show only their count, never individual states.
                if (isSelected) {
                    orderStatePaint.color = Color.parseColor("#FFFFFF")
                }else{
                    orderStatePaint.color = Color.parseColor("#0066FF")
                }
                val rect=Rect()
               // The count text is measured with the lunar paint so its baseline follows the same
               // +5 rule as the single-state labels.
               mSelectedLunarTextPaint.getTextBounds("$num"+"单",0,("$num"+"单").length,rect)
                canvas.drawText(
                    "$num"+"单",
                    cx.toFloat(),
                    mTextBaseLine + y+5+rect.height(),
                    orderStatePaint
                )
            }else{
                // With no match, an empty string is drawn at the origin, so nothing visible
                // appears in the cell.
                canvas.drawText(
                    "",
                    0f,
                    0f,
                    orderStatePaint
                )
            }
        }
    }

}
