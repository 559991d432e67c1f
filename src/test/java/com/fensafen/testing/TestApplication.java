package com.fensafen.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fensafen.base.util.Utils;
import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.httpinterface.bean.user.UserInfo;
import com.fensafen.qlds1.AppSettings;
import com.fensafen.qlds1.ReactNavigationApplication;
import com.fensafen.stubserver.StubServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The app under test (robolectric.properties): runs the stub server in-process and points the
 * app's server URLs at it, so each test's app start signs a new device up there.
 */
public class TestApplication extends ReactNavigationApplication {

    private static StubServer sServer;
    /** The task list held before this app start; a sign-up replaces it. */
    private static List<TaskInfo> sOldTasks;

    /** The running stub server, started on a free port on first use. */
    public static synchronized StubServer server() {
        if (sServer == null) {
            try {
                sServer = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sServer;
    }

    @Override
    public void onCreate() {
        String url = "http://127.0.0.1:" + server().getPort() + "/";
        AppSettings.USER_URL = url;
        AppSettings.TASK_URL = url;
        AppSettings.USER_URL_TEST = url;
        AppSettings.TASK_URL_TEST = url;
        forgetLastUser();
        super.onCreate();
    }

    /**
     * UserCenter, TaskCenter and HttpService outlive a test; a sign-up cut off by the last test's end
     * would leave HttpService's in-flight flag set and block this one.
     */
    private static void forgetLastUser() {
        try {
            Field signing = HttpService.class.getDeclaredField("mIsSigning");
            signing.setAccessible(true);
            ((AtomicBoolean) signing.get(null)).set(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserCenter.INSTANCE.setToken(null);
        UserCenter.INSTANCE.setUserInfo(null);
        sOldTasks = TaskCenter.getInstance().getTaskInfoList();
    }

    /**
     * Waits until this install's device is signed up: UserCenter holds its token and user info, and
     * TaskCenter has the task list fetched for it. Answers to an earlier test's requests may still
     * land, so the user and the counts must be this device's.
     */
    public static void awaitSignUp() {
        String uuid = Utils.getHeaderUUID(RuntimeEnvironment.getApplication());
        await("sign-up", () -> {
            StubServer.User user = server().getUserByUuid(uuid);
            List<TaskInfo> tasks = TaskCenter.getInstance().getTaskInfoList();
            UserInfo info = UserCenter.INSTANCE.getUserInfo();
            if (user == null || !user.token.equals(UserCenter.INSTANCE.getToken()) || tasks == sOldTasks
                    || tasks.isEmpty() || info == null || info.getId() != user.id) {
                return false;
            }
            for (TaskInfo task : tasks) {
                if (task.getTask_logs_count() != server().getLogCount(user, task.getId())) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Runs the action with requests sent at once on this thread, so any it sends have reached the
     * server when this returns (their answers still wait for the main looper).
     */
    public static void sendingAtOnce(Runnable action) {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            action.run();
        } finally {
            RxJavaHooks.reset();
        }
    }

    /**
     * Idles the main looper until the condition holds; fails after 10 s.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
