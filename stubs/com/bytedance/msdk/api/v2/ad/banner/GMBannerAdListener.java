// Stand-in for the GroMore ad SDK (not available here): banner ad listener.
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdShowFail(AdError adError);

    void onAdOpened();

    void onAdLeftApplication();
}
