// Stand-in for React Native (its runtime cannot run here): the result handed back to JS.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);
}
