/*
 * Shows the daily drink-water task as a step tracker, a wave fill level and a drink button held
 * back by a one-hour wait. The task arrives through a TaskCenter listener registered in
 * onCreateView, and each update picks the drink-category task, whose log count drives setStepView,
 * setDrinkBtn and setProgress. A tap stores its time in shared preferences, advances the step
 * view, reports the task to TaskCenter and opens a rewarded ad. setStepView and setDrinkBtn both
 * read that stored time back, and countDown keeps the button disabled until the hour is up, then
 * calls sendNotify on the manager built in onCreate, whose tap intent targets
 * DrinkNotificationReceiver.
 */
package com.fensafen.step.water;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.shuhart.stepview.StepView;
import com.fensafen.base.notification.NotificationMgr;
import com.fensafen.base.util.SharePreferencesUtils;
import com.fensafen.base.util.TimeUtil;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.httpinterface.OnTaskChangedListener;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.qlds1.AdModule;
import com.fensafen.step.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.itangqi.waveloadingview.WaveLoadingView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WaterFragment extends Fragment {

    private static final String TAG = WaterFragment.class.getSimpleName();
    private WaveLoadingView mWaveLoadingView;
    private Button mBtnDrink;
    private StepView mStepView;
    private TextView mTvMl;
    /**
     * Preference key for the last tap time in epoch milliseconds; reads fall back to 0 when it was
     * never stored.
     */
    private static final String LAST_DRINK_TIME = "last_drink_time";
    /**
     * One hour in milliseconds between drinks.
     */
    private static final long INTERVAL_TIME = 3600 * 1000;
    /**
     * Millilitres counted per step; with 8 steps the daily goal would show 8 * 300 = 2400 ml.
     */
    private static final int DRINK_WATER_EVERY_TIME = 300;
    /**
     * Drink-category task from the latest TaskCenter update; null until one arrives, which keeps
     * the button in its waiting state.
     */
    private TaskInfo mCurrentTask;
    private NotificationMgr mNotificationMgr;
    private TextView mTvAmount;
    private FrameLayout mBannerContainer;
    /**
     * Running countdown; replaced by each countDown call and cancelled in onDestroy.
     */
    private Subscription mCountDownSubscription;

    public static WaterFragment newInstance() {
        return new WaterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getContext(), DrinkNotificationReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes a later request for an equal intent reuse
        // this PendingIntent, with its extras replaced.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotificationMgr = new NotificationMgr(getContext(), TAG, R.string.app_name_fensafen);
        // The notification is only built here; setDrinkBtn and the countdown's completion send it.
        mNotificationMgr.createNotification(getContext().getString(R.string.time_to_drink), R.mipmap.logo_ttjb, pendingIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_water, container, false);
        mWaveLoadingView = view.findViewById(R.id.waveLoadingView);
        mBtnDrink = view.findViewById(R.id.btn_drink);
        mStepView = view.findViewById(R.id.step);
        mTvMl = view.findViewById(R.id.tv_ml);
        mTvAmount = view.findViewById(R.id.tv_amount);
        mBannerContainer = view.findViewById(R.id.banner_container);
        // Daily target is step count times 300 ml, e.g. 8 steps shows " 2400ml".
        mTvAmount.setText(" " + mStepView.getStepCount() * DRINK_WATER_EVERY_TIME + "ml");
        AdModule.newInstance().loadBannerAd(getActivity(), mBannerContainer, TAG);
        mBtnDrink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the step moves so that setDrinkBtn and setStepView treat this tap
                // as the last drink.
                SharePreferencesUtils.saveLong(getContext(), LAST_DRINK_TIME, System.currentTimeMillis());
                // The current index equals stepCount - 1 only on the final step, so done(true)
                // marks everything complete and setDrinkBtn shows the finished text instead of
                // starting a countdown.
                if (mStepView.getCurrentStep() == mStepView.getStepCount() - 1) {
                    mStepView.done(true);
                    setDrinkBtn(mStepView.getStepCount());
                    setProgress(mStepView.getStepCount());
                } else {
                    mStepView.go(mStepView.getCurrentStep() + 1, true);
                    // One millisecond under the hour: 3,599,999 ms, which countDown truncates to
                    // 3599 seconds shown down to 0.
                    countDown(INTERVAL_TIME - 1);
                    // go() moves the step once this returns, so +1 counts the drink just taken.
                    setProgress(mStepView.getCurrentStep() + 1);
                }
                // setDrinkBtn leaves the button unclickable while no task has arrived, so a tap
                // here always has mCurrentTask from the listener.
                TaskCenter.getInstance().notifyTaskComplete(getContext(), mCurrentTask);
                // The ad callback receives a JSON string; its eventType is logged, and a payload
                // that is not valid JSON only prints a stack trace.
                AdModule.newInstance().openRewardedAd(getActivity(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String eventType = jsonObject.optString("eventType");
                            Log.d(TAG, "openRewardedAd: " + eventType);
                            if ("rewardVerify".equals(eventType)) {
                            } else if ("didClickSkip".equals(eventType)) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, TAG);
            }
        });
        // Starts in the waiting state, since mCurrentTask stays null until the listener fires.
        setDrinkBtn(0);
        // Removed again in onDestroy; the listener writes to the views found above.
        TaskCenter.getInstance().addOnTaskChangedListener(mTaskChangedListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TaskCenter.getInstance().removeOnTaskChangedListener(mTaskChangedListener);
        // Stops the ticks so the subscriber no longer changes the button or sends the
        // notification.
        if (mCountDownSubscription != null) {
            mCountDownSubscription.unsubscribe();
        }
    }

    /**
     * Uses the first task whose category is TaskCenter.TASK_CATEGORY_DRINK; its task_logs_count,
     * the number of drinks logged, is the step index for all three views. A null list, or one with
     * no drink task, leaves everything as it was.
     */
    private OnTaskChangedListener mTaskChangedListener = new OnTaskChangedListener() {
        @Override
        public void onTaskChanged(List<TaskInfo> tasks) {
            Log.d(TAG, "onTaskChanged: " + new Gson().toJson(tasks));
            if (tasks != null) {
                for (TaskInfo task : tasks) {
                    if (task.getCategory_id() == TaskCenter.TASK_CATEGORY_DRINK) {
                        mCurrentTask = task;
                        int curStep = task.getTask_logs_count();
                        setStepView(curStep);
                        setDrinkBtn(curStep);
                        setProgress(curStep);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Fills the wave to curStep out of stepCount in integer percent, e.g. 3 of 8 gives 3 * 100 / 8
     * = 37% and 900 ml; reaching the count pins it at 100%.
     */
    private void setProgress(int curStep) {
        mTvMl.setText(String.valueOf(curStep * DRINK_WATER_EVERY_TIME));
        if (curStep == mStepView.getStepCount()) {
            mWaveLoadingView.setProgressValue(100);
            mWaveLoadingView.setCenterTitle("100%");
        } else {
            mWaveLoadingView.setProgressValue(curStep * 100 / mStepView.getStepCount());
            mWaveLoadingView.setCenterTitle(mWaveLoadingView.getProgressValue() + "%");
        }
    }

    /**
     * Shows the finished state only when every step is logged and the stored last tap falls on
     * today's date; otherwise the step view is cleared of done and moved to curStep without
     * animation.
     */
    private void setStepView(int curStep) {
        long drinkTime = SharePreferencesUtils.getLong(getContext(), LAST_DRINK_TIME, 0);
        if (TextUtils.equals(TimeUtil.getDate(drinkTime), TimeUtil.getTodayDate()) && curStep == mStepView.getStepCount()) {
            // Step indexes run from 0 to stepCount - 1, so the view moves to the last one before
            // done(true) marks it finished.
            mStepView.go(curStep - 1, false);
            mStepView.done(true);
        } else {
            mStepView.done(false);
            mStepView.go(curStep, false);
        }
    }

    /**
     * Picks one of four button states: waiting for a task, finished for the day, counting down the
     * rest of the hour since the last tap, or ready to drink, which also sends the reminder.
     */
    private void setDrinkBtn(int curStep) {
        // Reset to blue first; countDown turns it grey when it subscribes.
        mBtnDrink.setBackgroundResource(R.drawable.bg_raduis_blue);
        if (mCurrentTask == null) {
            mBtnDrink.setText(R.string.common_wait);
            mBtnDrink.setClickable(false);
        } else {
            if (curStep == mStepView.getStepCount()) {
                mBtnDrink.setText(R.string.finish_drink_task);
                mBtnDrink.setClickable(false);
            } else {
                long drinkTime = SharePreferencesUtils.getLong(getContext(), LAST_DRINK_TIME, 0);
                // Time since the last tap; a stored 0 makes this the whole epoch time, so the
                // button is ready. A tap 20 minutes ago leaves 2,400,000 ms, counted down from
                // 2400 s.
                long time = System.currentTimeMillis() - drinkTime;
                if (time < INTERVAL_TIME) {
                    countDown(INTERVAL_TIME - time);
                } else {
                    mBtnDrink.setClickable(true);
                    mBtnDrink.setText(R.string.drink_water);
                    mNotificationMgr.sendNotify();
                }
            }

        }
    }

    /**
     * Counts down in whole seconds, dropping any sub-second remainder, and re-enables the button
     * when finished. A countdown still running is cancelled first.
     */
    private void countDown(long time) {
        if (mCountDownSubscription != null) {
            mCountDownSubscription.unsubscribe();
        }
        final long countTime = time / 1000;
        // interval emits 0, 1, 2 and so on starting at once; take(countTime + 1) with the map
        // countTime - tick yields countTime down to 0, e.g. 5 gives 5, 4, 3, 2, 1, 0 and then
        // completes.
        mCountDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take((int) (countTime + 1))
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long tick) {
                        return countTime - tick;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Placed below subscribeOn, so this runs on the subscribing thread rather
                        // than the computation scheduler; the button is greyed and disabled before
                        // the first tick.
                        mBtnDrink.setClickable(false);
                        mBtnDrink.setBackgroundResource(R.drawable.bg_raduis_grey);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // After the 0 tick the button is enabled and blue again, and the reminder
                        // is sent.
                        mBtnDrink.setClickable(true);
                        mBtnDrink.setText(R.string.drink_water);
                        mBtnDrink.setBackgroundResource(R.drawable.bg_raduis_blue);
                        mNotificationMgr.sendNotify();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long secondsLeft) {
                        // Ticks arrive on the main thread through observeOn, so the button text
                        // can be set directly.
                        mBtnDrink.setText(TimeUtil.formatLongToTimeStr(secondsLeft));
                    }
                });
    }
}
