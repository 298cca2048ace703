/*
 * Lists messages in a RecyclerView, one layout for every row, with a time header that appears only
 * when a message's createTime differs from the message before it. Unread messages show a red tag.
 * Taps on a row's container go to the optional onRecycleViewItemClickListener with the row
 * position.
 */
package com.teldevia.serve.view.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldevia.serve.R
import com.teldevia.serve.model.obj.Message
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener
import kotlinx.android.synthetic.main.layout_message_item.view.*

class MessageAdapter(val datas:ArrayList<Message>) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    var onRecycleViewItemClickListener: OnRecycleViewItemClickListener?=null

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): MessageViewHolder {
        val itemView = LayoutInflater.from(container!!.context).inflate(R.layout.layout_message_item, container, false)
        return MessageViewHolder(itemView)
    }


    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(viewHolder: MessageViewHolder, position: Int) {
        val message = datas[position]
        // Row 0 always shows its header. A later row hides its header when its createTime string
        // equals the previous message's, so three consecutive messages with the same createTime
        // show one header, above the first of them.
        if(position==0){
            viewHolder.itemView.timeLab.visibility = View.VISIBLE
        }else {
            val beforeMessage = datas[position-1]
            if(message.createTime!=beforeMessage.createTime){
                viewHolder.itemView.timeLab.visibility = View.VISIBLE
            }else {
                viewHolder.itemView.timeLab.visibility = View.GONE
            }
        }
        if(!TextUtils.isEmpty(message.createTime)) {
            viewHolder.itemView.timeLab.text = message.createTime
        }
        viewHolder.itemView.titleLab.text = message.title
        viewHolder.itemView.contentLab.text = message.content
        // INVISIBLE, rather than GONE, keeps the tag's space in the layout for read messages.
        viewHolder.itemView.redTag.visibility = if(message.read) View.INVISIBLE else View.VISIBLE
        viewHolder.itemView.container.setOnClickListener { if(onRecycleViewItemClickListener!=null)onRecycleViewItemClickListener!!.onItemClick(viewHolder.itemView,position) }

    }


    class MessageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        
    }
}
