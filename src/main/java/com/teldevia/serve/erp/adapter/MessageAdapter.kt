/*
 * Binds each chat-list entry into item_message. The messageType string picks the avatar, the title
 * and which unread indicator is shown, and then every entry gets its content text and a relative
 * timestamp. Only "IM_MSG" entries load a remote avatar through Glide, with buildAvatarRequest
 * supplying a rounded default picture as the thumbnail while loading. The other known types use a
 * fixed icon and title, and show a plain reminder dot instead of a count.
 */
package com.teldevia.serve.erp.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teldevia.serve.R
import com.teldevia.serve.erp.bean.MessageBean
import com.zs.base_library.view.GlideRoundTransform
import kotlin.math.abs

/**
 * 消息适配器，展示聊天列表
 *
 */
class MessageAdapter(data: List<MessageBean.MessageListData.MessageData>?) :
    BaseQuickAdapter<MessageBean.MessageListData.MessageData, BaseViewHolder>(R.layout.item_message,data) {


    /**
     * A null item binds nothing. An unknown messageType skips the header branch but still gets
     * content and time.
     */
    override fun convert(helper: BaseViewHolder, item: MessageBean.MessageListData.MessageData?) {
       item?.let {
           when(it.messageType){
               "IM_MSG"->{
                   //判断默认值
                   val placeholder = RequestOptions().error(R.drawable.default_head_picture).transform(RoundedCorners(40))

                   //头像
                   Glide.with(mContext).load(it.headPic)
                       .apply(placeholder)
                       .thumbnail(buildAvatarRequest(helper.getView<ImageView>(R.id.user_head_image).context))
                       .into(helper.getView<ImageView>(R.id.user_head_image))
                   //会话类型名称
                   helper.setText(R.id.msg_title,it.aliasName)

                   //未读数量
                   if(it.msgCount>0){
                       // In this view holder, setGone(id, true) makes the view visible and false
                       // sets it GONE. Counts above 99 are capped, so 7 shows "7" and 150 shows
                       // "99+".
                       helper.setGone(R.id.msg_unread, true)
                       if (it.msgCount >99) {
                           helper.setText(R.id.msg_unread, "99+")
                       } else {
                           helper.setText(R.id.msg_unread, it.msgCount.toString())
                       }
                   }else{
                       helper.setGone(R.id.msg_unread, false)
                   }
                   // Direct chats use only the numeric badge, so the reminder dot is hidden
                   // explicitly in case a recycled row showed it for another type.
                   helper.setGone(R.id.msg_remind, false)
               }

               "SYSTEM"->{
                   //头像
                   helper.setImageResource(R.id.user_head_image,R.mipmap.safy_search)
                   //会话类型名称
                   helper.setText(R.id.msg_title,"车队助手")
                   //未读数量
                   if(it.msgCount>0){
                       // System-style entries show only the dot for any positive count, never the
                       // number, and the badge left by a recycled IM row is hidden below.
                       helper.setGone(R.id.msg_remind, true)
                   }else{
                       helper.setGone(R.id.msg_remind, false)
                   }
                   helper.setGone(R.id.msg_unread, false)
               }
               "ACTIVITY"->{

                   helper.setImageResource(R.id.user_head_image,R.mipmap.gift)

                   helper.setText(R.id.msg_title,"福利活动")

                   if(it.msgCount>0){
                       helper.setGone(R.id.msg_remind, true)
                   }else{
                       helper.setGone(R.id.msg_remind, false)
                   }
                   helper.setGone(R.id.msg_unread, false)
               }
               "WORK_NOTICE"->{

                   helper.setImageResource(R.id.user_head_image,R.mipmap.work_notice)

                   helper.setText(R.id.msg_title,"工作通知")

                   if(it.msgCount>0){
                       helper.setGone(R.id.msg_remind, true)
                   }else{
                       helper.setGone(R.id.msg_remind, false)
                   }
                   helper.setGone(R.id.msg_unread, false)
               }
           }

            helper.setText(R.id.msg_content_text,it.content)

           //设置时间
           val chatTime = TimeUtils.string2Millis(item.msgTime)

           // Day and hour spans are truncated differences between msgTime and now, parsed with the
           // TimeUtils default pattern. A day span of 1 means 24 to under 48 hours apart: 30 hours
           // gives an hour span of 30 and a date, while 24.5 hours truncates to 24 and shows "昨天
           // HH:mm".
           if(abs(TimeUtils.getTimeSpanByNow(item.msgTime, TimeConstants.DAY).toInt()) == 1){

               if(abs(TimeUtils.getTimeSpanByNow(item.msgTime, TimeConstants.HOUR).toInt()) > 24){
                   helper.setText(R.id.chat_time,   TimeUtils.millis2String(chatTime,"yyyy-MM-dd"))
               }else{
                   helper.setText(R.id.chat_time,  "昨天 ${TimeUtils.millis2String(chatTime,"HH:mm")}")
               }
           }else if(abs(TimeUtils.getTimeSpanByNow(item.msgTime, TimeConstants.DAY).toInt()) == 0){
               // Under 24 hours apart can still cross midnight, for example 23:00 viewed at 08:00
               // the next morning, so isToday chooses between a bare time and the yesterday label.
               if (TimeUtils.isToday(item.msgTime)) {
                   helper.setText(R.id.chat_time,  TimeUtils.millis2String(chatTime,"HH:mm"))
               } else {
                   helper.setText(R.id.chat_time,  "昨天 ${TimeUtils.millis2String(chatTime,"HH:mm")}")
               }
           }else{
               // Two or more days apart in either direction shows only the date.
               helper.setText(R.id.chat_time, TimeUtils.millis2String(chatTime,"yyyy-MM-dd"))
           }

       }
    }

    /**
     * Builds the thumbnail request, which loads the bundled default head picture center-cropped
     * and rounded with GlideRoundTransform, so the placeholder matches the rounded avatar.
     */
    private fun buildAvatarRequest(context: Context): RequestBuilder<Drawable> {
        //圆角半径
        val roundRadius =40

        return Glide.with(context)
            .load(R.drawable.default_head_picture)
            .apply(RequestOptions()
                .centerCrop()
                //自定义圆角角度
                .transform(GlideRoundTransform(context, roundRadius)))
    }



}
