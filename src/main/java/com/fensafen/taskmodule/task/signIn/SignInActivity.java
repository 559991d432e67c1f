/*
 * Shows a seven-step sign-in progress bar built from the stored last step and last sign time, with
 * a banner ad below. setStepView works out whether today continues, restarts or repeats the
 * streak, and positions the StepView to match. Pressing the sign button runs that check again and
 * refuses if today is already signed. Otherwise it plays a full-screen video ad, and only a
 * finished-playback event calls goSign. goSign advances the view, reports the sign task complete
 * and saves the new step and time.
 */
package com.fensafen.taskmodule.task.signIn;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.shuhart.stepview.StepView;
import com.fensafen.base.BaseActivity;
import com.fensafen.base.interfaces.IFlowWindowStateListener;
import com.fensafen.base.util.SpUtil;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.qlds1.AdModule;
import com.fensafen.qlds1.TToast;
import com.fensafen.taskmodule.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity implements IFlowWindowStateListener {
    private static final String TAG = SignInActivity.class.getSimpleName();
    private StepView mStepView;
    private SpUtil mSpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        mStepView = findViewById(R.id.step);
        mSpUtils = new SpUtil(getApplicationContext());
        FrameLayout bannerContainer = findViewById(R.id.banner_container);
        AdModule.newInstance().loadBannerAd(this, bannerContainer, TAG);

        setStepView();

        findViewById(R.id.btn_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is recomputed on each press rather than cached, so a second tap after
                // signing today sees -1 and is refused.
                final int curStep = setStepView();
                if (curStep < 0) {
                    TToast.show(SignInActivity.this, "今日已签到，请明日再来！");
                    return;
                }

                // curStep is captured before the ad opens, so the step signed is the one computed
                // at click time even if the callback arrives later.
                AdModule.newInstance().openFullScreenVideoAd(SignInActivity.this, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Log.d(TAG, "onCallBack: " + data);
                        try {
                            JSONObject jo = new JSONObject(data);
                            // Any other eventType, or JSON that fails to parse, does nothing, so
                            // skipping the video never records a sign-in.
                            if ("didPlayFinish".equals(jo.optString("eventType"))) {
                                //观看完成，签到
                                goSign(curStep);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, TAG);

            }
        });

    }

    /**
     * 处理进度条
     * @return 进度条所处的步骤，小于0表示今日已签到，无需再签
     */
    private int setStepView() {
        int lastStep = mSpUtils.getInt(SignConstants.KEY_LAST_SIGN_STEP, 0); //上次签到是第几天，0表示首次签到
        long lastTime = mSpUtils.getLong(SignConstants.KEY_LAST_SIGN_TIME, 0);  //上次签到的时间，时间戳
        int curStep = 1;
        // The switch covers every State value. curStep's initial 1 is therefore overwritten in
        // each case.
        switch (getSignState(lastTime, lastStep)) {
            case stay:
                //同一天，已签到
                curStep = lastStep;

                break;
            // Example: lastStep 3 signed yesterday gives curStep 4. lastStep equal to the step
            // count (7) wraps around: both values are reset so the new cycle starts at day 1.
            case step_forward:
                //连续签到
                if (lastStep == mStepView.getStepCount()) {
                    //第七天
                    lastStep = 0;
                    curStep = 1;
                } else {
                    curStep = lastStep + 1;
                }
                break;
            case begin:
                //签到中断，重新签到
                lastStep = 0;
                curStep = 1;
                break;
        }
        Log.d(TAG, "lastStep=" + lastStep + ",curStep=" + curStep);
        // Only the stay case can make the two values equal. Example: lastStep 3 signed today
        // highlights index 3, the next unsigned day. On the last day the view shows index 6 marked
        // done.
        if (lastStep == curStep) {
            //已签到
            if (lastStep == mStepView.getStepCount()){
                mStepView.go(lastStep - 1, false);
                mStepView.done(true);
            }else {
                mStepView.go(lastStep, false);
            }
            return -1;
        }
        mStepView.done(false);
        // The view counts steps from 0, so day curStep is shown at index curStep - 1.
        mStepView.go(curStep - 1, false);
        return curStep;
    }

    /**
     * begin means the streak restarts at day 1, step_forward means today continues it, and stay
     * means today is already signed.
     */
    private enum State{step_forward,begin,stay}

    private State getSignState( long lastTime, int lastStep){
        // A stored time of 0 means no sign-in was ever saved.
        if (lastTime == 0) {
            //首次签到
            return State.begin;
        }
        Date lastDate = new Date(lastTime);
        SimpleDateFormat dateFormatY = new SimpleDateFormat("y");
        int lastYear = Integer.valueOf(dateFormatY.format(lastDate));
        // Pattern DDD gives the day of the year (1 to 366), so same-year gaps are a subtraction.
        // The year boundary is handled separately.
        SimpleDateFormat dateFormatD = new SimpleDateFormat("DDD");
        int lastDay = Integer.valueOf(dateFormatD.format(lastDate));

        Date nowDate = new Date(System.currentTimeMillis());
        int nowYear = Integer.valueOf(dateFormatY.format(nowDate));
        int nowDay = Integer.valueOf(dateFormatD.format(nowDate));
        // Across a year boundary, the streak continues only if today is 1 January and the last
        // sign was on the final day of the previous year. Example: 2024 is divisible by 4 and not
        // by 100, so it has 366 days, and only lastDay 366 continues.
        if (nowYear - lastYear == 1) {
            //跨了一年
            if (nowDay == 1) {
                //第二天,判断今年是否是闰年
                int daysInLastYear = 0;
                if (lastYear % 400 == 0) {
                    //节点闰年
                    daysInLastYear = 366;
                } else if (lastYear % 4 == 0 && lastYear % 100 != 0) {
                    //非节点闰年
                    daysInLastYear = 366;
                } else {
                    //平年
                    daysInLastYear = 365;
                }
                if (lastDay == daysInLastYear) {
                    //连续签到
                    return State.step_forward;
                } else if (lastDay < daysInLastYear) {
                    //中间隔断了天数
                    return State.begin;
                }
            }
        } else if (nowYear == lastYear) {
            //今年
            switch (nowDay - lastDay) {
                case 1:
                    //隔一天，连续签到
                    return State.step_forward;

                case 0:
                    //同一天
                    return State.stay;

                default:
                    // A negative difference, such as a clock set back, falls through to the final
                    // return and restarts the streak.
                    if (nowDay - lastDay > 1) {
                        //超过一天，中断签到
                        return State.begin;
                    }
                    break;
            }
        }
        return State.begin;
    }

    private void goSign(int curStep) {
        // On the last step the whole bar is marked done instead of moving past its end. Otherwise
        // go(curStep) moves the highlight past the index just signed.
        if (curStep == mStepView.getStepCount()) {
            mStepView.done(true);
        } else {
            mStepView.go(curStep, true);
        }
        TaskCenter.getInstance().finishTask(this,TaskCenter.TASK_CATEGORY_SIGN);
        // The step and current time are saved last. The next setStepView then reads stay for the
        // rest of today.
        saveSignState(curStep, System.currentTimeMillis());
        TToast.show(this, "签到成功！");
    }

    private void saveSignState(int curStep, long curTime) {
        mSpUtils.putInt(SignConstants.KEY_LAST_SIGN_STEP, curStep);
        mSpUtils.putLong(SignConstants.KEY_LAST_SIGN_TIME, curTime);
    }

    @Override
    public boolean isHideFlowWindow() {
        //不显示悬浮球
        return true;
    }
}
