/*
 * Retrofit service for withdrawals. A GET on withdraw gives the money and the tiers, and a POST on
 * the same path sends the chosen tier type with the account and name. withdraw/records gives the
 * list of past applications.
 */
package com.fensafen.httpinterface.interfaces;

import com.fensafen.httpinterface.bean.common.ErrorResponse;
import com.fensafen.httpinterface.bean.withdraw.WithdrawApplyRequest;
import com.fensafen.httpinterface.bean.withdraw.WithdrawInfo;
import com.fensafen.httpinterface.bean.withdraw.WithdrawRecord;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Withdrawal tiers, applications and records.
 */
public interface IWithdrawService {

    @GET("withdraw")
    Observable<WithdrawInfo> getWithdrawInfo();

    @POST("withdraw")
    Observable<ErrorResponse> withdrawApply(@Body WithdrawApplyRequest request);

    @GET("withdraw/records")
    Observable<List<WithdrawRecord>> getWithdrawRecords();
}
