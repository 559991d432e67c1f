// Stand-in for the GroMore ad SDK (not available here): the config "loads" as soon as the SDK is
// initialized; config callbacks are then called on the main thread.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> sWaiting = new ArrayList<>();
    private static boolean sConfigLoaded;

    public static synchronized void initialize(Context context, GMAdConfig config) {
        Log.d("GMMediationAdSdk", "initialize " + config.appId);
        sConfigLoaded = true;
        for (GMSettingConfigCallback callback : sWaiting) {
            post(callback);
        }
        sWaiting.clear();
    }

    public static synchronized boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    /** A callback registered after the config loaded is still called once. */
    public static synchronized void registerConfigCallback(GMSettingConfigCallback callback) {
        if (sConfigLoaded) {
            post(callback);
        } else {
            sWaiting.add(callback);
        }
    }

    private static void post(final GMSettingConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.configLoad();
            }
        });
    }
}
