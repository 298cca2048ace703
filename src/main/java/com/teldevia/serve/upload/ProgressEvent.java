/*
 * Item emitted to observers, carrying an upload percentage on a 0 to 100 scale and the tag of the
 * emitter that produced it.
 */
package com.teldevia.serve.upload;

public class ProgressEvent{
    public ProgressEvent(double percent, String tag) {
        this.percent = percent;
        this.tag = tag;
    }

    public double percent;
    public String tag;
}
