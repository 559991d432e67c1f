/*
 * Drives MainActivity and the screens it opens under Robolectric: the first-start policy dialog,
 * the step module's permission request, feedback, screen-on broadcasts that start the outside-ad
 * screen, the screen listener, and an upgrade download served by StubServer. Before each test
 * MyService is created by hand and registered, so binding to it returns its binder. Every screen
 * built through start() is recorded in started, and the @After ends those screens and destroys the
 * service. await polls the main looper for work that completes on other threads.
 */
package com.fensafen.qlds1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;

import com.fensafen.framework.IScreenStatusListener;
import com.fensafen.framework.ScreenReceiver;
import com.fensafen.stubserver.StubServer;
import com.fensafen.walking.SensorModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The shell's main screen and the screens it opens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ShellMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MyService service;

    /**
     * Binding reaches the app's own service, as on a device. Made by hand: a service controller
     * would run the main looper before the first screen starts, as no device does.
     */
    @Before
    public void bindableService() {
        // onCreate runs before onBind, the order the system uses; the @After calls onDestroy to
        // close the pair.
        service = new MyService();
        service.onCreate();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), service.onBind(null));
    }

    /** The screens leave the app-wide event bus and the service, so later tests do not reach them. */
    @After
    public void destroy() {
        for (ActivityController<MainActivity> controller : started) {
            // A screen a test already stopped, as in the screen-on test, is not paused again; only
            // a resumed one goes through pause and stop before destroy, so the lifecycle always
            // moves in order.
            if (controller.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                controller.pause().stop();
            }
            controller.destroy();
        }
        service.onDestroy();
    }

    /**
     * Each controller from start(), in creation order, so destroy() can end every screen a test
     * made.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private ActivityController<MainActivity> start() {
        // setup() takes the screen through create, start, resume and visible, as on a real launch.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller;
    }

    private static boolean policyShown() {
        // The shown-dialog list keeps dismissed dialogs too, so the isShowing check makes a
        // dismissed policy dialog not count.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof FirstOpenDialog && d.isShowing());
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        boolean held = condition.getAsBoolean();
        // 200 rounds of 50 ms give the ten-second bound; the condition is checked once before the
        // loop, so a condition that already holds costs no wait.
        for (int i = 0; i < 200 && !held; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            held = condition.getAsBoolean();
        }
        assertTrue(held);
    }

    @Test
    public void policyDialogOnFirstStartUntilTheChoiceIsRecorded() {
        start();
        assertTrue(policyShown());
        // The first dialog shown in this test, which is the policy dialog asserted just above.
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        dialog.findViewById(R.id.negtive).performClick();
        assertFalse(dialog.isShowing());

        // Clears the recorded dialogs, so policyShown sees only what the second start shows; with
        // the choice recorded, that start shows no policy dialog.
        ShadowDialog.reset();
        start();
        assertFalse(policyShown());
    }

    @Test
    public void homePageHandsTheStepModuleTheScreenForItsPermissionRequest() {
        MainActivity activity = start().get();
        ReactContext reactContext = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // The request goes through the native module, yet it is the resumed screen that records
        // the permission request.
        reactContext.getNativeModule(SensorModule.class).requestRecongnitionPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void feedbackButtonOpensFeedbackWhichRefusesEmptyTextAndSendsText() {
        MainActivity main = start().get();
        main.findViewById(R.id.feedback).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();

        // With the text empty, sending shows the feedback_empty toast and the screen stays open.
        feedback.findViewById(R.id.btn_send).performClick();
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("步数统计不准");
        feedback.findViewById(R.id.btn_send).performClick();
        assertTrue(feedback.isFinishing());
        // The sent feedback is checked through the log under tag MobclickAgent, which must carry
        // both the event id and the typed text.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(log -> log.msg.contains("TAB4_FEEDBACK") && log.msg.contains("步数统计不准")));
    }

    @Test
    public void screenOnWithNoScreenLiveStartsTheOutsideAdAtMostOncePerTenMinutes() {
        ActivityController<MainActivity> controller = start();
        // Drains the start-up work before any broadcast, so the screen-on below meets a settled
        // screen.
        shadowOf(getMainLooper()).idle();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(getMainLooper()).idle();
        // While MainActivity is resumed, screen-on starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        controller.pause().stop();
        // Screens of earlier tests in this JVM were never stopped.
        com.fensafen.base.BaseActivity.sLiveActivity = 0;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(getMainLooper()).idle();
        // The ad screen is started from the application, and the stopped main screen finishes.
        assertEquals(OneMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());

        // A third screen-on right after the second falls within ten minutes, so nothing is
        // started.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aListenerAddedWhileTheScreenIsOffIsToldItIsOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
        // An array so the lambda can write to it; it starts true, so only a callback reporting off
        // makes it false.
        boolean[] screenOn = {true};
        IScreenStatusListener listener = (context, on) -> screenOn[0] = on;
        ScreenReceiver.addScreenStatusListener(listener);
        // The listener is removed before the check, so the false value must have come during
        // addScreenStatusListener itself.
        ScreenReceiver.removeScreenStatusListener(listener);
        assertFalse(screenOn[0]);
    }

    @Test
    public void outsideAdScreenFinishesWhenItsAdCloses() {
        OneMainActivity activity = Robolectric.buildActivity(OneMainActivity.class).setup().get();
        // Idling lets the ad's close callback run, which finishes the screen.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionOnTheServerOffersTheUpgradeAndTheDownloadFillsTheBar() throws Exception {
        MainActivity activity = start().get();
        // The upgrade dialog appears only after the version check against the stub server, which
        // completes off the main thread, hence the polling.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_new_version), shadowOf(dialog).getMessage());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        Intent[] install = new Intent[1];
        // getNextStartedActivity consumes the intent, so the condition keeps the one it finds in
        // install[0] instead of asking a second time.
        await(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The bar reads 100 by the time the install screen is started.
        assertEquals(100, bar.getProgress());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded file sits in the cache directory under the last path segment of the
        // install Uri; it must match, byte for byte, the apk resource the stub server serves.
        File installed = new File(app.getCacheDir(), install[0].getData().getLastPathSegment());
        try (InputStream served = StubServer.class.getResourceAsStream("fensafen-step-2.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(installed.toPath()));
        }
    }
}
