/*
 * Hosts ScratchCardFragment in a plain FragmentActivity. The video button fills the prize grid and
 * hides the shade. stroke() sends a down, move and up across the card's whole width at one height.
 * The test scratches bands a tenth of the card high, one at a time, and checks the card only after
 * the second and fourth strokes. After two strokes the card is still visible; after four it is
 * invisible.
 */
package com.fensafen.taskmodule.scratchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.fensafen.taskmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scratch card shown in a plain activity (nothing in the app hosts it).
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchCardFragmentTest {

    /** Drags a finger across the card at this height. */
    private static void stroke(View card, float y) {
        // All three events share down time t; the move and up follow 10 and 20 ms later.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, card.getWidth() - 1, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, card.getWidth() - 1, y, 0));
    }

    @Test
    public void theButtonFillsTheGridAndScratchingPastThirtyPercentHidesTheCard() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ScratchCardFragment fragment = ScratchCardFragment.newInstance();
        // commitNow adds the fragment at once, so getView is set right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.getView();

        // The video button fills the prize grid and hides the shade over it.
        root.findViewById(R.id.btn_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = root.findViewById(R.id.gv_prize);
        assertTrue(grid.getChildCount() >= 5);
        assertEquals(View.GONE, root.findViewById(R.id.shade).getVisibility());

        View card = root.findViewById(R.id.scratch_card);
        // A tenth of the card's height; each stroke runs through the middle of the next tenth.
        float row = card.getHeight() / 10f;
        stroke(card, row / 2);
        stroke(card, row * 1.5f);
        // Two bands scratched, and the card stays shown.
        assertEquals(View.VISIBLE, card.getVisibility());
        stroke(card, row * 2.5f);
        stroke(card, row * 3.5f);
        // Four bands scratched, and the card is hidden.
        assertEquals(View.INVISIBLE, card.getVisibility());
    }
}
