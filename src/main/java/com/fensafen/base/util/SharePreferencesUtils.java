/*
 * Reads and writes preference values in two ways. Static methods use the single file named by NAME
 * and are synchronized on the class, while each instance works on a file named at construction.
 * Writes use apply(), which updates the in-memory values at once and saves to disk in the
 * background, so a read right after a write sees the new value. The instance side remembers the
 * last int written and uses it as the default for missing int keys.
 */
package com.fensafen.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharePreferencesUtils {
    /**
     * NAME is public and not final, so assigning it sends every later static read and write to a
     * different file.
     */
    public static String NAME = "preferenct";
    public static String COLLECT_APPS_DONE = "collect_apps";

    public static final String VIDEO_SETTING_SP = "VIDEO_SETTING_SP";
    public static final String USER_INFO_SP = "USER_INFO_SP";
    public static final String GOOGLE_AD_ID = "GOOGLE_AD_ID";
    public static final String DEVICE_ID_SP = "DEVICE_ID_SP";
    public static final String ONESIGNAL_ID = "ONESIGNAL_ID";



    public static synchronized void saveBool(Context context, String key, boolean value){
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edits = preferences.edit();
        edits.putBoolean(key, value);
        edits.apply();
    }
    public static synchronized void saveString(Context context, String key, String value){
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edits = preferences.edit();
        edits.putString(key, value);
        edits.apply();
    }
    public static synchronized void saveInt(Context context, String key, int value){
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edits = preferences.edit();
        edits.putInt(key, value);
        edits.apply();
    }

    public static synchronized void saveLong(Context context, String key, long value){
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edits = preferences.edit();
        edits.putLong(key, value);
        edits.apply();
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException rather than
     * returning defValue.
     */
    public static synchronized boolean getBool(Context context, String key, boolean defValue){
        SharedPreferences pre = context.getSharedPreferences(NAME,Context.MODE_PRIVATE );
        return pre.getBoolean(key, defValue);
    }

    public static synchronized String getString(Context context, String key, String defValue){
        SharedPreferences pre = context.getSharedPreferences(NAME,Context.MODE_PRIVATE );
        return pre.getString(key, defValue);
    }
    public static synchronized int getInt(Context context, String key, int defValue){
        SharedPreferences pre = context.getSharedPreferences(NAME,Context.MODE_PRIVATE );
        return pre.getInt(key, defValue);
    }


    /**
     * defValue is an int widened to long, so defaults beyond the int range cannot be passed.
     */
    public static synchronized long getLong(Context context, String key, int defValue){
        SharedPreferences pre = context.getSharedPreferences(NAME,Context.MODE_PRIVATE );
        return pre.getLong(key, defValue);
    }



    /**
     * name is the preference file this instance reads and writes.
     */
    public SharePreferencesUtils(Context context, String name) {
        this.context = context;
        this.name = name;
    }
    public void setString(String key, String value ) {
        SharedPreferences share = context.getSharedPreferences(name, Activity.MODE_PRIVATE);
        Editor ed = share.edit();
        ed.putString(key, value);
        ed.apply();
    }
    public void setInt(String key,int time) {
        SharedPreferences share = context.getSharedPreferences(name, Activity.MODE_PRIVATE);
        // time becomes the default for getIntAd; e.g. after setInt("a", 5), getIntAd("b") with no
        // "b" stored returns 5, and before any setInt it returns 0.
        this.time = time;
        Editor ed = share.edit();
        ed.putInt(key, time);
        ed.apply();
    }
    public String getAd(String key) {
        SharedPreferences share = context.getSharedPreferences(name, Activity.MODE_PRIVATE);
        // valueResult is never assigned in this class, so a missing key returns null.
        return share.getString(key,valueResult);
    }
    public int getIntAd(String key) {
        SharedPreferences share = context.getSharedPreferences(name, Activity.MODE_PRIVATE);
        return share.getInt(key,time);
    }
    private String name;
    private String valueResult;
    private int time;
    private Context context;
}
