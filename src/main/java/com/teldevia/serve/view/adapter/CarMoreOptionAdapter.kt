/*
 * Renders one row per entry of checkDatas, each with a title and a row of option chips built from
 * the shared options array. checkOptions records at most one chosen option id per row, keyed by
 * that row's id. When a row has no choice yet, the first option flagged isCheck becomes its
 * default. Tapping a chip while isClickAble is true stores that option's id and calls
 * notifyDataSetChanged, so every row redraws and marks the chip whose id matches.
 * getSelectedOptions returns the map itself, so it reflects any taps made later.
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
import com.teldevia.serve.model.CheckOptionModel.CarCheckOption

import java.util.HashMap

class CarMoreOptionAdapter(val mContext: Context,
                           val checkDatas:Array<CarCheckOption>,
                           val options:Array<CarCheckOption>,
                           var isClickAble:Boolean) : BaseAdapter(){

    /**
     * Maps a checkDatas entry id to the id of the option chosen for it; a missing or empty value
     * means no choice.
     */
    val checkOptions:HashMap<String,String> = HashMap()

    @SuppressLint("ResourceType")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var contentView = convertView
        var itemObj = checkDatas[position]
        if(null == contentView){
            contentView = LayoutInflater.from(mContext).inflate(R.layout.more_check_list_item_layout,parent,false)
            // Chips are created only when a row is first inflated; a recycled row keeps its chips,
            // which fits because every row uses the same options array.
            for(i in options.indices){
                val option = options[i]
                val item = TextView(mContext)
                item.gravity = Gravity.CENTER_VERTICAL
                item.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,R.mipmap.option_icon),null,null,null)
                item.compoundDrawablePadding = mContext.resources.getDimensionPixelSize(R.dimen._6dp)
                // The view id is the option's index, which the click handler uses to look the
                // option up again.
                item.id = i
                item.text = option.name
                item.setTextColor(ContextCompat.getColor(mContext,R.color.select_bg))
                val xId = checkOptions[itemObj.id]
                // With no stored choice, the first isCheck option is saved; after that the stored
                // value is non-empty, so later isCheck options go to the else branch and do not
                // replace it.
                if(TextUtils.isEmpty(xId)){
                    item.isSelected = false
                    if(option.isCheck){
                        checkOptions[itemObj.id] = option.id
                    }
                }else{
                    item.isSelected = null != xId && Integer.parseInt(xId)==i+1
                }
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                params.leftMargin = mContext.resources.getDimensionPixelSize(R.dimen._6dp)
                contentView!!.findViewById<LinearLayout>(R.id.optionsContair).addView(item,params)
            }
        }
        contentView!!

        val checkSets = contentView!!.findViewById<LinearLayout>(R.id.optionsContair)

        val length = checkSets.childCount

        // Listeners are set again on every bind so the captured itemObj is the row currently
        // shown, not the one the view was first built for.
        for (i in 0 until length){
            val itemV = contentView.findViewById<LinearLayout>(R.id.optionsContair).getChildAt(i)
            itemV.setOnClickListener(object :View.OnClickListener{
                override fun onClick(it: View?) {
                    if(isClickAble){
                        // Replaces any earlier choice for this row, so each row keeps a single
                        // selection.
                        checkOptions[itemObj.id] = options[itemV.id].id
                        notifyDataSetChanged()
                    }
                }
            })
        }
        contentView.findViewById<TextView>(R.id.checkTitleLab).text = itemObj.name

        // A recycled row skips the inflation pass, so the default is stored here as well.
        if(TextUtils.isEmpty(checkOptions[itemObj.id])){
            options.firstOrNull { it.isCheck }?.let { checkOptions[itemObj.id] = it.id }
        }

        val xId = checkOptions[itemObj.id]

        // This pass decides the final selected state of every chip by comparing option ids,
        // overriding the flags set while inflating.
        if(!TextUtils.isEmpty(xId)){
            for (j in options.indices){
                val iv = contentView.findViewById<LinearLayout>(R.id.optionsContair).getChildAt(j)
                val option = options[j]
                iv.isSelected = xId == option.id
            }
        }else{
            // With no choice and no isCheck default, every chip is shown unselected.
            for (j in 0 until length){
                checkSets.getChildAt(j).isSelected = false
            }
        }
        return contentView
    }

    /**
     * Returns the position itself, not a checkDatas entry.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return checkDatas.size
    }

    fun getSelectedOptions():Map<String,String>{
        return checkOptions
    }
}
