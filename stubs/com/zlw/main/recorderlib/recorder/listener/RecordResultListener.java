/*
 * Stand-in for com.zlw.main.recorderlib.recorder.listener.RecordResultListener (ZlwAudioRecorder, not served
 * by any registry): receives the finished recording file.
 */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
