/*
 * Plays the page's side of the bridge in Java, checking both directions. The test calls the
 * JsInterface object registered under INTERFACE_NAME the way page script would, then reads back
 * the script BridgeWebView evaluates through ShadowWebView. setUp inflates a fresh view from
 * activity_web for each test. Handlers and callbacks run only after the main looper is idled, so
 * each test idles it before checking.
 */
package com.fensafen.base.webkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;

import com.fensafen.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The Java side of the bridge: what the page script calls on the interface, and the scripts the
 * view runs in the page in answer (Robolectric's WebView runs no JavaScript).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {
    private BridgeWebView webView;
    private ShadowWebView shadow;
    private BridgeWebView.JsInterface page;

    @Before
    public void setUp() {
        webView = (BridgeWebView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_web, null).findViewById(R.id.webview);
        shadow = shadowOf(webView);
        // This is the object the view registered as its JavaScript interface; the tests call it
        // directly instead of from script.
        page = (BridgeWebView.JsInterface) shadow.getJavascriptInterface(BridgeWebView.INTERFACE_NAME);
    }

    @Test
    public void pageCallReachesHandlerAndReplyReachesPageCallback() {
        final List<String> received = new ArrayList<>();
        webView.registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received.add(data);
                // The reply holds quotes, so the check below also covers how the reply is escaped.
                function.onCallBack("shown \"" + data + "\"");
            }
        });

        page.callHandler("toast", "{\"message\":\"你好\"}", "js_cb_1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("{\"message\":\"你好\"}"), received);
        // The reply is escaped as a JS string literal: quotes in the reply are escaped once, and
        // the quotes inside the data, already escaped, get escaped again.
        assertEquals("WebViewJavascriptBridge._reply(\"js_cb_1\",\"shown \\\"{\\\"message\\\":\\\"你好\\\"}\\\"\");",
                shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void unknownHandlerNameReachesDefaultHandler() {
        // DefaultHandler answers any name that has no registered handler, and the reply carries
        // the fixed text seen below.
        webView.setDefaultHandler(new DefaultHandler());

        page.callHandler("noSuchHandler", "x", "js_cb_2");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("WebViewJavascriptBridge._reply(\"js_cb_2\",\"DefaultHandler response data\");",
                shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void sendWaitsForPageLoadThenReplyReachesJavaCallback() {
        final List<String> replies = new ArrayList<>();
        webView.send("ping", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                replies.add(data);
            }
        });
        // Nothing is evaluated before the page has finished loading, so the message waits.
        assertEquals(null, shadow.getLastEvaluatedJavascript());

        // Calling the view's own client's onPageFinished stands in for the load completing. It
        // sends the waiting message, with Java callback ids starting at java_cb_1.
        shadow.getWebViewClient().onPageFinished(webView, "file:///android_asset/html/frame1.html");
        assertEquals("WebViewJavascriptBridge._receive(\"ping\",\"java_cb_1\");", shadow.getLastEvaluatedJavascript());

        // A reply carrying that id is routed to the callback that was given to send.
        page.reply("java_cb_1", "pong");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("pong"), replies);
    }
}
