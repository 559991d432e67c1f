/*
 * Builds a notification through whichever builder suits the device: on API 26 and above it first
 * registers a channel and uses the platform Notification.Builder, below that
 * NotificationCompat.Builder. The constructor sets exactly one of the two builder fields, and
 * every setter forwards its value to whichever is non-null and returns this for chaining. build()
 * produces the notification from that builder and then applies the auto-cancel flag and the
 * default sound.
 */
package com.fensafen.base.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;

class NotificationBuilder {

    private static final String TAG = NotificationBuilder.class.getSimpleName();

    private Notification.Builder mBuilder = null;
    private NotificationCompat.Builder mCompatBuilder = null;

    /**
     * Remembered so build() can also set FLAG_AUTO_CANCEL directly on the built notification.
     */
    private boolean isAutoCancel = false;

    /**
     * The channel is registered before the builder is made, because on API 26 and above a
     * notification posted to an unregistered channel id is not shown.
     */
    NotificationBuilder(final Context context, String channelId, int channelNameRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, channelId, channelNameRes);
            mBuilder = new Notification.Builder(context, channelId);
        } else {
            mCompatBuilder = new NotificationCompat.Builder(context, channelId);
        }
    }

    /**
     * For O sdk create channel
     *
     * @param channelId
     */
    private void createNotificationChannel(Context context, String channelId, int channelNameRes) {
        // Failures such as an unknown channelNameRes are caught and logged, so construction
        // continues and the builder still uses channelId.
        try {
            if (channelId != null && context != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelName = context.getString(channelNameRes);
                    // IMPORTANCE_HIGH lets notifications on this channel sound and appear as
                    // heads-up; creating a channel again with an existing id does not change its
                    // importance.
                    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                    channel.enableLights(false);
                    channel.enableVibration(true);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (manager != null) {
                        manager.createNotificationChannel(channel);
                    } else {
                        Log.w(TAG, "notificationManager is null");
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    NotificationBuilder setContentTitle(CharSequence title) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentTitle(title);
        }
        if (mBuilder != null) {
            mBuilder.setContentTitle(title);
        }
        return this;
    }

    NotificationBuilder setContentText(CharSequence text) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentText(text);
        }
        if (mBuilder != null) {
            mBuilder.setContentText(text);
        }
        return this;
    }

    NotificationBuilder setOngoing(boolean ongoing) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setOngoing(ongoing);
        }
        if (mBuilder != null) {
            mBuilder.setOngoing(ongoing);
        }
        return this;
    }

    NotificationBuilder setSmallIcon(int icon) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setSmallIcon(icon);
        }
        if (mBuilder != null) {
            mBuilder.setSmallIcon(icon);
        }
        return this;
    }

    NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setProgress(max, progress, indeterminate);
        }
        if (mBuilder != null) {
            mBuilder.setProgress(max, progress, indeterminate);
        }
        return this;
    }

    NotificationBuilder setContentIntent(PendingIntent intent) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentIntent(intent);
        }
        if (mBuilder != null) {
            mBuilder.setContentIntent(intent);
        }
        return this;
    }

    /**
     * 设置从状态栏移除
     * @return
     */
    NotificationBuilder setAutoCancel(boolean autoCancel) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setAutoCancel(autoCancel);
        }
        if (mBuilder != null) {
            mBuilder.setAutoCancel(autoCancel);
        }
        isAutoCancel = autoCancel;
        return this;
    }

    /*
     * 设置发布时间
     * */
    NotificationBuilder setWhen(long when) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setWhen(when);
        }
        if (mBuilder != null) {
            mBuilder.setWhen(when);
        }
        return this;
    }

    /*
     * 设置是否显示发布时间
     * */
    NotificationBuilder setShowWhen(boolean show) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setShowWhen(show);
        }
        if (mBuilder != null) {
            mBuilder.setShowWhen(show);
        }
        return this;
    }

    /**
     * 设置声音
     */
    NotificationBuilder setSound() {
        // INTERNAL_CONTENT_URI names the internal-storage audio collection rather than one sound
        // file; on API 26 and above the channel's settings govern sound instead.
        if (mCompatBuilder != null) {
            mCompatBuilder.setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
        }
        if (mBuilder != null) {
            mBuilder.setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
        }
        return this;
    }

    Notification build() {
        Notification notification = null;
        // The compat builder is checked first; the platform builder is used only when compat is
        // null, which happens on API 26 and above.
        if (mCompatBuilder != null) {
            notification = mCompatBuilder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mBuilder != null) {
            notification = mBuilder.build();
        }
        // The flag is set directly as well as through setAutoCancel, so it holds whichever builder
        // produced the notification.
        if (isAutoCancel) {
            if (notification != null) {
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }
        }
        // Assignment replaces any defaults bits with DEFAULT_SOUND alone instead of adding to
        // them.
        notification.defaults = Notification.DEFAULT_SOUND;
        return notification;
    }
}
