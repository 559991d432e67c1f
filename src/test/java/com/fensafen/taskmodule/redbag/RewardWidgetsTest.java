/*
 * Puts the gold bean and timed reward widgets into a bare Activity. Tapping the gold bean plays a
 * video, logs its task on the stub server, hides the bean and starts GetGoldDlgActivity. The timer
 * test swaps RxJava's computation scheduler for a TestScheduler so the countdown moves one second
 * only when the test advances it. It then shows that the countdown stops once its view is removed.
 */
package com.fensafen.taskmodule.redbag;

import static com.fensafen.testing.TestApplication.await;
import static com.fensafen.testing.TestApplication.awaitSignUp;
import static com.fensafen.testing.TestApplication.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fensafen.base.util.SharePreferencesUtils;
import com.fensafen.base.util.Utils;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.stubserver.StubServer;
import com.fensafen.taskmodule.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The reward widgets placed in a plain screen (the app has no place for them).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardWidgetsTest {

    @Test
    public void tappingTheGoldBeanPlaysAVideoAndCompletesItsTask() {
        // Sign-up loads the task list and the token that the server lookups below need.
        awaitSignUp();
        Activity activity = Robolectric.setupActivity(Activity.class);
        GoldBeanView bean = new GoldBeanView(activity);
        activity.setContentView(bean);
        TaskInfo task = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_GOLD_BEAN);
        bean.show(task);
        // The label is "+" followed by the task's money converted by Money2Gold.
        assertEquals("+" + Utils.Money2Gold(task.getGet_money()),
                ((TextView) bean.findViewById(R.id.tv_num)).getText().toString());

        bean.performClick();
        StubServer.User user = server().getUser(UserCenter.INSTANCE.getToken());
        // Polls until the server holds one log of this task.
        await("task logged", () -> server().getLogCount(user, task.getId()) == 1);
        assertEquals(View.GONE, bean.getVisibility());
        assertEquals(GetGoldDlgActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTimedRewardCountdownStopsWhenItsViewIsRemoved() {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now runs only on clock.advanceTimeBy; the reset in
        // finally restores the real scheduler for later tests.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            Activity activity = Robolectric.setupActivity(Activity.class);
            FrameLayout screen = new FrameLayout(activity);
            activity.setContentView(screen);
            // Last shown two days back on the framework's clock, which DateUtils.isToday reads: the
            // full hour starts.
            SharePreferencesUtils.saveLong(activity, "last_show_time", ShadowSystem.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
            TimerRewardView reward = new TimerRewardView(activity);
            screen.addView(reward);
            // An empty task is enough to start the countdown.
            reward.show(new TaskInfo());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // Runs the main-thread work that writes the tick into the text.
            shadowOf(Looper.getMainLooper()).idle();
            TextView time = reward.findViewById(R.id.tv_time);
            // One second off a full hour: 60:00 becomes 59:59.
            assertEquals("限时奖励 59:59", time.getText().toString());

            screen.removeView(reward);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            // Still 59:59 a second after removal; a running countdown would show 59:58.
            assertEquals("限时奖励 59:59", time.getText().toString());
        } finally {
            RxJavaHooks.reset();
        }
    }
}
