/*
 * Loads an asset page in WebActivity, takes the JavaScript interface that BridgeWebView registered
 * under INTERFACE_NAME, and calls its handlers directly, as the page would. The handlers covered
 * are openUrlNewWindows, closeWindows, showProgress and hideProgress. Each test idles the main
 * looper before checking their effects.
 */
package com.fensafen.qlds1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.fensafen.base.webkit.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A shell web page calling the native side through its bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void pageOpensAssetPagesOnlyInsideTheAssetsAndClosesItsWindow() {
        Intent intent = new Intent().putExtra("url", "file:///android_asset/html/frame1.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        BridgeWebView webView = activity.findViewById(R.id.webview);
        BridgeWebView.JsInterface page = (BridgeWebView.JsInterface) shadowOf(webView).getJavascriptInterface(BridgeWebView.INTERFACE_NAME);

        page.callHandler("openUrlNewWindows", "{\"url\":\"html/frame2.html\"}", "");
        // Percent-encoded dot segments leading out of the assets; this call must start no screen,
        // which the null check below confirms.
        page.callHandler("openUrlNewWindows", "{\"url\":\"html/%2e%2e/%2e%2e/shared_prefs/app.xml\"}", "");
        shadowOf(getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("file:///android_asset/html/frame2.html", opened.getStringExtra("url"));
        // Only one screen was opened by the two calls above.
        assertNull(shadowOf(activity).getNextStartedActivity());

        page.callHandler("closeWindows", "", "");
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hideProgressClosesEveryLoadingDialogThePageShowed() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "file:///android_asset/html/frame1.html")).setup().get();
        BridgeWebView.JsInterface page = (BridgeWebView.JsInterface) shadowOf((BridgeWebView) activity.findViewById(R.id.webview))
                .getJavascriptInterface(BridgeWebView.INTERFACE_NAME);
        // Two shows, then one hide: the single hide must close both dialogs.
        page.callHandler("showProgress", "", "");
        page.callHandler("showProgress", "", "");
        page.callHandler("hideProgress", "", "");
        shadowOf(getMainLooper()).idle();
        // Two dialogs were recorded, so each show made its own dialog, and none is still showing.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
