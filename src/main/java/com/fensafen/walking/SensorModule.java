/*
 * React Native module named SensorModule that exposes the device step counter to JavaScript. JS
 * can check sensor support and the activity-recognition permission, ask for that permission, and
 * start or stop counting. Starting also starts ForegroundService and registers this object as the
 * sensor listener, and each reading is then sent to JS as a step_counter_changed event carrying
 * the count. Stopping undoes both steps.
 */
package com.fensafen.walking;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionListener;

public class SensorModule extends ReactContextBaseJavaModule implements SensorEventListener, PermissionListener {
    public static final String NAME = "SensorModule";
    static final String TAG = "SensorModule";

    static final int REQUEST_PERMISSION = 100000;

    SensorManager manager;
    Sensor stepSensor;

    public SensorModule(ReactApplicationContext reactContext) {
        super(reactContext);
        manager = (SensorManager) reactContext.getSystemService(Context.SENSOR_SERVICE);
        // Null when the device has no step counter; start, stop and isSupportStepCounter branch on
        // this.
        stepSensor = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void requestRecongnitionPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns at once when the permission is already granted, so the system dialog appears
            // only when needed; below Android 6.0 nothing happens.
            int rc = getCurrentActivity().checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION);
            if (rc == PackageManager.PERMISSION_GRANTED) {
                return;
            }

            String[] permissions = {Manifest.permission.ACTIVITY_RECOGNITION};
            getCurrentActivity().requestPermissions(permissions, REQUEST_PERMISSION);
        }
    }

    @ReactMethod
    public void isSupportStepCounter(Promise promise) {
        if (stepSensor != null) {
            promise.resolve(true);
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void checkActivityRecognitionPermission(Promise promise) {
        // ACTIVITY_RECOGNITION is a runtime permission only from Android 10, so older versions
        // report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int rc = getReactApplicationContext().checkSelfPermission((Manifest.permission.ACTIVITY_RECOGNITION));
            promise.resolve(rc == PackageManager.PERMISSION_GRANTED);
        } else {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void startStepCounter() {
        if (stepSensor == null) {
            Log.i(TAG, "can't support step counter sensor");
            return;
        }

        {
            // The service is started before the listener is registered, and stopStepCounter stops
            // it before unregistering.
            Intent intent = new Intent(getReactApplicationContext(), ForegroundService.class);
            getReactApplicationContext().startService(intent);
        }

        // success is false if the system refuses the registration; that is only logged.
        boolean success = manager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_UI);
        Log.i(TAG, "start step counter:" + success);
    }

    @ReactMethod
    public void stopStepCounter() {
        if (stepSensor == null) {
            Log.i(TAG, "can't support step counter sensor");
            return;
        }

        {
            Intent intent = new Intent(getReactApplicationContext(), ForegroundService.class);
            getReactApplicationContext().stopService(intent);
        }

        manager.unregisterListener(this, stepSensor);
        Log.i(TAG, "stop step counter");
    }

    private void sendEvent(String eventName,
                           WritableMap params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // TYPE_STEP_COUNTER reports the total steps since the last reboot as a float, e.g.
            // values[0] = 1234.0 is sent as {count: 1234}, so a per-session count needs a stored
            // starting value.
            if (sensorEvent.values.length <= 0) {
                return;
            }

            Log.i(TAG, "step counter value:" + sensorEvent.values[0]);
            WritableMap params = Arguments.createMap();
            params.putDouble("count", sensorEvent.values[0]);

            sendEvent("step_counter_changed", params);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean bRet = false;
        switch (requestCode) {
            case REQUEST_PERMISSION:
                bRet = true;
        }

        return bRet;
    }
}
