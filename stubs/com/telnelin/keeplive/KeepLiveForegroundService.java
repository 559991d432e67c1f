// Stand-in for the KeepLive library (not available here): the foreground service that startWork
// runs. It shows the app's notification, tells the app's KeepLiveService it is working, and hands
// a tap on the notification to the click listener.
package com.telnelin.keeplive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.telnelin.keeplive.config.ForegroundNotification;

public class KeepLiveForegroundService extends Service {
    static final String ACTION_CLICK = "com.telnelin.keeplive.CLICK";
    private static final String CHANNEL_ID = "keep_live";
    private static final int NOTIFICATION_ID = 13691;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundNotification notification = KeepLive.sForegroundNotification;
        if (notification == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (intent != null && ACTION_CLICK.equals(intent.getAction())) {
            if (notification.getClickListener() != null) {
                notification.getClickListener().foregroundNotificationClick(this, intent);
            }
            return START_STICKY;
        }
        startForeground(NOTIFICATION_ID, buildNotification(notification));
        if (KeepLive.sKeepLiveService != null) {
            KeepLive.sKeepLiveService.onWorking();
        }
        return START_STICKY;
    }

    private Notification buildNotification(ForegroundNotification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    notification.getTitle(), NotificationManager.IMPORTANCE_LOW));
        }
        Intent click = new Intent(this, KeepLiveForegroundService.class).setAction(ACTION_CLICK);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getDescription())
                .setSmallIcon(notification.getIconRes())
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        if (KeepLive.sKeepLiveService != null) {
            KeepLive.sKeepLiveService.onStop();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
