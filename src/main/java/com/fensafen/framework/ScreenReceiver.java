/*
 * Keeps one static flag for whether the screen is on, and passes SCREEN_ON and SCREEN_OFF
 * broadcasts to a static list of listeners. The constructor sets the flag from PowerManager.
 * onReceive updates the flag first and then calls each registered listener in the order they were
 * added. A new listener gets the current state at once when it registers, so it does not wait for
 * the next broadcast.
 */
package com.fensafen.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.fensafen.base.AppConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 锁屏广播接收器
 *
 */

public final class ScreenReceiver extends BroadcastReceiver {

  private static final String TAG = "KA_ScreenReceiver";

  /**
   * Static, so every receiver instance and every listener share one value.
   */
  private static boolean mIsScreenOn = true;

  /**
   * Copy-on-write, so a listener may add or remove listeners during a notification loop; the loop
   * keeps iterating over the old snapshot.
   */
  private static final List<IScreenStatusListener> sListeners
      = new CopyOnWriteArrayList<IScreenStatusListener>();

  public ScreenReceiver() {
    PowerManager pm = (PowerManager) AppConfig.getApplication().getSystemService(Context.POWER_SERVICE);
    // Seeds the shared state each time a receiver is built; onReceive keeps it current, and new
    // listeners receive it when they register.
    mIsScreenOn = pm.isScreenOn();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d(TAG, "onReceive: " + intent.getAction());
    // Actions other than screen off and screen on fall through both branches and change nothing.
    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
      mIsScreenOn = false;
      for (IScreenStatusListener listener : sListeners) {
        listener.onScreenStatusChanged(context, false);
      }
    }else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
      mIsScreenOn = true;
      for (IScreenStatusListener listener : sListeners) {
        listener.onScreenStatusChanged(context, true);
      }
    }
  }

  /**
   * 增加SCREEN_OFF、SCREEN_ON事件监听器
   *
   * @param listener 监听器
   */
  public static void addScreenStatusListener(IScreenStatusListener listener) {
    Log.d(TAG, "addScreenStatusListener: " + listener);

    // A listener that is already registered is not added twice and gets no second immediate
    // callback.
    if (sListeners.contains(listener)){
      return;
    }

    sListeners.add(listener);
    // 回调屏幕状态
    listener.onScreenStatusChanged(AppConfig.getApplication(), mIsScreenOn);
  }

  public static void removeScreenStatusListener(IScreenStatusListener listener) {
    Log.d(TAG, "removeScreenStatusListener: " + listener);
    sListeners.remove(listener);
  }

  /**
   * Reads the shared flag, which may still hold its initial true if no receiver has been
   * constructed yet.
   */
  public static boolean ismIsScreenOn() {
    return mIsScreenOn;
  }
}
