/*
 * Stand-in for com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener (ZlwAudioRecorder, not served
 * by any registry): receives the loudness of each recorded buffer, in dB.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
