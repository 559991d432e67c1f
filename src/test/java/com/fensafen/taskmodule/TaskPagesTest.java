/*
 * Robolectric tests for the invite screen and the turntable. submit types a code, taps submit and
 * polls until the expected toast is the latest one. Turntable tests advance the looper past each
 * spin, then wait for the server's log count for the turntable task. A closed turntable must
 * complete no milestone. tearDown closes every screen between tests.
 */
package com.fensafen.taskmodule;

import static com.fensafen.taskmodule.TaskScreens.awaitLogs;
import static com.fensafen.taskmodule.TaskScreens.follow;
import static com.fensafen.taskmodule.TaskScreens.host;
import static com.fensafen.taskmodule.TaskScreens.idleFor;
import static com.fensafen.taskmodule.TaskScreens.logs;
import static com.fensafen.taskmodule.TaskScreens.row;
import static com.fensafen.taskmodule.TaskScreens.tapGo;
import static com.fensafen.taskmodule.TaskScreens.text;
import static com.fensafen.testing.TestApplication.await;
import static com.fensafen.testing.TestApplication.sendingAtOnce;
import static com.fensafen.testing.TestApplication.server;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;

import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.httpinterface.bean.user.SignRequest;
import com.fensafen.httpinterface.interfaces.IUserService;
import com.fensafen.qlds1.ui.activities.MainActivity;
import com.fensafen.taskmodule.task.invite.BindActivity;
import com.fensafen.taskmodule.task.turntable.TurnTableActivity;
import com.fensafen.viewinterface.ITabView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * The turntable (spins, the video that completes its task, remaining spins, the first milestone,
 * auto-spin) and the invite screen (the own code to copy, then a video; a friend's code).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskPagesTest {

    @After
    public void tearDown() {
        TaskScreens.closeAll();
    }

    private static void submit(BindActivity page, String code, String toast) {
        ((EditText) page.findViewById(R.id.etCode)).setText(code);
        page.findViewById(R.id.tvSubmit).performClick();
        // The toast text doubles as the wait's label, which shows up if the wait gives up.
        await(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void copiesTheOwnCodeAndSubmitsAFriendsCode() {
        tapGo(row(host(ITabView.TAB_TASK), TaskCenter.TASK_CATEGORY_INVITE));
        BindActivity page = follow(BindActivity.class);
        long id = UserCenter.INSTANCE.getUserInfo().getId();
        // The own code shown is the signed-up user's id.
        assertEquals("我的邀请码：" + id, text(page, R.id.tvYourCode));

        page.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the id on the clipboard and completes the invite task.
        assertEquals(String.valueOf(id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        awaitLogs(TaskCenter.TASK_CATEGORY_INVITE, 1);

        // An empty code and the user's own code are each rejected with their own toast.
        submit(page, "", "请输入邀请码");
        submit(page, String.valueOf(id), "绑定失败：不能绑定自己的邀请码");
        // Signs up a second user straight through the user service with another device string, so
        // that user has an id to submit.
        String friend = HttpService.getTaskRetrofit().create(IUserService.class)
                .signUp(new SignRequest("friend-device")).toBlocking().first().getToken();
        submit(page, String.valueOf(server().getUser(friend).id), "绑定成功");
        // After binding, the server stores the friend's id as this user's inviter.
        assertEquals(Long.valueOf(server().getUser(friend).id),
                server().getUser(UserCenter.INSTANCE.getToken()).getInviterId());
    }

    @Test
    public void spinsCompleteTheTaskAndFiveSpinsTheFirstMilestone() {
        tapGo(row(host(ITabView.TAB_TASK), TaskCenter.TASK_CATEGORY_TURNTABLE));
        TurnTableActivity page = follow(TurnTableActivity.class);
        // After 100 ms of looper time the screen shows 100 spins remaining.
        idleFor(100);
        assertEquals("100", text(page, R.id.tvRemain));

        page.findViewById(R.id.tvStart).performClick();
        // 2100 ms covers one spin. Once its log lands, the remaining count reads 99.
        idleFor(2100);
        awaitLogs(TaskCenter.TASK_CATEGORY_TURNTABLE, 1);
        idleFor(0);
        assertEquals("99", text(page, R.id.tvRemain));

        // Auto-spin is switched on, and each loop resumes the page and runs 4100 ms, awaiting log
        // counts 2 to 5.
        page.findViewById(R.id.llAuto).performClick();
        for (int spins = 2; spins <= 5; spins++) {
            TaskScreens.resume(page);
            idleFor(4100);
            awaitLogs(TaskCenter.TASK_CATEGORY_TURNTABLE, spins);
        }
        // After the fifth spin the count from logs(12) reaches 1. The coins view then shows the
        // user's money moved four places right, so for example 0.0123 shows as 123.
        await("milestone task", () -> logs(12) == 1);
        await("coins", () -> text(page, R.id.tvTurntableCoins).equals(String.valueOf(
                server().getUser(UserCenter.INSTANCE.getToken()).getMoney().movePointRight(4).intValue())));
    }

    @Test
    public void aWheelWithoutLabelsDrawsAndSpins() {
        MainActivity host = host(ITabView.TAB_TASK);
        // An empty label array must not break drawing into a 50×50 bitmap, and a spin still logs
        // the task.
        TurnTableActivity.start(host, new String[0]);
        TurnTableActivity page = follow(TurnTableActivity.class);
        page.findViewById(R.id.turntableView).draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
        page.findViewById(R.id.tvStart).performClick();
        idleFor(2100);
        awaitLogs(TaskCenter.TASK_CATEGORY_TURNTABLE, 1);
    }

    @Test
    public void aClosedTurntableCompletesNoMilestone() {
        tapGo(row(host(ITabView.TAB_TASK), TaskCenter.TASK_CATEGORY_TURNTABLE));
        follow(TurnTableActivity.class);
        // The screen is closed before any spin. Four direct completions bring the count to 4, and
        // finishTask inside sendingAtOnce makes the fifth.
        TaskScreens.closeAll();
        // The task id as a string, the form completeTask takes.
        String spin = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_TURNTABLE).getId() + "";
        for (int i = 0; i < 4; i++) {
            HttpService.getInstance().completeTask(spin).toBlocking().first();
        }
        // A milestone request from the closed screen would have reached the server by the check.
        sendingAtOnce(() -> {
            TaskCenter.getInstance().finishTask(RuntimeEnvironment.getApplication(), TaskCenter.TASK_CATEGORY_TURNTABLE);
            awaitLogs(TaskCenter.TASK_CATEGORY_TURNTABLE, 5);
        });
        // The count from logs(12) stays 0, so no milestone was completed.
        assertEquals(0, logs(12));
    }
}
