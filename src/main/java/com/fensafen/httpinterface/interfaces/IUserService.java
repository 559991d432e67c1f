/*
 * Retrofit service for the user. sign_up posts the device uuid and returns a token, user and auth
 * both return a UserInfo, and bindCode sends the invite code as a query parameter rather than in a
 * body.
 */
package com.fensafen.httpinterface.interfaces;

import com.fensafen.httpinterface.bean.user.BindResponse;
import com.fensafen.httpinterface.bean.user.SignRequest;
import com.fensafen.httpinterface.bean.user.SignUpResponse;
import com.fensafen.httpinterface.bean.user.UserInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Sign-up, the user's info and invite codes.
 */
public interface IUserService {

    @GET("user")
    Observable<UserInfo> getUserInfo();

    @POST("sign_up")
    Observable<SignUpResponse> signUp(@Body SignRequest request);

    @GET("auth")
    Observable<UserInfo> auth();

    @POST("user/bind")
    Observable<BindResponse> bindCode(@Query("code") String code);
}
