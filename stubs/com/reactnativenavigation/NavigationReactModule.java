// Stand-in for the react-native-navigation fork (not available here): its native module. With no
// JS bundle, no navigation command ever reaches it.
package com.reactnativenavigation;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class NavigationReactModule extends ReactContextBaseJavaModule {
    public NavigationReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NavigationReactModule";
    }
}
