/*
 * Drives a MediaRecorder from touch events. A press creates and starts the recorder, and a release
 * or cancel stops and releases it, then either hands the file to the listener or deletes it. A
 * non-null mRecorder marks a recording in progress, and mStartTime gives its length. setActivity,
 * when called, picks the Context used for the cache directory.
 */
package com.teldevia.serve.myIm.audio;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

/**
 * Hold to record a voice message, release to finish: records AAC to a file and reports the
 * length in seconds and the path. Recordings under a second, or released outside the button,
 * are dropped.
 */
public class AudioRecorderButton extends AppCompatButton {

    public interface AudioFinishRecorderListener {
        void onFinish(int seconds, String filePath);
    }

    private Activity mActivity;
    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                // Returning true on the press keeps the rest of this gesture's events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
                // The release point is in view coordinates, so inside means within 0 to width and
                // 0 to height.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                stopRecord(inside);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecord() {
        Context context = mActivity != null ? mActivity : getContext();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        mFilePath = new File(dir, "voice_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFilePath);
            // MediaRecorder needs the source, format, encoder and output file set in this order
            // before prepare and start.
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            setText("松开 结束");
        } catch (Exception e) {
            // Any setup failure releases the recorder and leaves mRecorder null, so the release
            // that follows only resets the text.
            releaseRecorder();
        }
    }

    private void stopRecord(boolean keep) {
        setText("按住 说话");
        if (mRecorder == null) {
            return;
        }
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (Exception e) {
            // stop throws when too little audio was captured; such a recording is treated as
            // failed and deleted.
            stopped = false;
        }
        releaseRecorder();
        // Whole seconds, truncated: 1900 ms gives 1 and is kept, while 900 ms gives 0 and is
        // deleted.
        int seconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        if (keep && stopped && seconds >= 1 && mListener != null) {
            mListener.onFinish(seconds, mFilePath);
        } else {
            // Also deletes a good recording when no listener is set.
            new File(mFilePath).delete();
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
