package com.fensafen.taskmodule;

import static com.fensafen.taskmodule.TaskScreens.awaitLogs;
import static com.fensafen.taskmodule.TaskScreens.follow;
import static com.fensafen.taskmodule.TaskScreens.host;
import static com.fensafen.taskmodule.TaskScreens.idleFor;
import static com.fensafen.taskmodule.TaskScreens.logs;
import static com.fensafen.taskmodule.TaskScreens.row;
import static com.fensafen.taskmodule.TaskScreens.tapGo;
import static com.fensafen.testing.TestApplication.await;
import static com.fensafen.testing.TestApplication.server;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.taskmodule.task.turntable.TurnTableActivity;
import com.fensafen.viewinterface.ITabView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The turntable: spins, the video that completes the turntable task, remaining spins, the first
 * milestone and auto-spin.
 */
@RunWith(RobolectricTestRunner.class)
public class TurnTableTest {

    @After
    public void tearDown() {
        TaskScreens.closeAll();
    }

    private static String text(TurnTableActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void spinsCompleteTheTaskAndFiveSpinsTheFirstMilestone() {
        tapGo(row(host(ITabView.TAB_TASK), TaskCenter.TASK_CATEGORY_TURNTABLE));
        TurnTableActivity page = follow(TurnTableActivity.class);
        idleFor(100);
        assertEquals("100", text(page, R.id.tvRemain));

        page.findViewById(R.id.tvStart).performClick();
        idleFor(2100);
        awaitLogs(TaskCenter.TASK_CATEGORY_TURNTABLE, 1);
        idleFor(0);
        assertEquals("99", text(page, R.id.tvRemain));

        page.findViewById(R.id.llAuto).performClick();
        for (int spins = 2; spins <= 5; spins++) {
            TaskScreens.resume(page);
            idleFor(4100);
            awaitLogs(TaskCenter.TASK_CATEGORY_TURNTABLE, spins);
        }
        await("milestone task", () -> logs(12) == 1);
        await("coins", () -> text(page, R.id.tvTurntableCoins).equals(String.valueOf(
                server().getUser(UserCenter.INSTANCE.getToken()).getMoney().movePointRight(4).intValue())));
    }
}
