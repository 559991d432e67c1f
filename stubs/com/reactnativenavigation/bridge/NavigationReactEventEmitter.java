// Stand-in for the react-native-navigation fork (not available here): the JS device-event channel
// of one React context.
package com.reactnativenavigation.bridge;

import com.facebook.react.bridge.ReactContext;

public class NavigationReactEventEmitter {
    private final ReactContext reactContext;

    public NavigationReactEventEmitter(ReactContext reactContext) {
        this.reactContext = reactContext;
    }
}
