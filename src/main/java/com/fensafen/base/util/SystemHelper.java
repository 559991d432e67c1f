/*
 * Finds the package of the app most recently in front. From API 22 it queries usage statistics
 * from time 0 to now and takes the entry with the latest last-used time. On older versions it
 * reads the top activity of the first running task. sLastGetUsageStatsTime holds the time of the
 * last completed query.
 */
package com.fensafen.base.util;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class SystemHelper {
    private static long sLastGetUsageStatsTime = 0;

    /**
     * 获取栈顶应用包名
     * @param context
     * @return 包名：无授权时返回null,5.1及以上并且有权限则返回包名
     * getLastTimeStamp 返回的是最后一次被运行的时间
     */
    public static String getTopPkgName(Context context) {

        if (context == null) {
            return null;
        }
        String topPkgName = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            long ts = System.currentTimeMillis();
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);//service is an instance of UsageStatsManager

            List<UsageStats> queryUsageStats = null;
            if (usageStatsManager != null) {
                // Cleared before the query and set after it, so it stays 0 if queryUsageStats
                // throws.
                sLastGetUsageStatsTime = 0;
                queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);
                sLastGetUsageStatsTime = ts;
            }

            if (queryUsageStats == null || queryUsageStats.size() <= 0) {
                return null;
            }

            // Keyed by last-used time, so lastKey() is the newest; e.g. times 100 for A, 250 for B
            // and 180 for C give B. Entries with equal times overwrite each other, and the later
            // one in the list wins.
            SortedMap<Long, UsageStats> sortedMap = new TreeMap<Long, UsageStats>();
            Iterator<UsageStats> iterator = queryUsageStats.iterator();
            while (iterator.hasNext()) {
                UsageStats usageStats = iterator.next();
                sortedMap.put(usageStats.getLastTimeStamp(), usageStats);

            }
            if (sortedMap.isEmpty()) {
                return null;
            }

            topPkgName = sortedMap.get(sortedMap.lastKey()).getPackageName();
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = null;
            if (manager != null) {
                // Asking for one task returns at most the top task, so index 0 is the one in
                // front.
                runningTaskInfoList = manager.getRunningTasks(1);
            }

            if (runningTaskInfoList != null && runningTaskInfoList.size() != 0) {
                topPkgName = runningTaskInfoList.get(0).topActivity.getPackageName();
            }
        }

        return topPkgName;
    }
}
