// Stand-in for the GroMore ad SDK (not available here): full-screen video ad listener.
package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;

public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onFullVideoAdShowFail(AdError adError);

    void onVideoComplete();

    void onSkippedVideo();

    void onVideoError();
}
