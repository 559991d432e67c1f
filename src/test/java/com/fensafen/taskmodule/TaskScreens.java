package com.fensafen.taskmodule;

import static com.fensafen.testing.TestApplication.await;
import static com.fensafen.testing.TestApplication.awaitSignUp;
import static com.fensafen.testing.TestApplication.server;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.qlds1.ui.activities.MainActivity;
import com.fensafen.taskmodule.task.TaskView;
import com.fensafen.viewinterface.ITabView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts screens as the app does, follows the activities they start and reads the server's logs.
 */
final class TaskScreens {
    private static final List<ActivityController<?>> sOpen = new ArrayList<>();

    /** The tab host showing the tab, once this install is signed up and has its tasks. */
    static MainActivity host(String tab) {
        MainActivity host = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(ITabView.INTENT_TAB_KEY, tab), MainActivity.class);
        awaitSignUp();
        return host;
    }

    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        sOpen.add(controller);
        return controller.get();
    }

    /** Opens the activity started last, which must be of that class. */
    static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = started();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return open(intent, cls);
    }

    static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Takes the activity through onPause and onResume, as when a screen on top of it closes. */
    static void resume(Activity activity) {
        for (ActivityController<?> controller : sOpen) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    /** Takes one screen through onDestroy, as when the user closes it. */
    static void close(Activity activity) {
        for (ActivityController<?> controller : sOpen) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Destroys the screens a test opened, so none of them stays subscribed. */
    static void closeAll() {
        for (ActivityController<?> controller : sOpen) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        sOpen.clear();
    }

    /** The task list's row for the first task of that category. */
    static TaskView row(Activity host, int category) {
        ListView list = host.findViewById(R.id.lvTask);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TaskInfo) list.getAdapter().getItem(i)).getCategory_id() == category) {
                return (TaskView) list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row for category " + category);
    }

    static String text(Object screen, int id) {
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    static void tapGo(TaskView row) {
        row.findViewById(R.id.tvGo).performClick();
    }

    /** The tag of the tab the host shows. */
    static String shownTab(FragmentActivity host) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getTag();
            }
        }
        return null;
    }

    /** Waits until the server and the refreshed task list hold that many logs of the category's task. */
    static void awaitLogs(int category, int count) {
        long id = TaskCenter.getInstance().getTask(category).getId();
        await("logs of task " + id, () -> logs(id) == count
                && TaskCenter.getInstance().getTask(category).getTask_logs_count() == count);
    }

    static int logs(long taskId) {
        return server().getLogCount(server().getUser(UserCenter.INSTANCE.getToken()), taskId);
    }

    /** Lets posted and delayed work on the main looper run. */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
