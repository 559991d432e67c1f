/*
 * Writes three WalkInfo rows through both insertOrUpdateSync and the Observable-returning
 * insertOrUpdate, two of them for the same date. It then reads them back to check that a date
 * keeps one row whose values the later write replaces, and that getRecentWalkInfo lists dates
 * newest first.
 */
package com.fensafen.step.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fensafen.base.AppConfig;
import com.fensafen.qlds1.AppSettings;
import com.fensafen.step.bean.WalkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Step history in table WALK_INFO, opened through the real DaoMaster.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepDbManagerTest {

    @Test
    public void oneRowPerDateNewestFirst() {
        // AppConfig is set up only when no earlier test in this process has done it, so it is
        // never initialised twice.
        if (AppConfig.getApplication() == null) {
            AppConfig.init(RuntimeEnvironment.getApplication(), AppSettings.class);
        }
        StepDbManager db = StepDbManager.getInstance();

        db.insertOrUpdateSync(new WalkInfo(null, "2030-05-01", 1200, 36f));
        db.insertOrUpdateSync(new WalkInfo(null, "2030-05-02", 800, 24f));
        // toBlocking().first() waits for the asynchronous write and yields the row id it returns.
        long id = db.insertOrUpdate(new WalkInfo(null, "2030-05-01", 3000, 90f)).toBlocking().first();

        List<WalkInfo> recent = db.getRecentWalkInfo(2).toBlocking().first();
        assertEquals("2030-05-02", recent.get(0).getMDate());
        assertEquals("2030-05-01", recent.get(1).getMDate());
        // The id from the second write for 2030-05-01 is the id of the row that was read back, so
        // that write updated the existing row instead of adding one.
        assertEquals(id, (long) recent.get(1).getMId());
        assertEquals(3000, recent.get(1).getMCount());
        assertEquals(90f, db.getWalkInfoByDate("2030-05-01").toBlocking().first().getMCalorieValue(), 0f);
    }
}
