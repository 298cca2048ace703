/*
 * Holds recording start/end flags, duration in seconds, and Base64-encoded WAV contents.
 */
package com.teldevia.serve.view.im;

public class AudioResultModel {
    public boolean start;
    public boolean end;
    public String duration;
    public String file;
}
