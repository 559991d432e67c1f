/*
 * Shows short toasts from a text or a string resource id, printing and swallowing any exception
 * raised while making or showing them, so exceptions do not reach callers.
 */
package com.fensafen.base.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void toast(Context mContext, String msg){
        try{
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void toast(Context mContext, int msgId){
        try{
            Toast.makeText(mContext, msgId, Toast.LENGTH_SHORT).show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
