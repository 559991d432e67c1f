/*
 * Checks that StepActivity fills its seven PColumn bars and date labels from the stored days, and
 * that a bar drawn at full height keeps its label inside the view. The first test stores two days
 * and waits for the asynchronous load. The second draws one column onto a Canvas that records
 * where the label is placed.
 */
package com.fensafen.step.view.pieview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import android.widget.TextView;

import com.fensafen.base.util.TimeUtil;
import com.fensafen.step.R;
import com.fensafen.step.bean.WalkInfo;
import com.fensafen.step.db.StepDbManager;
import com.fensafen.step.view.activities.StepActivity;
import com.fensafen.testing.TestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** In this package to read what each bar was given. */
@RunWith(RobolectricTestRunner.class)
public class StepScreenTest {

    @Test
    public void barsAndLabelsShowTheStoredDays() {
        // getDates(7) gives seven dates; days[6] belongs to column7 and tv_day7, and days[2] to
        // column3.
        String[] days = TimeUtil.getDates(7);
        StepDbManager.getInstance().insertOrUpdateSync(new WalkInfo(null, days[6], 5000, 0f));
        StepDbManager.getInstance().insertOrUpdateSync(new WalkInfo(null, days[2], 2000, 0f));
        StepActivity activity = Robolectric.buildActivity(StepActivity.class).setup().get();
        PColumn yesterday = activity.findViewById(R.id.column7);
        TestApplication.await("stored days", () -> yesterday.data != 0);

        assertEquals(5000, yesterday.data);
        // With 5000 as the largest stored count, the column's max is 6000.
        assertEquals(6000, yesterday.max);
        assertEquals(2000, ((PColumn) activity.findViewById(R.id.column3)).data);
        // Days with no stored row show 0.
        assertEquals(0, ((PColumn) activity.findViewById(R.id.column1)).data);
        String[] ymd = days[6].split("-");
        // The label is month/day, taken from the date's yyyy-MM-dd parts.
        assertEquals(ymd[1] + "/" + ymd[2], ((TextView) activity.findViewById(R.id.tv_day7)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFullBarKeepsItsLabelInsideTheView() {
        PColumn column = new PColumn(RuntimeEnvironment.getApplication());
        // layout gives the column its 100×300 size without a parent.
        column.layout(0, 0, 100, 300);
        // data equal to max gives a full-height bar.
        column.setData(6000, 6000);
        float[] labelTop = new float[1];
        // Records the label's top: the baseline y plus the paint's ascent, which is negative.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labelTop[0] = y + paint.ascent();
            }
        };
        // tempData steps toward data on each draw, so the loop draws until the animation ends and
        // the last recorded label is the final frame's.
        while (column.tempData != column.data) {
            column.draw(canvas);
        }
        // A top at or below 0 means the label is not cut off at the view's upper edge.
        assertTrue("label top " + labelTop[0], labelTop[0] >= 0);
    }
}
