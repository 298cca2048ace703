/*
 * Stand-in for com.zlw.main.recorderlib.RecordManager (ZlwAudioRecorder, not served by any
 * registry): the recorder's entry point; holds the configuration and the listeners and starts and
 * stops the recording of a RecordHelper.
 */
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

public class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();

    private final RecordConfig config = new RecordConfig();
    private final RecordHelper helper = new RecordHelper();

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /** The default folder is the app's cache; showLog is not used by this stand-in. */
    public void init(Application application, boolean showLog) {
        if (config.getRecordDir() == null) {
            config.setRecordDir(application.getCacheDir().getAbsolutePath());
        }
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        helper.setRecordStateListener(listener);
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        helper.setRecordSoundSizeListener(listener);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        helper.setRecordResultListener(listener);
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        helper.setRecordFftDataListener(listener);
    }

    /**
     * Only start and stop drive the recording here; ZlwAudioRecorder's RecordManager also offers
     * pause and resume.
     */
    public void start() {
        helper.start(config);
    }

    public void stop() {
        helper.stop();
    }
}
