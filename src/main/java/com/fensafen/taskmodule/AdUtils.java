/*
 * Plays a full-screen video ad and turns its outcome into a task result: the callback parses the
 * ad's JSON event, completes the given task category on TaskCenter only when playback finishes,
 * and shows a toast for a skip or an error.
 */
package com.fensafen.taskmodule;

import android.app.Activity;
import android.util.Log;

import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.base.util.ToastUtils;
import com.fensafen.qlds1.AdModule;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {

    private static final String TAG = "AdUtils";

    public static void openFullScreenVideoAdAndNotify(final Activity context, final int taskCategory, final String source) {
        AdModule.newInstance().openFullScreenVideoAd(context, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                try {
                    // Malformed JSON lands in the catch below and only prints a stack trace, so
                    // the task stays unfinished and the user sees no message.
                    JSONObject jsonObject = new JSONObject(data);
                    String eventType = jsonObject.optString("eventType");
                    Log.d(TAG, "openFullScreenVideoAdAndNotify: "+eventType);

                    // Any other eventType, including the empty string optString returns for a
                    // missing key, is only logged above.
                    if ("didPlayFinish".equals(eventType)) {
                        TaskCenter.getInstance().finishTask(context, taskCategory);
                    } else if ("didClickSkip".equals(eventType)) {
                        ToastUtils.toast(context, R.string.common_task_not_finish);
                    } else if ("didError".equals(eventType)) {
                        Log.e(TAG, "openFullScreenVideoAd error: "+jsonObject.optString("message"));
                        ToastUtils.toast(context, R.string.common_task_ad_error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, source);
    }
}
