/*
 * Lists reimbursement orders in a RecyclerView, one item_reimbursement row each, showing a
 * formatted start date and the driver name through string resources. Only the openDetailBtn inside
 * a row reacts to taps, and it passes the row view and position to the optional listener. The
 * adapter holds the caller's ArrayList itself, so changes to that list need a notify call before
 * they show.
 */
package com.teldevia.serve.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.teldevia.serve.R
import com.teldevia.serve.model.obj.ReimbursementOrder
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener
import com.teldevia.serve.view.utils.TimeUtils

import java.util.Date

class ReimbursementAdapter(val datas: ArrayList<ReimbursementOrder>, val mContext: Context) : RecyclerView.Adapter<ReimbursementAdapter.ReimbursementViewHolder>() {

    var onRecycleViewItemClickListener:OnRecycleViewItemClickListener? = null

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): ReimbursementViewHolder {
        val itemView = LayoutInflater.from(container.context).inflate(R.layout.item_reimbursement, container, false)
        return ReimbursementViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(vh: ReimbursementViewHolder, position: Int) {

        val item = datas[position]
        // beginDate is turned into a Long, which Date reads as milliseconds since the epoch, then
        // formatted by TimeUtils.convertYMD and placed into the reimbursement_time format string.
        vh.itemView.findViewById<TextView>(R.id.timeLab).text = mContext.getString(R.string.reimbursement_time, TimeUtils.convertYMD(Date(item.beginDate.toLong())))

        vh.itemView.findViewById<TextView>(R.id.driverNameLab).text = mContext.getString(R.string.driver_name, item.driverName)

        vh.itemView.findViewById<TextView>(R.id.openDetailBtn).setOnClickListener {

            if (onRecycleViewItemClickListener != null) {
                onRecycleViewItemClickListener!!.onItemClick(vh.itemView, position)
            }
        }
    }

    class ReimbursementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
