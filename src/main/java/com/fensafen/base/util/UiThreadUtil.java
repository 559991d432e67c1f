/*
 * Posts runnables to the main looper through one shared Handler.
 */
package com.fensafen.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class UiThreadUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The delay counts from now; a delay of zero still posts rather than running inline.
     */
    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }
}
