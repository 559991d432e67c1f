/*
 * Checks the reward history against the stub server. One test completes eleven tasks and expects
 * ten rows on opening, eleven after a load-more, a "no more data" toast on the next load-more, and
 * ten again after a refresh. Other tests cover the no-data image, a closed list that stays empty
 * after a later sign-up, and a row's date read from seconds. start() records each controller so
 * destroy() can close it after the test.
 */
package com.fensafen.taskmodule.userCenter.withdraw;

import static com.fensafen.testing.TestApplication.await;
import static com.fensafen.testing.TestApplication.awaitSignUp;
import static com.fensafen.testing.TestApplication.sendingAtOnce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.httpinterface.bean.task.TaskLog;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.userCenter.withdraw.view.RewardView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/**
 * The reward history, ten logs a page.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardListActivityTest {
    /**
     * Controllers that start() opened, for destroy() to close.
     */
    private final List<ActivityController<RewardListActivity>> started = new ArrayList<>();

    private RewardListActivity start() {
        ActivityController<RewardListActivity> controller = Robolectric.buildActivity(RewardListActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    /** The lists leave the sign-up listeners, so a later test's sign-up reaches none of them. */
    @After
    public void destroy() {
        for (ActivityController<RewardListActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Waits, the clock moving on for the refresh layout's animations, until the condition holds and
     * the layout is at rest again, as a new gesture needs.
     */
    private static void awaitAtRest(String what, SmartRefreshLayout refresh, BooleanSupplier condition) {
        await(what, () -> {
            // Each poll moves the main looper 100 ms, so the layout's animations advance between
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean() && refresh.getState() == RefreshState.None;
        });
    }

    private static void awaitRows(RecyclerView list, SmartRefreshLayout refresh, int count) {
        // Waits for the adapter to hold that many rows, with the layout at rest.
        awaitAtRest(count + " rows", refresh, () -> list.getAdapter().getItemCount() == count);
    }

    @Test
    public void pageOneOnOpenThenTheNextPagesOnLoadMore() {
        awaitSignUp();
        // completeTask takes the task id as a string.
        String video = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_ENCOURAGE).getId() + "";
        // Ten video logs plus one sign-in log make 11: one full page and one row more.
        for (int i = 0; i < 10; i++) {
            // Blocks until each completion is answered, so all 11 logs exist before the list
            // opens.
            HttpService.getInstance().completeTask(video).toBlocking().first();
        }
        HttpService.getInstance().completeTask(
                TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_SIGN).getId() + "").toBlocking().first();

        RewardListActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        awaitRows(list, refresh, 10);

        // autoLoadMore returns true when it starts a load.
        assertTrue(refresh.autoLoadMore());
        awaitRows(list, refresh, 11);
        // A third load finds no more rows: the toast appears and the count stays 11.
        assertTrue(refresh.autoLoadMore());
        awaitAtRest("no more data", refresh, () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());

        assertTrue(refresh.autoRefresh());
        // A refresh reloads only page one: 10 rows.
        awaitRows(list, refresh, 10);
    }

    @Test
    public void anEmptyFirstPageShowsTheNoDataImage() {
        awaitSignUp();
        // No task was completed in this test, so the first page comes back empty.
        RewardListActivity activity = start();
        View noData = activity.findViewById(R.id.iv_nodata);
        await("no-data image", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void aClosedListIsNotRefilledOnALaterSignUp() {
        awaitSignUp();
        // Not opened through start(), because the test destroys it itself.
        ActivityController<RewardListActivity> controller = Robolectric.buildActivity(RewardListActivity.class).setup();
        View noData = controller.get().findViewById(R.id.iv_nodata);
        await("first page", () -> noData.getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
        // A log now exists, so a refill of the closed list would show one row.
        HttpService.getInstance().completeTask(
                TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_SIGN).getId() + "").toBlocking().first();
        // An answer to a request from the closed screen would be handled by the idle.
        sendingAtOnce(() -> UserCenter.INSTANCE.setToken(UserCenter.INSTANCE.getToken()));
        shadowOf(Looper.getMainLooper()).idle();
        // The destroyed list still has no rows.
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aRewardRowReadsItsTimeInSeconds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TaskLog log = new TaskLog();
        log.setTask_name("每日签到");
        // created_at is in seconds.
        log.setCreated_at(1700000000L);
        RewardView row = new RewardView(activity);
        row.setData(activity, log);
        // The expected date multiplies the seconds by 1000; both sides format in the default time
        // zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700000000000L)),
                ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }
}
