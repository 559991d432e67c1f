/*
 * Robolectric tests for the drink tab. The reminder broadcast opens MainActivity on that tab, and
 * one tap sends exactly one completion request and starts a countdown. The tests also cover the
 * notification's flags, a countdown that stops once the fragment is removed, a wave view that
 * stops redrawing once detached, and the last drink finishing the task. Most tests start the host
 * through startHostOnDrinkTab, then wait for sign-up so requests carry a user token. They check
 * results both on the test server's request and log counts and in TaskCenter's task list.
 */
package com.fensafen.step.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.qlds1.ui.activities.MainActivity;
import com.fensafen.step.R;
import com.fensafen.testing.TestApplication;
import com.fensafen.viewinterface.ITabView;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class WaterFragmentTest {
    /**
     * Task id used by logCount to read the server's log count for the signed-up user.
     */
    private static final long DRINK_TASK_ID = 8;
    /**
     * Path whose request count on the test server is compared before and after a tap, to prove a
     * single tap sends a single request.
     */
    private static final String COMPLETE = "/tasks/complete";

    /**
     * Fakes one app task holding one activity and fires the receiver, then checks that the intent
     * it started targets MainActivity with the drink-tab extra. It builds the host from that same
     * intent, so the activity opens on the tab the reminder chose.
     */
    private Activity startHostOnDrinkTab() {
        Context context = RuntimeEnvironment.getApplication();
        // The reminder opens the host only while the app has a task with activities.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.numActivities = 1;
        shadowOf(task).setTaskInfo(info);
        // The task list goes on the ActivityManager shadow, which is where the receiver's lookup
        // finds it.
        shadowOf(context.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        new DrinkNotificationReceiver().onReceive(context, new Intent());
        // getNextStartedActivity takes the intent the receiver started; if nothing was started it
        // is null and the next line fails.
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(ITabView.TAB_DRINK, launch.getStringExtra(ITabView.INTENT_TAB_KEY));
        // setup runs create, start and resume, so the views are laid out and isShown can be true.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void reminderOpensTheHostOnTheDrinkTab() {
        Activity host = startHostOnDrinkTab();
        assertTrue(host.findViewById(R.id.btn_drink).isShown());
    }

    @Test
    public void aDrinkCompletesTheTaskOnceAndStartsTheWait() throws Exception {
        Activity host = startHostOnDrinkTab();
        // Sign-up must finish before any count is taken, so the completion request belongs to a
        // known user.
        TestApplication.awaitSignUp();
        Button drink = host.findViewById(R.id.btn_drink);
        TextView ml = host.findViewById(R.id.tv_ml);
        assertEquals(host.getString(R.string.drink_water), drink.getText().toString());
        assertEquals(1, shadowOf(host.getSystemService(NotificationManager.class)).size());

        // Taking a baseline discounts earlier requests such as sign-up, so only the tap's own
        // request is counted.
        int before = requests();
        drink.performClick();
        // The amount changes before the server answers, so the tap updates the view at once.
        assertEquals("300", ml.getText().toString());
        awaitRequests(before + 1);
        assertEquals(1, logCount());
        assertFalse(drink.isClickable());
        // Once the request lands, the button is disabled and shows a countdown whose text matches
        // 59:50 to 59:59.
        assertTrue(drink.getText().toString().matches("59:5\\d"));

        // Clicks two and three each wait until TaskCenter shows the previous drink. Three drinks
        // of 300 give the 900 checked below.
        for (int drunk = 2; drunk <= 3; drunk++) {
            awaitDrinks(drunk - 1);
            drink.performClick();
        }
        awaitDrinks(3);
        assertEquals("900", ml.getText().toString());
    }

    @Test
    public void theReminderStaysInTheBarUntilTapped() {
        Activity host = startHostOnDrinkTab();
        TestApplication.awaitSignUp();
        // Each flag is masked on its own, so other bits in the first notification's flags do not
        // affect the checks.
        int flags = shadowOf(host.getSystemService(NotificationManager.class)).getAllNotifications().get(0).flags;
        assertEquals(Notification.FLAG_ONGOING_EVENT, flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(Notification.FLAG_AUTO_CANCEL, flags & Notification.FLAG_AUTO_CANCEL);
    }

    @Test
    public void aClosedDrinkTabStopsItsCountdown() {
        FragmentActivity host = (FragmentActivity) startHostOnDrinkTab();
        TestApplication.awaitSignUp();
        // Only the countdown runs on the test clock: a sign-up request's retry waits on the real one.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            Button drink = host.findViewById(R.id.btn_drink);
            drink.performClick();
            awaitDrinks(1);
            // One virtual second plus an idle main looper delivers a first tick, so the button
            // shows a countdown before the fragment goes.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            // commitNow removes every WaterFragment at once, before the text below is captured.
            for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof WaterFragment) {
                    host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
                }
            }
            // The button is still held here after its fragment is gone, so later text changes
            // would come only from leftover ticks.
            String shown = drink.getText().toString();
            // A second at a time, as the main thread takes each tick on a device.
            for (int second = 0; second < 3600; second++) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // An hour of ticks, longer than the 59:5x countdown, leaves the text unchanged only if
            // the removed fragment stopped its timer.
            assertEquals(shown, drink.getText().toString());
        } finally {
            // Resetting the hook in finally gives later tests the normal computation scheduler
            // even when an assertion fails.
            RxJavaHooks.setOnComputationScheduler(null);
        }
    }

    @Test
    public void theWaveStopsRedrawingOnceRemoved() {
        int[] redraws = {0};
        // The subclass counts invalidate calls instead of redrawing, so animation frames can be
        // counted.
        WaveView wave = new WaveView(RuntimeEnvironment.getApplication()) {
            @Override
            public void invalidate() {
                redraws[0]++;
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(wave);
        // 200 ms of looper time lets the attached view's animation post redraws.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertTrue(redraws[0] > 0);

        ((ViewGroup) wave.getParent()).removeView(wave);
        // The counter is zeroed after removal, so only redraws from the detached view are counted.
        redraws[0] = 0;
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(0, redraws[0]);
    }

    @Test
    public void theLastDrinkFinishesTheTaskWithOneRequest() throws Exception {
        TestApplication.awaitSignUp();
        // Records seven drinks through TaskCenter, awaiting each count, so the tap below makes the
        // eighth log the server holds.
        for (int i = 1; i < 8; i++) {
            TaskCenter.getInstance().notifyTaskComplete(RuntimeEnvironment.getApplication(), TaskCenter.getInstance().getTask(7));
            awaitDrinks(i);
        }
        Activity host = startHostOnDrinkTab();
        Button drink = host.findViewById(R.id.btn_drink);

        int before = requests();
        drink.performClick();
        awaitRequests(before + 1);
        assertEquals(8, logCount());
        // On the last drink the button shows the finished text and stays disabled.
        assertEquals(host.getString(R.string.finish_drink_task), drink.getText().toString());
        assertFalse(drink.isClickable());
    }

    /** Waits until the task list that the tab follows counts that many drinks. */
    private static void awaitDrinks(int drunk) {
        // Polls TaskCenter's cached task list, not the server.
        TestApplication.await("drink " + drunk, () -> TaskCenter.getInstance().getTask(7).getTask_logs_count() == drunk);
    }

    private static int requests() {
        // Total requests the test server has seen on COMPLETE since it started.
        return TestApplication.server().getRequestCount(COMPLETE);
    }

    /** Waits until the server has had total completion requests, and a while for any extra one. */
    private static void awaitRequests(int total) throws InterruptedException {
        // After the count reaches total, a 500 ms sleep and a main-looper idle give a late
        // duplicate request time to arrive. The equality check then fails if one did.
        TestApplication.await("completion", () -> requests() >= total);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(total, requests());
    }

    private int logCount() {
        // Finds the user by the current token, then counts that user's logs for DRINK_TASK_ID.
        return TestApplication.server().getLogCount(
                TestApplication.server().getUser(UserCenter.INSTANCE.getToken()), DRINK_TASK_ID);
    }
}
