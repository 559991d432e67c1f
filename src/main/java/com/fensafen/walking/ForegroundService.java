/*
 * Started service that keeps the app in the foreground while step counting runs. onCreate makes
 * sure the notification channel exists on Android 8.0 and later, then promotes the service with an
 * ongoing notification that opens the main activity when tapped. onDestroy removes that
 * notification. The service cannot be bound; SensorModule starts and stops it with startService
 * and stopService.
 */
package com.fensafen.walking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class ForegroundService extends Service {

    private static final String TAG = "goubuli";

    public static final String FOREGROUND_SERVICE_CHANNEL_ID = "foreground_service";
    public static final String FOREGROUND_SERVICE_CHANNEL_NAME = "Foreground Service Channel";

    public ForegroundService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "foreground service onCreate");
        // The channel must exist before startForeground posts a notification on it; earlier
        // versions have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels();
        }

        // The process id is positive, which meets startForeground's need for a non-zero
        // notification id.
        int pid = android.os.Process.myPid();
        startForeground(pid, getNotification());
    }

    @Override
    public void onDestroy() {
        // true also removes the ongoing notification.
        stopForeground(true);
        Log.i(TAG, "foreground service onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private Notification getNotification() {
        getPackageManager();
        Log.i(TAG, "package name:" + getPackageName());

        Intent intent = new Intent();
        // The activity is named by a string, so renaming MainActivity is not caught at compile
        // time.
        intent.setClassName(getPackageName(), "com.fensafen.qlds1.MainActivity");

        // FLAG_IMMUTABLE keeps the wrapped intent from being filled in by whoever fires it;
        // request code 0.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        String label = getResources().getString(R.string.app_name);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, FOREGROUND_SERVICE_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }

        builder
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(label)
                .setContentText("正在运行")
                .setOngoing(true)
                .setContentIntent(pi);


        // Before 8.0 sound is set on each notification; from 8.0 the channel's null sound applies
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setSound(null);
        }

        return builder.build();
    }

    public void createChannels() {
        NotificationChannel channel = new NotificationChannel(FOREGROUND_SERVICE_CHANNEL_ID, FOREGROUND_SERVICE_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        // Configure the channel's initial settings
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(Color.GREEN);
        // Lights and vibration stay on but sound is off; once a channel with this id exists, the
        // system keeps its first settings even if these calls change.
        channel.setSound(null, null);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        // Submit the notification channel object to the notification manager
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
}
