// Stand-in for JMessage's cn.jpush.im.android.api.enums.ContentType: the kind of a message body.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text
}
