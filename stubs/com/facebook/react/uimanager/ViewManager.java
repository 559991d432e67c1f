// Stand-in for React Native (its runtime cannot run here): a native view type for JS; the app's
// packages provide none.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
