/*
 * Request body that streams a file into OkHttp's sink in reads of up to 2048 bytes and reports
 * each read to an UploadProgressEmitter. Its length comes from the file size. Writes into an
 * in-memory Buffer are not reported, so only a write to the real sink advances the percentage.
 */
package com.teldevia.serve.upload.body;

import java.io.File;
import java.io.IOException;

import com.teldevia.serve.upload.UploadProgressEmitter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {
    protected File file;
    protected String contentType;
    protected UploadProgressEmitter subscriber;

    public ProgressRequestBody(File file, String contentType, UploadProgressEmitter subscriber) {
        this.file = file;
        this.contentType = contentType;
        this.subscriber = subscriber;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }



    /**
     * Counts calls to writeTo; it is incremented before reading, so the writeCount > 0 check below
     * holds on every call.
     */
    private int writeCount;

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        writeCount++;
        // 写入内存Buffer时不计入上传进度
        boolean ispercent = sink instanceof Buffer;
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long read;

            // read moves up to 2048 bytes into the sink's buffer and returns -1 at end of file; a
            // 5000-byte file reads 2048, 2048, then 904.
            while ((read = source.read(sink.buffer(), 2048)) != -1) {
                total += read;
                // Flushing after each chunk pushes it on to the sink, so reported progress follows
                // bytes written out rather than bytes left buffered.
                sink.flush();
                if (!ispercent && writeCount > 0) {
                    if (subscriber != null) {
                        subscriber.onRead(read);
                    }
                }
            }
        } finally {
            // Closes the file source whether the loop finishes or throws, without raising any
            // error from closing.
            Util.closeQuietly(source);
        }
    }
}
