/*
 * Serializable holder with bean accessors for every field except scene, which is public. The
 * constructor fills only the link fields. img and bitmapData are set afterwards through setters,
 * and scene stays 0 until assigned.
 */
package com.teldevia.serve.model;

import java.io.Serializable;

/**
 * A WeChat share request (from H5 or the share sheet): link, title, description, thumbnail URL,
 * or a picture (img) to share; scene is the WeChat scene, bitmapData the compressed thumbnail.
 */
public class WechatShareModel implements Serializable {
    private String url;
    private String title;
    private String desc;
    private String thumbData;
    private String img;
    public int scene;
    /**
     * Serialised along with the rest, so a large thumbnail makes the whole object large.
     */
    private byte[] bitmapData;

    public WechatShareModel(String url, String title, String desc, String thumbData) {
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.thumbData = thumbData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumbData() {
        return thumbData;
    }

    public void setThumbData(String thumbData) {
        this.thumbData = thumbData;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public byte[] getBitmapData() {
        return bitmapData;
    }

    /**
     * Stores the caller's array itself, and getBitmapData hands back that same array, so a change
     * made through either shows in both.
     */
    public void setBitmapData(byte[] bitmapData) {
        this.bitmapData = bitmapData;
    }
}
