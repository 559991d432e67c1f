// Stand-in for React Native (its runtime cannot run here): an array handed to JS.
package com.facebook.react.bridge;

public interface WritableArray {
    void pushMap(WritableMap map);
}
