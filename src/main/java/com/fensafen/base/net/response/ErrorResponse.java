package com.fensafen.base.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's error body {"code":..,"msg":..}, as AppException reads it.
 */
public class ErrorResponse {
    @SerializedName("code")
    public int errorCode;
    @SerializedName("msg")
    public String errorMsg;
}
