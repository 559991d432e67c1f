/*
 * Turns any Throwable from a request into one AppException carrying an HTTP status, a business
 * code and a display message. handleException checks the throwable's type in turn: HTTP errors
 * read their error body, server errors copy their own code and message, and JSON or parse errors,
 * timeouts, connection failures and unknown hosts get fixed codes and messages. Anything else
 * becomes UNKNOWN. getMessage returns this mapped message, not the wrapped cause's.
 */
package com.fensafen.base.net.exception;

import android.net.ParseException;
import com.google.gson.stream.MalformedJsonException;

import com.google.gson.JsonSyntaxException;
import com.fensafen.base.net.response.ErrorResponse;
import com.fensafen.base.util.ObjUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 异常处理类
 *
 */
public  class AppException  extends Exception {
    /**
     * Business code; stays 0 unless a branch of handleException sets it, for example an HTTP error
     * whose body cannot be parsed keeps 0.
     */
    private  int code;
    private  int httpCode;
    private  String message;


    public final static int UNKNOWN = 1000;//未知错误
    public final static int PARSE_ERROR = 1001;//解析错误
    public final static int NETWORK_ERROR = 1002;//网络错误

    public final static int PARMATER_ERROR = 400;//参数错误
    public final static int UNAUTHORIZED = 401;//未授权
    public final static int FORBIDDEN = 403;//拒绝访问
    public final static int NOT_FOUND = 404;//不存在
    public final static int NOT_METHOD = 405;//方法不允许
    public final static int INTERNAL_SERVER_ERROR = 500;//服务器内部错误
    public final static int BAD_GATEWAY = 502;//网关错误
    public final static int SERVICE_UNAVAILABLE = 503;//服务器维护


    public static AppException handleException(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            // Here httpCode is the real status, for example 401, while code comes from the parsed
            // error body below.
            AppException appException=new AppException(e,httpException.code());
            try {
                // Any failure reading or parsing the body, including a missing body or a null
                // parse result being dereferenced, lands in the catch; code stays 0 and for a 401
                // the message becomes "Request failed，httpcode：401".
                String error =httpException.response().errorBody().string();
                ErrorResponse errorResponse=  ObjUtils.json2Obj(error,ErrorResponse.class);
                appException.code =  errorResponse.errorCode;
                appException.message =  errorResponse.errorMsg;
            }catch (Exception ep){
                ep.printStackTrace();
                appException.message =  "Request failed，httpcode："+httpException.code();
            }

            return appException;
        }
        else if (e instanceof ServerException){    //服务器返回的错误
            ServerException serverException=(ServerException) e;
            AppException appException=new AppException(serverException);
            appException.code =  serverException.code;
            appException.message =  serverException.message;
            return appException;
        }else if (e instanceof JSONException || e instanceof ParseException ||e instanceof JsonSyntaxException ||e instanceof MalformedJsonException ) {
            // Non-HTTP branches use the one-argument constructor, so their httpCode is 1000, the
            // same value as UNKNOWN.
            AppException appException=new AppException(e);
            appException.code =  PARSE_ERROR;
            appException.message =  "Data parsing failed";
            return appException;
        }  else if (e instanceof SocketTimeoutException) {
            AppException appException=new AppException(e);
            appException.code =  NETWORK_ERROR;
            appException.message =  "Network timeout";
            return appException;
        } else if (e instanceof ConnectException) {
            AppException appException=new AppException(e);
            appException.code =  NETWORK_ERROR;
            appException.message =  "Network connection error";
            return appException;
        }else if (e instanceof UnknownHostException) {
            AppException appException=new AppException(e);
            appException.code =  NETWORK_ERROR;
            appException.message =  "Unknown host error";
            return appException;
        } else {
            AppException appException=new AppException(e);
            appException.code =  UNKNOWN;
            // code is UNKNOWN and the message is the cause's own, which may be null.
            appException.message =  e.getMessage();
            return appException;
        }

    }

    public AppException(Throwable throwable, int httpCode) {
        super(throwable);
        this.httpCode = httpCode;
        // The default message is the cause's; handleException overwrites it in every branch.
        message= throwable.getMessage();
    }

    public AppException (Throwable throwable){
        this(throwable,1000);
    }


    public int getHttpCode() {
        return httpCode;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
