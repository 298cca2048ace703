/*
 * Dispatches taps on child views of a chat row to the matching action, reading the message from
 * the activity's adapter by position. Order cards build a routing request and hand it to the
 * activity. Images open in a full-screen viewer. Failed messages are marked as sending and resent.
 * Voice bubbles toggle playback. Playback state lives in activity.ivAudio: when it is non-null, a
 * clip's icon is animating, so a tap while it is set only stops playback and restores the icon.
 */
package com.teldevia.serve.myIm

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.teldevia.serve.R
import com.teldevia.serve.myIm.bean.AudioMsgBody
import com.teldevia.serve.myIm.bean.CustomOrderMsgBody
import com.teldevia.serve.myIm.bean.ImageMsgBody
import com.teldevia.serve.myIm.bean.MsgSendStatus
import com.teldevia.serve.myIm.bean.MyMessage
import com.teldevia.serve.myIm.bean.ShuntRequestBean
import com.teldevia.serve.myIm.widget.MediaManager
import com.teldevia.serve.view.utils.ImageLoader
import com.lxj.xpopup.XPopup

class ContentItemClickListener(private val activity: ChatActivity) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        val item: MyMessage = activity.mAdapter!!.getItem(position)!!
        // Rows whose senderId is "right" count as sent; this decides between right-facing and
        // left-facing voice icons below.
        val isSend = item.senderId == "right"
        val viewId = view.id
        when (viewId) {
            R.id.car_renter_layout -> {
                val body = activity.mAdapter?.data?.get(position)?.body as CustomOrderMsgBody
                val bean = ShuntRequestBean()
                bean.orderMsgTypeEnum = body.orderMsgTypeEnum
                bean.orderNo = body.orderNo
                // type is "1" for a right-side order card and "2" for any other.
                if (activity.mAdapter?.data?.get(position)?.senderId == "right") {
                    bean.type = "1"
                } else {
                    bean.type = "2"
                }
                // currentClickOrderNo records which card was tapped before getShuntRoute is called
                // with the request.
                activity.currentClickOrderNo = body.orderNo
                bean.orderNo = body.orderNo
                bean.companyId = activity.currentCompanyId
                activity.getShuntRoute(bean)
            }
            R.id.picture -> {
                val picBody = activity.mAdapter?.data?.get(position)?.body as ImageMsgBody
                val builder = XPopup.get(activity)
                builder.asImageViewer(view as ImageView, picBody.url, ImageLoader())
                builder.show()
            }
            R.id.iv_fail -> {
                //重发
                val bean = activity.mAdapter?.data?.get(position) as MyMessage?
                if (bean != null) {
                    // The status becomes SENDING and the row is redrawn before resending, so the
                    // failure icon is replaced while sendJiMessage runs; the row position is
                    // passed along with the message.
                    bean.sentStatus = MsgSendStatus.SENDING
                    activity.mAdapter?.notifyItemChanged(position)
                    activity.sendJiMessage(bean.targetUserName, bean, position)
                }
            }
            R.id.bubble -> {
                // A non-null ivAudio means a clip is already playing: this tap stops it and
                // returns without starting anything, even when a different bubble was tapped.
                if (activity.ivAudio != null) {
                    //关闭之前的动画
                    if (isSend) {
                        activity.ivAudio!!.setBackgroundResource(R.mipmap.im_ic_voice_icon)
                    } else {
                        activity.ivAudio!!.setBackgroundResource(R.mipmap.im_ic_voice_left_icon)
                    }
                    activity.ivAudio = null
                    //关闭音乐
                    MediaManager.reset()
                    return
                }


                // The tapped bubble's icon becomes the current one, and reset stops any leftover
                // playback before the new clip starts.
                activity.ivAudio = view.findViewById(R.id.ivVoice)
                //关闭音乐
                MediaManager.reset()

                if (isSend) {
                    activity.ivAudio?.setBackgroundResource(R.drawable.im_audio_animation_right)
                } else {
                    activity.ivAudio?.setBackgroundResource(R.drawable.im_audio_animation_left)
                }
                val drawable = activity.ivAudio?.background as AnimationDrawable
                drawable.start()

                // Prefers the remote url and falls back to localPath when url is null or empty;
                // for example, a url of "" selects localPath.
                val url = if (TextUtils.isEmpty((activity.mAdapter!!.data[position]!!.body as AudioMsgBody).url)) {
                    (activity.mAdapter!!.data[position]!!.body as AudioMsgBody).localPath
                } else {
                    (activity.mAdapter!!.data[position]!!.body as AudioMsgBody).url
                }
                if (url != null) {
                    // On completion the icon reverts to its static image, ivAudio is cleared so
                    // the next tap starts playback again, and the player is released.
                    MediaManager.playSound(activity, url,
                        MediaPlayer.OnCompletionListener {
                            //设置播放图片
                            if (isSend) {
                                activity.ivAudio?.setBackgroundResource(R.mipmap.im_ic_voice_icon)
                            } else {
                                activity.ivAudio?.setBackgroundResource(R.mipmap.im_ic_voice_left_icon)
                            }
                            activity.ivAudio = null
                            MediaManager.release()
                        })
                } else {
                    ToastUtils.showShort("播放失败")
                }
            }
        }
    }
}
