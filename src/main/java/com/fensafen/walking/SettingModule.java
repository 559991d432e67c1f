/*
 * React Native module named SettingModule that keeps user settings and a report timestamp in the
 * private setting preferences file and reports app and device details to JavaScript. Setters write
 * with commit, so the value is on disk before the promise resolves, and getters fall back to fixed
 * defaults when a key was never written. getDeviceInfo combines the Android ID with the package
 * version fields and each declared field of Build whose value can be read.
 */
package com.fensafen.walking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SettingModule extends ReactContextBaseJavaModule {
    public static final String NAME = "SettingModule";
    static final String TAG = "SettingModule";

    SharedPreferences settingPref;

    public SettingModule(ReactApplicationContext reactContext) {
        super(reactContext);
        settingPref = reactContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getSetting(Promise promise) {
        WritableMap map = Arguments.createMap();
        // Defaults apply until a setter runs: weight 50, step size 75. The stored key step_size is
        // returned as stepSize.
        int weight = settingPref.getInt("weight", 50);
        int stepSize = settingPref.getInt("step_size", 75);

        map.putInt("weight", weight);
        map.putInt("stepSize", stepSize);

        promise.resolve(map);
    }

    @ReactMethod
    public void setWeight(int weight, Promise promise) {
        SharedPreferences.Editor editor = settingPref.edit();
        editor.putInt("weight", weight);
        // commit writes synchronously and its boolean result is ignored.
        editor.commit();

        promise.resolve(null);
    }

    @ReactMethod
    public void setStepSize(int stepSize, Promise promise) {
        SharedPreferences.Editor editor = settingPref.edit();
        editor.putInt("step_size", stepSize);
        editor.commit();

        promise.resolve(null);
    }

    @ReactMethod
    public void getAppVersion(Promise promise) {
        PackageManager packageManager = this.getReactApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getReactApplicationContext().getPackageName(), 0);
            // Resolves with the integer versionCode; if the app's own package can't be found, the
            // promise resolves 99.
            promise.resolve(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            promise.resolve(99);
        }


    }

    @ReactMethod
    public void setReportTimestamp(double timestamp) {
        SharedPreferences.Editor editor = settingPref.edit();
        editor.putLong("report_timestamp", (long) timestamp);
        editor.commit();
    }

    @ReactMethod
    public void getReportTimestamp(Promise promise) {
        // Returned as a double because the bridge carries no long; values up to 2^53 convert
        // exactly. If no timestamp was ever set, this gives 0.
        promise.resolve((double) settingPref.getLong("report_timestamp", 0));
    }

    @ReactMethod
    public void getDeviceInfo(Promise promise) {
        String device_id = Settings.Secure.getString(getReactApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        Map<String, String> paramMap = new HashMap<>();
        collectDeviceInfo(getReactApplicationContext(), paramMap);
        WritableMap map = Arguments.createMap();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            map.putString(entry.getKey(), entry.getValue());
        }

        // Put after the loop, so it replaces any same-named key from collectDeviceInfo.
        map.putString("device_id", device_id);
        promise.resolve(map);
    }

    @ReactMethod
    void openURL(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An activity started from the application context needs FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.getReactApplicationContext().startActivity(i);
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx 上下文
     */
    public void collectDeviceInfo(Context ctx, Map<String, String> paramMap) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the text null, so every map value is a non-null
                // String.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                paramMap.put("versionName", versionName);
                paramMap.put("versionCode", versionCode);

            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Reads each declared field of Build, such as MODEL or BRAND, by name. A field whose value
        // is null makes toString throw, and only that field is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                paramMap.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }
}
