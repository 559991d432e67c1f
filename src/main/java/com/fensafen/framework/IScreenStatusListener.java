/*
 * Receives screen changes; the flag is true when the screen is on.
 */
package com.fensafen.framework;

import android.content.Context;

public interface IScreenStatusListener {
    void onScreenStatusChanged(Context context, boolean bScreenOn);
}
