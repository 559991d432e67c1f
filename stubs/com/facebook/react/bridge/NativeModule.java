// Stand-in for React Native (its runtime cannot run here): a module JS finds by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
