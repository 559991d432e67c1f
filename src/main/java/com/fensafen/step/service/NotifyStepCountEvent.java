package com.fensafen.step.service;

/**
 * Today's step count, posted sticky by TodayStepService so a new subscriber gets the last count.
 */
public class NotifyStepCountEvent {
    private final int mStepCount;

    public NotifyStepCountEvent(int stepCount) {
        mStepCount = stepCount;
    }

    public int getStepCount() {
        return mStepCount;
    }
}
