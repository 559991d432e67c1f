// Stand-in for the KeepLive library (not available here): keeps the app alive with a foreground
// service (KeepLiveForegroundService) that shows the given notification.
package com.telnelin.keeplive;

import android.app.Application;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.telnelin.keeplive.config.ForegroundNotification;
import com.telnelin.keeplive.config.KeepLiveService;

public class KeepLive {
    static ForegroundNotification sForegroundNotification;
    static KeepLiveService sKeepLiveService;

    public enum RunMode {
        /** Only the foreground service; no extra wake-ups. */
        ENERGY
    }

    public static void startWork(Application application, RunMode runMode, ForegroundNotification foregroundNotification, KeepLiveService keepLiveService) {
        sForegroundNotification = foregroundNotification;
        sKeepLiveService = keepLiveService;
        ContextCompat.startForegroundService(application, new Intent(application, KeepLiveForegroundService.class));
    }
}
