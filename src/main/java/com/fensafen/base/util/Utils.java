package com.fensafen.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Process, app, screen and money helpers shared by the modules.
 */
public class Utils {
    private static final String[] PHONE_PREFIXES = {"130", "131", "132", "135", "136", "137", "138", "139",
            "150", "151", "152", "155", "157", "158", "159", "176", "177", "180", "186", "188"};
    private static final Random sRandom = new Random();

    /**
     * Name of the process this code runs in, or "" when the system does not list it.
     */
    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * An id made once per install and kept in the preferences, sent as the user's device id.
     */
    public static synchronized String getHeaderUUID(Context context) {
        String uuid = SharePreferencesUtils.getString(context, SharePreferencesUtils.DEVICE_ID_SP, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharePreferencesUtils.saveString(context, SharePreferencesUtils.DEVICE_ID_SP, uuid);
        }
        return uuid;
    }

    /**
     * True when a task of this app still holds an activity.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.numActivities > 0) {
                return true;
            }
        }
        return false;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Coins for an amount of money: 1 元 is 10000 coins.
     */
    public static int Money2Gold(float money) {
        return Math.round(money * 10000);
    }

    /**
     * An amount of money in 元 as text, without trailing zeros ("2", "0.3").
     */
    public static String money2Money(float money) {
        return new BigDecimal(Float.toString(money)).stripTrailingZeros().toPlainString();
    }

    /**
     * A random mobile number with the middle four digits masked, such as "138****1234".
     */
    public static String generatePhoneNum() {
        String prefix = PHONE_PREFIXES[sRandom.nextInt(PHONE_PREFIXES.length)];
        return prefix + "****" + String.format("%04d", sRandom.nextInt(10000));
    }
}
