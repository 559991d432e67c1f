/*
 * Lets page script in a BridgeWebView trigger app actions by handler name. The gotoHome, gotoTask,
 * gotoUserCenter and getTasks handlers ignore the payload and post a new event object to the
 * default EventBus, so what actually happens depends on whichever subscribers are registered at
 * that moment. The toast handler parses its payload as JSON and shows a long toast. No handler
 * writes a reply through the CallBackFunction, so the page receives no result from any of them.
 */
package com.fensafen.clean;

import android.app.Activity;
import android.widget.Toast;

import com.fensafen.base.webkit.BridgeHandler;
import com.fensafen.base.webkit.BridgeWebView;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.base.webkit.event.NofifyGoHomeEvent;
import com.fensafen.base.webkit.event.NofifyGoTaskEvent;
import com.fensafen.base.webkit.event.NofifyGoUserCenterEvent;
import com.fensafen.base.webkit.event.NofifyRefrshTaskEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebViewUtils {
    /**
     * The activity is captured as final only so the toast handler can reach its application
     * context; every other handler ignores it.
     */
    public static void registerHandler(final Activity context , BridgeWebView bridgeWebView){
        bridgeWebView.registerHandler("gotoHome", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A fresh event is built on each call, and both data and function go unused, so
                // repeated calls from the page post repeated events.
                NofifyGoHomeEvent nofifyGoHomeEvent = new NofifyGoHomeEvent();//发送通知 返回首页
                EventBus.getDefault().post(nofifyGoHomeEvent);
            }
        });

        bridgeWebView.registerHandler("gotoTask", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                NofifyGoTaskEvent nofifyGoTaskEvent = new NofifyGoTaskEvent();//发送通知 返回任务tab页面
                EventBus.getDefault().post(nofifyGoTaskEvent);
            }
        });

        bridgeWebView.registerHandler("gotoUserCenter", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                NofifyGoUserCenterEvent nofifyGoUserCenterEvent = new NofifyGoUserCenterEvent();//发送通知 返回个人中心tab页面
                EventBus.getDefault().post(nofifyGoUserCenterEvent);
            }
        });

        bridgeWebView.registerHandler("openUrlNewWindows", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });

        //刷新app内的任务列表
        bridgeWebView.registerHandler("getTasks", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Posting this only asks subscribers to reload the task list; no task data from
                // the page is passed along.
                NofifyRefrshTaskEvent nofifyRefrshTaskEvent = new NofifyRefrshTaskEvent();//发送通知 刷新任务列表
                EventBus.getDefault().post(nofifyRefrshTaskEvent);
            }
        });

        bridgeWebView.registerHandler("showAwardAd", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });

        bridgeWebView.registerHandler("showFullScreenAd", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });

        bridgeWebView.registerHandler("showProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });

        bridgeWebView.registerHandler("hideProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });

        //显示toast
        bridgeWebView.registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // The payload must be a JSON object string with a "message" key; for example
                    // {"message":"Saved"} shows "Saved".
                    JSONObject jsonObject = new JSONObject(data);
                    String toastMessage = jsonObject.getString("message");
                    // The application context is used, so the toast does not depend on the
                    // activity still being alive.
                    Toast.makeText(context.getApplicationContext(), toastMessage, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // Null or non-JSON input, or a missing "message" key, throws here and is only
                    // printed, so no toast appears and the page is not told.
                    e.printStackTrace();
                }
            }
        });
    }
}
