/*
 * Checks task-state rules, the streak task lookup and the sign-in dialog's daily limit against the
 * app's own classes under Robolectric. state() parses a JSON task into a TaskInfo and asks
 * TaskCenter for its state at a given progress value. The streak test reads the task list that the
 * signed-up install holds. The dialog test stores the last sign-in count and time in shared
 * preferences, calls SignInDlgActivity.start from a task-tab host, and reads through TaskScreens
 * whatever that call starts.
 */
package com.fensafen.taskmodule;

import static com.fensafen.taskmodule.TaskScreens.follow;
import static com.fensafen.taskmodule.TaskScreens.host;
import static com.fensafen.taskmodule.TaskScreens.started;
import static com.fensafen.taskmodule.TaskScreens.text;
import static com.fensafen.testing.TestApplication.awaitSignUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.fensafen.base.util.SharePreferencesUtils;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.qlds1.ui.activities.MainActivity;
import com.fensafen.taskmodule.task.signIn.SignConstants;
import com.fensafen.taskmodule.task.signIn.SignInDlgActivity;
import com.fensafen.viewinterface.ITabView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

/**
 * Task states, the streak task lookup and the sign-in dialog's daily limit.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRulesTest {
    /**
     * Application context, used for shared preferences and for the task center's lookups.
     */
    private final Context mApp = RuntimeEnvironment.getApplication();

    /**
     * Destroys every screen TaskScreens opened, so no screen from this test still receives events
     * in a later one.
     */
    @After
    public void tearDown() {
        TaskScreens.closeAll();
    }

    private static TaskInfo.State state(String task, int value) {
        // Gson's fromJson parses leniently, so the single-quoted keys below are read, and absent
        // fields such as task_logs_count stay 0.
        return TaskCenter.getInstance().getTaskInfoState(new Gson().fromJson(task, TaskInfo.class), value);
    }

    @Test
    public void stateIsDoneAtMaxUndoWhenAWalkGoalIsReachedElseMismatch() {
        // The walk goal is the number in the name, 3000, and one log fills max_times 1; %d is the
        // log count.
        String walk = "{'category_id':6,'name':'走3000步','max_times':1,'task_logs_count':%d}";
        // One log out of one allowed gives DONE, whatever the step value.
        assertEquals(TaskInfo.State.DONE, state(String.format(walk, 1), 5000));
        // No log yet, but 3000 reaches the goal: UNDO, the state the task tab shows as a reward to
        // claim.
        assertEquals(TaskInfo.State.UNDO, state(String.format(walk, 0), 3000));
        // 2999 is one step short of 3000, so the goal is not reached.
        assertEquals(TaskInfo.State.MISMATCH, state(String.format(walk, 0), 2999));
        // No number in the name: no goal to reach.
        assertEquals(TaskInfo.State.MISMATCH, state("{'category_id':6,'name':'走路','max_times':1}", 99999));
        // A category-3 task with a number in its name still mismatches at 5000 when it has no
        // logs.
        assertEquals(TaskInfo.State.MISMATCH, state("{'category_id':3,'name':'看3000次','max_times':2}", 5000));
        // No logs and max_times 0: zero logs already fill the allowed count.
        assertEquals(TaskInfo.State.DONE, state("{'category_id':3,'max_times':0}", 0));
    }

    @Test
    public void streakTaskIsFoundByItsDayCount() {
        // The streak tasks come from the task list that sign-up loads, so the lookups must wait
        // for it.
        awaitSignUp();
        assertEquals("连续签到3天", TaskCenter.getInstance().getContinueSignTask(mApp, 3).getName());
        assertEquals("连续签到7天", TaskCenter.getInstance().getContinueSignTask(mApp, 7).getName());
        // With no five-day task, the lookup returns null rather than the nearest streak.
        assertNull(TaskCenter.getInstance().getContinueSignTask(mApp, 5));
    }

    @Test
    public void signInDialogOpensByItselfOnlyWhileTodaysSignInsAreLeft() {
        // Opens MainActivity on the task tab and waits for sign-up.
        MainActivity host = host(ITabView.TAB_TASK);
        // Saved as today's last sign-in count: 3.
        SharePreferencesUtils.saveInt(mApp, SignConstants.KEY_LAST_SIGN_NUM, 3);
        // The framework's clock, which DateUtils.isToday reads here.
        SharePreferencesUtils.saveLong(mApp, SignConstants.KEY_LAST_SIGN_TIME, ShadowSystem.currentTimeMillis());
        // Not forced, with the same count that is already saved for today, so nothing is started.
        SignInDlgActivity.start(host, 3, false);
        assertNull(started());
        // A count other than the saved 3 starts the dialog and passes the count on.
        SignInDlgActivity.start(host, 4, false);
        assertEquals(4, started().getIntExtra("key_sign_num", 0));

        // Forced, the dialog opens even with none left; follow checks its class and opens it.
        SignInDlgActivity.start(host, 3, true);
        SignInDlgActivity dialog = follow(SignInDlgActivity.class);
        assertEquals("今日剩余签到次数：0", text(dialog, R.id.tv_num));
        // The dialog's button closes it.
        dialog.findViewById(R.id.btn_hign).performClick();
        assertTrue(dialog.isFinishing());

        // One day before the framework clock's now, so DateUtils.isToday fails and count 3 opens
        // the dialog again.
        SharePreferencesUtils.saveLong(mApp, SignConstants.KEY_LAST_SIGN_TIME, ShadowSystem.currentTimeMillis() - 24 * 3600 * 1000L);
        SignInDlgActivity.start(host, 3, false);
        assertEquals(3, started().getIntExtra("key_sign_num", 0));
    }
}
