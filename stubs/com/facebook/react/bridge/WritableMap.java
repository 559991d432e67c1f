// Stand-in for React Native (its runtime cannot run here): a map handed to JS.
package com.facebook.react.bridge;

public interface WritableMap {
    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putString(String key, String value);

    void putArray(String key, WritableArray value);
}
