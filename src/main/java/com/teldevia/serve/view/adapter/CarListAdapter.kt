/*
 * Shows an array of Car records in a RecyclerView, one car_list_item_layout row per element.
 * onBindViewHolder fills each row from datas[position] with a Glide-loaded picture or a default
 * image, the plate text, a brand and colour line, and a state tag. It then sets a row click
 * handler that forwards to onRecycleViewItemClickListener when one is set. The holder keeps no
 * view references, so each bind looks its views up again.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.model.obj.Car
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener

/**
 * datas is indexed directly by adapter position, so the item count and getItem both follow its
 * length.
 */
class CarListAdapter(val datas:Array<Car>,val mContext: Context)
    :RecyclerView.Adapter<CarListAdapter.CarViewHolder>(){

    /**
     * Read at click time rather than at bind time, so a listener assigned after rows are bound
     * still receives clicks.
     */
    var onRecycleViewItemClickListener: OnRecycleViewItemClickListener ?= null

    override fun onCreateViewHolder(contair: ViewGroup, viewType: Int): CarViewHolder {
        val inflater = LayoutInflater.from(contair.context)

        return CarViewHolder(
                inflater.inflate(R.layout.car_list_item_layout,contair,false))
    }

    override fun getItemCount(): Int = datas.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(vh: CarViewHolder, position: Int) {
        val item = datas[position]
        // isEmpty is true for both null and "", so a missing URL and a blank URL both fall through
        // to the default picture.
        if (!TextUtils.isEmpty(item.carImg)) {
            // Glide refuses a load for a destroyed activity, so with a BaseActivity context a
            // request is made only while isDestroy is false. Otherwise no load starts and the
            // image view is not touched.
            if(mContext is BaseActivity){
                (mContext as BaseActivity).let {
                    if(!it.isDestroy){
                        Glide.with(mContext as FragmentActivity)
                                .load(item.carImg)
                                .into(vh.itemView.findViewById<ImageView>(R.id.carPicImageView))
                    }
                }
            }else{
                // A context that is not a BaseActivity has no destroyed flag to check, so the load
                // always starts.
                Glide.with(mContext)
                        .load(item.carImg)
                        .into(vh.itemView.findViewById<ImageView>(R.id.carPicImageView))
            }

        } else {
            vh.itemView.findViewById<ImageView>(R.id.carPicImageView).setImageResource(R.mipmap.car_pic_def)
        }
        vh.itemView.findViewById<TextView>(R.id.carNumLab).text = item.carNumber
        // Built from a string template, so brandModel "X" and carColor "Y" give "X-Y", and a null
        // part is printed as "null".
        vh.itemView.findViewById<TextView>(R.id.carBrandInfoLab).text = "${item.brandModel}-${item.carColor}"
        // Only these four states set a tag, so any other value leaves the tag view with whatever
        // image it already held.
        when (item.carState) {
            "PENDING_REVIEW" -> vh.itemView.findViewById<ImageView>(R.id.carStateTagImageView).setImageResource(R.mipmap.in_audit)
            "AVAILABLE" -> vh.itemView.findViewById<ImageView>(R.id.carStateTagImageView).setImageResource(R.mipmap.available)
            "REJECT" -> vh.itemView.findViewById<ImageView>(R.id.carStateTagImageView).setImageResource(R.mipmap.reject)
            "REMOVE" -> vh.itemView.findViewById<ImageView>(R.id.carStateTagImageView).setImageResource(R.mipmap.removed)
        }

        // A new listener is set on every bind, so a reused view reports the position it was last
        // bound to.
        vh.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                if (null != onRecycleViewItemClickListener) {
                    onRecycleViewItemClickListener!!.onItemClick(vh.itemView, position)
                }
            }
        })
    }

    /**
     * Throws for a position outside datas, exactly as the array access does.
     */
    fun getItem(position: Int): Car {
        return datas[position]
    }

    /**
     * Holds only the row view; child lookups are done with findViewById on each bind.
     */
    class CarViewHolder(view: android.view.View): RecyclerView.ViewHolder(view)
}
