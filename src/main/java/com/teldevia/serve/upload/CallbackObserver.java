package com.teldevia.serve.upload;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an upload stream: each result goes to onSuccess; subclasses that see progress
 * events report them through onProgress.
 */
public abstract class CallbackObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    /** percent as one-decimal text ("25.0"), tag names the upload. */
    public void onProgress(String percent, String tag) {
    }
}
