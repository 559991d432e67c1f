/*
 * Registers the app's native modules with React Native and no view managers. A new instance of
 * each module, bound to the given context, is built on every call.
 */
package com.fensafen.walking;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WalkingPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // JavaScript reaches these modules by their getName values, so StepDBModule appears under its
    // NAME constant.
    return Arrays.asList(
      new SensorModule(reactContext),
      new SettingModule(reactContext),
      new StepDBModule(reactContext)
    );
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

}
