package com.fensafen.step.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Starts the step service for a screen.
 */
public class TodayStepManager {

    /**
     * Asks for ACTIVITY_RECOGNITION under requestCode when it is missing (the step sensor counts
     * only with it), starts TodayStepService and binds it with connection; the caller unbinds.
     */
    public static void startStepService(Activity activity, int requestCode, ServiceConnection connection) {
        if (!canCountSteps(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, requestCode);
        }
        Intent intent = new Intent(activity, TodayStepService.class);
        activity.startService(intent);
        activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The step sensor counts only with ACTIVITY_RECOGNITION, a runtime permission from Android Q.
     */
    static boolean canCountSteps(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
    }
}
