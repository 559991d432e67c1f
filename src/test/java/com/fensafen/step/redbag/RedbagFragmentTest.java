package com.fensafen.step.redbag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensafen.qlds1.ui.activities.MainActivity;
import com.fensafen.step.R;
import com.fensafen.step.service.TodayStepService;
import com.fensafen.testing.TestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class RedbagFragmentTest {

    @Test
    public void stepTabShowsTodaysStepsAndTheWalkGoalTurnsIntoAPrize() {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApplication.awaitSignUp();
        ShadowSensorManager sensors = shadowOf((SensorManager) host.getSystemService(SensorManager.class));
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(sensor);
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        Robolectric.buildService(TodayStepService.class).create().startCommand(0, 1);
        for (int total : new int[]{1000, 3999}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setValues(new float[]{total}).setTimestamp(1).build());
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2999", ((TextView) host.findViewById(R.id.tv_step)).getText().toString());
        ListView tasks = host.findViewById(R.id.lv_task);
        assertEquals(3, tasks.getAdapter().getCount());
        View walkRow = tasks.getAdapter().getView(0, null, tasks);
        TextView walkTitle = walkRow.findViewById(R.id.tv_title);
        TextView walkButton = walkRow.findViewById(R.id.btn_go);
        assertEquals("走3000步", walkTitle.getText().toString());
        assertEquals(host.getString(com.fensafen.taskmodule.R.string.view_task_go), walkButton.getText().toString());

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{4000}).setTimestamp(2).build());
        shadowOf(Looper.getMainLooper()).idle();
        walkButton = tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.btn_go);
        assertEquals("3000", ((TextView) host.findViewById(R.id.tv_step)).getText().toString());
        assertEquals(host.getString(com.fensafen.taskmodule.R.string.get_prize), walkButton.getText().toString());
    }

    @Test
    public void deniedActivityPermissionIsExplainedAndAskedForAgain() {
        String[] permission = {Manifest.permission.ACTIVITY_RECOGNITION};
        // Held at the start, so only the dialog asks for it below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        RedbagFragment tab = (RedbagFragment) host.getSupportFragmentManager().getFragments().get(0);

        tab.onRequestPermissionsResult(0, permission, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(host).getLastRequestedPermission());
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(permission, shadowOf(host).getLastRequestedPermission().requestedPermissions);

        shadowOf(host.getApplication()).clearStartedServices();
        tab.onRequestPermissionsResult(0, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(TodayStepService.class.getName(),
                shadowOf(host.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
