// Stand-in for React Native (its runtime cannot run here): an Application that owns a host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
