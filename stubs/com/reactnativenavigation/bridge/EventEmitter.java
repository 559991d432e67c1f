// Stand-in for the react-native-navigation fork (not available here): sends navigation events to JS.
package com.reactnativenavigation.bridge;

public interface EventEmitter {
}
