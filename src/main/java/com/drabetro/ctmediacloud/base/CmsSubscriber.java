package com.drabetro.ctmediacloud.base;

import android.content.Context;

import rx.Subscriber;

/**
 * Receives one answer of the CMS server on the main thread: onSuccess with the parsed answer, or
 * onFailure with a message.
 */
public abstract class CmsSubscriber<T> extends Subscriber<T> {
    private final Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String message);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
