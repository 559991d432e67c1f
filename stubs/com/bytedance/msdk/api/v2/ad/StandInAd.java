// Stand-in for the GroMore ad SDK (not available here): what every stand-in ad shares. Each ad
// fills at once: load and show callbacks run on the main thread, in the order the real SDK
// calls them. Splash and banner ads show a plain placeholder view.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class StandInAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final Activity activity;
    protected final String adUnitId;

    protected StandInAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return Collections.singletonList(getBestEcpm());
    }

    public GMAdEcpmInfo getBestEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }

    /** Nothing is cached: every request is filled when made. */
    public List<GMAdEcpmInfo> getCacheList() {
        return new ArrayList<>();
    }

    public List<String> getAdLoadInfoList() {
        return Collections.singletonList(adUnitId + ": filled by the stand-in");
    }

    protected void post(Runnable runnable) {
        handler.post(runnable);
    }

    protected void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** The placeholder shown where a real ad would draw. */
    protected static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x30, 0x6E, 0xC8));
        return view;
    }
}
