/*
 * Lifecycle hook for the task module that creates the TaskCenter instance and logs the user in at
 * app start; it always reports itself enabled with priority 5.
 */
package com.fensafen.taskmodule;

import android.content.Context;
import android.util.Log;

import com.fensafen.base.util.Utils;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.viewinterface.IAppLifeCycle;

public class AppLifeCycle_Task implements IAppLifeCycle {
    private static final String TAG = "AppLifeCycle_Task";

    public AppLifeCycle_Task(){
        Log.d(TAG, "AppLifeCycle_Task: new instance");
    }
    @Override
    public void onAppInit(Context context) {
        // Only the main process, whose name equals the package name, runs this setup;
        // getInstance() is called just to create the instance.
        if (Utils.getCurProcessName(context).equals(context.getPackageName())){
            TaskCenter.getInstance();
            UserCenter.INSTANCE.login();
        }
    }

    @Override
    public void onSignUp(String userId) {

    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public int getPriority() {
        return 5;
    }
}
