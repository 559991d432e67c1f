package com.fensafen.qlds1;

import android.content.Context;

import com.fensafen.base.util.ToastUtils;

/**
 * Short toast with a plain text message.
 */
public class TToast {

    public static void show(Context context, String msg) {
        ToastUtils.toast(context, msg);
    }
}
