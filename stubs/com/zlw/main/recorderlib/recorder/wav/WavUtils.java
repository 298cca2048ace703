/*
 * Stand-in for com.zlw.main.recorderlib.recorder.wav.WavUtils (ZlwAudioRecorder, not served by any
 * registry): writes and reads the 44-byte header of a PCM WAV file.
 */
package com.zlw.main.recorderlib.recorder.wav;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavUtils {

    public static final int HEADER_SIZE = 44;

    /** The header of a WAV file holding dataSize bytes of PCM. */
    public static byte[] generateWavFileHeader(int dataSize, int sampleRate, int channels, int bitsPerSample) {
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        ByteBuffer b = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + dataSize).put(new byte[]{'W', 'A', 'V', 'E'});
        b.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(byteRate).putShort((short) (channels * bitsPerSample / 8))
                .putShort((short) bitsPerSample);
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt(dataSize);
        return b.array();
    }

    /** The playing time of a WAV file in milliseconds, or -1 if it can't be read as one. */
    public static long getWavDuration(String filePath) {
        try (RandomAccessFile file = new RandomAccessFile(filePath, "r")) {
            byte[] header = new byte[HEADER_SIZE];
            if (file.read(header) != HEADER_SIZE || header[0] != 'R' || header[8] != 'W') {
                return -1;
            }
            ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            int byteRate = b.getInt(28);
            long dataSize = b.getInt(40) & 0xFFFFFFFFL;
            if (byteRate <= 0) {
                return -1;
            }
            return dataSize * 1000 / byteRate;
        } catch (IOException e) {
            return -1;
        }
    }
}
