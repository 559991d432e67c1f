/*
 * Checks two server jobs against TestApplication's stub server, each on a fresh install signed up
 * at start. First, sign-up at start must deliver the task list to TaskCenter listeners with
 * nothing yet done. Second, completing the new-user task once must be logged, credit its reward,
 * and mark it DONE, after which a further completion sends nothing. user() looks up the stub
 * server's record for the token UserCenter holds, so server and app describe the same account.
 */
package com.fensafen.httpinterface;

import static com.fensafen.testing.TestApplication.await;
import static com.fensafen.testing.TestApplication.awaitSignUp;
import static com.fensafen.testing.TestApplication.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Sign-up at start and task completion, each from a fresh install signed up at the app's start.
 * (Task-log pages, withdrawals and invite codes are tested through their screens.)
 */
@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {

    private final Context mApp = RuntimeEnvironment.getApplication();

    private StubServer.User user() {
        return server().getUser(UserCenter.INSTANCE.getToken());
    }

    @Test
    public void appStartSignsUpAndListenersGetTheTasks() {
        List<List<TaskInfo>> delivered = new ArrayList<>();
        // Every delivered list is kept, and the newest is the last one.
        OnTaskChangedListener listener = delivered::add;
        TaskCenter.getInstance().addOnTaskChangedListener(listener);

        awaitSignUp();
        // The listener is removed so the shared TaskCenter does not keep it past this test.
        TaskCenter.getInstance().removeOnTaskChangedListener(listener);

        List<TaskInfo> tasks = delivered.get(delivered.size() - 1);
        assertTrue(tasks.contains(TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_SIGN)));
        for (TaskInfo task : tasks) {
            assertEquals(0, task.getTask_logs_count());
            // On a fresh install, every task has no logs and is in the MISMATCH state.
            assertEquals(TaskInfo.State.MISMATCH, task.getState());
        }
        assertEquals(user().id, UserCenter.INSTANCE.getUserInfo().getId());
    }

    @Test
    public void completingATaskCountsItUntilItsMaxTimes() {
        awaitSignUp();
        TaskInfo task = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_NEW_USER);
        List<Integer> counts = new ArrayList<>();
        OnTaskChangedListener listener = tasks -> {
            for (TaskInfo t : tasks) {
                if (t.getId() == task.getId()) {
                    counts.add(t.getTask_logs_count());
                }
            }
        };
        TaskCenter.getInstance().addOnTaskChangedListener(listener);
        // With max_times 1, a single completion reaches the limit.
        assertEquals(1, task.getMax_times());

        TaskCenter.getInstance().notifyTaskComplete(mApp, task);
        // Waits until a delivered list shows this task's count at 1.
        await("new count", () -> counts.contains(1));
        TaskCenter.getInstance().removeOnTaskChangedListener(listener);

        assertEquals(1, server().getLogCount(user(), task.getId()));
        // The user's money must equal this task's reward, compared as floats within 1e-6.
        assertEquals(task.getGet_money(), user().getMoney().floatValue(), 1e-6);
        TaskInfo done = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_NEW_USER);
        assertEquals(TaskInfo.State.DONE, done.getState());

        int requests = server().getRequestCount("/tasks/complete");
        TaskCenter.getInstance().notifyTaskComplete(mApp, done);
        // Checked right after the call: completing a DONE task adds no request to /tasks/complete.
        assertEquals(requests, server().getRequestCount("/tasks/complete"));
    }
}
