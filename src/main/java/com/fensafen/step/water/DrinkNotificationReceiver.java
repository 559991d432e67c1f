/*
 * Handles the broadcast sent when the drink reminder notification is tapped. When
 * Utils.isAppRunning reports the process alive, it looks up the main activity class by name and
 * starts it with the DRINK tab requested; otherwise the broadcast is ignored.
 */
package com.fensafen.step.water;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fensafen.base.util.Utils;

public class DrinkNotificationReceiver extends BroadcastReceiver {

    private static final String TAG = DrinkNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Utils.isAppRunning(context)) {
            Log.i("NotificationReceiver", "the app process is alive");
            // 如果APP启动了，则直接跳到MainActivity
            try {
                // The class is resolved by name at runtime; if it cannot be found, the catch
                // prints the trace and no activity starts.
                Class clazz = Class.forName("com.fensafen.qlds1.ui.activities.MainActivity");
                Intent launchIntent = new Intent(context, clazz);
                // NEW_TASK is needed because a receiver's Context is not an Activity.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtra("intent_tab_key", "DRINK");
                context.startActivity(launchIntent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


}
