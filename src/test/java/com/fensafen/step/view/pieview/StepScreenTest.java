package com.fensafen.step.view.pieview;

import static org.junit.Assert.assertEquals;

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

/** In this package to read what each bar was given. */
@RunWith(RobolectricTestRunner.class)
public class StepScreenTest {

    @Test
    public void barsAndLabelsShowTheStoredDays() {
        String[] days = TimeUtil.getDates(7);
        StepDbManager.getInstance().insertOrUpdateSync(new WalkInfo(null, days[6], 5000, 0f));
        StepDbManager.getInstance().insertOrUpdateSync(new WalkInfo(null, days[2], 2000, 0f));
        StepActivity activity = Robolectric.buildActivity(StepActivity.class).setup().get();
        PColumn yesterday = activity.findViewById(R.id.column7);
        TestApplication.await("stored days", () -> yesterday.data != 0);

        assertEquals(5000, yesterday.data);
        assertEquals(6000, yesterday.MAX);
        assertEquals(2000, ((PColumn) activity.findViewById(R.id.column3)).data);
        assertEquals(0, ((PColumn) activity.findViewById(R.id.column1)).data);
        String[] ymd = days[6].split("-");
        assertEquals(ymd[1] + "/" + ymd[2], ((TextView) activity.findViewById(R.id.tv_day7)).getText().toString());
    }
}
