/*
 * Runs the task tab inside MainActivity against the stub server's task list. Each test gets its
 * host through TaskScreens.host, which waits for sign-up and the tasks. It then finds a category's
 * row, taps its go button and checks the result. That result is an activity started with its
 * extras, a host tab switched, or completion logs that both the server and the refreshed task list
 * hold.
 */
package com.fensafen.taskmodule;

import static com.fensafen.taskmodule.TaskScreens.awaitLogs;
import static com.fensafen.taskmodule.TaskScreens.follow;
import static com.fensafen.taskmodule.TaskScreens.host;
import static com.fensafen.taskmodule.TaskScreens.row;
import static com.fensafen.taskmodule.TaskScreens.shownTab;
import static com.fensafen.taskmodule.TaskScreens.started;
import static com.fensafen.taskmodule.TaskScreens.tapGo;
import static com.fensafen.taskmodule.TaskScreens.text;
import static com.fensafen.testing.TestApplication.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import com.fensafen.base.webkit.event.NofifyGoTaskEvent;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.qlds1.ui.activities.MainActivity;
import com.fensafen.taskmodule.redbag.RedbagDlgAdActivity;
import com.fensafen.taskmodule.task.TaskView;
import com.fensafen.taskmodule.task.invite.BindActivity;
import com.fensafen.taskmodule.task.signIn.SignInDlgActivity;
import com.fensafen.taskmodule.task.turntable.TurnTableActivity;
import com.fensafen.viewinterface.ITabView;
import com.fensafen.viewinterface.TabViewLoader;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * The task tab in the host: the server's tasks and what each button does.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {

    /**
     * Destroys the screens TaskScreens opened, so none of them stays subscribed into the next
     * test.
     */
    @After
    public void tearDown() {
        TaskScreens.closeAll();
    }

    @Test
    public void listsTheVisibleTasksWithRewardAndCounts() {
        MainActivity host = host(ITabView.TAB_TASK);

        assertEquals(ITabView.TAB_TASK, shownTab(host));
        // Counts the task center's visible tasks; the list adapter holds only those.
        int visible = 0;
        for (TaskInfo task : TaskCenter.getInstance().getTaskInfoList()) {
            visible += task.isVisible() ? 1 : 0;
        }
        assertEquals(visible, ((ListView) host.findViewById(R.id.lvTask)).getAdapter().getCount());
        TaskView video = row(host, TaskCenter.TASK_CATEGORY_ENCOURAGE);
        assertEquals("看视频领金币", text(video, R.id.tvTitle));
        assertEquals("100金币", text(video, R.id.tvPrice));
        // Zero done of the video task's ten.
        assertEquals("已完成0次，剩余10次", text(video, R.id.tvTimes));
        assertEquals("去完成", text(video, R.id.tvGo));
    }

    @Test
    public void videoTaskPlaysARewardedAdThenCompletes() {
        MainActivity host = host(ITabView.TAB_TASK);

        // Tapping plays the rewarded ad, and the completion goes to the server.
        tapGo(row(host, TaskCenter.TASK_CATEGORY_ENCOURAGE));

        // Waits until the server and the refreshed task list both hold one log.
        awaitLogs(TaskCenter.TASK_CATEGORY_ENCOURAGE, 1);
        // The row is built again from the refreshed list: one done, nine left.
        assertEquals("已完成1次，剩余9次", text(row(host, TaskCenter.TASK_CATEGORY_ENCOURAGE), R.id.tvTimes));
    }

    @Test
    public void buttonsStartTheJobOfTheirCategory() {
        MainActivity host = host(ITabView.TAB_TASK);

        tapGo(row(host, TaskCenter.TASK_CATEGORY_TURNTABLE));
        Intent turntable = started();
        assertEquals(TurnTableActivity.class.getName(), turntable.getComponent().getClassName());
        // The turntable screen receives the task's extra strings under "data".
        assertArrayEquals(TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_TURNTABLE).getExtra(),
                turntable.getStringArrayExtra("data"));

        tapGo(row(host, TaskCenter.TASK_CATEGORY_SIGN));
        // The sign-in task opens the sign-in dialog with count 3.
        assertEquals(3, follow(SignInDlgActivity.class).getIntent().getIntExtra("key_sign_num", 0));

        tapGo(row(host, TaskCenter.TASK_CATEGORY_INVITE));
        follow(BindActivity.class);

        tapGo(row(host, TaskCenter.TASK_CATEGORY_WALK));
        // The walk task with its goal not reached opens a dialog that names the goal.
        assertEquals("继续加油，完成「走3000步」即可领取奖励！",
                follow(RedbagDlgAdActivity.class).getIntent().getStringExtra("dlg_content"));

        tapGo(row(host, TaskCenter.TASK_CATEGORY_DRINK));
        // The drink task switches the host to the drink tab instead of starting a screen.
        assertEquals(ITabView.TAB_DRINK, shownTab(host));

        tapGo(row(host, TaskCenter.TASK_CATEGORY_CLEAN));
        // The clean task shows the first tab that TabViewLoader provides.
        assertEquals(TabViewLoader.getTabViews().get(0).getTag(), shownTab(host));
    }

    @Test
    public void protectTaskCompletesOnceTheOverlayPermissionIsGranted() {
        // The step tab, opened first and then hidden, acts on the same request code.
        MainActivity host = host(ITabView.TAB_STEP);
        EventBus.getDefault().post(new NofifyGoTaskEvent());
        // Baseline taken before the tap, so the check below proves a single completion request,
        // even though two tabs handle the result.
        int requests = server().getRequestCount("/tasks/complete");

        tapGo(row(host, TaskCenter.TASK_CATEGORY_PROTECT));
        Intent request = started();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        // Granted before the result is delivered, so the check made on the result sees the
        // permission.
        ShadowSettings.setCanDrawOverlays(true);
        // Hands the settings screen's result back to the host for the request it started.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, null);

        awaitLogs(TaskCenter.TASK_CATEGORY_PROTECT, 1);
        assertEquals(requests + 1, server().getRequestCount("/tasks/complete"));
    }

    @Test
    public void reachedTaskIsClaimedAndAFinishedOneSaysComeBackTomorrow() {
        MainActivity host = host(ITabView.TAB_TASK);
        TaskInfo walk = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_WALK);
        // Marks the walk task as reached without steps; a row built afterwards offers to claim the
        // reward.
        walk.setState(TaskInfo.State.UNDO);
        TaskView reached = row(host, TaskCenter.TASK_CATEGORY_WALK);
        assertEquals("领取奖励", text(reached, R.id.tvGo));

        tapGo(reached);
        // The claimed row changes at once and stops taking taps, so the reward cannot be claimed
        // twice while the request runs.
        assertEquals("已完成", text(reached, R.id.tvGo));
        assertFalse(reached.findViewById(R.id.tvGo).isClickable());
        assertEquals(3, follow(RedbagDlgAdActivity.class).getIntent().getIntExtra("dlg_type", -1));
        // Waits for the claim's log on the server and in the refreshed list.
        awaitLogs(TaskCenter.TASK_CATEGORY_WALK, 1);

        // A new row from the refreshed list shows the task as done.
        TaskView done = row(host, TaskCenter.TASK_CATEGORY_WALK);
        assertEquals("已完成", text(done, R.id.tvGo));
        tapGo(done);
        // Tapping a finished task opens a dialog that says to come back tomorrow.
        assertTrue(follow(RedbagDlgAdActivity.class).getIntent().getStringExtra("dlg_content").contains("明天再来"));
    }
}
