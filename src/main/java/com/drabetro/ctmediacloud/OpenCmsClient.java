package com.drabetro.ctmediacloud;

import rx.Subscriber;

/**
 * One request to the CMS server. Once cancelled, its answer is not delivered.
 */
public class OpenCmsClient {
    private final Subscriber<?> subscriber;

    OpenCmsClient(Subscriber<?> subscriber) {
        this.subscriber = subscriber;
    }

    public void cancel() {
        subscriber.unsubscribe();
    }

    public boolean isCancelled() {
        return subscriber.isUnsubscribed();
    }
}
