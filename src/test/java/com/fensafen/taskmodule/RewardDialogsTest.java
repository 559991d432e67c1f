/*
 * Robolectric tests for the red-packet, new-user, gold and box dialogs. Each opens the host on the
 * task tab, follows the activity a step starts, and clicks the dialog's views. awaitLogs waits
 * until a task category reaches a given log count. Because Robolectric does not deliver activity
 * results by itself, a dialog's result is handed to its caller by hand where a test needs it.
 * started returning null shows that no further activity was opened.
 */
package com.fensafen.taskmodule;

import static com.fensafen.taskmodule.TaskScreens.awaitLogs;
import static com.fensafen.taskmodule.TaskScreens.close;
import static com.fensafen.taskmodule.TaskScreens.follow;
import static com.fensafen.taskmodule.TaskScreens.host;
import static com.fensafen.taskmodule.TaskScreens.idleFor;
import static com.fensafen.taskmodule.TaskScreens.started;
import static com.fensafen.taskmodule.TaskScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensafen.base.util.SharePreferencesUtils;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.qlds1.ui.activities.MainActivity;
import com.fensafen.taskmodule.redbag.GetGoldDlgActivity;
import com.fensafen.taskmodule.redbag.NewUserDlgActivity;
import com.fensafen.taskmodule.redbag.OpenBoxActivity;
import com.fensafen.taskmodule.redbag.RedbagDlgAdActivity;
import com.fensafen.taskmodule.task.signIn.SignInDlgActivity;
import com.fensafen.viewinterface.ITabView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The red-packet, new-user, gold and box dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    @After
    public void tearDown() {
        TaskScreens.closeAll();
    }

    /** The dialog shown after the rain. */
    private static Dialog shownDialog() {
        // 1.5 s of looper time passes before the latest dialog is read, and the method fails if
        // that dialog is not showing.
        idleFor(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void redPacketVideoCompletesTheNewUserTaskThenOffersTheSignIn() {
        MainActivity host = host(ITabView.TAB_TASK);
        RedbagDlgAdActivity.showBeforeAdDlg(host);
        RedbagDlgAdActivity page = follow(RedbagDlgAdActivity.class);

        // Tapping the ad logs the new-user task, finishes the page and starts the sign-in dialog
        // with key_sign_num set to 3.
        shownDialog().findViewById(R.id.ll_ad).performClick();
        awaitLogs(TaskCenter.TASK_CATEGORY_NEW_USER, 1);
        assertTrue(page.isFinishing());
        assertEquals(3, follow(SignInDlgActivity.class).getIntent().getIntExtra("key_sign_num", 0));
    }

    @Test
    public void otherRedPacketDialogsCloseFromTheirButtons() {
        MainActivity host = host(ITabView.TAB_TASK);
        RedbagDlgAdActivity.showAfterAdDlg(host);
        RedbagDlgAdActivity after = follow(RedbagDlgAdActivity.class);
        // idleFor(0) is enough here, because this dialog shows without the 1.5 s wait.
        idleFor(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ad).performClick();
        assertTrue(after.isFinishing());

        RedbagDlgAdActivity.showGoAheadDlg(host, "加油");
        RedbagDlgAdActivity goAhead = follow(RedbagDlgAdActivity.class);
        idleFor(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("加油", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.ll_ad).performClick();
        idleFor(0);
        assertTrue(goAhead.isFinishing());

        RedbagDlgAdActivity.showGetPrizeDlg(host);
        RedbagDlgAdActivity prize = follow(RedbagDlgAdActivity.class);
        shownDialog().findViewById(R.id.iv_cancle).performClick();
        assertTrue(prize.isFinishing());
    }

    @Test
    public void newUserRainThenVideoPaysTheNewUserTask() {
        NewUserDlgActivity.start(host(ITabView.TAB_TASK));
        NewUserDlgActivity page = follow(NewUserDlgActivity.class);
        // The root view stays hidden until 1500 ms have passed.
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.all).getVisibility());
        idleFor(1500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.all).getVisibility());

        page.findViewById(R.id.btn_ad).performClick();
        awaitLogs(TaskCenter.TASK_CATEGORY_NEW_USER, 1);
        GetGoldDlgActivity gold = follow(GetGoldDlgActivity.class);
        assertEquals("恭喜获得5000金币", text(gold, R.id.tv_prize));
        ViewGroup banner = gold.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        // Closing the ad hides the banner. The cancel button then sets RESULT_OK, which is fed
        // back to the page so that it finishes and opens the sign-in dialog.
        gold.findViewById(R.id.iv_close_ad).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        gold.findViewById(R.id.iv_cancle).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gold).getResultCode());
        shadowOf(page).receiveResult(gold.getIntent(), Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
        follow(SignInDlgActivity.class);
        // A second start from the same page opens nothing.
        NewUserDlgActivity.start(page);
        assertNull(started());
    }

    @Test
    public void aNewUserDialogClosedBeforeTheRewardIsRecordedOpensNoGoldLater() {
        NewUserDlgActivity.start(host(ITabView.TAB_TASK));
        NewUserDlgActivity page = follow(NewUserDlgActivity.class);
        page.findViewById(R.id.btn_ad).performClick();
        // The video loads, then plays to its end; the reward's answer is not yet handled.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Running the two posted tasks one at a time stops just before the reward reply is
        // handled. The page is closed at that point, the server still records the log, and no gold
        // screen follows.
        shadowOf(Looper.getMainLooper()).runOneTask();
        close(page);
        awaitLogs(TaskCenter.TASK_CATEGORY_NEW_USER, 1);
        assertNull(started());
    }

    @Test
    public void openingTheBoxCompletesTheTimedBoxTask() {
        OpenBoxActivity.start(host(ITabView.TAB_TASK));
        OpenBoxActivity page = follow(OpenBoxActivity.class);
        assertEquals("恭喜获得100金币", text(page, R.id.tv_prize));

        // The prize button finishes the page and stores a positive last_case_open_time before the
        // box task's log is awaited.
        page.findViewById(R.id.btn_prize).performClick();
        assertTrue(page.isFinishing());
        assertTrue(SharePreferencesUtils.getLong(page, "last_case_open_time", 0) > 0);
        awaitLogs(TaskCenter.TASK_CATEGORY_TIMER_BOX, 1);
    }
}
