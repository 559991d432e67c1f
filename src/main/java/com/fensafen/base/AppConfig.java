/*
 * Keeps app-wide settings in one static JSON object filled by reflection: init copies every field
 * declared by the given class into it under the field's name and keeps the context, and afterwards
 * the typed getters read from that object and addConfig adds to it. Until init has run, getters
 * return null, 0 or false and addConfig does nothing, so init has to come first.
 */
package com.fensafen.base;

import android.content.Context;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

    private static JSONObject mConfigJson;
    private static Context mContext;

    /**
     * 初始化配置类
     *
     * @param context
     * @param clazz       开发者自定义配置类
     */
    public static void init(Context context, Class clazz) {
        // A null context keeps whatever context an earlier call stored.
        if (context != null) {
            mContext = context;
        }

        try {
            Field[] fields = clazz.getDeclaredFields();
            mConfigJson = new JSONObject();
            for (Field field : fields) {
                // For static fields the argument to get is ignored; a field that cannot be
                // accessed throws, leaving only the fields read before it stored.
                mConfigJson.put(field.getName(), field.get(clazz));
            }
        } catch (IllegalAccessException | JSONException e) {
            e.printStackTrace();
        }

    }

    public static Context getApplication() {
        return mContext;
    }

    public static int getAppId() {
        return getIntConfig("APP_ID");
    }

    public static String getStringConfig(String key) {
        if (mConfigJson != null) {
            return mConfigJson.optString(key);
        }
        return null;
    }

    public static int getIntConfig(String key) {
        if (mConfigJson != null) {
            return mConfigJson.optInt(key);
        }
        return 0;
    }

    public static boolean getBooleanConfig(String key) {
        if (mConfigJson != null) {
            return mConfigJson.optBoolean(key);
        }
        return false;
    }

    public static void addConfig(String key, Object value) {
        if (mConfigJson != null) {
            try {
                mConfigJson.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
