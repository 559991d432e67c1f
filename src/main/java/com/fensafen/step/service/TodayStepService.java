package com.fensafen.step.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.fensafen.base.util.SharePreferencesUtils;
import com.fensafen.base.util.TimeUtil;
import com.fensafen.step.bean.WalkInfo;
import com.fensafen.step.db.StepDbManager;
import com.fensafen.step.service.util.SportStepJsonUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts today's steps with the step-counter sensor, which reports the steps since boot. The
 * sensor total at the start of the day (the offset) is kept in preferences with the date, so
 * today's steps are total - offset. A new date starts again at zero; a total below the last one
 * (the device rebooted) carries today's steps on. Each count is stored as the day's WalkInfo row,
 * told to the listeners and posted as a sticky NotifyStepCountEvent.
 */
public class TodayStepService extends Service implements SensorEventListener {

    static final String KEY_STEP_DATE = "step_date";
    static final String KEY_STEP_OFFSET = "step_offset";
    static final String KEY_STEP_TODAY = "step_today";

    private final List<OnStepCounterListener> mListeners = new CopyOnWriteArrayList<>();
    // One thread, so the day's row is looked up and written by one write at a time.
    private final ExecutorService mDbExecutor = Executors.newSingleThreadExecutor();
    private SensorManager mSensorManager;
    private boolean mSensorRegistered;
    private String mDate;
    private int mOffset;
    private int mStepToday;

    public class StepBinder extends Binder {
        public TodayStepService getService() {
            return TodayStepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDate = SharePreferencesUtils.getString(this, KEY_STEP_DATE, null);
        mOffset = SharePreferencesUtils.getInt(this, KEY_STEP_OFFSET, 0);
        mStepToday = SharePreferencesUtils.getInt(this, KEY_STEP_TODAY, 0);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        EventBus.getDefault().postSticky(new NotifyStepCountEvent(
                TextUtils.equals(mDate, TimeUtil.getTodayDate()) ? mStepToday : 0));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Tried on every start: the sensor counts only once ACTIVITY_RECOGNITION is granted.
        if (!mSensorRegistered && TodayStepManager.canCountSteps(this)) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            mSensorRegistered = sensor != null
                    && mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new StepBinder();
    }

    @Override
    public void onDestroy() {
        mSensorManager.unregisterListener(this);
        mDbExecutor.shutdown();
        super.onDestroy();
    }

    public void addOnStepCounterListener(OnStepCounterListener listener) {
        mListeners.add(listener);
    }

    public void removeOnStepCounterListener(OnStepCounterListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int total = (int) event.values[0];
        String today = TimeUtil.getTodayDate();
        if (!TextUtils.equals(mDate, today)) {
            mDate = today;
            mOffset = total;
            for (OnStepCounterListener listener : mListeners) {
                listener.onStepCounterClean();
            }
        } else if (total < mOffset + mStepToday) {
            // The sensor restarted from zero: today's steps so far plus the new total.
            mOffset = -mStepToday;
        }
        mStepToday = total - mOffset;
        SharePreferencesUtils.saveString(this, KEY_STEP_DATE, mDate);
        SharePreferencesUtils.saveInt(this, KEY_STEP_OFFSET, mOffset);
        SharePreferencesUtils.saveInt(this, KEY_STEP_TODAY, mStepToday);

        String calorie = SportStepJsonUtils.getCalorieByStep(mStepToday).replace(',', '.');
        final WalkInfo walkInfo = new WalkInfo(null, mDate, mStepToday, Float.parseFloat(calorie));
        mDbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                StepDbManager.getInstance().insertOrUpdateSync(walkInfo);
            }
        });
        for (OnStepCounterListener listener : mListeners) {
            listener.onChangeStepCounter(mStepToday);
        }
        EventBus.getDefault().postSticky(new NotifyStepCountEvent(mStepToday));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
