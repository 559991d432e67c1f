// Stand-in for the GroMore ad SDK (not available here): splash ad listener.
package com.bytedance.msdk.adapter.listener;

import com.bytedance.msdk.api.AdError;

public interface ITTAdapterSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdSkip();

    void onAdDismiss();

    void onMinWindowStart();

    void onMinWindowPlayFinish();
}
