/*
 * Turns failures into readable text. getErrorMsg digs the message out of an HTTP error response
 * and falls back to the throwable's own message. toastError shows a server error to the user for
 * three HTTP codes and only logs the rest.
 */
package com.fensafen.base.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fensafen.base.net.exception.AppException;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class ExceptionUtils {
    private static final String TAG = "ExceptionUtils";

    public static String getErrorMsg(Throwable t){
        if(t == null){
            return "";
        }

        if(t instanceof HttpException){
            String errMsg = null;
            ResponseBody body = ((HttpException) t).response().errorBody();
            try {
                // string() reads and closes the body, so the error text can be pulled from one
                // exception only once.
                errMsg = body.string();
                JSONObject jsonObject = null;
                try {
                    // If the body is not JSON or has no "msg", the raw body text is returned; e.g.
                    // {"msg":"bad token"} yields "bad token", and plain Not Found yields Not
                    // Found.
                    jsonObject = new JSONObject(errMsg);
                    if(jsonObject.has("msg")){
                        errMsg = jsonObject.optString("msg");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            // errMsg is still null only when reading the body failed; that case falls through to
            // getMessage(), which may itself be null.
            if(errMsg != null){
                return errMsg;
            }
        }

        return t.getMessage();
    }

    /**
     * 将后台返回的错误信息toast
     * @param context
     * @param appException
     */
    public static void toastError(Context context, AppException appException, String tag){
        if(appException.getHttpCode() == AppException.PARMATER_ERROR
                || appException.getHttpCode() == AppException.FORBIDDEN
                || appException.getHttpCode() == AppException.UNAUTHORIZED){
            try {
                Toast.makeText(context, appException.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            Log.w(tag, "toastError: " + appException.getMessage());
        }
    }
}
