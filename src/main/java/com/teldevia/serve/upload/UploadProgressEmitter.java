/*
 * Bridges upload byte counts into an RxJava Observable. Once subscribed it keeps the emitter, adds
 * up the bytes reported through onRead, and emits a ProgressEvent with the percentage of
 * totalLength whenever that value changes. setTotalLength must be called before bytes arrive, as
 * MultipartBodyConverter does; otherwise each read yields 0, which equals the starting lastPercent
 * and emits nothing.
 */
package com.teldevia.serve.upload;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.atomic.AtomicLong;

public class UploadProgressEmitter implements ObservableOnSubscribe<Object> {
    private ObservableEmitter<Object> emitter;
    public long totalLength = 0;
    public AtomicLong readLength = new AtomicLong();

    public UploadProgressEmitter() {

    }

    public UploadProgressEmitter(String tag) {
        this.tag = tag;
    }

    // 订阅时保存发射器
    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        // Until this runs, emitPercent drops every update.
        this.emitter = e;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    private double lastPercent = 0;

    public String tag;

    public void onRead(long bytesRead) {
        readLength.addAndGet(bytesRead);
        if (totalLength <= 0) {
            emitPercent(0);
        } else {
            // Example: 512 bytes read of a 2048-byte total gives 25.0.
            emitPercent(readLength.get() * 100d / totalLength);
        }
    }

    private void emitPercent(double percent) {
        if (emitter == null) {
            return;
        }
        // Repeats of the last value are skipped, so reads that do not change the percentage emit
        // nothing.
        if (percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        emitter.onNext(new ProgressEvent(percent, tag));
    }

}
