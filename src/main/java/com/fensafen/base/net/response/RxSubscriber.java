/*
 * Base Observer for requests: onError reports an AppException's codes to the NetManager listener,
 * and if the listener returns true the subclass's onError(AppException) is skipped; otherwise it
 * is called, with other throwables wrapped first, and onCompleted follows in both cases.
 */
package com.fensafen.base.net.response;

import com.fensafen.base.net.NetManager;
import com.fensafen.base.net.exception.AppException;

import rx.Observer;

/**
 * @description 数据请求Subscriber基类
 *
 */
public abstract  class RxSubscriber<T> implements Observer<T> {

    @Override
    public void onCompleted() {

    }


    @Override
    public abstract void onNext(T t);


    @Override
    public void onError(Throwable throwable) {
        if(NetManager.OPEN_LOG){
            throwable.printStackTrace();
        }
        if(throwable instanceof  AppException){
            if (NetManager.getInstance().netErrorListener!=null&& NetManager.getInstance().netErrorListener.onNetError( ((AppException) throwable).getHttpCode(),((AppException) throwable).getCode())){
                onCompleted();
                return;
            }
            onError( (AppException)throwable);
        }else {
            // Errors that are not AppException get httpCode 10000 and code 0.
            onError( new AppException(throwable,10000));
        }
        onCompleted();
    }

    public abstract void onError(AppException e);
}
