/*
 * Shows a grid of upload pictures, each backed by an UpLoadProgressBean. In editing mode an extra
 * "add" cell is appended until the list reaches maxCount. getCount and getItemViewType both ask
 * isSuffice, so the add cell is always the position just past the last bean. getView binds either
 * that add cell or a picture cell from the shared picPaths list and wires the delete, preview and
 * photo-choose clicks. setNewData swaps the list and refreshes; setMaxCount only stores the cap,
 * so a refresh must follow for it to show.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.model.UpLoadProgressBean
import com.teldevia.serve.view.MaskingProgressView
import com.teldevia.serve.view.dialog.PhotoChooseDialog
import com.teldevia.serve.view.utils.ImageLoader
import com.teldevia.serve.view.utils.ThreadUtils
import image.preview.builder.ImageLoaderBuilder
import java.io.File
import java.util.ArrayList

class AddPicAdapterNew(val mContext:Context, private var picPaths:ArrayList<UpLoadProgressBean>?,val isEditing:Boolean):BaseAdapter(){
    private val typeAdd=0
    /**
     * Cap on pictures in editing mode: with the default 3, the add cell shows while the list holds
     * 0, 1 or 2 beans.
     */
    private var maxCount=3
    private val typeNormal=1
    private val requestCodeBase=200

    override fun getItem(position: Int): Any {
        return position;
    }

    override fun getItemId(position: Int): Long {
        return position.toLong();
    }

    /**
     * Editing mode with maxCount 3: 2 beans give 3 cells (2 pictures plus add), 3 beans give 3,
     * and a null list gives only the add cell. Outside editing only pictures are counted.
     */
    override fun getCount(): Int {

        if(isEditing){
            if(isSuffice()){
                return picPaths!!.size
            }else{
                if(picPaths==null){
                    return 1;
                }
                return picPaths!!.size+1
            }
        }else{
            if(picPaths==null){
                return 0
            }
            return picPaths!!.size
        }
    }

    fun getData():ArrayList<UpLoadProgressBean>?{
        return picPaths;
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    /**
     * The add type is returned only for position == size, the extra cell that getCount adds; with
     * a null list, position 0 is the add cell.
     */
    override fun getItemViewType(position: Int): Int {
        if(isEditing){
            if(!isSuffice()){
                if(picPaths==null){
                    return typeAdd
                }
                if(position==picPaths!!.size){
                    return typeAdd
                }
            }

        }
        return typeNormal
    }
    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val curType=getItemViewType(position)
        var rootView=convertView;
        if(rootView==null){
            // Inflated without a parent, hence the lint suppression; the holder is kept in the tag
            // so recycled views skip the lookups.
            rootView=LayoutInflater.from(mContext).inflate(R.layout.adapter_item_add_pic,null)!!;
            rootView.tag=ViewHolder(rootView)
        }
        val viewHolder=rootView.tag as ViewHolder
        if(curType==typeAdd){

            // A recycled view may still hold a picture, so it is cleared before showing the add
            // icon.
            viewHolder.picImage.setImageDrawable(null);
            viewHolder.addImage.visibility=View.VISIBLE
            viewHolder.deleteBtn.visibility=View.INVISIBLE;
        }else if(curType==typeNormal){
            if(picPaths!=null){
                if (position< picPaths!!.size){
                    val picPath=picPaths!![position].url
                    val progress=picPaths!![position].Percentage
                    // Uploaded pictures load from their url, pending ones from the local file
                    if (progress.toDouble()>0){
                        Glide.with(mContext).load(picPath).into(viewHolder.picImage)
                    }else{
                        Glide.with(mContext).load(Uri.fromFile(File(picPath))).into(viewHolder.picImage)
                    }
                }
            }
            if(isEditing){
                viewHolder.deleteBtn.visibility=View.VISIBLE;
            }else{
                viewHolder.deleteBtn.visibility=View.INVISIBLE;
            }
            // The listener captures this position; notifyDataSetChanged rebinds every cell so
            // listeners pick up the shifted positions after a removal.
            viewHolder.deleteBtn.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    picPaths!!.remove(picPaths!![position])
                    notifyDataSetChanged()
                }
            })
            viewHolder.addImage.visibility=View.INVISIBLE
            viewHolder.rootFl.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // An empty url means the slot has no picture yet, so a tap opens the chooser
                    // with request code 200 plus position, e.g. position 1 gives 201.
                    val url= picPaths?.get(position)?.url
                    if(!TextUtils.isEmpty(url)){
                        val builder=ImageLoaderBuilder.with(mContext)
                        builder.setImage(viewHolder.picImage,url ,ImageLoader() )
                        builder.show()
                    }else{
                        PhotoChooseDialog(mContext as Activity,requestCodeBase+position).show();
                    }
                }
            })
            // Progress is pushed only when the bean's TAG equals its position; the update runs as
            // a ThreadUtils task.
            val TAG=picPaths!![position].TAG.toInt()
            if(TAG==position){
                ThreadUtils.addTask( Runnable {
                    viewHolder.picImage.setPercentage(picPaths!![position].Percentage.toDouble())
                })
            }
        }
        return rootView;
    }

    fun setNewData(newInfo:ArrayList<UpLoadProgressBean>){
        picPaths=newInfo;
        notifyDataSetChanged();
    }

    /**
     * True once the list holds maxCount or more beans; a null list counts as not full.
     */
    private fun isSuffice():Boolean{
        if(picPaths!=null){
            if(picPaths!!.size>=maxCount){
                return true
            }

        }
        return false
    }

    /**
     * Looks up the four child views once per inflated row.
     */
    class ViewHolder(convertView: View){
        val picImage:MaskingProgressView=convertView.findViewById(R.id.picImage)
        val deleteBtn:ImageView=convertView.findViewById(R.id.deleteBtn)
        val rootFl:FrameLayout=convertView.findViewById(R.id.rootFl)
        val addImage:ImageView=convertView.findViewById(R.id.addImage);
    }

    fun setMaxCount(max:Int){
        maxCount=max;
    }
}
