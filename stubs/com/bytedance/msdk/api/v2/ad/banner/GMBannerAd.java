// Stand-in for the GroMore ad SDK (not available here): a banner that loads at once; its view is
// a placeholder of the requested size (dp), and it counts as shown once on screen.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd extends StandInAd {
    private GMBannerAdListener listener;
    private GMAdSlotBanner slot;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * The load never fails and no request is made: onAdLoaded runs on the next main-looper turn,
     * unlike the real SDK, which fetches an ad and can report onAdFailedToLoad.
     */
    public void loadAd(GMAdSlotBanner adSlot, final GMBannerAdLoadCallback callback) {
        slot = adSlot;
        post(callback::onAdLoaded);
    }

    public View getBannerView() {
        if (slot == null) {
            return null;
        }
        TextView view = placeholder(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(
                slot.getWidth() > 0 ? (int) (slot.getWidth() * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                slot.getHeight() > 0 ? (int) (slot.getHeight() * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
