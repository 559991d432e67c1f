/*
 * Robolectric tests for the info tab and for the bridge handlers of the web page. host opens
 * MainActivity on a tab, follow picks up the activity just started, and idleFor advances the main
 * looper by the given milliseconds. Browsing reports are checked through the log lines captured
 * under the MobclickAgent tag. tearDown closes every screen after each test, so no activity
 * carries into the next.
 */
package com.fensafen.taskmodule;

import static com.fensafen.taskmodule.TaskScreens.follow;
import static com.fensafen.taskmodule.TaskScreens.host;
import static com.fensafen.taskmodule.TaskScreens.idleFor;
import static com.fensafen.taskmodule.TaskScreens.shownTab;
import static com.fensafen.taskmodule.TaskScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;

import com.fensafen.base.webkit.BridgeWebView;
import com.fensafen.qlds1.ui.activities.MainActivity;
import com.fensafen.taskmodule.info.WebActivity;
import com.fensafen.taskmodule.info.timer.AdTimer;
import com.fensafen.viewinterface.ITabView;
import com.fensafen.viewinterface.TabViewLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The info tab's feed, banner, browse reports and toast ad; the web page's bridge handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTabTest {

    @After
    public void tearDown() {
        TaskScreens.closeAll();
    }

    private static boolean logged(String event) {
        // Matches the whole message, so checking for TAB2_BROWSE_1 cannot also match a longer
        // event name that begins the same way.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.equals("onEvent " + event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void feedWithBannerReportsBrowsingAndShowsTheToastAdAfterTenMinutes() {
        MainActivity host = host(ITabView.TAB_INFO);

        BridgeWebView web = host.findViewById(R.id.webview);
        // The feed URL the tab loads, and a single banner view placed in the open-ad container.
        assertEquals("https://task.service.example/web/flow_link/1", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, ((ViewGroup) host.findViewById(R.id.fl_openad)).getChildCount());
        // After 61 seconds the first browse report is logged but not the fifth, and the toast ad
        // text has not yet appeared.
        idleFor(61_000);
        assertTrue(logged("TAB2_BROWSE_1"));
        assertFalse(logged("TAB2_BROWSE_5"));
        assertFalse("广告结束，请继续刷屏".equals(ShadowToast.getTextOfLatestToast()));

        // Nine more minutes brings the total to ten, and the toast ad text becomes the latest
        // toast.
        idleFor(9 * 60_000);
        assertEquals("广告结束，请继续刷屏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTimerPausedOrCancelledAfterItsLastTickDoesNotFinish() {
        int[] finished = {0};
        // A 3000 ms timer whose finish callback bumps a counter held in an array, so the lambda
        // can change it.
        AdTimer timer = new AdTimer(3000, () -> finished[0]++);
        timer.start();
        // 2500 ms running, then 1000 ms paused, then 1500 ms after resuming gives 4000 ms of
        // running time. The timer finishes once, and the pause is not counted.
        idleFor(2500);
        timer.pause();
        idleFor(1000);
        assertEquals(0, finished[0]);
        timer.resume();
        idleFor(1500);
        assertEquals(1, finished[0]);

        // On the restart, a cancel after 2500 ms keeps the count at one even though 3500 ms pass
        // in total.
        timer.start();
        idleFor(2500);
        timer.cancel();
        idleFor(1000);
        assertEquals(1, finished[0]);
    }

    @Test
    public void pageHandlersNavigateOpenAssetPagesAndAnswer() {
        MainActivity host = host(ITabView.TAB_INFO);
        WebActivity.startActivity(host, "file:///android_asset/index.html");
        WebActivity page = follow(WebActivity.class);
        BridgeWebView web = page.findViewById(R.id.webview);
        // Takes the object registered under INTERFACE_NAME, so handlers are called the way page
        // script would call them.
        BridgeWebView.JsInterface js = (BridgeWebView.JsInterface) shadowOf(web).getJavascriptInterface(BridgeWebView.INTERFACE_NAME);

        js.callHandler("gotoTask", "", "");
        // idleFor(0) runs the work each handler posts, so the host's shown tab is read after the
        // switch.
        idleFor(0);
        assertEquals(ITabView.TAB_TASK, shownTab(host));
        js.callHandler("gotoUserCenter", "", "");
        idleFor(0);
        assertEquals(ITabView.TAB_ME, shownTab(host));

        js.callHandler("openUrlNewWindows", "{\"url\":\"html/a.html\"}", "");
        // A relative URL is resolved against the asset root, and the result is passed in the URL
        // extra.
        assertEquals("file:///android_asset/html/a.html", started().getStringExtra("URL"));
        // A path with %2e%2e and .. segments starts no activity.
        js.callHandler("openUrlNewWindows", "{\"url\":\"html/%2e%2e/../a.html\"}", "");
        assertNull(started());

        js.callHandler("toast", "{\"message\":\"你好\"}", "");
        idleFor(0);
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        js.callHandler("showProgress", "", "");
        idleFor(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        js.callHandler("hideProgress", "", "");
        idleFor(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        js.callHandler("showAwardAd", "", "cb1");
        idleFor(0);
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        // The reply must pass back the callback id cb1 given with the call and include
        // rewardVerify.
        assertTrue(reply, reply.startsWith("WebViewJavascriptBridge._reply(\"cb1\"") && reply.contains("rewardVerify"));

        js.callHandler("gotoHome", "", "");
        idleFor(0);
        // gotoHome shows the first tab that TabViewLoader lists.
        assertEquals(TabViewLoader.getTabViews().get(0).getTag(), shownTab(host));

        js.callHandler("closeWindows", "", "");
        idleFor(0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void oneHideClosesALoadingDialogShownTwice() {
        WebActivity.startActivity(host(ITabView.TAB_INFO), "file:///android_asset/index.html");
        WebActivity page = follow(WebActivity.class);
        BridgeWebView web = page.findViewById(R.id.webview);
        BridgeWebView.JsInterface js = (BridgeWebView.JsInterface) shadowOf(web).getJavascriptInterface(BridgeWebView.INTERFACE_NAME);
        // Two shows and then one hide. Every dialog shown must end up hidden, so the second show
        // cannot leave a dialog open.
        js.callHandler("showProgress", "", "");
        js.callHandler("showProgress", "", "");
        js.callHandler("hideProgress", "", "");
        idleFor(0);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
