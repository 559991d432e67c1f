package com.fensafen.base.net;

import com.fensafen.base.net.exception.AppException;

import rx.Observable;
import rx.functions.Func1;

/**
 * Transformers for the request observables.
 */
public class RxUtils {

    /**
     * Passes the items on and turns any error into an AppException.
     */
    public static <T> Observable.Transformer<T, T> handleDataResult() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
                    @Override
                    public Observable<T> call(Throwable throwable) {
                        return Observable.error(AppException.handleException(throwable));
                    }
                });
            }
        };
    }
}
