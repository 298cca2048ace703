/*
 * Stand-in for com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener (ZlwAudioRecorder, not served
 * by any registry): receives the FFT magnitudes of each recorded buffer.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {
    void onFftData(byte[] data);
}
