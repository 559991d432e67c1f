/*
 * Starts the activity named by a system property in the real application under Robolectric, waits
 * for the task list to arrive, and performs the requested taps. It then prints the visible texts
 * and writes a PNG of the top window. mStack holds the started activities, with the top one
 * receiving taps and output. settle advances looper time and real time together, pushes activities
 * the app starts, and pops finishing ones, handing their results to the activity beneath. tap,
 * find and printTexts walk the decor view tree depth first.
 */
package com.fensafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.qlds1.ReactNavigationApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app here (not a test; README "Start"): the real application against the stub
 * server, one activity (-Dstart.activity, default the tab host) with an optional extra
 * (-Dstart.extra=key=value) and taps on views by id name (-Dstart.taps=id1,id2:n for the n-th
 * match). Prints the texts on screen and writes a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ReactNavigationApplication.class, qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {
    /**
     * The bottom activity is never popped, because settle only pops while more than one remains.
     */
    private final Deque<Activity> mStack = new ArrayDeque<>();
    /**
     * Number of toasts already printed, so each settle step prints only a newer one. If two toasts
     * appear within one step, only the latest text is printed.
     */
    private int mToasts;

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "com.fensafen.qlds1.ui.activities.MainActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        String extra = System.getProperty("start.extra", "");
        // The value is split at the first '=', so "a=b=c" gives key "a" and value "b=c". Without
        // an '=', no extra is added.
        if (extra.contains("=")) {
            intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        mStack.push(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get());
        // The server's answers: sign-up, then the task list.
        for (int i = 0; i < 300 && TaskCenter.getInstance().getTaskInfoList().isEmpty(); i++) {
            settle(50);
        }
        // Once the tasks are in, or after 300 × 50 ms = 15 s without them, two more seconds let
        // the screens bind what arrived.
        settle(2000);
        // An empty property splits into one empty string, which the isEmpty test skips. The three
        // seconds after each tap let any activity it starts come up.
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (!tap.isEmpty()) {
                tap(tap);
                settle(3000);
            }
        }
        Activity top = mStack.peek();
        System.out.println("== " + top.getClass().getName());
        printTexts(top.getWindow().getDecorView());
        // The name comes from the top activity's simple name, so a later run ending on the same
        // activity overwrites the file. The path is relative to the working directory.
        File png = new File("target/start-" + top.getClass().getSimpleName() + ".png");
        View root = top.getWindow().getDecorView();
        // The decor view is laid out for the configured 360×640 dp hdpi screen, which is 540×960
        // px at density 1.5.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill keeps areas the views leave transparent from coming out transparent in
        // the PNG. Native graphics mode is what makes draw produce real pixels.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /**
     * Clicks the n-th shown view with that id in the top activity, if it is clickable and enabled.
     */
    private void tap(String tap) {
        String[] parts = tap.split(":");
        Activity top = mStack.peek();
        // An unknown name gives 0, which find then compares like any other id.
        int id = top.getResources().getIdentifier(parts[0], "id", top.getPackageName());
        // The count sits in an array so that every recursive find call decrements the same
        // counter. With "id:2", the first match turns 2 into 1, the second turns 1 into 0, and the
        // third is returned.
        int[] left = {parts.length > 1 ? Integer.parseInt(parts[1]) : 0};
        View view = find(top.getWindow().getDecorView(), id, left);
        boolean touchable = view != null && view.isClickable() && view.isEnabled();
        System.out.println("tap " + tap + (view == null ? ": not on screen" : touchable ? "" : ": takes no tap"));
        if (touchable) {
            view.performClick();
        }
    }

    private View find(View view, int id, int[] left) {
        // Because of short-circuiting, only shown views with the right id use up the count. A
        // parent is checked before its children.
        if (view.getId() == id && view.isShown() && left[0]-- == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper for about ms of real and looper time, starting the activities that get
     * started and going back from the ones that finish.
     */
    private void settle(long ms) throws InterruptedException {
        // Each step gives 50 ms of looper time and 50 ms of real sleep, so background threads such
        // as network calls also progress. ms is effectively rounded up to a multiple of 50.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            if (ShadowToast.shownToastCount() > mToasts) {
                mToasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // At most one started activity is taken per step. An intent with no component is
            // consumed and dropped without output.
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    mStack.push(Robolectric.buildActivity(cls, next).setup().get());
                } catch (ClassNotFoundException e) {
                    System.out.println("not started: " + next);
                }
            }
            // Finishing activities are popped until a live one or the bottom one is on top. The
            // result code and data of each popped activity are delivered to the new top.
            while (mStack.size() > 1 && mStack.peek().isFinishing()) {
                Activity done = mStack.pop();
                try {
                    shadowOf(mStack.peek()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request code
                }
            }
        }
    }

    private void printTexts(View view) {
        // A hidden view is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText is printed as its hint in brackets; a null hint prints as
            // "[null]".
            if (text.length() == 0 && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
