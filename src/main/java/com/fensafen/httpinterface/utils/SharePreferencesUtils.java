/*
 * Reads and writes key-value pairs in Android SharedPreferences in two ways. The static
 * synchronized helpers always use the file named by NAME, while instances use the file name passed
 * to the constructor. Every write commits synchronously. Instance getters fall back to instance
 * fields rather than caller defaults: getIntAd uses the last value this instance wrote through
 * setInt, or 0, and getAd uses valueResult.
 */
package com.fensafen.httpinterface.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesUtils {
    public static final String GOOGLE_AD_ID = "GOOGLE_AD_ID";
    public static final String ONESIGNAL_ID = "ONESIGNAL_ID";
    public static final String DEVICE_ID_SP = "DEVICE_ID_SP";
    public static final String VIDEO_SETTING_SP = "VIDEO_SETTING_SP";
    public static final String USER_INFO_SP = "USER_INFO_SP";
    public static String COLLECT_APPS_DONE = "collect_apps"; /*是否已收集用户应用列表*/
    /**
     * NAME is public and not final, so reassigning it sends all later static reads and writes to a
     * different file.
     */
    public static String NAME = "preferenct";// 存储的文件名
    private String name;// 存储的文件名
    private Context context;// 上下文对象
    private int time;
    private String valueResult;


    /**
     * 以共有方法写入布尔类型数据
     */
    public static synchronized void saveBool(Context context, String key, boolean value) {
        // commit() writes synchronously and blocks the caller; its success flag is dropped.
        SharedPreferences settings = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Strings, ints and booleans share one key space in the same file; reading a key with a getter
     * of the wrong type makes SharedPreferences throw ClassCastException.
     */
    public static synchronized void saveString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static synchronized void saveInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * 以共有方法读取布尔类型数据
     */
    public static synchronized boolean getBool(Context context, String key, boolean defaultValue) {
        SharedPreferences setting = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // The default is returned only when the key is absent, not when the key exists with a
        // false value.
        return setting.getBoolean(key, defaultValue);
    }

    public static synchronized String getString(Context context, String key, String defaultValue) {
        SharedPreferences setting = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return setting.getString(key, defaultValue);
    }

    public static synchronized int getInt(Context context, String key, int defaultValue) {
        SharedPreferences setting = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return setting.getInt(key, defaultValue);
    }

    /**
     * 构造函数初始化对象
     */
    public SharePreferencesUtils(Context context, String setName) {
        this.context = context;
        this.name = setName;
    }


    /**
     * 写入数据
     *
     * @param key   表示键
     * @param value 表示写入的值
     */
    public void setString(String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public void setInt(String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Recording the value makes it the fallback for getIntAd; for example, after setInt("a",
        // 5), getIntAd("b") returns 5 when "b" is absent.
        this.time = value;
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt(key, value);
        edit.commit();
    }


    // 获取数据
    public String getAd(String key) {
        SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // valueResult is never assigned, so a missing key yields null.
        return settings.getString(key, valueResult);
    }

    public int getIntAd(String key) {
        SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return settings.getInt(key, time);
    }

}
