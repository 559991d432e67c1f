/*
 * Builds TodayStepService under Robolectric with a fake step counter and checks today's count,
 * which the service posts as a sticky NotifyStepCountEvent on the default EventBus and stores as
 * today's WalkInfo row. setUp adds a fresh step counter before each test, and sensorTotal feeds
 * totals since boot to whatever listener the service registered. The second test seeds the
 * service's preferences to cover a change of day and a sensor reset after a reboot.
 */
package com.fensafen.step.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.fensafen.base.util.SharePreferencesUtils;
import com.fensafen.base.util.TimeUtil;
import com.fensafen.step.bean.WalkInfo;
import com.fensafen.step.db.StepDbManager;
import com.fensafen.step.service.util.SportStepJsonUtils;
import com.fensafen.testing.TestApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class TodayStepServiceTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private ShadowSensorManager mSensors;
    private Sensor mSensor;

    @Before
    public void setUp() {
        // The sensor is added before any service is built, so the service finds it when it
        // registers.
        mSensors = shadowOf((SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE));
        mSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        mSensors.addSensor(mSensor);
    }

    /** Sends the sensor's total since boot to the registered listener. */
    private void sensorTotal(int total) {
        // The timestamp is fixed; only the total matters to the service.
        mSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(mSensor).setValues(new float[]{total}).setTimestamp(1).build());
    }

    private TodayStepService startService() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // startCommand(0, 1) delivers a start with flags 0 and start id 1.
        return Robolectric.buildService(TodayStepService.class).create().startCommand(0, 1).get();
    }

    private static WalkInfo todaysRow() {
        return StepDbManager.getInstance().getWalkInfoByDate(TimeUtil.getTodayDate()).toBlocking().first();
    }

    private int postedCount() {
        // A sticky event returns what the service last posted, even though nothing in the test
        // subscribes.
        return EventBus.getDefault().getStickyEvent(NotifyStepCountEvent.class).getStepCount();
    }

    @Test
    public void sensorTotalsGiveTodaysCountAndItsRow() {
        ServiceController<TodayStepService> service = Robolectric.buildService(TodayStepService.class).create().startCommand(0, 1);
        // Without ACTIVITY_RECOGNITION the sensor is not listened to; the next start tries again.
        sensorTotal(4000);
        // The 4000 sent before the permission never reached the service, so today's count is still
        // 0.
        assertEquals(0, postedCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // The second start, now with the permission, registers the listener.
        service.startCommand(0, 2);
        sensorTotal(5000);
        // 5000 is the first reading and becomes the base, so 5250 gives 250.
        sensorTotal(5250);
        assertEquals(250, postedCount());

        // The row is written asynchronously, so the test polls until it holds 250.
        TestApplication.await("today's row", () -> todaysRow() != null && todaysRow().getMCount() == 250);
        WalkInfo row = todaysRow();
        // The stored calories equal what getCalorieByStep gives for the same 250 steps.
        assertEquals(Float.parseFloat(SportStepJsonUtils.getCalorieByStep(250)), row.getMCalorieValue(), 0.001f);
    }

    @Test
    public void newDayStartsAtZeroAndRebootCarriesOn() {
        // The stored day is yesterday, with an offset of 500 and a count of 3000, as if the
        // service had run the day before.
        SharePreferencesUtils.saveString(mContext, TodayStepService.KEY_STEP_DATE, TimeUtil.getOldDate(-1));
        SharePreferencesUtils.saveInt(mContext, TodayStepService.KEY_STEP_OFFSET, 500);
        SharePreferencesUtils.saveInt(mContext, TodayStepService.KEY_STEP_TODAY, 3000);
        final List<String> told = new ArrayList<>();
        startService().addOnStepCounterListener(new OnStepCounterListener() {
            @Override
            public void onChangeStepCounter(int number) {
                told.add(String.valueOf(number));
            }

            @Override
            public void onStepCounterClean() {
                told.add("clean");
            }
        });
        // Yesterday's 3000 steps are not today's.
        assertEquals(0, postedCount());

        sensorTotal(4000);
        sensorTotal(4100);
        // The device rebooted: the sensor counts from zero again.
        sensorTotal(30);
        // 4000 is the first reading of the new day, so the listener hears clean and then 0. 4100
        // adds 100. 30 is below the last total, which is read as a reboot, so 30 is added on top:
        // 100 + 30 = 130.
        assertEquals("[clean, 0, 100, 130]", told.toString());
        assertEquals(130, postedCount());
        // A restarted service carries on from the stored day.
        startService();
        // The stored day is now today, so a restart keeps 130 instead of starting again at zero.
        assertEquals(130, postedCount());
    }
}
