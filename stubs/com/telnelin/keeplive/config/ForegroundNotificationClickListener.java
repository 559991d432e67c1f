// Stand-in for the KeepLive library (not available here): told when the user taps the notification.
package com.telnelin.keeplive.config;

import android.content.Context;
import android.content.Intent;

public interface ForegroundNotificationClickListener {
    void foregroundNotificationClick(Context context, Intent intent);
}
