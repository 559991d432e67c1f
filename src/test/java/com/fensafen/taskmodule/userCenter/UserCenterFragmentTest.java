/*
 * Opens MainActivity on the "ME" tab and waits for the balance that sign-up brings. It completes
 * the invite task through TaskCenter and waits for the new balance in coins and yuan. It then
 * checks the server's money and clicks each of the four links, expecting its screen to start.
 */
package com.fensafen.taskmodule.userCenter;

import static com.fensafen.testing.TestApplication.await;
import static com.fensafen.testing.TestApplication.awaitSignUp;
import static com.fensafen.testing.TestApplication.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.qlds1.ui.activities.MainActivity;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.task.invite.BindActivity;
import com.fensafen.taskmodule.userCenter.withdraw.RewardListActivity;
import com.fensafen.taskmodule.userCenter.withdraw.WithDrawActivity;
import com.fensafen.taskmodule.userCenter.withdraw.WithDrawListActivity;
import com.fensafen.viewinterface.ITabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The me tab in the host: the server's balance, kept up to date, and its four links.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @Test
    public void showsTheServersBalanceAfterSignUpAndAfterACompletedTask() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(ITabView.INTENT_TAB_KEY, "ME");
        // Built directly rather than through TaskScreens, so no teardown destroys it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TextView coins = activity.findViewById(R.id.tvCoins);
        awaitSignUp();
        // The starting text: 0 coins and "0.00" yuan.
        String start = activity.getString(R.string.me_coins_value, 0, "0.00");
        // The balance arrives after sign-up, so the text is polled.
        await("balance", () -> start.equals(coins.getText().toString()));

        TaskInfo invite = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_INVITE);
        // Completes the task on the server; the tab's balance text changes only once that is done.
        TaskCenter.getInstance().notifyTaskComplete(activity, invite);
        // The invite reward shows as 1000 coins and "0.10" yuan, matching the server's 0.1 below.
        String after = activity.getString(R.string.me_coins_value, 1000, "0.10");
        await("new balance", () -> after.equals(coins.getText().toString()));
        assertEquals(0.1f, server().getUser(UserCenter.INSTANCE.getToken()).getMoney().floatValue(), 1e-6);

        int[] links = {R.id.tv_withdraw_list, R.id.tv_to_withdraw, R.id.tv_invite_list, R.id.tv_to_invite};
        Class<?>[] screens = {WithDrawListActivity.class, WithDrawActivity.class, RewardListActivity.class,
                BindActivity.class};
        // links[i] must start screens[i]; getNextStartedActivity consumes each intent, so every
        // check sees only its own click.
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
