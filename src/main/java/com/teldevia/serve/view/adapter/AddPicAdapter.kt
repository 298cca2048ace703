/*
 * Feeds a grid or list of picture slots from a list of path strings, holding the caller's list
 * itself, so deletes and appends change that list. In editing mode, while fewer than maxCount
 * paths are held, getCount adds one trailing slot and getItemViewType marks it as the add slot.
 * With the default maxCount of 3 and two paths there are three slots and position 2 is the add
 * slot, while three paths give three normal slots. Changes to isEditing and maxCount only take
 * effect on the next notifyDataSetChanged.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.PhotoChooseDialog
import com.teldevia.serve.view.utils.ImageLoader
import com.teldevia.serve.view.widgets.RatioImageView
import image.viewer.builder.ImageLoaderBuilder

class AddPicAdapter( val mContext: Context , picPaths: ArrayList<String>?, isEditing : Boolean ) : BaseAdapter() {

    private var picPaths                        = picPaths
    var isEditing                               = isEditing
    /**
     * typeAdd and typeNormal are the only two view types, matching getViewTypeCount; typeNormal's
     * value 1 is also used by getCount as the one extra slot.
     */
    private val typeAdd : Int                   = 0
    private var maxCount                        = 3
    private val typeNormal : Int= 1
    /**
     * The photo dialog's request code is this base plus the slot position, e.g. 202 for position
     * 2.
     */
    private val requestCodeBase = 200

    fun getData() = picPaths

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewType = getItemViewType( position )
        // Views are recycled through the ViewHolder stored in the tag, so every branch below
        // resets the visibility it depends on.
        val holderConvertView = convertView ?: LayoutInflater.from( mContext ).inflate( R.layout.item_add_pic_adapter , null ).apply {
            tag = ViewHolder( this )
        }
        val viewHolder = holderConvertView.tag as ViewHolder
        if( viewType == typeAdd ) {
            viewHolder.picImage             .setImageDrawable( null )
            viewHolder.addImage             .visibility = View.VISIBLE
            viewHolder.deleteBtn            .visibility = View.INVISIBLE

        } else if( viewType == typeNormal ) {
            picPaths ?.let {
                if( position < it.size ) {
                    it[ position ].also { selectPath ->
                        if( mContext is BaseActivity ) {
                            if( mContext.isDestroy.not() ) {
                                Glide.with( mContext as FragmentActivity ) .load( selectPath ).into( viewHolder.picImage )

                            }
                        } else {
                            Glide.with( mContext ) .load( selectPath ).into( viewHolder.picImage )

                        }
                    }
                }
            }
            if( isEditing ) {
                viewHolder.deleteBtn        .visibility = View.VISIBLE
            } else {
                viewHolder.deleteBtn        .visibility = View.INVISIBLE
            }
            viewHolder.deleteBtn.setOnClickListener {
                // Removes by value, that is the first entry equal to this slot's path, then
                // redraws, which may bring back the add slot.
                picPaths!!                  .remove( picPaths!![ position ] )
                notifyDataSetChanged()
            }
            viewHolder.addImage             .visibility = View.INVISIBLE
            viewHolder.rootFl.setOnClickListener {
                // A slot with a path opens the image viewer on it; a slot with an empty path opens
                // the photo chooser, but only while editing.
                if( TextUtils.isEmpty( picPaths?.get( position ) ).not() ) {
                    val imageLoaderBuilder  = ImageLoaderBuilder.create( mContext )
                    imageLoaderBuilder      .setImage( viewHolder.picImage , picPaths?.get( position ) , ImageLoader() )
                    imageLoaderBuilder      .show()
                } else {
                    if( isEditing ) {
                        PhotoChooseDialog( mContext as Activity , requestCodeBase+position ) .show()
                    }
                }
            }
        }
        return holderConvertView
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // while editing and below the limit, the slot after the last picture is the add button
        if( isEditing && isSuffice().not() ) {
            // A null list counts as the add slot at every position; getCount is then 1, so
            // position 0 is the add slot.
            if( position == ( picPaths?.run {
                    this.size
                } ?: return typeAdd ) ) {
                return typeAdd
            }
        }
        return typeNormal
    }

    override fun getViewTypeCount( ): Int {
        return 2
    }

    override fun getCount(): Int {
        if( isEditing ) {
            if( isSuffice() ) {
                return picPaths!!.size
            }
            return picPaths ?. run {
                this.size + typeNormal
            } ?: typeNormal
        }
        // Outside editing there is never an add slot, and a null list shows nothing.
        return picPaths ?. run {
            this.size
        } ?: 0
    }

    fun setNewData( data: String ) {
        // Appends one path and redraws; the list must already be non-null.
        picPaths!!.add( data )
        notifyDataSetChanged()
    }

    fun setNewData( newInfo : ArrayList<String> ) {
        // Replaces the held list with the given one without copying it.
        picPaths = newInfo
        notifyDataSetChanged()
    }

    fun setIsEditing( isCanChange : Boolean ) {
        // Does not redraw; call notifyDataSetChanged so the add slot and delete buttons follow.
        this.isEditing = isCanChange
    }

    fun isSuffice() : Boolean {
        // A null list counts as not full, so in editing it still gets an add slot.
        picPaths ?. let {
            if( it.size >= maxCount ) {
                return true
            }
        }
        return false
    }

    fun setMaxCount( max : Int ) {
        maxCount = max
    }

    class ViewHolder( itemView : View ) {
        val picImage: RatioImageView = itemView.findViewById<RatioImageView>( R.id.picImage )
        val deleteBtn: ImageView = itemView.findViewById<ImageView>( R.id.deleteBtn )
        val rootFl: FrameLayout = itemView.findViewById<FrameLayout>( R.id.rootFl )
        val addImage: ImageView = itemView.findViewById<ImageView>( R.id.addImage )

    }

}
