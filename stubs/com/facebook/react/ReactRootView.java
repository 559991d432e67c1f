// Stand-in for React Native (its runtime cannot run here): the view a React screen renders into.
// With no JS bundle it stays empty; it only starts the React context if not yet started.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        Log.i("ReactRootView", "start " + moduleName + " " + initialProperties);
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }
    }
}
