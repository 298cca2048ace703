/*
 * Holds three strings in public fields that the constructor fills from path, percentage and tag;
 * the progress is text, not a number.
 */
package com.teldevia.serve.model;

/**
 * One picture being uploaded: its path, the progress in percent as text, and the TAG that routes
 * progress events to it (its index in the batch).
 */
public class UpLoadProgressBean {
    public String url;
    public String Percentage;
    public String TAG;

    public UpLoadProgressBean(String path, String percentage, String tag) {
        this.url = path;
        this.Percentage = percentage;
        this.TAG = tag;
    }
}
