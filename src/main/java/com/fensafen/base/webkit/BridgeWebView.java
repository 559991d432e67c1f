package com.fensafen.base.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView that carries string messages between the page and Java. When a page has loaded it
 * runs the asset {@link #BRIDGE_JS}, which gives the page window.WebViewJavascriptBridge:
 * callHandler(name, data, callback) reaches the handler registered under that name (or the default
 * handler) and the handler's reply comes back to callback; init(handler) sets the page's handler
 * for what {@link #send} posts.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {
    private static final String TAG = "BridgeWebView";
    /** The page side of the bridge, in src/main/assets. */
    public static final String BRIDGE_JS = "WebViewJavascriptBridge.js";
    /** The name the page script reaches the Java side under. */
    public static final String INTERFACE_NAME = "BridgeNative";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mReplyCallbacks = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler mDefaultHandler;
    /** Messages sent before the bridge script ran; posted once it has. */
    private List<String> mStartupScripts = new ArrayList<>();
    private long mNextCallbackId = 0;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), INTERFACE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                injectBridge();
            }
        });
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    /**
     * Posts data to the page's handler; its reply, if any, reaches callBackFunction.
     */
    @Override
    public void send(String data, CallBackFunction callBackFunction) {
        String callbackId = "";
        if (callBackFunction != null) {
            callbackId = "java_cb_" + (++mNextCallbackId);
            mReplyCallbacks.put(callbackId, callBackFunction);
        }
        String script = "WebViewJavascriptBridge._receive(" + jsString(data) + "," + jsString(callbackId) + ");";
        if (mStartupScripts != null) {
            mStartupScripts.add(script);
        } else {
            evaluateJavascript(script, null);
        }
    }

    private void injectBridge() {
        try {
            evaluateJavascript(readAsset(BRIDGE_JS), null);
        } catch (IOException e) {
            Log.e(TAG, "injectBridge: " + e.getMessage());
            return;
        }
        if (mStartupScripts != null) {
            List<String> scripts = mStartupScripts;
            mStartupScripts = null;
            for (String script : scripts) {
                evaluateJavascript(script, null);
            }
        }
    }

    private String readAsset(String name) throws IOException {
        try (InputStream in = getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** A JavaScript string literal holding value (null stays null). */
    private static String jsString(String value) {
        if (value == null) {
            return "null";
        }
        return JSONObject.quote(value).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /** Runs a page's call to a handler on the main thread. */
    private void callHandler(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = mHandlers.get(handlerName);
        if (handler == null) {
            handler = mDefaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String reply) {
                if (callbackId != null && !callbackId.isEmpty()) {
                    evaluateJavascript("WebViewJavascriptBridge._reply(" + jsString(callbackId) + ","
                            + jsString(reply) + ");", null);
                }
            }
        });
    }

    /**
     * What the bridge script calls. WebView calls these on its own thread, so the work is handed
     * to the main thread.
     */
    public class JsInterface {
        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeWebView.this.callHandler(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction function = mReplyCallbacks.remove(callbackId);
                    if (function != null) {
                        function.onCallBack(data);
                    }
                }
            });
        }
    }
}
