/*
 * Records microphone audio through two separate paths that share one singleton and the volatile
 * isRecord flag. doPlay configures the RecordManager to write a WAV file and sends a start event
 * to the registered listener. When the recording reaches the FINISH state, it reads the file's
 * duration and Base64 contents into the shared AudioResultModel and calls the listener a second
 * time. startRecordAndFile instead checks permissions and storage, opens a raw 8000 Hz mono 16-bit
 * AudioRecord and starts a thread that reads and discards samples. doStop ends both paths;
 * getInstance must be called first, since it sets the static Activity used for permission checks
 * and toasts.
 */
package com.teldevia.serve.view.im;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import cn.jpush.android.helper.Logger;

import com.teldevia.serve.AppFlags;
import com.teldevia.serve.view.CustomerApplication;
import com.teldevia.serve.view.utils.ToastUtil;
import com.youth.banner.util.LogUtils;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import com.zlw.main.recorderlib.RecordManager;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * 语音工具类
 */
public class AudioUtils {

    private static AudioUtils instance;

    private static Activity activity;

    /**
     * Each call replaces the static Activity, even when the instance already exists, so permission
     * requests and toasts go to the most recently passed Activity.
     */
    public static AudioUtils getInstance(Activity mActiivty) {
        activity = mActiivty;

        if (instance == null) {
            instance = new AudioUtils();
        }

        return instance;
    }

    /**
     * On Android 6.0 and later, asks for storage and microphone together when either is missing
     * and returns false at once; the grant arrives later through the Activity's permission
     * callback, so recording only starts on a later call.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
            if (!checkPermission(permArray)) {
                activity.requestPermissions(permArray, 0x7B);
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first denied permission; an empty array or a pre-6.0 device yields true.
     */
    public boolean checkPermission(String[] perms) {
        boolean tag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String perm : perms) {
                tag = (activity.checkSelfPermission(perm)
                        == PackageManager.PERMISSION_GRANTED);
                if (!tag) return tag;
            }
        }
        return tag;
    }


    /**
     * Volatile because the reader thread polls it while doStop clears it from another thread;
     * doPlay also sets it, so either path refuses to start while the other is running.
     */
    private volatile boolean isRecord = false;
    private AudioRecord audioRecord;
    private int bufferSizeInBytes = 0;
    private String TAG = "AudioUtils";
    AudioResultModel audioResultModel = new AudioResultModel();


    /**
     * 开始录音和写文件
     *
     */
    public int startRecordAndFile() {
        // Result codes: 1003 permission missing or just requested, 1001 no SD card, 1002 already
        // recording, 1000 started.
        if (!checkPermission()) {
            return 1003;
        }

        Logger.d("准备录音", "startRecordAndFile");
        if (AudioFileUtils.isSdcardExit()) {
            if (isRecord) {
                return 1002;
            }
            // The AudioRecord is created once and reused across recordings; doStop only stops it
            // and never releases it.
            if (audioRecord == null) {
                createAudioRecord();
            }
            try {
                audioRecord.startRecording();
            } catch (Throwable e) {
                Logger.e(TAG, e.toString());
                ToastUtil.INSTANCE.showLongToast("录音失败", activity);
            }
            // Set before the thread starts, since the thread's loop exits as soon as it reads
            // false.
            isRecord = true;
            new Thread(new AudioRecordThread()).start();
            return 1000;
        } else {
            return 1001;
        }
    }


    /**
     * 创建录音对象
     */
    private void createAudioRecord() {
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AudioUtils.sampleRateInHz,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The field keeps a quarter of the minimum size, while the AudioRecord gets it back times
        // four. If the minimum were 640 bytes, the field would be 160 and the AudioRecord buffer
        // 640. The reader's buffer would then be 160 × 100 = 16000 bytes, one second of 8000 Hz
        // 16-bit mono.
        bufferSizeInBytes = bufferSizeInBytes / 4;
        // 创建AudioRecorder对象
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                AudioUtils.sampleRateInHz, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes * 4);
    }

    /**
     * Runs on every doPlay, so the manager is reinitialised and its listeners re-registered each
     * time; recordings go to Record/com.teldevia.serve under external storage.
     */
    private void initRecord() {
        recordManager.init(CustomerApplication.instance, AppFlags.isDebugEnabled);
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
        //设置录音保存路径
        String recordDir = String.format(Locale.getDefault(),
                "%s/Record/com.teldevia.serve/", Environment.getExternalStorageDirectory().getAbsolutePath());
        recordManager.changeRecordDir(recordDir);
        initRecordEvent();
    }

    /**
     * 录音对象
     */
    static RecordManager recordManager = RecordManager.getInstance();

    /**
     * 录音事件设置
     */
    private void initRecordEvent() {

        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                switch (state) {
                    case FINISH:
                        if (mListener != null) {
                            // Assumes the finished recording is named video.wav inside the
                            // configured directory.
                            final String filePath = recordManager.getRecordConfig().getRecordDir() + "/video.wav";
                            audioResultModel.start = false;
                            audioResultModel.end = true;
                            long duration = com.zlw.main.recorderlib.recorder.wav.WavUtils.getWavDuration(filePath);
                            // A duration of -1 leaves the model's duration as it was: null before
                            // any recording, otherwise the previous value.
                            if (duration != -1) {
                                // Milliseconds become seconds as text; for example, 2500 gives
                                // "2.5".
                                audioResultModel.duration = String.valueOf(duration / 1000.0f);
                                LogUtils.e("时长" + duration + "结果" + audioResultModel.duration);
                            }
                            // An unreadable file yields an empty string rather than an exception.
                            audioResultModel.file = encodeBase64File(filePath);
                            mListener.onResult(audioResultModel);
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onError(String error) {
                Logger.i("", "onError %s" + error);
            }
        });

        // These listeners are registered with empty bodies, so sound level, result file and FFT
        // data are ignored.
        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
            }
        });

        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
            }
        });

        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
            }
        });
    }


    /**
     * Starts the WAV recording path and sends the listener a start=true, end=false event; the
     * matching end event comes later from the FINISH state handler.
     */
    public void doPlay() {
        if (!isRecord) {

            initRecord();
            audioResultModel.start = true;
            audioResultModel.end = false;
            recordManager.start();

            if (mListener != null) {
                mListener.onResult(audioResultModel);
            }
            isRecord = true;
        }
    }

    /**
     * Stops both recording paths; the AudioRecord is stopped only while it is recording, and
     * clearing isRecord ends the reader thread's loop once its current read returns.
     */
    public void doStop() {
        recordManager.stop();
        isRecord = false;
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
    }


    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            // Direct little-endian buffer sized at a hundred times the stored buffer field.
            ByteBuffer bb = ByteBuffer.allocateDirect(bufferSizeInBytes*100);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            Logger.d("ChatRoomActivity", "isRecord=" + isRecord);
            while (isRecord) {

                // Waits for audio; the data is never used, and the buffer is only cleared for the
                // next read.
                int bytes = audioRecord.read(bb, bb.capacity());

                switch (bytes) {
                    // Falls through, so both error codes end the thread with one log line.
                    case AudioRecord.ERROR_INVALID_OPERATION:

                    case AudioRecord.ERROR_BAD_VALUE:
                        Logger.d("NLPService", "Could not read audio data.");
                        return;
                    default:
                        bb.clear();
                        break;
                }
            }


        }
    }


    public onResultListener getmListener() {
        return mListener;
    }

    public void setmListener(onResultListener mListener) {
        this.mListener = mListener;
    }


    private onResultListener mListener;
    /**
     * Sample rate in hertz for the raw AudioRecord path.
     */
    private final static int sampleRateInHz = 8000;

    /**
     * Reads the whole file into an array sized by its length and encodes it as a single line with
     * no line breaks; any exception, such as a missing file, returns an empty string.
     */
    public String encodeBase64File(String path) {

        try {
            File file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();

            return Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }

    }


    /**
     * Called twice per doPlay recording, once at start and once at finish, both times with the
     * same shared model object.
     */
    public interface onResultListener {
        void onResult(AudioResultModel obj);
    }

}
