// Stand-in for the react-native-navigation fork (not available here): the app's event emitter,
// sending through one NavigationReactEventEmitter.
package com.reactnativenavigation.react;

import com.reactnativenavigation.bridge.NavigationReactEventEmitter;

public class EventEmitter implements com.reactnativenavigation.bridge.EventEmitter {
    private final NavigationReactEventEmitter reactEventEmitter;

    public EventEmitter(NavigationReactEventEmitter reactEventEmitter) {
        this.reactEventEmitter = reactEventEmitter;
    }
}
