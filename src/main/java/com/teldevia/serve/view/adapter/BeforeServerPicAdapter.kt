/*
 * Shows a fixed set of named picture slots, each a PicItem whose picUrl stays empty until the slot
 * is filled. For an empty slot, getView shows the add image when isShowAdd is set, or nothing, and
 * hides delete; a tap then opens PhotoChooseDialog. A filled slot loads its url through Glide and
 * opens a preview when tapped. Delete only clears picUrl, so the slot count never changes and the
 * slot returns to its empty state.
 */
package com.teldevia.serve.view.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.PhotoChooseDialog
import com.teldevia.serve.view.utils.ImageLoader
import com.teldevia.serve.view.widgets.RatioImageView
import image.preview.builder.ImageLoaderBuilder
import java.util.ArrayList

class BeforeServerPicAdapter(val datas:ArrayList<PicItem>,val mContext:Context,val isShowAdd:Boolean):
        BaseAdapter(){
    /**
     * Request codes are this base plus the position, e.g. slot 2 gives 4446, so a chooser result
     * maps back to its slot.
     */
    private val CHOOSE_PIC_BASE=4444;

    /**
     * Only name and picUrl are read here; type is carried along for the caller.
     */
    class PicItem(var name:String,var picUrl:String,var type:String){

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // No holder is cached, so every bind looks up its child views again.
        val contentView=convertView?:LayoutInflater.from(mContext).inflate(R.layout.adapter_before_server_pic,null)
        if(!TextUtils.isEmpty(datas[position].picUrl)){
            // When the context is a BaseActivity that reports itself destroyed, the Glide load is
            // skipped.
            if(mContext is BaseActivity){
                if(!mContext.isDestroy){
                    Glide.with(mContext as FragmentActivity).load(datas[position].picUrl).into(contentView.findViewById<RatioImageView>(R.id.picImage))
                }
            }else{
                Glide.with(mContext).load(datas[position].picUrl).into(contentView.findViewById<RatioImageView>(R.id.picImage))
            }


            if(isShowAdd){
                contentView.findViewById<ImageView>(R.id.deleteBtn).visibility=View.VISIBLE
            }
        }else{
            if(isShowAdd){
                contentView.findViewById<RatioImageView>(R.id.picImage).setImageResource(R.mipmap.add_by_user_order)
            }else{
                contentView.findViewById<RatioImageView>(R.id.picImage).setImageDrawable(null);
            }

            contentView.findViewById<ImageView>(R.id.deleteBtn).visibility=View.INVISIBLE;
        }
        contentView.findViewById<TextView>(R.id.picNameLab).setText(datas[position].name);
        // Clearing the url rather than removing the item keeps the slot and its name in place.
        contentView.findViewById<ImageView>(R.id.deleteBtn).setOnClickListener{
            datas[position].picUrl="";
            notifyDataSetChanged();
        };
        contentView.findViewById<FrameLayout>(R.id.rootFl).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if(TextUtils.isEmpty(datas[position].picUrl)){
                    PhotoChooseDialog(mContext as Activity,CHOOSE_PIC_BASE+position).show();
                }else{
                    val builder=ImageLoaderBuilder.with(mContext)
                    var imageView=contentView.findViewById<RatioImageView>(R.id.picImage)
                    builder.setImage(imageView,datas[position].picUrl,ImageLoader())
                    builder.show()
                }
            }
        })
        return contentView
    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong();
    }

    /**
     * Empty slots double as add cells, so the count is just the list size.
     */
    override fun getCount(): Int {
        return datas.size
    }
}
