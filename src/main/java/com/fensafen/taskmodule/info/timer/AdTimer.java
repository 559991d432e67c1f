/*
 * Counts down a fixed duration and calls TimerCallback.onFinish once the whole time has passed, as
 * long as the countdown was not paused or canceled. The start method loads the full duration into
 * timeRemaining and starts an inner CountDownTimer. The pause and cancel methods only raise flags.
 * The inner timer records the time left at each tick and stops itself when it sees a flag. The
 * resume method starts a new countdown from the last recorded time left, and every startTimer call
 * clears both flags.
 */
package com.fensafen.taskmodule.info.timer;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * 计时器
 *
 */
public class AdTimer {

    private static final String TAG = AdTimer.class.getSimpleName();

    private AdCountDownTimer mTimer;

    private boolean isPaused = false;
    private boolean isCanceled = false;

    private long timeRemaining = 0;
    private long millisInFuture = 3000;

    /**
     * The tick interval also limits how fast pause reacts: the countdown keeps running for up to
     * one second after pause is called.
     */
    private long countDownInterval = 1000;

    private TimerCallback timerCallback;


    public AdTimer(long millisInFuture, TimerCallback timerCallback) {
        this.millisInFuture = millisInFuture;
        this.timerCallback = timerCallback;
    }

    public void start() {
        timeRemaining = millisInFuture;
        startTimer(timeRemaining);
    }

    /**
     * Only sets a flag. The running countdown stops at its next onTick, or skips its onFinish when
     * no tick is left.
     */
    public void cancel() {
        isCanceled = true;
    }

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        startTimer(timeRemaining);
    }

    /**
     * The old countdown is canceled before a new one is made, so two inner timers never report at
     * the same time. The flags are cleared only after the new timer starts.
     */
    private void startTimer(long millis) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new AdCountDownTimer(millis, countDownInterval);
        mTimer.start();
        isCanceled = false;
        isPaused = false;
        Log.d(TAG, "开始计时," + "时间剩" + (millis / 1000) + "秒钟");
    }

    public interface TimerCallback {
        void onFinish();
    }

    private class AdCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    total countdown time
         * @param countDownInterval unit time
         */
        public AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The time left is stored before the flags are checked, so resume restarts from this
            // tick's value. For example, if the timer is paused and the next tick reports 2000 ms,
            // resume restarts at 2000 ms.
            timeRemaining = millisUntilFinished;
            if (isPaused || isCanceled) {
                cancel();
            }
        }

        @Override
        public void onFinish() {

            Log.d(TAG, "计时结束");
            // If pause or cancel happens after the last tick, the finish is dropped here instead
            // of being stopped in onTick.
            if (timerCallback != null && !isPaused && !isCanceled) {
                timerCallback.onFinish();
            }
        }
    }
}
