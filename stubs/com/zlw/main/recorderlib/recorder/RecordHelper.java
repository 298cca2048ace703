/*
 * Stand-in for com.zlw.main.recorderlib.recorder.RecordHelper (ZlwAudioRecorder, not served by any
 * registry): records the microphone with android.media.AudioRecord on its own thread into a WAV
 * file and reports state, loudness, FFT data and the finished file on the main thread.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RecordHelper {

    public enum RecordState {
        /**
         * There is no PAUSE or STOP state here, unlike ZlwAudioRecorder's RecordState.
         */
        IDLE, RECORDING, FINISH
    }

    /** The file name the app reads back from the record folder ("video" + the format's extension). */
    private static final String FILE_NAME = "video";
    private static final int FFT_SIZE = 512;

    private volatile RecordState state = RecordState.IDLE;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordStateListener stateListener;
    private RecordSoundSizeListener soundSizeListener;
    private RecordResultListener resultListener;
    private RecordFftDataListener fftDataListener;

    public void setRecordStateListener(RecordStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener soundSizeListener) {
        this.soundSizeListener = soundSizeListener;
    }

    public void setRecordResultListener(RecordResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setRecordFftDataListener(RecordFftDataListener fftDataListener) {
        this.fftDataListener = fftDataListener;
    }

    public void start(RecordConfig config) {
        if (state == RecordState.RECORDING) {
            return;
        }
        File dir = new File(config.getRecordDir());
        if (!dir.exists() && !dir.mkdirs()) {
            notifyError("cannot create " + dir);
            return;
        }
        // Every recording overwrites the same file, unlike ZlwAudioRecorder, which names each
        // recording after the time it starts.
        final File file = new File(dir, FILE_NAME + config.getFormat().getExtension());
        int bufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(),
                config.getEncodingConfig());
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                    config.getChannelConfig(), config.getEncodingConfig(), Math.max(bufferSize, FFT_SIZE * 2));
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            notifyError(e.toString());
            return;
        }
        setState(RecordState.RECORDING);
        final int sampleRate = config.getSampleRate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(audioRecord, file, sampleRate);
            }
        }, "record").start();
    }

    public void stop() {
        if (state == RecordState.RECORDING) {
            state = RecordState.IDLE;
        }
    }

    private void record(AudioRecord audioRecord, final File file, int sampleRate) {
        short[] samples = new short[FFT_SIZE];
        byte[] bytes = new byte[FFT_SIZE * 2];
        int dataSize = 0;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            out.write(new byte[WavUtils.HEADER_SIZE]);
            while (state == RecordState.RECORDING) {
                int read = audioRecord.read(samples, 0, samples.length);
                if (read <= 0) {
                    continue;
                }
                for (int i = 0; i < read; i++) {
                    bytes[2 * i] = (byte) samples[i];
                    bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                }
                out.write(bytes, 0, read * 2);
                dataSize += read * 2;
                notifySoundSize(samples, read);
                notifyFft(samples, read);
            }
            out.seek(0);
            out.write(WavUtils.generateWavFileHeader(dataSize, sampleRate, 1, 16));
        } catch (IOException e) {
            notifyError(e.toString());
        } finally {
            audioRecord.stop();
            audioRecord.release();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setState(RecordState.FINISH);
                if (resultListener != null) {
                    resultListener.onResult(file);
                }
                setState(RecordState.IDLE);
            }
        });
    }

    private void setState(final RecordState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChange(newState);
        }
    }

    private void notifyError(final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onError(error);
                }
            }
        });
    }

    /** Loudness of one buffer in dB relative to a sample of 1. */
    private void notifySoundSize(short[] samples, int count) {
        if (soundSizeListener == null) {
            return;
        }
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += (double) samples[i] * samples[i];
        }
        final int db = sum > 0 ? (int) (10 * Math.log10(sum / count)) : 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (soundSizeListener != null) {
                    soundSizeListener.onSoundSize(db);
                }
            }
        });
    }

    /** Magnitudes of the buffer's spectrum (radix-2 FFT), scaled to 0..127, one byte per frequency bin. */
    private void notifyFft(short[] samples, int count) {
        if (fftDataListener == null || count < FFT_SIZE) {
            return;
        }
        double[] re = new double[FFT_SIZE], im = new double[FFT_SIZE];
        for (int i = 0, j = 0; i < FFT_SIZE; i++) {
            re[j] = samples[i] / 32768.0;
            int bit = FFT_SIZE >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
        }
        for (int len = 2; len <= FFT_SIZE; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < FFT_SIZE; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k), wi = Math.sin(angle * k);
                    int a = i + k, b = a + len / 2;
                    double tr = re[b] * wr - im[b] * wi, ti = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                }
            }
        }
        final byte[] magnitudes = new byte[FFT_SIZE / 2];
        for (int i = 0; i < magnitudes.length; i++) {
            double m = Math.hypot(re[i], im[i]) * 2 / FFT_SIZE;
            magnitudes[i] = (byte) Math.min(127, (int) (m * 127 * 8));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fftDataListener != null) {
                    fftDataListener.onFftData(magnitudes);
                }
            }
        });
    }
}
