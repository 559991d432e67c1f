/*
 * Clients bind, and their ICallback is passed in through showAd. The service keeps the latest
 * callback and calls it whenever the screen listener registered in onCreate reports the screen
 * turning on. onDestroy removes the listener and drops the callback, so no calls follow the
 * service's end.
 */
package com.fensafen.qlds1;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fensafen.framework.IScreenStatusListener;
import com.fensafen.framework.ScreenReceiver;

/**
 * Bound by MainActivity. Keeps its ICallback and calls it each time the screen turns on.
 */
public class MyService extends Service implements IScreenStatusListener {
    private static final String TAG = "MyService";

    private ICallback mCallback;

    private final IMyAidlInterface.Stub mBinder = new IMyAidlInterface.Stub() {
        @Override
        public void showAd(ICallback callback) {
            // A later call replaces the earlier callback, so only the last client to call this is
            // notified.
            mCallback = callback;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenReceiver.addScreenStatusListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        ScreenReceiver.removeScreenStatusListener(this);
        mCallback = null;
        super.onDestroy();
    }

    @Override
    public void onScreenStatusChanged(Context context, boolean bScreenOn) {
        // The field is read once, so the null check and the call use the same object even if
        // showAd runs meanwhile.
        ICallback callback = mCallback;
        if (!bScreenOn || callback == null) {
            return;
        }
        try {
            callback.showAd();
        } catch (RemoteException e) {
            // A RemoteException, for instance from a client process that has died, is only logged,
            // and the callback stays stored.
            Log.e(TAG, "showAd: " + e.getMessage());
        }
    }
}
