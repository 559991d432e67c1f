// Stand-in for React Native (its runtime cannot run here): builds the React context and the
// native modules of its packages, then tells its listeners on the main thread. There is no JS
// engine: modules are made but no script calls them.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {
    private final Context mContext;
    private final List<ReactPackage> mPackages;
    private final List<ReactInstanceEventListener> mListeners = new CopyOnWriteArrayList<>();
    private ReactContext mCurrentReactContext;
    private boolean mStarted;
    private Activity mCurrentActivity;

    ReactInstanceManager(Context context, List<ReactPackage> packages) {
        mContext = context;
        mPackages = packages;
    }

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.add(listener);
    }

    public boolean hasStartedCreatingInitialContext() {
        return mStarted;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    /**
     * With no JS bundle to load, the context and modules are made at once on the calling thread;
     * the listeners hear of it on the main thread, as from the real background start.
     */
    public synchronized void createReactContextInBackground() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        final ReactApplicationContext context = new ReactApplicationContext(mContext);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(context));
            reactPackage.createViewManagers(context);
        }
        context.setNativeModules(modules);
        new Handler(Looper.getMainLooper()).post(() -> {
            context.onHostResume(mCurrentActivity);
            mCurrentReactContext = context;
            for (ReactInstanceEventListener listener : mListeners) {
                listener.onReactContextInitialized(context);
            }
        });
    }

    /** The activity now in front, handed to the modules as their current activity. */
    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }
}
