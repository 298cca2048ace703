/*
 * Binds one cell per day of a vehicle schedule grid, labelling the cell with the state of the
 * order that covers that day. For each SheetData it picks the first order whose start-to-end date
 * range contains the sheet date. With a single order, newState chooses the label, colour and
 * background, and place chooses the one day that shows it; several orders show a count instead.
 * applyStyle writes to the textView field that convert assigns first, so the two must run in that
 * order on the same holder. Every cell is one seventh of the constructor width.
 */
package com.teldevia.serve.erp.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teldevia.serve.erp.R
import com.teldevia.serve.erp.bean.FindCarSchedulingBean
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * parentViewWidth is the pixel width of the whole grid row, which each bind splits into seven
 * cells.
 */
class ScheduleSheetAdapter(private val parentViewWidth: Int)
    : BaseQuickAdapter<FindCarSchedulingBean.SheetData, BaseViewHolder>(R.layout.item_schedule_sheet) {

    /**
     * Holds the order-type label of the holder currently being bound; applyStyle does nothing
     * while it is null, and each convert call with an item replaces it before any styling.
     */
    private var textView: TextView? = null

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: FindCarSchedulingBean.SheetData?) {
        item?.let {
            textView = helper.getView(R.id.tv_order_type)
            val orderNum = it.orderNum
            // Sheet date as epoch millis at the start of that day, parsed with the date-only
            // pattern so it compares by equality with order dates parsed the same way.
            val mSheetDate =
                TimeUtils.string2Millis(it.sheetDate, "yyyy-MM-dd")
            // Today's date formatted as text and parsed back with the same pattern, giving today's
            // start-of-day millis that can be compared with mSheetDate by equality.
            val mCurrentDate =
                TimeUtils.string2Millis(
                    TimeUtils.getNowString(
                        SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.CHINA
                        )
                    ), "yyyy-MM-dd"
                )

            // isFilling tints the cell; the else branch resets to colour 0, which is fully
            // transparent, so a recycled holder does not keep the tint.
            if(it.isFilling){
                helper.setBackgroundColor(R.id.rl_schedule, ContextCompat.getColor(mContext, R.color.colorPrimary_10))
            }else{
                helper.setBackgroundColor(R.id.rl_schedule, 0)
            }
            //获取符合条件的订单
            var mOrder: FindCarSchedulingBean.Order? = null
            // Takes the first order whose date range covers the sheet date; later matches are
            // ignored.
            for (order in it.orders) {
                // Compares the first ten characters as text, which orders zero-padded
                // year-month-day strings by date, with both ends inclusive; sheetDate, startTime
                // and endTime each need at least ten characters or subSequence throws.
                if (it.sheetDate
                        .subSequence(0, 10).toString().compareTo(
                        order.startTime.subSequence(0, 10).toString()
                    ) >= 0 && it.sheetDate
                        .subSequence(0, 10).toString().compareTo(
                        order.endTime.subSequence(0, 10).toString()
                    ) <= 0){
                    mOrder = order
                    break
                }
            }

            if(mOrder != null){
                if(TextUtils.isEmpty(mOrder.startTime) || TextUtils.isEmpty(mOrder.startTime)){
                    applyStyle("", 0f, "", 0)
                    // return@let leaves only the let block, so the cell sizing after it still
                    // runs.
                    return@let
                }

                // Start and end of the matched order as start-of-day millis, compared with the
                // sheet date to decide on which day the label appears.
                val mStartDate = TimeUtils.string2Millis(
                    mOrder.startTime,
                    "yyyy-MM-dd"
                )
                val mEndDate =
                    TimeUtils.string2Millis(
                        mOrder.endTime,
                        "yyyy-MM-dd"
                    )
                // orderNum comes from the item itself, not from how many orders matched the sheet
                // date.
                when {
                    orderNum == 1 -> {
                        // newState picks the label text, colour and background drawable. place
                        // picks the single day that shows it: "1" the order's end date, "2" today,
                        // "3" its start date. An unlisted place leaves the label untouched, while
                        // an unlisted newState clears it. Example: newState "1" with place "3"
                        // shows the orange "待交车" label only on the order's start day and blanks
                        // every other day it spans.
                        when(mOrder.newState){
                            "0" ->{
                                when(mOrder.place){
                                    "1" ->{
                                        if(mSheetDate == mEndDate){
                                            // Example: an order with place "1" shows the green
                                            // "待派驾" label on the cell of its end day, and every
                                            // earlier day in its range gets the cleared style.
                                            applyStyle(
                                                "待派驾", 10f,
                                                "#11D0A5", R.drawable.bg_order_type_00
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                    "2" ->{
                                        // place "2" ties the label to today's cell, so it shows
                                        // only while today lies inside the matched order's range
                                        // and moves as the current date changes.
                                        if(mSheetDate == mCurrentDate){
                                            applyStyle(
                                                "待派驾", 10f,
                                                "#11D0A5", R.drawable.bg_order_type_00
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                    "3" -> {
                                        if(mSheetDate == mStartDate){
                                            applyStyle(
                                                "待派驾", 10f,
                                                "#11D0A5", R.drawable.bg_order_type_00
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                }
                            }
                            "1" ->{
                                when(mOrder.place){
                                    "1" ->{
                                        if(mSheetDate == mEndDate){
                                            applyStyle(
                                                "待交车", 10f,
                                                "#FF6502", R.drawable.bg_order_type_01
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                    "2" -> {
                                        if(mSheetDate == mCurrentDate){
                                            applyStyle(
                                                "待交车", 10f,
                                                "#FF6502", R.drawable.bg_order_type_01
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                    "3" -> {
                                        if(mSheetDate == mStartDate){
                                            applyStyle(
                                                "待交车", 10f,
                                                "#FF6502", R.drawable.bg_order_type_01
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                }
                            }
                            "2" ->{
                                when(mOrder.place){
                                    "1" ->{
                                        if(mSheetDate == mEndDate){
                                            applyStyle(
                                                "已交车行程中", 10f,
                                                "#9002FF", R.drawable.bg_order_type_02
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                    "2" -> {
                                        if(mSheetDate == mCurrentDate){
                                            applyStyle(
                                                "已交车行程中", 10f,
                                                "#9002FF", R.drawable.bg_order_type_02
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                    "3" -> {
                                        if(mSheetDate == mStartDate){
                                            applyStyle(
                                                "已交车行程中", 10f,
                                                "#9002FF", R.drawable.bg_order_type_02
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                }
                            }
                            "3" ->{
                                when(mOrder.place){
                                    "1" ->{
                                        if(mSheetDate == mEndDate){
                                            applyStyle(
                                                "待收车", 10f,
                                                "#0066FF", R.drawable.bg_order_type_03
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                    "2" -> {
                                        if(mSheetDate == mCurrentDate){
                                            applyStyle(
                                                "待收车", 10f,
                                                "#0066FF", R.drawable.bg_order_type_03
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                    "3" -> {
                                        if(mSheetDate == mStartDate){
                                            applyStyle(
                                                "待收车", 10f,
                                                "#0066FF", R.drawable.bg_order_type_03
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                }
                            }
                            "4" ->{
                                when(mOrder.place){
                                    "1" ->{
                                        if(mSheetDate == mEndDate){
                                            applyStyle(
                                                "已收车", 10f,
                                                "#7D92B3", R.drawable.bg_order_type_04
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                    "2" ->{
                                        if(mSheetDate == mCurrentDate){
                                            applyStyle(
                                                "已收车", 10f,
                                                "#7D92B3", R.drawable.bg_order_type_04
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                    "3" ->{
                                        if(mSheetDate == mStartDate){
                                            applyStyle(
                                                "已收车", 10f,
                                                "#7D92B3", R.drawable.bg_order_type_04
                                            )
                                        }else{
                                            applyStyle("", 0f, "", 0)
                                        }
                                    }
                                }
                            }
                            else -> applyStyle("", 0f, "", 0)
                        }
                    }
                    // Several orders show a count such as "3单" in larger 13sp blue text, with
                    // bgRes 0 removing any background.
                    orderNum > 1 -> {
                        applyStyle(
                            "${orderNum}单", 13f,
                            "#0066FF", 0
                        )
                    }
                    // Zero orders clear the label even when an order covered the day.
                    orderNum == 0 -> {
                        applyStyle("", 0f, "", 0)
                    }
                }
            }else{
                // No order covers this day, so the label is cleared.
                applyStyle("", 0f, "", 0)
            }
        }
        // Runs on every bind, including a null item, because it sits outside the let block.
        val cl = helper.getView<RelativeLayout>(R.id.rl_schedule)
        val lp:  ViewGroup.LayoutParams = cl.layoutParams
        // Seven equal columns by integer division, e.g. 1080 px gives 154 px; the height is fixed
        // at 64dp.
        lp.width = parentViewWidth/7
        lp.height = SizeUtils.dp2px(64f)
    }

    /**
     * Writes text, size, colour, background and padding to textView; passing "" and 0 for the rest
     * clears the label and removes its background.
     */
    private fun applyStyle(content: String, textSize: Float, colorString: String, bgRes: Int) {
        textView?.let {
            it.text = content
            it.textSize = textSize
            // An empty colour string skips setTextColor, so the view keeps its current text
            // colour; a non-empty one must be in a form Color.parseColor accepts, or it throws.
            if(!TextUtils.isEmpty(colorString)){
                it.setTextColor(Color.parseColor(colorString))
            }
            // bgRes 0 removes the background drawable.
            it.setBackgroundResource(bgRes)
            // Padding of 2dp is reapplied on every call, because setBackgroundResource can replace
            // the padding with the new drawable's own.
            it.setPadding(SizeUtils.dp2px(2f), SizeUtils.dp2px(2f), SizeUtils.dp2px(2f), SizeUtils.dp2px(2f))
            // Drops the font's extra top and bottom spacing so the small label sits tightly inside
            // its background.
            it.includeFontPadding = false
        }
    }

}
