/*
 * Starts a service unless the activity manager already reports one running with the same class
 * name.
 */
package com.fensafen.base.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class ServiceUtils {

    public static boolean isServiceAlive(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity manager is treated as alive, so startService then starts nothing.
        if (activityManager == null) {
            return true;
        }
        List<ActivityManager.RunningServiceInfo> runServiceList = activityManager.getRunningServices(
                Integer.MAX_VALUE);

        boolean isAlive = false;
        for (ActivityManager.RunningServiceInfo info : runServiceList) {
            // Compares against the fully qualified class name, the form serviceCls.getName()
            // supplies in startService.
            if (serviceName.equals(info.service.getClassName())) {
                isAlive = true;
            }
        }
        return isAlive;
    }

    public static void startService(Context context, Class<? extends Service> serviceCls){
        if(!ServiceUtils.isServiceAlive(context.getApplicationContext(), serviceCls.getName())){
            Intent intent = new Intent(context, serviceCls);
            context.startService(intent);
        }
    }
   
}
