package com.teldevia.serve.view.im;

import android.os.Environment;

public class AudioFileUtils {

    /** Whether external storage is mounted for writing the recordings. */
    public static boolean isSdcardExit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
