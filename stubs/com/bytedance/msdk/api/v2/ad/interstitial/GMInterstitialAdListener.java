// Stand-in for the GroMore ad SDK (not available here): interstitial ad listener.
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialClosed();

    void onInterstitialAdClick();

    void onAdLeftApplication();

    void onAdOpened();

    void onInterstitialShowFail(AdError adError);
}
