package com.fensafen.qlds1;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.soloader.SoLoader;
import com.reactnativenavigation.NavigationApplication;
import com.reactnativenavigation.bridge.NavigationReactEventEmitter;
import com.reactnativenavigation.controllers.NavigationCommandsHandler;
import com.reactnativenavigation.react.EventEmitter;
import com.fensafen.base.AppConfig;
import com.fensafen.base.Config;
import com.fensafen.viewinterface.LifeCycleManager;
import com.fensafen.walking.Database;
import com.fensafen.walking.StepDB;
import com.fensafen.walking.WalkingPackage;

import java.util.List;

public class ReactNavigationApplication extends Application implements ReactApplication, ReactInstanceManager.ReactInstanceEventListener, NavigationApplication {

    private ReactNativeHost mReactNativeHost;
    private Handler handler;

    private EventEmitter eventEmitter;

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SoLoader.init(this, /* native exopackage */ false);

        handler = new Handler(getMainLooper());

        mReactNativeHost = new ReactNativeHostImpl(this);
        mReactNativeHost.getReactInstanceManager().addReactInstanceEventListener(this);
        mReactNativeHost.getReactInstanceManager().createReactContextInBackground();

        initializeFlipper(this, getReactNativeHost().getReactInstanceManager());


        NavigationCommandsHandler.init(this);

        AppConfig.init(this, AppSettings.class);
        LifeCycleManager.getInstance().onAppInit(this);
        AdModule.newInstance().init(this);
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void runOnMainThread(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    @Override
    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    @Override
    public boolean isReactContextInitialized() {
        return getReactNativeHost().hasInstance() && getReactInstanceManager().getCurrentReactContext() != null;
    }

    @Override
    public boolean hasStartedCreatingContext() {
        return getReactInstanceManager().hasStartedCreatingInitialContext();
    }

    @Override
    public ReactContext getReactContext() {
        return getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        NavigationReactEventEmitter emitter = new NavigationReactEventEmitter(context);
        this.eventEmitter = new EventEmitter(emitter);
    }

    @Override
    public com.reactnativenavigation.bridge.EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    private static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    private static class ReactNativeHostImpl extends ReactNativeHost {

        public ReactNativeHostImpl(Application application) {
            super(application);
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            @SuppressWarnings("UnnecessaryLocalVariable")
            List<ReactPackage> packages = new PackageList(this).getPackages();

            if (Config.ENABLE_WALKING) {
                packages.add(new WalkingPackage());
                Database.getInstance().open(getApplication(), "walking.db");
                StepDB.getInstance().setDb(Database.getInstance().getDatabase());
            }
            return packages;
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    }
}
