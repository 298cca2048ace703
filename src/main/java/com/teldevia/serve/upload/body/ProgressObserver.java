/*
 * Observer that splits a mixed stream: ProgressEvent items are formatted and passed to onProgress
 * with their tag, and every other item goes to the parent's onNext.
 */
package com.teldevia.serve.upload.body;

import com.teldevia.serve.upload.CallbackObserver;
import com.teldevia.serve.upload.ProgressEvent;
import com.teldevia.serve.util.PercentFormatter;

public abstract class ProgressObserver<T> extends CallbackObserver<T> {
    @Override
    public void onNext(T t) {
        if (t instanceof ProgressEvent) {
            // The percentage becomes text with one decimal place, such as "25.0", before delivery.
            String percent = PercentFormatter.formatPercent(((ProgressEvent) t).percent);
            onProgress(percent, ((ProgressEvent) t).tag);
        } else {
            super.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
