package com.teldevia.serve.myIm.bean;

/**
 * Video body; extra holds the thumbnail shown in the bubble.
 */
public class VideoMsgBody extends MsgBody {
    private String extra;
    private String thumbPath;
    private int width;
    private int height;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
