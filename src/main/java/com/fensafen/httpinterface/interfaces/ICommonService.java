/*
 * Retrofit service with one GET on the relative path "setting", emitted as an Observable of
 * SettingInfo.
 */
package com.fensafen.httpinterface.interfaces;

import com.fensafen.httpinterface.bean.common.SettingInfo;

import retrofit2.http.GET;
import rx.Observable;

/**
 * Common server settings.
 */
public interface ICommonService {

    @GET("setting")
    Observable<SettingInfo> getSettingInfo();
}
