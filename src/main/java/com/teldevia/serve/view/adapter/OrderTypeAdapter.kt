/*
 * Shows one RecyclerView row per CarRentalBizType and keeps a single selected index, starting at
 * 0, marked by the lineX underline being visible under that row only. Tapping a row moves the
 * selection and rebinds the old and new rows so their underlines update. It then calls the
 * optional click listener, and getCurType reads the selected entry's name.
 */
package com.teldevia.serve.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.teldevia.serve.R
import com.teldevia.serve.model.CarRentalBizTypeModel
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener

class OrderTypeAdapter(val datas: Array<CarRentalBizTypeModel.CarRentalBizType>) : RecyclerView.Adapter<OrderTypeAdapter.TripTypeViewHolder>() {

    var onRecycleViewItemClickListener:OnRecycleViewItemClickListener? = null

    /**
     * Index into datas of the selected row, with no range check, so it must stay below datas.size
     * for getCurType to work.
     */
    var selectPosition:Int = 0

    override fun onCreateViewHolder(contair: ViewGroup, viewType: Int): TripTypeViewHolder {
        val itemView = LayoutInflater.from(contair.context).inflate(R.layout.item_order_type, contair, false)
        return TripTypeViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(viewHolder: TripTypeViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.typeNameLab).text = datas[position].msg

        viewHolder.itemView.findViewById<View>(R.id.lineX).visibility = if (position == selectPosition) View.VISIBLE else View.INVISIBLE
        // size the underline to the measured width of the label
        viewHolder.itemView.findViewById<TextView>(R.id.typeNameLab).measure(0, 0)
        val layoutParams = viewHolder.itemView.findViewById<View>(R.id.lineX).layoutParams
        // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the label's natural text
        // width; a 120 px label gives a 116 px underline.
        layoutParams.width = viewHolder.itemView.findViewById<TextView>(R.id.typeNameLab).measuredWidth - 4


        viewHolder.itemView.setOnClickListener {
            val beforePosition = selectPosition
            selectPosition = position
            // Both rows are rebound: the old one hides its underline and the new one shows it.
            notifyItemChanged(beforePosition)
            notifyItemChanged(position)

            if (onRecycleViewItemClickListener != null) {
                onRecycleViewItemClickListener!!.onItemClick(viewHolder.itemView, position)
            }
        }
    }

    class TripTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun getCurType(): String {
        return datas[selectPosition].name
    }
}
