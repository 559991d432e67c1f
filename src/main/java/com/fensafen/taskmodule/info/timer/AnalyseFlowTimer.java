/*
 * Reports browsing-time milestones (1, 5, 10, 30 and 60 minutes) to AnalyseManger while a one-hour
 * countdown runs. The start method cancels any running countdown, clears the per-milestone flags
 * and counts down from the last threshold with one-minute ticks. Each tick turns the time left
 * into time elapsed and reports the event for the band that time falls in, at most once per band.
 * The onFinish method handles the final milestone. The cancle method stops counting without
 * reporting anything.
 */
package com.fensafen.taskmodule.info.timer;

import android.os.CountDownTimer;
import android.util.Log;

import com.fensafen.base.analyse.AnalyseManger;

/**
 * 浏览时长统计计时器
 */
public class AnalyseFlowTimer {

    private static final String TAG = AnalyseFlowTimer.class.getSimpleName();

    private FlowCountDownTimer mTimer;

    /**
     * The thresholds are ascending and match reportEvent by index. The last value also sets the
     * length of the countdown.
     */
    private long[] reportTime = new long[]{
            60 * 1000L,
            5 * 60 * 1000L,
            10 * 60 * 1000L,
            30 * 60 * 1000L,
            60 * 60 * 1000L
    };

    private String[] reportEvent = new String[]{
            "TAB2_BROWSE_1",
            "TAB2_BROWSE_5",
            "TAB2_BROWSE_10",
            "TAB2_BROWSE_30",
            "TAB2_BROWSE_60"
    };

    /**
     * Holds one flag per event so a band is reported only once per start. The flags are cleared by
     * resetData.
     */
    private boolean[] hasReport;

    private long countDownInterval = 60 * 1000;

    public AnalyseFlowTimer() {
        resetData();
    }

    private void resetData() {
        int len = reportEvent.length;
        // The array is allocated only once; later calls just clear the flags it already has.
        if (hasReport == null) {
            hasReport = new boolean[len];
        }
        for (int i = 0; i < len; i++) {
            hasReport[i] = false;
        }
    }

    public void start() {
        cancle();
        resetData();
        // This counts down 3,600,000 ms with a tick every 60,000 ms.
        mTimer = new FlowCountDownTimer(reportTime[reportTime.length - 1], countDownInterval);
        mTimer.start();
    }

    public void cancle() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private class FlowCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    total countdown time
         * @param countDownInterval unit time
         */
        public FlowCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long totalTime = reportTime[reportTime.length - 1];
            // Example: 3,299,000 ms left gives 301,000 ms elapsed. That falls in [300,000,
            // 600,000), which is index 1, so TAB2_BROWSE_5 is reported. Less than 60,000 ms
            // elapsed matches no band.
            long playedTime = totalTime - millisUntilFinished;
            // The loop stops one short of the end because each band needs an upper bound, so the
            // last event is never sent from onTick.
            for (int i = 0; i < reportTime.length - 1; i++) {
                if (playedTime >= reportTime[i] && playedTime < reportTime[i + 1]) {
                    if (hasReport[i]) {
                        Log.d(TAG, "已经打点过:" + reportEvent[i]);
                    } else {
                        Log.d(TAG, "打点:" + reportEvent[i]);
                        AnalyseManger.getInstance().report(reportEvent[i]);
                        hasReport[i] = true;
                    }
                    // The bands do not overlap, so at most one matches.
                    break;
                }
            }
        }

        @Override
        public void onFinish() {
            Log.d(TAG, "计时结束");
            // The last milestone can only be reached here, because onTick's bands stop short of
            // it.
            int last = hasReport.length - 1;
            if (!hasReport[last]) {
                Log.d(TAG, "最后一次打点:" + reportEvent[last]);
                AnalyseManger.getInstance().report(reportEvent[last]);
            }
        }
    }

}
