/*
 * Ties a message's type and direction to its list row. getMessageType and getNumType convert
 * between MsgType and the numeric wire codes. getItemType combines the type with senderId to
 * choose the ChatAdapter view type. The body is held as the base MsgBody, so reading type-specific
 * fields needs a cast to the subclass that matches msgType.
 */
package com.teldevia.serve.myIm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.teldevia.serve.myIm.adapter.ChatAdapter;

/**
 * One chat row. senderId "right" marks a sent message, "left" a received one; the item type is
 * the matching ChatAdapter TYPE_SEND_* / TYPE_RECEIVE_* of the message type.
 */
public class MyMessage implements MultiItemEntity {
    private MsgBody body;
    /**
     * A fresh instance is a received text row: TEXT, DEFAULT status and a senderId that is not
     * "right".
     */
    private MsgType msgType = MsgType.TEXT;
    private MsgSendStatus sentStatus = MsgSendStatus.DEFAULT;
    private String senderId = "";
    private String targetId = "";
    private String targetUserName = "";
    /**
     * sendTime and userInfoBean start null, unlike the string ids, which start empty.
     */
    private String sendTime;
    private ImUserInfoBean userInfoBean;
    private String sendJMessage = "";

    /**
     * Type codes on the wire: 1 text, 2 image, 3 audio, 4 video, 5 file, 6 order card.
     */
    public static MsgType getMessageType(int numType) {
        // Any unlisted code, 1 included, falls to TEXT, so 7 and 0 both give TEXT.
        switch (numType) {
            case 2:
                return MsgType.IMAGE;
            case 3:
                return MsgType.AUDIO;
            case 4:
                return MsgType.VIDEO;
            case 5:
                return MsgType.FILE;
            case 6:
                return MsgType.CUSTOM;
            default:
                return MsgType.TEXT;
        }
    }

    public int getNumType() {
        // The inverse of getMessageType: each of the six types maps back to its own code, so
        // converting a type to a code and back returns it unchanged.
        switch (msgType) {
            case IMAGE:
                return 2;
            case AUDIO:
                return 3;
            case VIDEO:
                return 4;
            case FILE:
                return 5;
            case CUSTOM:
                return 6;
            // TEXT and any other MsgType constant report 1.
            default:
                return 1;
        }
    }

    @Override
    public int getItemType() {
        // equals on the literal is null-safe, and any other senderId, "left" or empty included,
        // gives a received row.
        boolean isSend = "right".equals(senderId);
        switch (msgType) {
            case IMAGE:
                // Example: an IMAGE with senderId "right" gives TYPE_SEND_IMAGE, and with "left"
                // it gives TYPE_RECEIVE_IMAGE.
                return isSend ? ChatAdapter.TYPE_SEND_IMAGE : ChatAdapter.TYPE_RECEIVE_IMAGE;
            case VIDEO:
                return isSend ? ChatAdapter.TYPE_SEND_VIDEO : ChatAdapter.TYPE_RECEIVE_VIDEO;
            case FILE:
                return isSend ? ChatAdapter.TYPE_SEND_FILE : ChatAdapter.TYPE_RECEIVE_FILE;
            case AUDIO:
                return isSend ? ChatAdapter.TYPE_SEND_AUDIO : ChatAdapter.TYPE_RECEIVE_AUDIO;
            case CUSTOM:
                return isSend ? ChatAdapter.TYPE_SEND_CUSTOM_ORDER : ChatAdapter.TYPE_RECEIVE_CUSTOM_ORDER;
            // TEXT and any other type use the text rows.
            default:
                return isSend ? ChatAdapter.TYPE_SEND_TEXT : ChatAdapter.TYPE_RECEIVE_TEXT;
        }
    }

    public MsgBody getBody() {
        return body;
    }

    public void setBody(MsgBody body) {
        this.body = body;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public MsgSendStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(MsgSendStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public ImUserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(ImUserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public String getSendJMessage() {
        return sendJMessage;
    }

    public void setSendJMessage(String sendJMessage) {
        this.sendJMessage = sendJMessage;
    }
}
