/*
 * Tests the cleaner tab and its helpers on a bare FragmentActivity. Button runs count up, finish
 * and restore the menu; removing the fragment mid-run must not crash; WebViewUtils' toast handler
 * must reach the user; and the test panel's buttons must hit their stub-server paths. await
 * alternates real sleeps with looper idles so that timers and background work both advance. JUnit
 * makes a new instance per test, so each test gets its own activity.
 */
package com.fensafen.clean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fensafen.base.webkit.BridgeWebView;
import com.fensafen.testing.TestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The cleaner tab and the cleaner's web bridge. */
@RunWith(RobolectricTestRunner.class)
public class CleanFragmentTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Allows 200 × 50 ms = 10 s; the final assertTrue fails the test if the condition never
        // held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aRunCountsUpThenPlaysTheAdAndRestoresTheMenu() throws Exception {
        CleanFragment fragment = (CleanFragment) new TabView_Clean().getFragment();
        // commitNow attaches the fragment at once, so its view exists for the lookups that follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        View menu = root.findViewById(R.id.rlAll);
        TextView progress = root.findViewById(R.id.tvProgress);

        // imgClean hides the menu. The imgTemp tap that follows is answered with the processing
        // toast.
        root.findViewById(R.id.imgClean).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        root.findViewById(R.id.imgTemp).performClick();
        assertEquals(activity.getString(R.string.function_main_processing), ShadowToast.getTextOfLatestToast());

        await(() -> progress.length() > 0);
        // The progress text is the clean label followed by digits and a percent sign, such as the
        // label plus "37%".
        assertTrue(progress.getText().toString().matches(activity.getString(R.string.function_main_clean) + "\\d+%"));
        await(() -> menu.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.function_main_finish), progress.getText().toString());
        // The didClose log under the CleanFragment tag shows the ad finished before the menu came
        // back.
        assertTrue(ShadowLog.getLogsForTag("CleanFragment").stream().anyMatch(log -> log.msg.contains("didClose")));
    }

    @Test
    public void closingTheTabDuringTheAdWaitCrashesNothing() throws Exception {
        CleanFragment fragment = (CleanFragment) new TabView_Clean().getFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView progress = fragment.getView().findViewById(R.id.tvProgress);
        fragment.getView().findViewById(R.id.imgSpeedUp).performClick();
        // Waits for the finish text, then removes the fragment while it waits for the ad.
        await(() -> activity.getString(R.string.function_main_finish).equals(progress.getText().toString()));

        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Replaced so that a crash during the idle is recorded rather than lost. It is restored in
        // finally so later tests keep the original handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            // 1.5 s lets delayed work the fragment scheduled come due after removal.
            Thread.sleep(1500);
            shadowOf(getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    @Test
    public void pageToastReachesTheUser() {
        BridgeWebView webView = new BridgeWebView(activity, null);
        WebViewUtils.registerHandler(activity, webView);
        BridgeWebView.JsInterface page = (BridgeWebView.JsInterface) shadowOf(webView).getJavascriptInterface(BridgeWebView.INTERFACE_NAME);
        // The empty callback id means the page expects no reply.
        page.callHandler("toast", "{\"message\":\"清理完成\"}", "");
        shadowOf(getMainLooper()).idle();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void apiPanelButtonsEachSendTheirRequest() {
        // The panel's requests need a signed-up user.
        TestApplication.awaitSignUp();
        TestFragment panel = TestFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        int[] ids = {R.id.tvGetTaskInfo, R.id.tvCompleteTask, R.id.tvGetTaskLogs, R.id.tvWithDrawInfo,
                R.id.tvApplyWithdraw, R.id.tvWithdrawRecords, R.id.tvBind};
        String[] paths = {"/tasks", "/tasks/complete", "/task_logs", "/withdraw", "/withdraw",
                "/withdraw/records", "/user/bind"};
        // The apply button asks for the tiers (GET /withdraw) before it posts to the same path.
        int[] requests = {1, 1, 1, 1, 2, 1, 1};
        for (int i = 0; i < ids.length; i++) {
            String path = paths[i];
            // Counts build up across calls and tests on the shared server, so the expected total
            // is the current count plus what this button sends.
            int expected = TestApplication.server().getRequestCount(path) + requests[i];
            panel.getView().findViewById(ids[i]).performClick();
            TestApplication.await(path, () -> TestApplication.server().getRequestCount(path) >= expected);
            // Equality, not just the await's "at least", also rules out extra requests.
            assertEquals(expected, TestApplication.server().getRequestCount(path));
        }
    }
}
