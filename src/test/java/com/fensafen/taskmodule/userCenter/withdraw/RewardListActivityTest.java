package com.fensafen.taskmodule.userCenter.withdraw;

import static com.fensafen.testing.TestApplication.await;
import static com.fensafen.testing.TestApplication.awaitSignUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.taskmodule.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The reward history, ten logs a page.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardListActivityTest {

    /** Lets the refresh layout's animations run, then waits for the rows. */
    private static void awaitRows(RecyclerView list, int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(count + " rows", () -> list.getAdapter().getItemCount() == count);
    }

    @Test
    public void pageOneOnOpenThenTheNextPagesOnLoadMore() {
        awaitSignUp();
        String video = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_ENCOURAGE).getId() + "";
        for (int i = 0; i < 10; i++) {
            HttpService.getInstance().completeTask(video).toBlocking().first();
        }
        HttpService.getInstance().completeTask(
                TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_SIGN).getId() + "").toBlocking().first();

        RewardListActivity activity = Robolectric.setupActivity(RewardListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        awaitRows(list, 10);

        refresh.autoLoadMore();
        awaitRows(list, 11);
        refresh.autoLoadMore();
        await("no more data", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoRefresh();
        awaitRows(list, 10);
    }

    @Test
    public void anEmptyFirstPageShowsTheNoDataImage() {
        awaitSignUp();
        RewardListActivity activity = Robolectric.setupActivity(RewardListActivity.class);
        View noData = activity.findViewById(R.id.iv_nodata);
        await("no-data image", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recyclerView).getVisibility());
    }
}
