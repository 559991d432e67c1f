/*
 * A view that counts down a one-hour window in which tapping it plays a full-screen video ad for a
 * timed-reward task. show stores the task and starts or resumes the window from LAST_SHOW_TIME in
 * shared preferences, restarting it on the first show of each day. When the window ends, the view
 * hides and shouldShow becomes false. A finished video opens GetGoldDlgActivity with the task's
 * reward, reports the task complete and hides the view; a skipped video only shows a toast.
 */
package com.fensafen.taskmodule.redbag;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensafen.base.util.SharePreferencesUtils;
import com.fensafen.base.util.TimeUtil;
import com.fensafen.base.util.ToastUtils;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.qlds1.AdModule;
import com.fensafen.taskmodule.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  类描述：定时奖励
 */
public class TimerRewardView extends RelativeLayout {
    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final long INTERVAL_TIME = 60 * 60 * 1000;
    private static final String LAST_SHOW_TIME = "last_show_time";
    private static final String TAG = TimerRewardView.class.getSimpleName();
    private TextView mTvTime;
    private Subscription mSubscription;
    /**
     * True while a countdown window is active; callers read it through isShouldShow.
     */
    private boolean shouldShow = false;
    /**
     * Set by show and read in the click callback, so show must run before a finished video is
     * handled.
     */
    private TaskInfo mTaskInfo;

    public TimerRewardView(Context context) {
        super(context);
        init(context);
    }

    public TimerRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public TimerRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_reward, this);
        mTvTime = view.findViewById(R.id.tv_time);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast requires the view to be inflated with an Activity context.
                AdModule.newInstance().openFullScreenVideoAd((Activity) getContext(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Log.d(TAG, "onCallBack: "+data);
                        try {
                            JSONObject json = new JSONObject(data);
                            String type = json.optString("eventType");
                            if ("didPlayFinish".equals(type)) {
                                GetGoldDlgActivity.start((Activity) getContext(),
                                        0, mTaskInfo.getGet_money());

                                //同步后台
                                TaskCenter.getInstance().notifyTaskComplete(getContext(), mTaskInfo);
                                // This hides the view without cancelling the countdown, whose
                                // onCompleted later sets GONE again.
                                setVisibility(GONE);
                                shouldShow = false;

                            } else if ("didClickSkip".equals(type)) {

                                ToastUtils.toast(getContext(), getContext().getString(R.string.skip_video_not_get_prize));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, TAG);

            }
        });

    }

    public void show(TaskInfo taskInfo) {

        // Repeated calls with an unchanged log count are ignored. Count 2 twice starts one
        // countdown; count 3 starts a new one. The first call always passes because mTaskInfo is
        // null.
        if (mTaskInfo != null && mTaskInfo.getTask_logs_count() == taskInfo.getTask_logs_count()) {
            return;
        }

        shouldShow = true;
        mTaskInfo = taskInfo;
        // The default of 0 is never today, so the first show ever starts a full hour.
        long lastShowTime = SharePreferencesUtils.getLong(getContext(), LAST_SHOW_TIME, 0);
        if (!DateUtils.isToday(lastShowTime)) {
            SharePreferencesUtils.saveLong(getContext(), LAST_SHOW_TIME, System.currentTimeMillis());
            countDown(INTERVAL_TIME);

        } else {
            // Example: 50 minutes in, 3,000,000 ms have elapsed, leaving a 600 s countdown. After
            // more than an hour the view hides without counting.
            long timeInterval = System.currentTimeMillis() - lastShowTime;
            if (timeInterval > INTERVAL_TIME) {
                setVisibility(GONE);
                shouldShow = false;
            } else {
                countDown(INTERVAL_TIME - timeInterval);
            }
        }
    }

    public boolean isShouldShow() {
        return shouldShow;
    }

    private void countDown(long time) {

        final long seconds = time / 1000;
        // This counts down seconds to 0, like the box timer. The view becomes visible when
        // subscribed and is hidden with shouldShow cleared when the count completes.
        // Only one countdown runs: a new one replaces the last.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).take((int) (seconds + 1)).map(aLong -> seconds - aLong).subscribeOn(Schedulers.computation()).doOnSubscribe(() -> {
            setVisibility(VISIBLE);
            mTvTime.setVisibility(VISIBLE);

        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                setVisibility(GONE);
                shouldShow = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Long aLong) {
                // Each tick fills the time_reward format with the remaining seconds as formatted
                // by TimeUtil.
                mTvTime.setText(String.format(getContext().getString(R.string.time_reward), TimeUtil.formatLongToTimeStr(aLong)));

            }
        });
    }

    /**
     * Stops label updates and the completion step when detached, so shouldShow stays as it was
     * until show runs again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
