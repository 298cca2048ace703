/*
 * Plain holder extending MsgBody; size is a long, so lengths beyond the int limit of about 2 GB
 * fit, and it starts at 0.
 */
package com.teldevia.serve.myIm.bean;

/**
 * File body: name shown and size in bytes.
 */
public class FileMsgBody extends MsgBody {
    private String displayName;
    private long size;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
