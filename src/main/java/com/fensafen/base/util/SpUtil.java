/*
 * Wraps the one preference file named by PREFERENCE_NAME. The instance opens it once and keeps a
 * single editor for all writes, and each put commits immediately, blocking until the value is
 * written to disk.
 */
package com.fensafen.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    public static final String PREFERENCE_NAME = "fensafen_qlds";
    private final SharedPreferences mSp;
    /**
     * Reused for every put; since each put commits right away, no change is left pending between
     * calls.
     */
    private final SharedPreferences.Editor mEditor;

    public SpUtil(Context context){
        mSp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        mEditor = mSp.edit();
    }

    public String getString(String key, String defaultValue){
        return mSp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue){
        return mSp.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue){
        return mSp.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue){
        return mSp.getLong(key, defaultValue);
    }

    public void putString(String key, String value){
        mEditor.putString(key, value);
        // commit() returns whether the write succeeded, and that result is dropped here.
        mEditor.commit();
    }

    public void putInt(String key, int value){
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void putBoolean(String key, boolean value){
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public void putLong(String key, long value){
        mEditor.putLong(key, value);
        mEditor.commit();
    }
}
