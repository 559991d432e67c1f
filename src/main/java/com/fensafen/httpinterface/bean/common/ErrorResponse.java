/*
 * Error body with a numeric code and message, filled from JSON.
 */
package com.fensafen.httpinterface.bean.common;

/**
 * 错误信息返回结构
 */
public class ErrorResponse  {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

}
