/*
 * Lists company names in a RecyclerView and reports row taps to an optional listener. Each holder
 * caches its name label, and onBindViewHolder sets the name and a fresh click handler for the
 * position being bound.
 */
package com.teldevia.serve.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.teldevia.serve.R
import com.teldevia.serve.model.obj.Company
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener

class CompanyAdapter(private val dataList: ArrayList<Company>) : RecyclerView.Adapter<CompanyAdapter.ViewHolder>() {

    /**
     * Stays null until a caller sets it; while null, taps on rows do nothing.
     */
    var onItemClickListener: OnRecycleViewItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_company, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.nameLab.text = dataList[position].name
        viewHolder.itemView.setOnClickListener {
            if (onItemClickListener != null) {
                // Passes the position captured when this row was bound, not a position looked up
                // at the moment of the tap.
                onItemClickListener!!.onItemClick(viewHolder.itemView, position)
            }

        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameLab: TextView

        init {
            nameLab = itemView.findViewById(R.id.nameLab)
        }

    }
}
