/*
 * Plain holder extending MsgBody with both image locations, the pixel size and a free extra
 * string; nothing is derived from them.
 */
package com.teldevia.serve.myIm.bean;

/**
 * Image body, type code "2": thumbPath is the local compressed file, url the uploaded one.
 */
public class ImageMsgBody extends MsgBody {
    private String thumbPath;
    private String url;
    /**
     * Width and height start at 0, so an aspect ratio taken from an unset instance would divide by
     * zero.
     */
    private int width;
    private int height;
    private String extra;

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
