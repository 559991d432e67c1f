/*
 * Robolectric tests for the sign-in dialog opened from the task tab, the streak payout and the
 * step sign-in screen. Tests preset the stored last step, count and time, then check what the
 * dialog shows and what it stores after a sign-in. They also check which reward screens follow
 * once the server records the logs. collect hands a reward dialog's result back to its caller,
 * because Robolectric does not route results by itself.
 */
package com.fensafen.taskmodule;

import static com.fensafen.taskmodule.TaskScreens.awaitLogs;
import static com.fensafen.taskmodule.TaskScreens.close;
import static com.fensafen.taskmodule.TaskScreens.follow;
import static com.fensafen.taskmodule.TaskScreens.host;
import static com.fensafen.taskmodule.TaskScreens.idleFor;
import static com.fensafen.taskmodule.TaskScreens.logs;
import static com.fensafen.taskmodule.TaskScreens.open;
import static com.fensafen.taskmodule.TaskScreens.row;
import static com.fensafen.taskmodule.TaskScreens.started;
import static com.fensafen.taskmodule.TaskScreens.tapGo;
import static com.fensafen.taskmodule.TaskScreens.text;
import static com.fensafen.testing.TestApplication.await;
import static com.fensafen.testing.TestApplication.awaitSignUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fensafen.base.event.NotifyGoSignInActivty;
import com.fensafen.base.util.SharePreferencesUtils;
import com.fensafen.base.util.SpUtil;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.taskmodule.redbag.GetGoldDlgActivity;
import com.fensafen.taskmodule.redbag.GetMoneyDlgActivity;
import com.fensafen.taskmodule.task.signIn.SignConstants;
import com.fensafen.taskmodule.task.signIn.SignInActivity;
import com.fensafen.taskmodule.task.signIn.SignInDlgActivity;
import com.fensafen.viewinterface.ITabView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in dialog from the task tab, a streak's prize day, and the step sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Context mApp = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TaskScreens.closeAll();
    }

    /** Closes a reward dialog with its button and hands its result back. */
    private static void collect(Activity dialog, Activity caller, int button) {
        // The click sets the dialog's result, and receiveResult forwards that result code from the
        // shadow to the caller.
        dialog.findViewById(button).performClick();
        shadowOf(caller).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), null);
    }

    @Test
    public void signingInCompletesTheTaskShowsTheGoldAndStoresTheDay() {
        tapGo(row(host(ITabView.TAB_TASK), TaskCenter.TASK_CATEGORY_SIGN));
        SignInDlgActivity dialog = follow(SignInDlgActivity.class);
        // With nothing stored, the dialog shows three sign-ins left, 7 days, 2 yuan and the streak
        // tip.
        assertEquals("今日剩余签到次数：3", text(dialog, R.id.tv_num));
        assertEquals("7天", text(dialog, R.id.tv_day7));
        assertEquals("2元", text(dialog, R.id.tv_tip3));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_tip7).getVisibility());
        assertEquals("再连续签到3天可领2元", text(dialog, R.id.tv_tip));

        // After btn_low, the log lands, the gold dialog is collected, the remaining count drops
        // from 3 to 2, and both the stored count and the stored step become 1.
        dialog.findViewById(R.id.btn_low).performClick();
        awaitLogs(TaskCenter.TASK_CATEGORY_SIGN, 1);
        GetGoldDlgActivity gold = follow(GetGoldDlgActivity.class);
        assertEquals("恭喜获得100金币", text(gold, R.id.tv_prize));
        collect(gold, dialog, R.id.btn_ok);

        assertEquals("今日剩余签到次数：2", text(dialog, R.id.tv_num));
        assertEquals(1, SharePreferencesUtils.getInt(mApp, SignConstants.KEY_LAST_SIGN_NUM, 0));
        assertEquals(1, SharePreferencesUtils.getInt(mApp, SignConstants.KEY_LAST_SIGN_STEP, 0));
    }

    @Test
    public void aDialogClosedBeforeTheSignInIsRecordedOpensNoGoldLater() {
        tapGo(row(host(ITabView.TAB_TASK), TaskCenter.TASK_CATEGORY_SIGN));
        SignInDlgActivity dialog = follow(SignInDlgActivity.class);
        dialog.findViewById(R.id.btn_low).performClick();
        // Closed before the sign-in's reply is handled: the server still logs it, but no gold
        // screen is started.
        close(dialog);
        awaitLogs(TaskCenter.TASK_CATEGORY_SIGN, 1);
        assertNull(started());
    }

    @Test
    public void thirdDayInARowAlsoPaysTheStreakMoney() {
        // Step 2 with a last sign-in one day back makes this sign-in step 3, as checked further
        // down.
        SharePreferencesUtils.saveInt(mApp, SignConstants.KEY_LAST_SIGN_STEP, 2);
        SharePreferencesUtils.saveInt(mApp, SignConstants.KEY_LAST_SIGN_NUM, 3);
        SharePreferencesUtils.saveLong(mApp, SignConstants.KEY_LAST_SIGN_TIME, System.currentTimeMillis() - DAY);
        host(ITabView.TAB_TASK);
        // With the host on the task tab, posting this event opens the sign-in dialog.
        EventBus.getDefault().post(new NotifyGoSignInActivty(false));
        SignInDlgActivity dialog = follow(SignInDlgActivity.class);

        dialog.findViewById(R.id.btn_hign).performClick();
        awaitLogs(TaskCenter.TASK_CATEGORY_SIGN, 1);
        collect(follow(GetGoldDlgActivity.class), dialog, R.id.btn_ok);

        assertEquals(3, SharePreferencesUtils.getInt(mApp, SignConstants.KEY_LAST_SIGN_STEP, 0));
        // The money dialog is awaited only after logs(10) reaches 1 and the continue-sign task for
        // 3 has one log. Collecting it then finishes the sign-in dialog.
        await("streak task", () -> logs(10) == 1
                && TaskCenter.getInstance().getContinueSignTask(mApp, 3).getTask_logs_count() == 1);
        GetMoneyDlgActivity money = follow(GetMoneyDlgActivity.class);
        assertEquals("0.2元", text(money, R.id.tv_prize));
        collect(money, dialog, R.id.btn_ok);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aDialogClosedBeforeTheStreakIsRecordedOpensNoMoneyLater() {
        SharePreferencesUtils.saveInt(mApp, SignConstants.KEY_LAST_SIGN_STEP, 2);
        SharePreferencesUtils.saveLong(mApp, SignConstants.KEY_LAST_SIGN_TIME, System.currentTimeMillis() - DAY);
        // Starting the dialog directly with 3 and true skips the tab row.
        SignInDlgActivity.start(host(ITabView.TAB_TASK), 3, true);
        SignInDlgActivity dialog = follow(SignInDlgActivity.class);
        dialog.findViewById(R.id.btn_low).performClick();
        awaitLogs(TaskCenter.TASK_CATEGORY_SIGN, 1);
        collect(follow(GetGoldDlgActivity.class), dialog, R.id.btn_ok);
        // Closed after the gold is collected but before the streak reply is handled. The server
        // still records the streak, and no money screen opens.
        close(dialog);
        await("streak task", () -> TaskCenter.getInstance().getContinueSignTask(mApp, 3).getTask_logs_count() == 1);
        assertNull(started());
    }

    @Test
    public void stepScreenSignsInOnceADayAfterTheVideo() {
        awaitSignUp();
        // Sign-up finishes first, so the screen's sign-in request has a user.
        SignInActivity page = open(new Intent(mApp, SignInActivity.class), SignInActivity.class);

        page.findViewById(R.id.btn_sign).performClick();
        awaitLogs(TaskCenter.TASK_CATEGORY_SIGN, 1);
        assertEquals("签到成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new SpUtil(mApp).getInt(SignConstants.KEY_LAST_SIGN_STEP, 0));

        // A second tap on the same day shows the already-signed toast, and the count from logs(2)
        // stays 1, so no second log is recorded.
        page.findViewById(R.id.btn_sign).performClick();
        idleFor(1000);
        assertEquals("今日已签到，请明日再来！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logs(2));
    }
}
