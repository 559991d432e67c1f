/*
 * Checks base-layer rules on their own. AnalyseManger drops reports until init, BaseActivity's
 * static live count returns to its earlier value after a pause-resume-stop cycle, a number is
 * pulled from a task title, and the overlay permission is checked and requested. Results are read
 * through Robolectric shadows: log lines, started intents and the settings flag.
 */
package com.fensafen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.fensafen.base.analyse.AnalyseManger;
import com.fensafen.base.permission.WindowPermissionCheck;
import com.fensafen.base.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

/**
 * Rules of the base layer that the task and step modules rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLayerTest {

    @Test
    public void analyticsReportsAreDroppedUntilInit() {
        Context context = RuntimeEnvironment.getApplication();
        AnalyseManger manager = new AnalyseManger();

        manager.report("TAB3_DAILY_SIGN");
        manager.reportAd("ad_reward", "show", "task");
        // No line under the MobclickAgent tag shows that the reports made before init reached
        // nothing.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());

        manager.init(context, "fensafen-step");
        manager.report("TAB3_DAILY_SIGN");
        manager.reportAd("ad_reward", "", "task");
        manager.reportAd("ad_reward", "show", "task");
        // Three calls after init leave two log lines. So of the two ad reports, which differ only
        // in the empty second argument, just one logs.
        assertEquals(2, ShadowLog.getLogsForTag("MobclickAgent").size());
        assertEquals("onEvent TAB3_DAILY_SIGN", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(1).msg.startsWith("onEventObject ad_reward"));
    }

    @Test
    public void aScreenCoveredAndResumedAgainIsNotLiveOnceItStops() {
        // sLiveActivity is static and may carry counts from other tests in the same run, so the
        // test compares against the value it had before rather than against zero.
        int before = BaseActivity.sLiveActivity;
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        // The screen is resumed twice but must end with the count back at its start value once it
        // stops.
        screen.pause().resume().pause().stop();
        assertEquals(before, BaseActivity.sLiveActivity);
        // Destroyed only after the check, so the count is read while the activity still exists.
        screen.destroy();
    }

    @Test
    public void walkGoalIsTheNumberInTheTaskName() {
        assertEquals(3000, StringUtils.getInt(StringUtils.getNumberFromString("走3000步")));
        // A title with no digits gives an empty string, which getInt turns into 0.
        assertEquals("", StringUtils.getNumberFromString("每日签到"));
        assertEquals(0, StringUtils.getInt(StringUtils.getNumberFromString("每日签到")));
    }

    @Test
    public void overlayPermissionIsCheckedAndRequestedWithTheCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric starts with the overlay permission not granted.
        assertFalse(WindowPermissionCheck.checkPermission(activity));

        WindowPermissionCheck.requestPermission(activity, 1999);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1999, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), request.intent.getDataString());

        // The test grants the permission through the shadow, which is what checkPermission reads
        // under Robolectric.
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(WindowPermissionCheck.checkPermission(activity));
    }
}
