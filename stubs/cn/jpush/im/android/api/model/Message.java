// Stand-in for JMessage's cn.jpush.im.android.api.model.Message: a single-chat message made by
// JMessageClient.createSingleTextMessage and delivered in-process by JMessageClient.sendMessage.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final int id;
    private final UserInfo fromUser;
    private final UserInfo targetUser;
    private final ContentType contentType;
    private final MessageContent content;
    private final long createTime = System.currentTimeMillis();
    // not part of the message's data (the app turns messages into JSON)
    private transient BasicCallback onSendCompleteCallback;

    public Message(int id, UserInfo fromUser, UserInfo targetUser, ContentType contentType, MessageContent content) {
        this.id = id;
        this.fromUser = fromUser;
        this.targetUser = targetUser;
        this.contentType = contentType;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public UserInfo getTargetUser() {
        return targetUser;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendCompleteCallback = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendCompleteCallback;
    }
}
