/*
 * Pages through four full-size welcome images in a ViewPager, finding each by the drawable name
 * welcome_1 to welcome_4 in mContext's package and loading it with Glide. Each page's ImageView
 * serves as its own key object. A tap passes the page index and the total of four to the optional
 * listener.
 */
package com.teldevia.serve.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.teldevia.serve.view.base.BaseActivity

class WelcomeAdapter(private val onItemClickListener: OnItemClickListener?,
                     val mContext: Context) : PagerAdapter() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, count: Int)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return 4
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // Position 0 looks up welcome_1; a name with no matching drawable yields 0.
        val drawableId = container.context.resources
                .getIdentifier("welcome_" + (position + 1), "drawable", mContext.packageName)
        // When mContext is a BaseActivity whose isDestroy is true, the load is skipped and that
        // page stays blank.
        if(mContext is BaseActivity){
            if(!mContext.isDestroy)
                Glide.with(mContext as FragmentActivity).load(drawableId).into(imageView)
        }else{
            Glide.with(mContext).load(drawableId).into(imageView)
        }
        container.addView(imageView, 0)
        imageView.setOnClickListener { onItemClickListener?.onItemClick(position, count) }
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
