/*
 * Plain holder extending MsgBody; one instance can carry both the local file and the remote url at
 * once, and duration stays 0 until set.
 */
package com.teldevia.serve.myIm.bean;

/**
 * Voice body, type code "3": duration in seconds, localPath the recorded file, url the uploaded one.
 */
public class AudioMsgBody extends MsgBody {
    private String localPath;
    private String url;
    private int duration;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
