package com.fensafen.step;

import static org.junit.Assert.assertEquals;

import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.step.service.util.SportStepJsonUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepRulesTest {

    @Test
    public void distanceAndCaloriesFollowStrideAndWeight() {
        WalkingConfig.updateStride(WalkingConfig.DEFAULT_STRIDE);
        WalkingConfig.updateWeight(WalkingConfig.DEFAULT_WEIGHT);
        assertEquals("7.500", SportStepJsonUtils.getDistanceByStep(10000));
        assertEquals("466.2", SportStepJsonUtils.getCalorieByStep(10000));
        assertEquals("0.000", SportStepJsonUtils.getDistanceByStep(0));

        WalkingConfig.updateStride(50);
        // A weight below 1 is not stored: 60 kg stays.
        WalkingConfig.updateWeight(0);
        assertEquals("5.000", SportStepJsonUtils.getDistanceByStep(10000));
        assertEquals("310.8", SportStepJsonUtils.getCalorieByStep(10000));
        WalkingConfig.updateStride(WalkingConfig.DEFAULT_STRIDE);
    }

    private static TaskInfo task(String name, int category, int max, int done) {
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"category_id\":" + category
                + ",\"max_times\":" + max + ",\"task_logs_count\":" + done + "}", TaskInfo.class);
    }

    @Test
    public void walkTaskIsAPrizeFromItsGoalUntilDone() {
        TaskCenter center = TaskCenter.getInstance();
        TaskInfo walk = task("走3000步", 6, 1, 0);
        assertEquals(TaskInfo.State.MISMATCH, center.getTaskInfoState(walk, 2999));
        assertEquals(TaskInfo.State.UNDO, center.getTaskInfoState(walk, 3000));
        assertEquals(TaskInfo.State.DONE, center.getTaskInfoState(task("走3000步", 6, 1, 1), 5000));
        // No number in the name: no goal to reach.
        assertEquals(TaskInfo.State.MISMATCH, center.getTaskInfoState(task("走路", 6, 1, 0), 99999));
        // Steps count for the walk task only.
        assertEquals(TaskInfo.State.MISMATCH, center.getTaskInfoState(task("喝水3000次", 7, 8, 0), 5000));
    }
}
