package com.teldevia.serve.myIm.util;

import android.net.Uri;

/**
 * Playback callbacks. Each one receives the Uri of the audio source it refers to.
 */
public interface IAudioPlayListener {
    /**
     * Called when player start play.
     *
     * @param uri Audio source.
     */
    void onStart(Uri uri);

    /**
     * Called when player completed.
     *
     * @param uri Audio source.
     */
    void onComplete(Uri uri);

    /**
     * Called when play stopped.
     *
     * @param uri Audio source.
     */
    void onStop(Uri uri);

}
