// Stand-in for React Native (its runtime cannot run here): the view a React screen renders into.
// With no JS bundle it stays empty; it only starts the React context if not yet started, and logs
// the screens it starts and unmounts.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    private String mModuleName;

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mModuleName = moduleName;
        Log.i("ReactRootView", "start " + moduleName + " " + initialProperties);
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }
    }

    /** Ends the screen started here; nothing was rendered, so there is nothing to tear down. */
    public void unmountReactApplication() {
        Log.i("ReactRootView", "unmount " + mModuleName);
        mModuleName = null;
    }
}
