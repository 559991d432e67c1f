package com.fensafen.base.interfaces;

/**
 * Called once the splash ad has been closed and its container emptied.
 */
public interface ICloseSplashAdCallback {
    void onCloseSplashAd();
}
