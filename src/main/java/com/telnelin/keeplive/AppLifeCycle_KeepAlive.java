/*
 * Sets up background keep-alive work when the app starts, and only in the main process. onAppInit
 * registers a receiver for screen on and off broadcasts. It then builds a foreground notification
 * from the app name and the "notification_desc" config string, and hands it to KeepLive.startWork
 * in ENERGY mode.
 */
package com.telnelin.keeplive;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.telnelin.keeplive.config.ForegroundNotification;
import com.telnelin.keeplive.config.ForegroundNotificationClickListener;
import com.telnelin.keeplive.config.KeepLiveService;
import com.fensafen.base.AppConfig;
import com.fensafen.base.util.Utils;
import com.fensafen.framework.ScreenReceiver;
import com.fensafen.viewinterface.IAppLifeCycle;

public class AppLifeCycle_KeepAlive implements IAppLifeCycle {

    private static final String TAG = "AppLifeCycle_KeepAlive";

    public AppLifeCycle_KeepAlive()
    {
        Log.d(TAG, "AppLifeCycle_KeepAlive: new instance");
    }

    /**
     * The context must be the Application instance, because it is cast to Application when the
     * service starts; any other context type would throw ClassCastException.
     */
    @Override
    public void onAppInit(final Context context)
    {
        if (!Utils.getCurProcessName(context).equals(context.getPackageName())) {
            //非主进程不进行初始化
            return;
        }

        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            // Both screen actions share one filter, so a single receiver instance gets every on
            // and off transition.
            context.registerReceiver(new ScreenReceiver(), filter);
        }

        //步骤1：创建前台服务通知
        ForegroundNotification foregroundNotification = new ForegroundNotification(Utils.getAppName(context), AppConfig.getStringConfig("notification_desc"),
                R.drawable.ic_launcher,
                new ForegroundNotificationClickListener() {
                    @Override
                    public void foregroundNotificationClick(Context context, Intent intent) {
                        Log.d("KA_ForegroundNoti", "foregroundNotificationClick");
                    }
                });
        //步骤2：启动保活服务
        KeepLive.startWork((Application) context, KeepLive.RunMode.ENERGY, foregroundNotification, new KeepLiveService() {

            // Empty callbacks mean the service starting or stopping triggers no further work from
            // this class.
            @Override
            public void onWorking() {
            }

            @Override
            public void onStop() {
            }
        });

    }

    @Override
    public void onSignUp(String token)
    {

    }

    @Override
    public boolean enable()
    {
        return true;
    }

    @Override
    public int getPriority()
    {
        return 1;
    }


}
