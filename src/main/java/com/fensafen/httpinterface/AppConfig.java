/*
 * Keeps one static Context for later lookup; setContext ignores null, so getApplication returns
 * null until a non-null context is set.
 */
package com.fensafen.httpinterface;

import android.content.Context;

public class AppConfig {
    private static Context mContext;

    public static void setContext(Context context) {
        if (context != null) {
            mContext = context;
        }
    }

    public static Context getApplication() {
        return mContext;
    }
}
