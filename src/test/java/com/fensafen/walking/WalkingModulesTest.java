/*
 * Robolectric tests that drive the walking native modules as the JS side would, through the React
 * context that the app's React host builds when the test application starts. reactContext polls
 * the main looper until that context exists. startedServices drains the shadow application's queue
 * of started-service intents. call captures the value a module method hands to its Promise. Most
 * checks read results from the shadow log (tags ReactNativeJS and ReactRootView), from service
 * start and stop records, or from the maps that promises receive.
 */
package com.fensafen.walking;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.Map;

/** The walking modules as the JS side calls them, built by the app's React host. */
@RunWith(RobolectricTestRunner.class)
public class WalkingModulesTest {
    /**
     * Robolectric makes this application for each test, and its start creates the React host that
     * reactContext reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The host's React context, made at the app's start; waits for it, at most five seconds. */
    private ReactApplicationContext reactContext() throws InterruptedException {
        ReactInstanceManager manager = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        // Up to 100 tries with a 50 ms sleep each, so about five seconds in all. Idling the main
        // looper lets posted work that builds the context run. After the last try, whatever the
        // manager holds is returned, even null.
        for (int i = 0; i < 100 && manager.getCurrentReactContext() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return (ReactApplicationContext) manager.getCurrentReactContext();
    }

    /** The services started so far (the app starts its keep-alive service too). */
    private List<String> startedServices() {
        List<String> names = new java.util.ArrayList<>();
        // getNextStartedService removes each intent it returns, so a later call lists only
        // services started after this one.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(java.util.function.Consumer<Promise> method) {
        // A one-slot array lets the lambda store the value. Only a value passed before
        // method.accept returns is seen; otherwise the result is null. A non-Map value fails the
        // cast to Map.
        Object[] result = new Object[1];
        method.accept(value -> result[0] = value);
        return (Map<String, Object>) result[0];
    }

    @Test
    public void stepCounterReadingsAreEmittedWhileTheForegroundServiceRuns() throws Exception {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(stepCounter);
        // A phone with a step counter: the package makes its modules afresh.
        SensorModule sensor = (SensorModule) new WalkingPackage().createNativeModules(reactContext()).get(0);

        sensor.startStepCounter();
        assertTrue(startedServices().contains(ForegroundService.class.getName()));
        // The listener gets 1234f, and the test expects it in the JS event log formatted as the
        // float text "count=1234.0".
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(stepCounter).setValues(new float[]{1234f}).build());
        assertTrue(ShadowLog.getLogsForTag("ReactNativeJS").stream()
                .anyMatch(log -> log.msg.contains("step_counter_changed") && log.msg.contains("count=1234.0")));

        sensor.stopStepCounter();
        // Stopping must both stop the foreground service and unregister the module from the sensor
        // manager.
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(shadowOf(sensorManager).hasListener(sensor));
    }

    @Test
    public void foregroundNotificationOpensTheShellMainScreen() {
        // create() runs onCreate, which must have called startForeground for a last foreground
        // notification to exist.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.fensafen.qlds1.MainActivity", intent.getComponent().getClassName());
        assertNotNull(notification.getSmallIcon());
    }

    @Test
    public void reactScreenIsUnmountedWithItsView() {
        // setup() takes the activity to resumed, so commitNow creates the fragment's view at once,
        // and removing it destroys that view.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReactNativeFragment fragment = ReactNativeFragment.newInstance("app.Index", new android.os.Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue(ShadowLog.getLogsForTag("ReactRootView").stream().anyMatch(log -> log.msg.equals("unmount app.Index")));
    }

    @Test
    public void settingsStartAtDefaultsAndKeepWhatIsSet() throws Exception {
        SettingModule setting = reactContext().getNativeModule(SettingModule.class);
        Map<String, Object> defaults = call(setting::getSetting);
        // Compared as Integer 50 and 75, so the module must store whole numbers, not doubles.
        assertEquals(50, defaults.get("weight"));
        assertEquals(75, defaults.get("stepSize"));

        call(p -> setting.setWeight(62, p));
        call(p -> setting.setStepSize(68, p));
        Map<String, Object> stored = call(setting::getSetting);
        assertEquals(62, stored.get("weight"));
        assertEquals(68, stored.get("stepSize"));
    }

    @Test
    public void stepRecordsListNewestFirstAndAddUpInTheStatistics() throws Exception {
        StepDBModule stepDB = reactContext().getNativeModule(StepDBModule.class);
        // The third arguments (60, 30, 10) add up to duration 100, the fourth (100, 40, 12) to
        // count 152, and the sixth (70, 28, 9) to distance 107. The fifth is not checked.
        stepDB.insertStep(1000, 2000, 60, 100, 5, 70, value -> { });
        stepDB.insertStep(3000, 4000, 30, 40, 2, 28, value -> { });
        stepDB.insertStep(5000, 6000, 10, 12, 1, 9, value -> { });

        // A limit of 2 keeps the two latest begins, 5000 then 3000, and drops 1000. The begin
        // values come back as doubles and the count as an Integer.
        List<Map<String, Object>> steps = (List<Map<String, Object>>) call(p -> stepDB.getSteps(2, p)).get("steps");
        assertEquals(2, steps.size());
        assertEquals(5000.0, steps.get(0).get("begin"));
        assertEquals(3000.0, steps.get(1).get("begin"));
        assertEquals(40, steps.get(1).get("count"));

        // The statistics cover all three rows, not only the two listed.
        Map<String, Object> statistics = call(stepDB::getStatistics);
        assertEquals(100.0, statistics.get("duration"));
        assertEquals(107.0, statistics.get("distance"));
        assertEquals(152.0, statistics.get("count"));
    }
}
