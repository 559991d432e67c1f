// Stand-in for the react-native-navigation fork (not available here): what the fork asks of the app.
package com.reactnativenavigation;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.reactnativenavigation.bridge.EventEmitter;

public interface NavigationApplication {
    void runOnMainThread(Runnable runnable);

    void runOnMainThread(Runnable runnable, long delayMs);

    ReactInstanceManager getReactInstanceManager();

    boolean hasStartedCreatingContext();

    boolean isReactContextInitialized();

    ReactContext getReactContext();

    EventEmitter getEventEmitter();

    boolean isDebug();
}
