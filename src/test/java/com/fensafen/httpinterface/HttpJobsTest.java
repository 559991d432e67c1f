package com.fensafen.httpinterface;

import static com.fensafen.testing.TestApplication.await;
import static com.fensafen.testing.TestApplication.awaitSignUp;
import static com.fensafen.testing.TestApplication.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.Gson;
import com.fensafen.base.net.RxUtils;
import com.fensafen.base.net.exception.AppException;
import com.fensafen.base.net.response.RxSubscriber;
import com.fensafen.httpinterface.bean.common.ErrorResponse;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.httpinterface.bean.task.TaskLogs;
import com.fensafen.httpinterface.bean.user.BindResponse;
import com.fensafen.httpinterface.bean.user.SignRequest;
import com.fensafen.httpinterface.bean.withdraw.WithdrawConfig;
import com.fensafen.httpinterface.bean.withdraw.WithdrawInfo;
import com.fensafen.httpinterface.bean.withdraw.WithdrawRecord;
import com.fensafen.httpinterface.interfaces.IUserService;
import com.fensafen.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

/**
 * Jobs 1-5 of the HTTP layer, each from a fresh install signed up at the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {

    private final Context mApp = RuntimeEnvironment.getApplication();
    private final HttpService mHttp = HttpService.getInstance();

    private StubServer.User user() {
        return server().getUser(UserCenter.INSTANCE.getToken());
    }

    @Test
    public void appStartSignsUpAndListenersGetTheTasks() {
        List<List<TaskInfo>> delivered = new ArrayList<>();
        OnTaskChangedListener listener = delivered::add;
        TaskCenter.getInstance().addOnTaskChangedListener(listener);

        awaitSignUp();
        TaskCenter.getInstance().removeOnTaskChangedListener(listener);

        List<TaskInfo> tasks = delivered.get(delivered.size() - 1);
        assertTrue(tasks.contains(TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_SIGN)));
        for (TaskInfo task : tasks) {
            assertEquals(0, task.getTask_logs_count());
            assertEquals(TaskInfo.State.MISMATCH, task.getState());
        }
        await("user info", () -> UserCenter.INSTANCE.getUserInfo() != null);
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
        assertEquals(1, task.getMax_times());

        TaskCenter.getInstance().notifyTaskComplete(mApp, task);
        await("new count", () -> counts.contains(1));
        TaskCenter.getInstance().removeOnTaskChangedListener(listener);

        assertEquals(1, server().getLogCount(user(), task.getId()));
        assertEquals(task.getGet_money(), user().getMoney().floatValue(), 1e-6);
        TaskInfo done = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_NEW_USER);
        assertEquals(TaskInfo.State.DONE, done.getState());

        int requests = server().getRequestCount("/tasks/complete");
        TaskCenter.getInstance().notifyTaskComplete(mApp, done);
        assertEquals(requests, server().getRequestCount("/tasks/complete"));
    }

    @Test
    public void completedTasksComeInPagesNewestFirst() {
        awaitSignUp();
        TaskInfo video = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_ENCOURAGE);
        TaskInfo sign = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_SIGN);
        for (int i = 0; i < 10; i++) {
            mHttp.completeTask(video.getId() + "").toBlocking().first();
        }
        mHttp.completeTask(sign.getId() + "").toBlocking().first();

        TaskLogs first = mHttp.getCompletedTask(1).toBlocking().first();
        TaskLogs second = mHttp.getCompletedTask(2).toBlocking().first();

        assertEquals(2, first.getLast_page());
        assertEquals(10, first.getTaskLogList().size());
        assertEquals(sign.getName(), first.getTaskLogList().get(0).getTask_name());
        assertEquals(2, second.getCurrent_page());
        assertEquals(1, second.getTaskLogList().size());
        assertEquals(video.getName(), second.getTaskLogList().get(0).getTask_name());
        // In seconds, as the reward list reads it.
        assertEquals(System.currentTimeMillis() / 1000, first.getTaskLogList().get(0).getCreated_at(), 60);
    }

    @Test
    public void bindingTakesAnotherUsersCodeAndReportsAnUnknownOne() {
        awaitSignUp();
        String otherToken = HttpService.getTaskRetrofit().create(IUserService.class)
                .signUp(new SignRequest("another-device")).toBlocking().first().getToken();
        long otherId = server().getUser(otherToken).id;

        mHttp.bindCode(String.valueOf(otherId)).toBlocking().first();
        assertEquals(Long.valueOf(otherId), user().getInviterId());

        List<String> errors = new ArrayList<>();
        mHttp.bindCode("1").compose(RxUtils.<BindResponse>handleDataResult())
                .subscribe(new RxSubscriber<BindResponse>() {
                    @Override
                    public void onNext(BindResponse response) {
                        fail("bound an unknown code");
                    }

                    @Override
                    public void onError(AppException e) {
                        errors.add(e.getMessage());
                    }
                });
        assertEquals("[邀请码不存在]", errors.toString());
    }

    @Test
    public void withdrawingDeductsTheMoneyOrIsRefusedWhenShort() throws Exception {
        awaitSignUp();
        TaskInfo newUser = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_NEW_USER);
        mHttp.completeTask(newUser.getId() + "").toBlocking().first();
        WithdrawInfo info = mHttp.getWithdrawInfo().toBlocking().first();
        WithdrawConfig tier = info.getConfig().get(0);
        assertEquals(newUser.getGet_money(), info.getMoney(), 1e-6);

        ErrorResponse applied = mHttp.withdrawApply(tier.getType(), "pay@example.com", "张三").toBlocking().first();
        assertEquals(0, applied.getCode());
        assertEquals(info.getMoney() - tier.getAmount(), user().getMoney().floatValue(), 1e-6);
        List<WithdrawRecord> records = mHttp.getWithdrawRecords().toBlocking().first();
        assertEquals(1, records.size());
        assertEquals(tier.getAmount(), records.get(0).getAmount(), 1e-6);

        try {
            mHttp.withdrawApply(tier.getType(), "pay@example.com", "张三").toBlocking().first();
            fail("withdrew more than the money");
        } catch (HttpException e) {
            ErrorResponse refused = new Gson().fromJson(e.response().errorBody().string(), ErrorResponse.class);
            assertEquals("余额不足", refused.getMsg());
        }
        assertEquals(1, user().getWithdrawCount());
    }
}
