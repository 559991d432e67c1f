/*
 * Checks the distance and calorie strings from SportStepJsonUtils against the stride and weight
 * held in WalkingConfig. Because WalkingConfig is shared across tests, the test sets the defaults
 * at the start and restores the default stride at the end.
 */
package com.fensafen.step;

import static org.junit.Assert.assertEquals;

import com.fensafen.step.service.util.SportStepJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepRulesTest {

    @Test
    public void distanceAndCaloriesFollowStrideAndWeight() {
        WalkingConfig.updateStride(WalkingConfig.DEFAULT_STRIDE);
        WalkingConfig.updateWeight(WalkingConfig.DEFAULT_WEIGHT);
        // 10000 steps at the default stride give 7.500, with distance printed to three decimals;
        // at stride 50 the same steps give 5.000, so distance scales with stride.
        assertEquals("7.500", SportStepJsonUtils.getDistanceByStep(10000));
        assertEquals("466.2", SportStepJsonUtils.getCalorieByStep(10000));
        assertEquals("0.000", SportStepJsonUtils.getDistanceByStep(0));

        WalkingConfig.updateStride(50);
        // A weight below 1 is not stored: 60 kg stays.
        WalkingConfig.updateWeight(0);
        assertEquals("5.000", SportStepJsonUtils.getDistanceByStep(10000));
        // The calories scale with distance at the unchanged 60 kg: 466.2 × 50 / 75 = 310.8.
        assertEquals("310.8", SportStepJsonUtils.getCalorieByStep(10000));
        WalkingConfig.updateStride(WalkingConfig.DEFAULT_STRIDE);
    }
}
