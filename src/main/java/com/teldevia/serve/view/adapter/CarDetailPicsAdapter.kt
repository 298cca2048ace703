/*
 * Shows groups of car detail pictures, each row a title above a grid of that group's picture URLs.
 * Every bind gives the grid a new AddPicAdapter built from the row's list and the current
 * isEditing flag. modifyEditing therefore only needs to refresh the list to pass a new flag down.
 * While editing, tapping the grid's last cell starts image selection with a request code tied to
 * the row.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView

import com.teldevia.serve.R
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.widgets.FixGridView

import java.util.ArrayList

class CarDetailPicsAdapter(
    val datas:Array<CarDetailPicsItem>,
    var isEditing:Boolean,
    val mContext: Context):
    BaseAdapter()
{
    /**
     * Row 3 asks for images with request code 203, so subtracting 200 from the code gives the
     * group whose picUrls the picture belongs to.
     */
    val requestCodeBase = 200
    class CarDetailPicsItem(
        var name:String,
        var picUrls:ArrayList<String>)

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var contentView = convertView
        if(null == contentView){
            contentView = LayoutInflater.from(mContext).inflate(R.layout.car_detail_pics_item_layout,null)
        }
        val item = datas[position]
        contentView!!.findViewById<TextView>(R.id.nameLab).text = item.name
        contentView.findViewById<FixGridView>(R.id.picsGridView)
            .adapter = AddPicAdapter(mContext,item.picUrls,isEditing)
        contentView.findViewById<FixGridView>(R.id.picsGridView)
            .onItemClickListener =
            AdapterView.OnItemClickListener { pare, _, pos, _ ->
                if(isEditing){
                    // Only the last cell reacts; other cells do nothing, even while editing.
                    if(pos == pare.adapter.count - 1){
                        // mContext has to be an Activity here or the cast throws, and the code
                        // uses this row's position, not the tapped cell's pos.
                        PhotoUtil.selectImage(mContext as Activity,requestCodeBase+position,1)
                    }
                }
            }

        return contentView
    }

    fun modifyEditing(isEd: Boolean){
        isEditing = isEd
        notifyDataSetChanged()
    }
}
