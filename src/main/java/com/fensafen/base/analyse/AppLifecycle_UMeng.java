/*
 * Lifecycle hook that, on app init, pre-initializes Umeng analytics through AnalyseManger with the
 * UMENG_KEY value from AppConfig; it returns false from enable, reports priority 10 and does
 * nothing on sign-up.
 */
package com.fensafen.base.analyse;

import android.content.Context;
import android.util.Log;

import com.fensafen.base.AppConfig;
import com.fensafen.viewinterface.IAppLifeCycle;

/**
 * 友盟统计监听
 */
public class AppLifecycle_UMeng implements IAppLifeCycle {
    private static final String TAG = "AppLifecycle_UMeng";
    public AppLifecycle_UMeng() {
        Log.d(TAG, "AppLifecycle_UMeng: new instance");
    }

    @Override
    public void onAppInit(Context context) {
        // AppConfig.init must run first: before it the key is null, and if the config class lacks
        // the field the key is an empty string.
        AnalyseManger.getInstance().preinit(context, AppConfig.getStringConfig("UMENG_KEY"));
    }

    @Override
    public boolean enable() {
        return false;
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void onSignUp(String uid) {

    }
}
