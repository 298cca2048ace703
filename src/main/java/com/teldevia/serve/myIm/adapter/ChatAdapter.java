/*
 * Binds chat messages to a RecyclerView by pairing each message type code with a left (received)
 * or right (sent) row layout. For every row, convert fills the content first, then the send-status
 * indicators, then registers the clickable child views. An external caller sets the shared mScroll
 * flag, and while it is true no image message loading starts. Image views carry the URL they last
 * loaded as their tag so that a recycled row can tell its old picture apart from the new one.
 */
package com.teldevia.serve.myIm.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.myIm.ImGlideUtils;
import com.teldevia.serve.myIm.TimeFormat;
import com.teldevia.serve.myIm.bean.AudioMsgBody;
import com.teldevia.serve.myIm.bean.CustomOrderMsgBody;
import com.teldevia.serve.myIm.bean.FileMsgBody;
import com.teldevia.serve.myIm.bean.ImUserInfoBean;
import com.teldevia.serve.myIm.bean.ImageMsgBody;
import com.teldevia.serve.myIm.bean.MsgBody;
import com.teldevia.serve.myIm.bean.MsgSendStatus;
import com.teldevia.serve.myIm.bean.MsgType;
import com.teldevia.serve.myIm.bean.MyMessage;
import com.teldevia.serve.myIm.bean.TextMsgBody;
import com.teldevia.serve.myIm.bean.VideoMsgBody;
import com.teldevia.serve.myIm.util.GlideUtils;
import com.youth.banner.util.LogUtils;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChatAdapter extends BaseMultiItemQuickAdapter<MyMessage, BaseViewHolder> {


    /**
     * Each MyMessage's item type must be one of these codes, each registered in the constructor;
     * odd codes pick a right-hand (sent) layout and even codes a left-hand (received) one.
     */
    public static final int TYPE_SEND_TEXT = 1;
    public static final int TYPE_RECEIVE_TEXT = 2;
    public static final int TYPE_SEND_IMAGE = 3;
    public static final int TYPE_RECEIVE_IMAGE = 4;
    public static final int TYPE_SEND_VIDEO = 5;
    public static final int TYPE_RECEIVE_VIDEO = 6;
    public static final int TYPE_SEND_FILE = 7;
    public static final int TYPE_RECEIVE_FILE = 8;
    public static final int TYPE_SEND_AUDIO = 9;
    public static final int TYPE_RECEIVE_AUDIO = 10;

    public static final int TYPE_SEND_CUSTOM_ORDER = 11;
    public static final int TYPE_RECEIVE_CUSTOM_ORDER = 12;


    /**
     * Layout resources behind the type codes: "left" layouts are for received messages and "right"
     * layouts for sent ones.
     */
    private static final int RECEIVE_TEXT = R.layout.item_left_text;
    private static final int SEND_TEXT = R.layout.item_right_text;

    private static final int SEND_IMAGE = R.layout.item_right_image;
    private static final int RECEIVE_IMAGE = R.layout.item_left_image;

    private static final int SEND_VIDEO = R.layout.item_right_video;
    private static final int RECEIVE_VIDEO = R.layout.item_left_video;

    private static final int SEND_FILE = R.layout.item_right_file;
    private static final int RECEIVE_FILE = R.layout.item_left_file;

    private static final int SEND_AUDIO = R.layout.item_right_audio;
    private static final int RECEIVE_AUDIO = R.layout.item_left_audio;

    private static final int SEND_CUSTOM_ORDER = R.layout.item_right_custom;
    private static final int RECEIVE_CUSTOM_ORDER = R.layout.item_left_custom;


    /**
     * Read and written by callers outside this class; setContent checks it only for image
     * messages, where true skips starting a new load.
     */
    public boolean ismScroll() {
        return mScroll;
    }

    public void setmScroll(boolean mScroll) {
        this.mScroll = mScroll;
    }

    private boolean mScroll;


    public void setLayoutManager() {

    }


    /**
     * Registers each of the twelve type codes with its layout so the base adapter can inflate the
     * right row for a message's item type.
     */
    public ChatAdapter(List<MyMessage> data) {
        super(data);
        addItemType(TYPE_SEND_TEXT, SEND_TEXT);
        addItemType(TYPE_RECEIVE_TEXT, RECEIVE_TEXT);

        addItemType(TYPE_SEND_IMAGE, SEND_IMAGE);
        addItemType(TYPE_RECEIVE_IMAGE, RECEIVE_IMAGE);

        addItemType(TYPE_SEND_VIDEO, SEND_VIDEO);
        addItemType(TYPE_RECEIVE_VIDEO, RECEIVE_VIDEO);

        addItemType(TYPE_SEND_FILE, SEND_FILE);
        addItemType(TYPE_RECEIVE_FILE, RECEIVE_FILE);

        addItemType(TYPE_SEND_AUDIO, SEND_AUDIO);
        addItemType(TYPE_RECEIVE_AUDIO, RECEIVE_AUDIO);

        addItemType(TYPE_SEND_CUSTOM_ORDER,SEND_CUSTOM_ORDER);
        addItemType(TYPE_RECEIVE_CUSTOM_ORDER,RECEIVE_CUSTOM_ORDER);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MyMessage item) {
        setContent(helper, item);
        setStatus(helper, item);
        setOnClick(helper, item);
    }

    /**
     * 设置消息气泡的状态
     *
     * @param helper
     * @param item
     */
    private void setStatus(BaseViewHolder helper, MyMessage item) {
        MsgBody msgContent = item.getBody();
        if (msgContent instanceof TextMsgBody || msgContent instanceof FileMsgBody) {
            MsgSendStatus sentStatus = item.getSentStatus();
            // senderId must be non-null, since equals is called on it; the literal "right" is what
            // marks a message as sent by this side.
            boolean isSend = item.getSenderId().equals("right");
            if (isSend) {
                if (sentStatus == MsgSendStatus.SENDING) {
                    helper.setVisible(R.id.pb, true)
                            .setVisible(R.id.iv_fail, false);
                } else if (sentStatus == MsgSendStatus.FAILED) {
                    helper.setVisible(R.id.pb, false)
                            .setVisible(R.id.iv_fail, true);
                } else if (sentStatus == MsgSendStatus.SENT) {
                    helper.setVisible(R.id.pb, false)
                            .setVisible(R.id.iv_fail, false);
                }
            }
        } else if (msgContent instanceof ImageMsgBody) {
            boolean isSend = item.getSenderId().equals("right");
            if (isSend) {
                MsgSendStatus sentStatus = item.getSentStatus();
                if (sentStatus == MsgSendStatus.SENDING) {
                    helper.setVisible(R.id.pb, false)
                            .setVisible(R.id.iv_fail, false);
                } else if (sentStatus == MsgSendStatus.FAILED) {
                    helper.setVisible(R.id.pb, false)
                            .setVisible(R.id.iv_fail, true);
                } else if (sentStatus == MsgSendStatus.SENT) {
                    helper.setVisible(R.id.pb, false)
                            .setVisible(R.id.iv_fail, false);
                }
            }
        }
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, MyMessage item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
    }

    /**
     * 设置消息内容
     *
     * @param helper
     * @param item
     */
    private void setContent(BaseViewHolder helper, MyMessage item) {
        // sendTime is expected to be epoch milliseconds as a decimal string; a null or non-numeric
        // value throws, the exception is swallowed, and tv_time keeps whatever text and visibility
        // it had.
        try {
            long nowDate = Long.parseLong(item.getSendTime());
            TimeFormat timeFormat = new TimeFormat(mContext, nowDate);
            helper.setText(R.id.tv_time, timeFormat.getDetailTime());
            helper.setVisible(R.id.tv_time, true);
        } catch (Exception e) {

        }

        // The avatar loads only when user info is attached, passing default_header as the fallback
        // drawable.
        if (item.getUserInfoBean() != null) {
            ImUserInfoBean userInfoBean = item.getUserInfoBean();
            ImageView headImage = helper.getView(R.id.iv_head);
            ImGlideUtils.INSTANCE.loadCircleImage(mContext, userInfoBean.headPic, headImage, R.drawable.default_header);
        }

        // Chooses the branch by msgType and casts the body to the matching class, so a body whose
        // class disagrees with msgType throws ClassCastException.
        if (item.getMsgType().equals(MsgType.TEXT)) {
            helper.setText(R.id.tv_message,
                    ((TextMsgBody) item.getBody()).getMessage());
        } else if (item.getMsgType().equals(MsgType.IMAGE)) {

            ImageMsgBody bodyContetnt = (ImageMsgBody) item.getBody();
            ImageView picView = (ImageView) helper.getView(R.id.picture);
            //加载前判断缓存中有没有,若有对比缓存内容与url链接是否一致
            Object tag = picView.getTag();
            if (tag != null && !tag.equals(bodyContetnt.getUrl())) {
                LogUtils.e("被复用 清理 glide");
                Glide.with(mContext).clear(picView);
            }
            // While scrolling, nothing new is loaded, so the view shows whatever survived the
            // clear above.
            if (!mScroll) {
                // An empty thumbPath means load the remote URL. Otherwise the local thumbnail is
                // used if that file exists, and the URL if it does not. Only URL loads update the
                // tag, so a thumbnail load leaves the previous tag in place.
                if (TextUtils.isEmpty(bodyContetnt.getThumbPath())) {
                    GlideUtils.loadChatImage(mContext, bodyContetnt.getUrl(), picView);
                    picView.setTag(bodyContetnt.getUrl());

                } else {
                    File file = new File(bodyContetnt.getThumbPath());
                    if (file.exists()) {
                        GlideUtils.loadChatImage(mContext, bodyContetnt.getThumbPath(), picView);
                    } else {
                        GlideUtils.loadChatImage(mContext, bodyContetnt.getUrl(), picView);
                        picView.setTag(bodyContetnt.getUrl());
                    }
                }
            }

        } else if (item.getMsgType().equals(MsgType.VIDEO)) {
            VideoMsgBody msgBody = (VideoMsgBody) item.getBody();
            // Video rows show only a preview image, loaded from the body's extra value.
            GlideUtils.loadChatImage(mContext, msgBody.getExtra(), (ImageView) helper.getView(R.id.picture));
        } else if (item.getMsgType().equals(MsgType.FILE)) {
            FileMsgBody msgBody = (FileMsgBody) item.getBody();
            helper.setText(R.id.tv_name, msgBody.getDisplayName());
            // Size is shown as the raw number with a "B" suffix, e.g. 2048 becomes "2048B", with
            // no unit scaling.
            helper.setText(R.id.tv_size, msgBody.getSize() + "B");
        } else if (item.getMsgType().equals(MsgType.AUDIO)) {
            AudioMsgBody msgBody = (AudioMsgBody) item.getBody();
            // Duration is followed by a double-quote mark as a seconds sign, e.g. 12 becomes 12".
            helper.setText(R.id.tv_duration, msgBody.getDuration() + "\"");
        } else if (item.getMsgType().equals(MsgType.CUSTOM)) {
            // Fills the order card with fixed Chinese labels; for example carNum 3 renders as
            // "共3辆" and leaseTerm 5 as "租期: 5天".
            CustomOrderMsgBody msgBody = (CustomOrderMsgBody) item.getBody();
            helper.setText(R.id.tv_car_rent_title, msgBody.getTitle());
            helper.setText(R.id.tv_car_model, msgBody.getModelName());
            helper.setText(R.id.tv_car_num, "共" + msgBody.getCarNum() + "辆");
            helper.setText(R.id.tv_lease_man, "承租人: " + msgBody.getUserName());
            helper.setText(R.id.tv_car_start_end_time, "用车时间: " + msgBody.getStartTime() + "-" + msgBody.getEndTime());
            helper.setText(R.id.tv_rent_time, "租期: " + msgBody.getLeaseTerm() + "天");
            helper.setText(R.id.tv_prepaid, "预付款: " + msgBody.getAdvanceAmount() + "元");
            helper.setText(R.id.tv_order_total, "调车总价: " + msgBody.getOrderAmount() + "元");
        }
    }

    /**
     * 设置消息气泡点击事件
     *
     * @param helper
     * @param item
     */
    private void setOnClick(BaseViewHolder helper, MyMessage item) {
        // Registers child views as click targets with the base adapter; the click handler, set
        // outside this class, tells them apart by view id. iv_fail is registered for every row so
        // a failed send can be acted on.
        MsgBody msgContent = item.getBody();
        helper.addOnClickListener(R.id.iv_fail);

        if (msgContent instanceof AudioMsgBody) {
            helper.addOnClickListener(R.id.bubble);
        } else if (msgContent instanceof ImageMsgBody) {
            helper.addOnClickListener(R.id.picture);
        } else if (msgContent instanceof CustomOrderMsgBody) {
            // Order cards have two separate targets: the card layout and its view-order button.
            helper.addOnClickListener(R.id.car_renter_layout, R.id.tv_go_see_order);
        }
    }


}
