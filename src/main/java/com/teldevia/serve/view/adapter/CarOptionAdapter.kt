/*
 * Builds a list of check items, each row showing one tappable text option for every entry in
 * options. The current choice per item is kept in checkOptions, mapping the item's id to the
 * chosen option's id. getView builds the option views once per inflated row, rebinds click
 * listeners and the title on every call, and fills a default from the first option flagged isCheck
 * when nothing is recorded. A tap records the option while isClickAble is true and calls
 * notifyDataSetChanged, so getView runs again and redraws the selection; callers read the result
 * through getSelectedOptions.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.teldevia.serve.R
import com.teldevia.serve.model.CheckOptionModel

class CarOptionAdapter(val mContext: Context, val checkDatas: Array<CheckOptionModel.CarCheckOption>, val options: Array<CheckOptionModel.CarCheckOption>, var isClickAble: Boolean) : BaseAdapter() {

    /**
     * Holds at most one option id per check item id, because a later tap on the same row
     * overwrites the earlier entry.
     */
    val checkOptions = HashMap<String, String>()

    /**
     * 代传选项
     */
    fun getSelectedOptions(): Map<String, String> {
        // Returns the adapter's own map rather than a snapshot, so it shows any taps made after
        // the call.
        return checkOptions
    }


    override fun getItem(position: Int): Any {
        // Returns the position itself, not the check item; nothing in this adapter calls getItem.
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return checkDatas.size
    }


    @SuppressLint("ResourceType")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView

        val itemObj = checkDatas[position]
        if (convertView == null) {
            // Option views are added only when a row is first inflated; a recycled row keeps them,
            // which works because every row shows the same options array.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_option, parent, false)
            for (i in options.indices) {
                val option = options[i]
                val item = TextView(mContext)
                item.gravity = Gravity.CENTER_VERTICAL
                item.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.option_check_bg), null, null, null)
                item.compoundDrawablePadding = mContext.resources.getDimensionPixelSize(R.dimen.car_option_drawable_padding)
                // The view id is the option's index, and the click handler below uses it to index
                // back into options, so the two must stay equal.
                item.id = i
                item.text = option.name
                item.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.check_textcolor))

                // Any selection set in this loop is overwritten by the loop at the end of getView,
                // which compares by option id.
                val xId = checkOptions[itemObj.id]
                if (TextUtils.isEmpty(xId)) {
                    item.isSelected = false
                    if (option.isCheck) {
                        checkOptions[itemObj.id] = option.id
                    }
                } else {
                    item.isSelected = xId != null && Integer.parseInt(xId) == i + 1
                }

                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.leftMargin = mContext.resources.getDimensionPixelSize(R.dimen.car_option_drawable_padding)
                convertView!!.findViewById<LinearLayout>(R.id.optionsContair).addView(item, params)

            }
        }

        // Listeners are reattached on every call so that a recycled row writes to the check item
        // it now shows, not the one it was built for.
        for (i in 0 until convertView!!.findViewById<LinearLayout>(R.id.optionsContair).childCount) {

            val itemV = convertView.findViewById<LinearLayout>(R.id.optionsContair).getChildAt(i)
            itemV.setOnClickListener {
                if (isClickAble) {
                    checkOptions[itemObj.id] = options[itemV.id].id
                    // Redraws every row, so the tapped option becomes selected and the row's other
                    // options are cleared.
                    notifyDataSetChanged()
                }
            }


        }
        val view = convertView.findViewById<TextView>(R.id.checkTitleLab)
        view.text = itemObj.name
        // For example, options [A(isCheck=false), B(isCheck=true)] with nothing recorded stores
        // B's id for this item; if no option is flagged, the entry stays empty and nothing is
        // selected.
        if (TextUtils.isEmpty(checkOptions[itemObj.id])) {
            options.firstOrNull { it.isCheck }?.let { checkOptions[itemObj.id] = it.id }
        }
        val xId = checkOptions[itemObj.id]
        // Selected states are reset on every call, so a recycled row shows only this item's
        // recorded option. Matching is by option id, not by index.
        for (i in options.indices) {

            val iv = convertView.findViewById<LinearLayout>(R.id.optionsContair).getChildAt(i)
            val option = options[i]
            iv.isSelected = xId == option.id
        }


        return convertView
    }
}
