// Stand-in for React Native (its runtime cannot run here): the JS side of device events.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {

    /** Got through ReactContext.getJSModule, which logs each event emitted. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
