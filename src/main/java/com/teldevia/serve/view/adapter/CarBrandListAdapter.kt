/*
 * Shows a brand list mixing letter header rows (itemType 1) and brand rows (itemType 0), and can
 * narrow it to matching brands. The full list stays in dataList, while curDatas is what getCount,
 * getItem and getView read. startSearch replaces curDatas and refreshes the list, and isSearch
 * reports whether the narrowed list is showing.
 */
package com.teldevia.serve.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.teldevia.serve.R
import com.teldevia.serve.model.CarBrandListModel

import java.util.ArrayList

class CarBrandListAdapter(
    private val dataList:Array<CarBrandListModel.CarBrand>,
    val mContext: Context
):
    BaseAdapter()
{
    /**
     * Starts as the same array as dataList, so isSearch is false until a non-empty key is applied.
     */
    private var curDatas = dataList
    override fun getItem(position: Int): CarBrandListModel.CarBrand {
        return curDatas[position]
    }

    /**
     * Header rows are never kept in results. The letter match ignores case but the brand name
     * match does not: key "b" keeps brands whose zimu is "B" or "b" and brands whose name contains
     * a lowercase "b".
     */
    private fun resetData(key: String){
        curDatas =
            if(key.isNotEmpty()){
                val tDatas = ArrayList<CarBrandListModel.CarBrand>()
                dataList.forEach{item ->
                    if(item.itemType == 0 &&
                        (item.zimu.equals(key,true) ||
                            item.brandName.contains(key))){
                        tDatas.add(item)
                    }
                }
                tDatas.toTypedArray()
            }else{
                dataList
            }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every itemType has to be 0 or 1, since the list only allots two view types and uses them to
     * choose which recycled view reaches getView.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return curDatas[position].itemType
    }

    override fun getCount(): Int {
        return curDatas.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var contentView = convertView
        val viewType = getItemViewType(position)
        val item = curDatas[position]
        // Because the view type picks the layout, a recycled view handed in for this position was
        // inflated from the same layout.
        if(viewType == 0){
            if(null == contentView){
                contentView = LayoutInflater.from(mContext).inflate(R.layout.car_brand_list_item_layout,parent,false)
            }
            contentView!!.findViewById<TextView>(R.id.brandNameLab).text = item.brandName
        }else if(viewType == 1) {
            if(null == contentView){
                contentView = LayoutInflater.from(mContext).inflate(R.layout.car_brand_zimu_item_layout,parent,false)
            }
            contentView!!.findViewById<TextView>(R.id.letterLab).text = item.zimu
        }

        return contentView!!
    }

    fun startSearch(key: String) {
        resetData(key)
        notifyDataSetChanged()
    }

    fun isSearch(): Boolean {
        // Compares contents rather than identity, so a search whose results equal the full list
        // element for element reports false, just as the empty key does.
        return !curDatas.contentEquals(dataList)
    }
}
