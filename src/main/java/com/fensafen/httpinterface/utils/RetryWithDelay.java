/*
 * A retryWhen handler: each upstream error is mapped to a timer of delayMillis, and the timer's
 * emission makes retryWhen resubscribe. Once retryCount passes maxRetries, the error is passed on
 * and the chain fails. The default constructor allows one retry after 1000 ms.
 */
package com.fensafen.httpinterface.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For retryWhen: resubscribes up to maxRetries times, delayMillis apart, then passes the error on.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int delayMillis;

    public RetryWithDelay() {
        this(1, 1000);
    }

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            // The count lives in the Func1 created per call of call(), so it starts at zero there.
            // With maxRetries 2, the first and second errors each get a timer and the third is
            // passed on.
            private int retryCount;

            @Override
            public Observable<?> call(Throwable throwable) {
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
