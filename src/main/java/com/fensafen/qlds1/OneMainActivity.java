/*
 * onCreate asks AdModule to open a full-screen video ad and passes a callback. Each callback
 * string is parsed as JSON, and its eventType decides when the screen closes. If the ad does not
 * start, the activity finishes at once instead of staying open with nothing to show.
 */
package com.fensafen.qlds1;

import android.app.Activity;
import android.os.Bundle;

import com.fensafen.base.webkit.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outside ad: plays one full-screen ad and finishes when it closes or fails.
 */
public class OneMainActivity extends Activity {
    private static final String TAG = "OneMainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean started = AdModule.newInstance().openFullScreenVideoAd(this, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                try {
                    // optString gives an empty string when the key is missing, so other events
                    // leave the screen open.
                    String eventType = new JSONObject(data).optString("eventType");
                    if ("didClose".equals(eventType) || "didError".equals(eventType)) {
                        finish();
                    }
                } catch (JSONException e) {
                    // Data that is not JSON is only printed, and the screen stays open.
                    e.printStackTrace();
                }
            }
        }, TAG);
        if (!started) {
            finish();
        }
    }
}
