/*
 * Event object carrying a share result as an int type code.
 */
package com.teldevia.serve.view.event;

/**
 * 分享结果事件
 */
public class ShareResultEvent {
    public int type;

    public ShareResultEvent(int type) {
        this.type = type;
    }
}
