/*
 * Shows one notification per channel: the constructor gets the system NotificationManager and a
 * NotificationBuilder, createNotification fills in title, icon and intent, and sendNotify or
 * getNotification build it. The id comes from the channel id, so each sendNotify on the same
 * channel replaces the previous notification and cancelNotification removes it.
 */
package com.fensafen.base.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

public class NotificationMgr {
    private NotificationManager mNotificationManager;
    private String mPackageName;

    private String mTitle;
    private String mChannelId;
    private static final int MAX_TITLE_HALF_LENGTH = 13;

    private NotificationBuilder mBuilder;

    public NotificationMgr(Context context, String channelId, int channelNameRes) {
        // With a null context, a null application context or an empty channelId the constructor
        // returns early and every field stays null.
        if (context == null || (context.getApplicationContext() == null | TextUtils.isEmpty(channelId))) {
            return;
        }
        mChannelId = channelId;
        mNotificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mPackageName = context.getPackageName();

        mBuilder = new NotificationBuilder(context, mChannelId, channelNameRes);
    }

    public void createNotification(String title, int icon, PendingIntent intent) {
        mTitle = title;
        // Titles over 26 characters keep the first and last 13 with "..." between, so 30
        // characters become 29; mTitle keeps the full text.
        if (!TextUtils.isEmpty(title) && title.length() > MAX_TITLE_HALF_LENGTH * 2) {
            title = title.substring(0, MAX_TITLE_HALF_LENGTH) + "..." + title.substring(title.length() - MAX_TITLE_HALF_LENGTH, title.length());
        }
        mBuilder.setContentTitle(title)                 //标题
                .setOngoing(true)                       //送入状态栏
                .setSmallIcon(icon)          // 设置通知图标
                .setAutoCancel(true)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis());                 // 设置通知时间
        if (intent != null) {
            mBuilder.setContentIntent(intent);
        }
    }

    public void cancelNotification() {
        if (mBuilder != null) {
            mNotificationManager.cancel(getNotificationId());
        }
    }

    public void sendNotify() {
        mNotificationManager.notify(getNotificationId(), mBuilder.build());
    }

    public int getNotificationId() {
        // Masking the sign bit keeps the id non-negative even when hashCode is negative.
        return mChannelId.hashCode() & 0x7FFFFFFF;
    }

    public Notification getNotification() {
        return mBuilder.build();
    }
}
