/*
 * Tests the withdraw form and the record list against the stub server. signUp runs before each
 * test, and openForm opens the form and waits for the server's four tiers. The helpers choose a
 * tier, fill both fields, press commit and wait for toasts. The server's user record gives the
 * money and withdrawal count. The last test points the task Retrofit client at a local server that
 * answers 502 with an HTML page, and checks that the error reaches the activity's log and nothing
 * is thrown uncaught.
 */
package com.fensafen.taskmodule.userCenter.withdraw;

import static com.fensafen.testing.TestApplication.await;
import static com.fensafen.testing.TestApplication.awaitSignUp;
import static com.fensafen.testing.TestApplication.sendingAtOnce;
import static com.fensafen.testing.TestApplication.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.stubserver.StubServer;
import com.fensafen.taskmodule.R;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/**
 * The withdraw form against the stub server (tiers: 0.3, 10, 30, 50 yuan), and the record list.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {

    /**
     * Set by openForm; each test that uses the helpers calls it first.
     */
    private WithDrawActivity mActivity;
    private ListView mTiers;

    @Before
    public void signUp() {
        awaitSignUp();
    }

    private void openForm() {
        mActivity = Robolectric.setupActivity(WithDrawActivity.class);
        mTiers = mActivity.findViewById(R.id.lv_level);
        // The tiers come from the server, so the adapter is polled until it holds four.
        await("tiers", () -> mTiers.getAdapter().getCount() == 4);
    }

    private StubServer.User user() {
        return server().getUser(UserCenter.INSTANCE.getToken());
    }

    private View row(int position) {
        // Each call gets a fresh view from the adapter, so it shows the adapter's current checked
        // state.
        return mTiers.getAdapter().getView(position, null, mTiers);
    }

    private void submit(String alipay, String name) {
        ((EditText) mActivity.findViewById(R.id.edit_alipay)).setText(alipay);
        ((EditText) mActivity.findViewById(R.id.edit_bankname)).setText(name);
        mActivity.findViewById(R.id.btn_commit).performClick();
    }

    private void awaitToast(String text) {
        await(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWithdrawalWithinTheBalanceLowersItAndIsListed() {
        // The new-user task brings the balance to 0.50.
        HttpService.getInstance().completeTask(
                TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_NEW_USER).getId() + "").toBlocking().first();
        openForm();
        TextView balance = mActivity.findViewById(R.id.tv_money);
        await("balance", () -> mActivity.getString(R.string.account_balances, "0.50").equals(balance.getText().toString()));

        // Row 0 is the 0.3 yuan tier.
        row(0).findViewById(R.id.rb_left).performClick();
        submit("pay@example.com", "张三");
        awaitToast("提现申请已提交");
        // 0.50 less 0.3 leaves 0.2 on the server.
        assertEquals(0.2f, user().getMoney().floatValue(), 1e-6);

        WithDrawListActivity list = Robolectric.setupActivity(WithDrawListActivity.class);
        RecyclerView records = list.findViewById(R.id.recycleview);
        // The adapter is set once the records arrive.
        await("records", () -> records.getAdapter() != null);
        RecyclerView.Adapter adapter = records.getAdapter();
        // The row is created and bound by hand rather than waiting for a layout pass.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(records, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(1, adapter.getItemCount());
        assertEquals("金额：0.3元", ((TextView) holder.itemView.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void aWithdrawalAboveTheBalanceShowsTheServersRefusal() {
        openForm();
        // Row 3 is 50 yuan, above a balance of 0, since no task was completed in this test.
        mTiers.performItemClick(row(3), 3, 3);
        submit("pay@example.com", "张三");
        awaitToast("余额不足");
        // The refusal records no withdrawal.
        assertEquals(0, user().getWithdrawCount());
    }

    @Test
    public void aTierIsChosenByItsRowOrItsButtonAndOnlyOneIsChecked() {
        openForm();
        mTiers.performItemClick(row(1), 1, 1);
        // A row click checks its radio button.
        assertTrue(((RadioButton) row(1).findViewById(R.id.rb_left)).isChecked());
        row(2).findViewById(R.id.rb_left).performClick();
        // Choosing another tier unchecks the first, so only one is checked.
        assertFalse(((RadioButton) row(1).findViewById(R.id.rb_left)).isChecked());
        assertTrue(((RadioButton) row(2).findViewById(R.id.rb_left)).isChecked());
        // Of the rows checked here, only the first tier shows its description.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_desc).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_desc).getVisibility());
    }

    @Test
    public void anEmptyFieldOrNoTierIsRefusedBeforeAnyRequest() {
        openForm();
        // Baseline, so the check at the end proves neither submit sent a request.
        int requests = server().getRequestCount("/withdraw");
        // An empty account is refused.
        submit("", "张三");
        assertEquals("收款姓名和支付宝账号不能为空！", ShadowToast.getTextOfLatestToast());
        // Both fields filled but no tier chosen is refused too.
        submit("pay@example.com", "张三");
        assertEquals("请选择提现档次！", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server().getRequestCount("/withdraw"));
    }

    @Test
    public void aClosedFormIsNotRefilledOnALaterSignUp() {
        ActivityController<WithDrawActivity> controller = Robolectric.buildActivity(WithDrawActivity.class).setup();
        ListView tiers = controller.get().findViewById(R.id.lv_level);
        // Waits for the first answer before closing, so nothing from the open screen is pending.
        await("tiers", () -> tiers.getAdapter().getCount() == 4);
        controller.pause().stop().destroy();
        // The new-user task brings the server balance to 0.50, so a refill would no longer show
        // 0.00.
        HttpService.getInstance().completeTask(
                TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_NEW_USER).getId() + "").toBlocking().first();
        // An answer to a request from the closed screen would be handled by the idle.
        sendingAtOnce(() -> UserCenter.INSTANCE.setToken(UserCenter.INSTANCE.getToken()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(controller.get().getString(R.string.account_balances, "0.00"),
                ((TextView) controller.get().findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void aRefusalWhoseBodyIsNotJsonLeavesTheFormRunning() throws Exception {
        openForm();
        // A gateway in front of the server that answers with its own page.
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html>Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            // A 502 whose body is an HTML page, not JSON.
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        // The static Retrofit client for task requests, replaced by a copy with the gateway as
        // base URL and restored in finally.
        Field field = HttpService.class.getDeclaredField("mTaskRetrofit");
        field.setAccessible(true);
        Retrofit retrofit = (Retrofit) field.get(null);
        field.set(null, retrofit.newBuilder().baseUrl("http://127.0.0.1:" + gateway.getAddress().getPort() + "/").build());
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Uncaught exceptions on this thread are collected instead of failing the test at once;
        // the old handler comes back in finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            row(0).findViewById(R.id.rb_left).performClick();
            submit("pay@example.com", "张三");
            await("the refusal", () -> {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WithDrawActivity")) {
                    // The activity logs an error that starts with the HTTP status, so the failure
                    // went to its onError.
                    if (item.msg.startsWith("onError: HTTP 502")) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
            field.set(null, retrofit);
            gateway.stop(0);
        }
        // Compared with an empty list, so a failure message lists any collected exceptions.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
