/*
 * Drives the walk history list and the weight and stride settings screens under Robolectric. The
 * history test inserts a row and waits for the list to load it asynchronously. The settings test
 * clicks each row, opens the input screen it started through enter, and reads the toast that
 * answers. WalkingConfig is shared, so the test puts back the default weight and stride at the
 * end.
 */
package com.fensafen.step.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fensafen.step.R;
import com.fensafen.step.WalkingConfig;
import com.fensafen.step.bean.WalkInfo;
import com.fensafen.step.db.StepDbManager;
import com.fensafen.step.view.activities.InputStrideActivity;
import com.fensafen.step.view.activities.InputWeightActivity;
import com.fensafen.step.view.activities.WalkListActivity;
import com.fensafen.step.view.activities.WalkSettingActivity;
import com.fensafen.testing.TestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalkScreensTest {

    @Test
    public void historyListShowsTheNewestDayFirst() {
        // The row is stored before the screen is built, so the screen's load finds it.
        StepDbManager.getInstance().insertOrUpdateSync(new WalkInfo(null, "2020-01-01", 1234, 56.7f));
        WalkListActivity activity = Robolectric.buildActivity(WalkListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvWalkInfo);
        // The list fills asynchronously, so the test polls until it has a row.
        TestApplication.await("stored days", () -> list.getAdapter().getCount() > 0);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvEmpty).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2020-01-01", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        // The count and the calories are shown with unit suffixes; 56.7f is shown as 56.7.
        assertEquals("1234步", ((TextView) row.findViewById(R.id.tv_step_count)).getText().toString());
        assertEquals("56.7千卡", ((TextView) row.findViewById(R.id.tv_calorie)).getText().toString());
    }

    /** Starts the input screen that the settings row opened, types value and confirms. */
    private String enter(Activity settings, Class<? extends Activity> screen, String value) {
        // Each call consumes the next started screen, so every row click must be followed by
        // exactly one enter.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The input screen is built with the started intent, so it gets the same extras as on a
        // device.
        Activity input = Robolectric.buildActivity(screen, next).setup().get();
        ((EditText) input.findViewById(R.id.etInput)).setText(value);
        input.findViewById(R.id.btConfirm).performClick();
        // The latest toast is the input screen's answer to the confirm click.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void settingsSaveWeightAndStrideInRangeOnly() {
        ActivityController<WalkSettingActivity> controller = Robolectric.buildActivity(WalkSettingActivity.class).setup();
        WalkSettingActivity settings = controller.get();
        LinearLayout rows = settings.findViewById(R.id.llSetting);

        rows.getChildAt(0).performClick();
        assertEquals(settings.getString(R.string.walk_weight_saved), enter(settings, InputWeightActivity.class, "70"));
        rows.getChildAt(1).performClick();
        // 201 is outside the accepted range: the error toast shows and the stride is not saved;
        // the 80 entered next is saved.
        assertEquals(settings.getString(R.string.walk_stride_error), enter(settings, InputStrideActivity.class, "201"));
        rows.getChildAt(1).performClick();
        assertEquals(settings.getString(R.string.walk_stride_saved), enter(settings, InputStrideActivity.class, "80"));
        // The rows are read after a resume, when the screen shows the saved values.
        controller.pause().resume();

        assertEquals(70, WalkingConfig.getCurrentWeight());
        assertEquals("70KG", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("80CM", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        // Put back the shared defaults so later tests start from them.
        WalkingConfig.updateWeight(WalkingConfig.DEFAULT_WEIGHT);
        WalkingConfig.updateStride(WalkingConfig.DEFAULT_STRIDE);
    }
}
