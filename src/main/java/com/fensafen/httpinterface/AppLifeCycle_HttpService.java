/*
 * App lifecycle hook that, at app init, reads a config flag to choose test or production user and
 * task base URLs and passes them to HttpService. Sign-up does nothing; the hook always reports
 * enabled with priority 0.
 */
package com.fensafen.httpinterface;

import android.content.Context;
import android.util.Log;

import com.fensafen.base.AppConfig;
import com.fensafen.viewinterface.IAppLifeCycle;

public class AppLifeCycle_HttpService implements IAppLifeCycle {

    private static final String TAG = "LifeCycle_HttpService";

    public AppLifeCycle_HttpService() {
        Log.d(TAG, "AppLifeCycle_HttpService: new instance");
    }

    @Override
    public void onAppInit(Context context) {

        // Must run before HttpService first builds its Retrofit clients, because each client keeps
        // the base URL it was built with.
        if (AppConfig.getBooleanConfig("TEST_ENV")){
            Log.w(TAG, "onCreate: TEST_ENV");
            HttpService.setUserBaseUrl(AppConfig.getStringConfig("USER_URL_TEST"));
            HttpService.setTaskBaseUrl(AppConfig.getStringConfig("TASK_URL_TEST"));
        }else{
            Log.w(TAG, "onCreate: PRODUCT_ENV");
            HttpService.setUserBaseUrl(AppConfig.getStringConfig("USER_URL"));
            HttpService.setTaskBaseUrl(AppConfig.getStringConfig("TASK_URL"));
        }
    }

    @Override
    public void onSignUp(String userId) {

    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
